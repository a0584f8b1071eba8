/*
 * One error code with its message text.
 */
package eu.jaldato.cloudserver.dto;

public class TaskStateErrorCodeDTO {

    public String code;
    public String message;
}
