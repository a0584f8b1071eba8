/*
 * Wraps one Boolean value; bean validation rejects a missing (null) value.
 */
package eu.jaldato.cloudserver.dto;

import javax.validation.constraints.NotNull;

public class BooleanDTO {

    @NotNull
    public Boolean value;

    public BooleanDTO() {
    }

    public BooleanDTO(Boolean value) {
        this.value = value;
    }
}
