/*
 * Serves GET /tasks/{guid}/sites. ImportService supplies the task's site list, and each site DTO
 * is then updated in place with its stored status and container guid. The statuses are loaded once
 * per request as a map keyed by site id.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.SiteDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.Task;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.TaskSite;
import eu.jaldato.cloudserver.helper.Mapper;
import eu.jaldato.cloudserver.service.ImportService;
import eu.jaldato.cloudserver.service.SiteService;
import eu.jaldato.cloudserver.service.TaskService;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/tasks/{guid}/sites")
@Produces(MediaType.APPLICATION_JSON)
public class SiteController {

    @Inject
    ImportService importService;
    @Inject
    SiteService siteService;
    @Inject
    TaskService taskService;
    @Inject
    Mapper mapper;

    @GET
    public List<SiteDTO> getSites(@PathParam("guid") String guid) {
        List<SiteDTO> sites = importService.getSites(guid);
        // The task is looked up once and reused for the status map and for every container guid
        // lookup in the loop.
        Task task = taskService.getTaskByGuid(guid);
        Map<String, TaskSite> statuses = siteService.getStatuses(task);
        for (SiteDTO site : sites) {
            // A site id with no stored status gets null from the map, and Mapper.update receives
            // that null as it is.
            mapper.update(site, statuses.get(site.id));
            site.containerGuid = siteService.findContainerGuid(task, site.id);
        }
        return sites;
    }
}
