/*
 * Exposes the configured application version at /version as a one-field JSON object.
 */
package eu.jaldato.cloudserver.controller;

import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.eclipse.microprofile.config.inject.ConfigProperty;

@Path("/version")
@Produces(MediaType.APPLICATION_JSON)
public class VersionController {

    /**
     * Filled from the quarkus.application.version setting when the controller is created.
     */
    @ConfigProperty(name = "quarkus.application.version")
    String version;

    /**
     * Returns a map such as {"version": "1.2.0"}, which is serialized as a JSON object.
     */
    @GET
    public Map<String, String> getVersion() {
        return Map.of("version", version);
    }
}
