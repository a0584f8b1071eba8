/*
 * Optional fields for patching a protected object's name, subtype, mount point and metadata.
 */
package eu.jaldato.cloudserver.dto;

public class ProtectedObjectPatchRequest {

    public String name;
    public String subType;
    public String mountPoint;
    public String metadata;
}
