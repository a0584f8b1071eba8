/*
 * Combines a protected object's fields with one version's fields and its storage session's SP
 * config GUID. The fields guid, created and deleted are the object's, and versionGuid and
 * versionCreated are the version's.
 */
package eu.jaldato.cloudserver.dto;

public class ProtectedObjectFull {

    public String guid;
    public String parentGuid;
    public String name;
    public String type;
    public String subType;
    public String externalSourceId;
    public String mountPoint;
    public Long created;
    public Long deleted;
    public String versionGuid;
    public Long size;
    public Long lastWriteDate;
    public String quickXorHash;
    public String metadata;
    public String verificationStatus;
    public String storageSessionGuid;
    public String spConfigGuid;
    public Long versionCreated;
}
