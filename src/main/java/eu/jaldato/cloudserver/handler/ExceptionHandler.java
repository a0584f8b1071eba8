/*
 * Turns exceptions reaching this mapper into a JSON body with one message field. Web exceptions
 * keep their own HTTP status, and any other exception becomes 500 and is logged with its stack
 * trace.
 */
package eu.jaldato.cloudserver.handler;

import java.util.Map;
import java.util.Objects;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import org.jboss.logging.Logger;

@Provider
public class ExceptionHandler implements ExceptionMapper<Exception> {

    private static final Logger LOG = Logger.getLogger(ExceptionHandler.class);

    @Override
    public Response toResponse(Exception exception) {
        Response.StatusType status = Response.Status.INTERNAL_SERVER_ERROR;
        if (exception instanceof WebApplicationException) {
            status = ((WebApplicationException) exception).getResponse().getStatusInfo();
        } else {
            LOG.error("Request failed", exception);
        }
        // Without a message, the status's reason phrase is sent, for example Internal Server Error
        // for a plain 500.
        return Response.status(status).type(MediaType.APPLICATION_JSON)
                .entity(Map.of("message", Objects.toString(exception.getMessage(), status.getReasonPhrase()))).build();
    }
}
