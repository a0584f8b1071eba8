/*
 * Unchecked exception that carries the HTTP status ApiExceptionHandler sends back together with
 * the message.
 */
package eu.jaldato.cloudserver.exception;

import javax.ws.rs.core.Response;

public class ApiException extends RuntimeException {

    private final Response.Status status;

    public ApiException(Response.Status status, String message) {
        super(message);
        this.status = status;
    }

    public Response.Status getStatus() {
        return status;
    }
}
