/*
 * Answers GET /async with a one-entry JSON status map. The map is produced on the common
 * ForkJoinPool through supplyAsync, and the response is completed when that stage finishes.
 */
package eu.jaldato.cloudserver.controller;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

@Path("/async")
@Produces(MediaType.APPLICATION_JSON)
public class AsyncController {

    @GET
    public CompletionStage<Map<String, String>> check() {
        return CompletableFuture.supplyAsync(() -> Map.of("status", "OK"));
    }
}
