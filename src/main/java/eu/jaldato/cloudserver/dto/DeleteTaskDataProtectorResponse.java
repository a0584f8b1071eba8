/*
 * Version GUIDs of one storage session and SP config, plus a last flag.
 */
package eu.jaldato.cloudserver.dto;

import java.util.List;

public class DeleteTaskDataProtectorResponse {

    public String storageSessionGuid;
    public String spConfigGuid;
    public List<String> versionGuids;
    public boolean last;
}
