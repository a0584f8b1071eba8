/*
 * Links a temporary object GUID to a storage session, SP config and transferred count.
 */
package eu.jaldato.cloudserver.dto;

public class SubmitFileMetadataRequest {

    public String tempGuid;
    public String storageSessionGuid;
    public String spConfigGuid;
    public Long transferred;
}
