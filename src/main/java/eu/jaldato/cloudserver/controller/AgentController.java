/*
 * Serves the /agents REST resource as JSON: it lists all agents, records an agent heartbeat from
 * the request's Authorization header, and returns the agent configuration. Agent records from
 * AgentService are copied field by field into AgentDTO by toDTO before they leave the server.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.AgentConfigDTO;
import eu.jaldato.cloudserver.dto.AgentDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Agent;
import eu.jaldato.cloudserver.service.AgentConfigService;
import eu.jaldato.cloudserver.service.AgentService;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/agents")
@Produces(MediaType.APPLICATION_JSON)
public class AgentController {

    @Inject
    AgentService agentService;
    @Inject
    AgentConfigService agentConfigService;

    @GET
    public List<AgentDTO> getAgents() {
        return agentService.getAll().stream().map(this::toDTO).collect(Collectors.toList());
    }

    @POST
    @Path("/heartbeat")
    public AgentDTO heartbeat(@HeaderParam(HttpHeaders.AUTHORIZATION) String authorization) {
        // The raw Authorization header value is handed to AgentService unparsed; when the header
        // is missing, JAX-RS passes null here.
        return toDTO(agentService.heartbeat(authorization));
    }

    @GET
    @Path("/config")
    public AgentConfigDTO getConfig() {
        return agentConfigService.getConfig();
    }

    /**
     * Copies only guid, name, lastSeen and alive, so any other column of the agent record stays
     * out of the response.
     */
    private AgentDTO toDTO(Agent agent) {
        AgentDTO dto = new AgentDTO();
        dto.guid = agent.getGuid();
        dto.name = agent.getName();
        dto.lastSeen = agent.getLastSeen();
        dto.alive = agent.getAlive();
        return dto;
    }
}
