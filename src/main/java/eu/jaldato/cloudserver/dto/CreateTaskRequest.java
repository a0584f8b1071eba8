/*
 * Input for creating a task: GUIDs, type, service feature, guest session directory, forceFull flag
 * and string properties.
 */
package eu.jaldato.cloudserver.dto;

import eu.jaldato.cloudserver.enums.ServiceFeature;

import java.util.Map;

public class CreateTaskRequest {

    public String guid;
    public String contextGuid;
    public String type;
    public ServiceFeature feature;
    public String guestSessionDir;
    public boolean forceFull;
    public Map<String, String> properties;
}
