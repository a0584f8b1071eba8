/*
 * An SP config's GUID, name, type, config text and creation time.
 */
package eu.jaldato.cloudserver.dto;

public class SPConfigDTO {

    public String guid;
    public String name;
    public String type;
    public String config;
    public Long created;
}
