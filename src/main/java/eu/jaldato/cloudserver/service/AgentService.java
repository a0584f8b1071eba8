/*
 * Keeps the registry of agents. Login registers or refreshes an agent with its new token, and
 * heartbeats resolve the agent from its Bearer token and mark it alive with a fresh last-seen
 * time. markDead flags agents silent for too long. Writes go through AgentDAO, and the methods
 * that read and then write agents are synchronized on this singleton.
 */
package eu.jaldato.cloudserver.service;

import eu.jaldato.cloudserver.dao.AgentDAO;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Agent;

import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

@Singleton
public class AgentService {

    private final AgentDAO agentDAO;

    @Inject
    public AgentService(AgentDAO agentDAO) {
        this.agentDAO = agentDAO;
    }

    public synchronized Agent register(String guid, String name, String token, String authorization) {
        Agent agent = agentDAO.findById(guid);
        // A live agent may re-register only with a token that already belongs to it;
        // getByAuthorization itself rejects unknown tokens with 401.
        if (agent != null && agent.getAlive() && !guid.equals(getByAuthorization(authorization).getGuid())) {
            throw new ApiException(Response.Status.UNAUTHORIZED, "Agent " + guid + " logs in again with its token");
        }
        if (agent == null) {
            // New agents start alive, with the current time as last seen.
            agent = new Agent(guid, name, token, System.currentTimeMillis(), true);
            agentDAO.insert(agent);
        } else {
            agent.setName(name);
            agent.setToken(token);
            touch(agent);
        }
        return agent;
    }

    public Agent getByAuthorization(String authorization) {
        // Only a leading "Bearer " prefix is stripped, and the rest is looked up as the token.
        String token = authorization == null ? "" : authorization.replaceFirst("^Bearer ", "");
        Agent agent = agentDAO.fetchOneByToken(token);
        if (agent == null) {
            throw new ApiException(Response.Status.UNAUTHORIZED, "Unknown agent token");
        }
        return agent;
    }

    public Agent heartbeat(String authorization) {
        return touch(getByAuthorization(authorization));
    }

    public void heartbeatIfPresent(String authorization) {
        if (authorization != null) {
            heartbeat(authorization);
        }
    }

    public List<Agent> getAll() {
        return agentDAO.findAll();
    }

    public synchronized List<Agent> markDead(long silentMillis) {
        // Example: with silentMillis 60000 at time 1000000, live agents last seen before 940000
        // are marked dead and returned.
        long limit = System.currentTimeMillis() - silentMillis;
        List<Agent> dead = agentDAO.fetchByAlive(true).stream().filter(a -> a.getLastSeen() < limit).collect(Collectors.toList());
        dead.forEach(agent -> agent.setAlive(false));
        agentDAO.update(dead);
        return dead;
    }

    private synchronized Agent touch(Agent agent) {
        agent.setLastSeen(System.currentTimeMillis());
        agent.setAlive(true);
        agentDAO.update(agent);
        return agent;
    }
}
