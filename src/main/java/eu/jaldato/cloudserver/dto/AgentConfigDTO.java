/*
 * Carries an agent configuration made of a single log level string.
 */
package eu.jaldato.cloudserver.dto;

public class AgentConfigDTO {

    public String logLevel;
}
