/*
 * Turns each ApiException that reaches JAX-RS into a response with the exception's status and a
 * JSON body holding only its message. For example, a missing task gives 404 with {"message":"Task
 * not found"}.
 */
package eu.jaldato.cloudserver.handler;

import eu.jaldato.cloudserver.exception.ApiException;

import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

@Provider
public class ApiExceptionHandler implements ExceptionMapper<ApiException> {

    @Override
    public Response toResponse(ApiException exception) {
        return Response.status(exception.getStatus()).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("message", exception.getMessage())).build();
    }
}
