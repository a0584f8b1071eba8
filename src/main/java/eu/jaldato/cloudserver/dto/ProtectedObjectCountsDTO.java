/*
 * Counts of directories, files and versions plus a total size.
 */
package eu.jaldato.cloudserver.dto;

public class ProtectedObjectCountsDTO {

    public long directories;
    public long files;
    public long versions;
    public long size;
}
