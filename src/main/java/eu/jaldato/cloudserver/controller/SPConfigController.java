/*
 * Serves /tasks/{guid}/spconfigs. POST copies name, type and config from the request DTO into a
 * new SpConfig and stores it for the task. GET lists the stored configs for the task guid.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.dto.SPConfigDTO;
import eu.jaldato.cloudserver.generated.mem.tables.pojos.SpConfig;
import eu.jaldato.cloudserver.service.SPConfigService;
import eu.jaldato.cloudserver.service.TaskService;

import java.util.List;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/tasks/{guid}/spconfigs")
@Produces(MediaType.APPLICATION_JSON)
public class SPConfigController {

    @Inject
    SPConfigService spConfigService;
    @Inject
    TaskService taskService;

    @POST
    public SpConfig add(@PathParam("guid") String guid, SPConfigDTO config) {
        SpConfig spConfig = new SpConfig();
        spConfig.setName(config.name);
        spConfig.setType(config.type);
        spConfig.setConfig(config.config);
        // The task guid passed to add is taken from the task record found by getTaskByGuid, not
        // directly from the path value.
        return spConfigService.add(taskService.getTaskByGuid(guid).getGuid(), spConfig);
    }

    @GET
    public List<SpConfig> list(@PathParam("guid") String guid) {
        // Lists by the raw path guid without looking up the task first.
        return spConfigService.getByTask(guid);
    }
}
