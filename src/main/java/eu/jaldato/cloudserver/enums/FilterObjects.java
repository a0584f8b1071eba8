/*
 * Choice among all objects, only directories or only files.
 */
package eu.jaldato.cloudserver.enums;

public enum FilterObjects {
    ALL, DIRECTORIES, FILES
}
