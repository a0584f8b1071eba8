/*
 * Serves the teams of a task as JSON, reusing the group endpoint inherited from GroupController
 * with teams as the source.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.GroupDTO;

import java.util.List;

import javax.enterprise.inject.Typed;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Limits the bean type to this class, so an injection point of type GroupController never resolves
 * to it.
 */
@Typed(TeamsController.class)
@Path("/tasks/{guid}/teams")
@Produces(MediaType.APPLICATION_JSON)
public class TeamsController extends GroupController {

    /**
     * Loads the task's teams through importService and passes them with the same guid to the
     * inherited withStatuses.
     */
    @GET
    @Override
    public List<GroupDTO> getGroups(@PathParam("guid") String guid) {
        return withStatuses(guid, importService.getTeams(guid));
    }
}
