/*
 * Flattened object and version GUIDs, name, source ID, storage session, SP config and size for
 * deletion.
 */
package eu.jaldato.cloudserver.dto;

public class DeleteTaskProtectedObjectWithVersionDTO {

    public String objectGuid;
    public String versionGuid;
    public String name;
    public String externalSourceId;
    public String storageSessionGuid;
    public String spConfigGuid;
    public Long size;
}
