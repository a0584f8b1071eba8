/*
 * The kinds a protected object can have.
 */
package eu.jaldato.cloudserver.enums;

public enum ProtectedObjectType {
    ROOT, CONTAINER, DIRECTORY, FILE
}
