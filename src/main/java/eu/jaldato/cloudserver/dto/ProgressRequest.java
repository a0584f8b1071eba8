/*
 * A progress report: item and byte counts, optional percent, folder and database status.
 */
package eu.jaldato.cloudserver.dto;

public class ProgressRequest {

    public long items;
    public long transferred;
    public Integer percent;
    public String folder;
    public String database;
    public String databaseStatus;
}
