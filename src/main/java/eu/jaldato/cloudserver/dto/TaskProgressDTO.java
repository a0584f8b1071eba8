/*
 * Latest progress: optional percent, current folder and database, and update time.
 */
package eu.jaldato.cloudserver.dto;

public class TaskProgressDTO {

    public Integer percent;
    public String folder;
    public String database;
    public Long updated;
}
