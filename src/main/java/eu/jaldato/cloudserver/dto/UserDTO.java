/*
 * Carries one user's id, name, email, status, and item and transfer totals.
 */
package eu.jaldato.cloudserver.dto;

public class UserDTO {

    public String id;
    public String name;
    public String email;
    public String status;
    public Long items;
    public Long transferred;
}
