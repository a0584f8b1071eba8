/*
 * Input for creating a protected object: validation requires a name of 1 to 1024 characters and a
 * type, and every other field, including parentGuid, may be null.
 */
package eu.jaldato.cloudserver.dto;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class ProtectedObjectRequest {

    public String parentGuid;
    @NotNull
    @Size(min = 1, max = 1024)
    public String name;
    @NotNull
    public String type;
    public String subType;
    public String externalSourceId;
    public String mountPoint;
    public Long size;
    public Long lastWriteDate;
    public String quickXorHash;
    public String metadata;
}
