/*
 * Read-only endpoint that returns the users imported for a task as JSON. The path guid goes
 * straight to ImportService, with no task lookup and no withStatuses step, unlike the teams
 * listing.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.UserDTO;
import eu.jaldato.cloudserver.service.ImportService;

import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/tasks/{guid}/users")
@Produces(MediaType.APPLICATION_JSON)
public class UserController {

    @Inject
    ImportService importService;

    /**
     * Whatever list ImportService returns for the guid is sent unchanged.
     */
    @GET
    public List<UserDTO> getUsers(@PathParam("guid") String guid) {
        return importService.getUsers(guid);
    }
}
