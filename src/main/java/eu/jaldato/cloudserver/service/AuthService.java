/*
 * Handles agent login. It requires an agent guid, signs a fresh JWT for it with the configured
 * HMAC-256 secret, and registers the agent with that token through AgentService. The answer holds
 * the token and the current log level from the agent configuration.
 */
package eu.jaldato.cloudserver.service;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;

import eu.jaldato.cloudserver.dto.AuthRequest;
import eu.jaldato.cloudserver.dto.AuthResponse;
import eu.jaldato.cloudserver.exception.ApiException;
import eu.jaldato.cloudserver.helper.Mapper;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.microprofile.config.inject.ConfigProperty;

@Singleton
public class AuthService {

    @ConfigProperty(name = "microserver.jwt.secret")
    String secret;

    private final AgentService agentService;
    private final AgentConfigService agentConfigService;
    private final Mapper mapper;

    @Inject
    public AuthService(AgentService agentService, AgentConfigService agentConfigService, Mapper mapper) {
        this.agentService = agentService;
        this.agentConfigService = agentConfigService;
        this.mapper = mapper;
    }

    public AuthResponse login(AuthRequest request, String authorization) {
        if (request == null || StringUtils.isBlank(request.agentGuid)) {
            throw new ApiException(Response.Status.BAD_REQUEST, "agentGuid is required");
        }
        // The token carries the guid as subject, the agent name as a claim and the issue time; it
        // replaces the agent's stored token in register.
        String token = JWT.create().withSubject(request.agentGuid).withClaim("name", request.agentName)
                .withIssuedAt(new Date()).sign(Algorithm.HMAC256(secret));
        // Registration can still fail with 401 after signing, and then no response is built.
        agentService.register(request.agentGuid, request.agentName, token, authorization);
        return mapper.toAuthResponse(token, agentConfigService.getConfig().logLevel);
    }
}
