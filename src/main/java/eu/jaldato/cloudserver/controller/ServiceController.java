/*
 * Returns the distinct service names across all ServiceFeature constants, ordered by where each
 * name first appears in declaration order. For example, features A and B of service s1 and C of
 * service s2 give [s1, s2].
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.enums.ServiceFeature;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/services")
@Produces(MediaType.APPLICATION_JSON)
public class ServiceController {

    @GET
    public List<String> getServices() {
        return Stream.of(ServiceFeature.values()).map(ServiceFeature::getService).distinct().collect(Collectors.toList());
    }
}
