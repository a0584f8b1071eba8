/*
 * An agent's GUID, name, last-seen time and alive flag.
 */
package eu.jaldato.cloudserver.dto;

public class AgentDTO {

    public String guid;
    public String name;
    public Long lastSeen;
    public boolean alive;
}
