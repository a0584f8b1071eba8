/*
 * A list of objects to delete plus a last flag.
 */
package eu.jaldato.cloudserver.dto;

import java.util.List;

public class DeleteTaskResponse {

    public List<DeleteTaskProtectedObjectWithVersionDTO> objects;
    public boolean last;
}
