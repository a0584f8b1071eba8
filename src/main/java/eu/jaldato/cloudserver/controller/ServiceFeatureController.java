/*
 * Returns every ServiceFeature constant in declaration order as a JSON array; values() builds a
 * new array on each call.
 */
package eu.jaldato.cloudserver.controller;

import eu.jaldato.cloudserver.enums.ServiceFeature;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/features")
@Produces(MediaType.APPLICATION_JSON)
public class ServiceFeatureController {

    @GET
    public ServiceFeature[] getFeatures() {
        return ServiceFeature.values();
    }
}
