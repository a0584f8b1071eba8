/*
 * A site's ID, name, URL, status, counters and container GUID.
 */
package eu.jaldato.cloudserver.dto;

public class SiteDTO {

    public String id;
    public String name;
    public String url;
    public String status;
    public Long items;
    public Long transferred;
    public String containerGuid;
}
