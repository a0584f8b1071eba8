/*
 * A protected object together with the list of its versions.
 */
package eu.jaldato.cloudserver.dto;

import java.util.List;

public class ProtectedObjectVersionsDTO {

    public ProtectedObjectFull object;
    public List<ProtectedObjectFull> versions;
}
