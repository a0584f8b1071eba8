/*
 * Serves POST /auth: the JSON login body and the raw Authorization header go to AuthService, and
 * the token response it builds is sent back as JSON.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.AuthRequest;
import eu.jaldato.cloudserver.dto.AuthResponse;
import eu.jaldato.cloudserver.service.AuthService;

import javax.inject.Inject;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

@Path("/auth")
@Produces(MediaType.APPLICATION_JSON)
public class AuthController {

    @Inject
    AuthService authService;

    @POST
    public AuthResponse login(AuthRequest request, @HeaderParam(HttpHeaders.AUTHORIZATION) String authorization) {
        // The header may be absent. It is passed on as is and only checked when the agent already
        // exists and is alive.
        return authService.login(request, authorization);
    }
}
