/*
 * Exposes the configured agent log level as an AgentConfigDTO. Each call builds a new DTO, so a
 * caller that changes it does not affect later results.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dto.AgentConfigDTO;

import javax.inject.Singleton;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@Singleton
public class AgentConfigService {

    @ConfigProperty(name = "microserver.cloudagent.log.level")
    String logLevel;

    public AgentConfigDTO getConfig() {
        AgentConfigDTO config = new AgentConfigDTO();
        config.logLevel = logLevel;
        return config;
    }
}
