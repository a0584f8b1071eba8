/*
 * Returns an authentication token together with the log level to use.
 */
package eu.jaldato.cloudserver.dto;

public class AuthResponse {

    public String token;
    public String logLevel;
}
