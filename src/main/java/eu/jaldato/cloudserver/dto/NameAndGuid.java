/*
 * A name of 1 to 1024 characters and a GUID, both required by validation.
 */
package eu.jaldato.cloudserver.dto;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class NameAndGuid {

    @NotNull
    @Size(min = 1, max = 1024)
    public String name;
    @NotNull
    public String guid;
}
