/*
 * Identifies an agent by GUID and name when it asks for authentication.
 */
package eu.jaldato.cloudserver.dto;

public class AuthRequest {

    public String agentGuid;
    public String agentName;
}
