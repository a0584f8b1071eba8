/*
 * Names one storage session by GUID for task deletion.
 */
package eu.jaldato.cloudserver.dto;

public class DeleteTaskDataProtectorSessionDTO {

    public String storageSessionGuid;
}
