/*
 * A group's ID, name, team flag, status, counters and container GUID.
 */
package eu.jaldato.cloudserver.dto;

public class GroupDTO {

    public String id;
    public String name;
    public boolean team;
    public String status;
    public Long items;
    public Long transferred;
    public String containerGuid;
}
