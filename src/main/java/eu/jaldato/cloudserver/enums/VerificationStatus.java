/*
 * States a stored version can have; new versions start as NOT_VERIFIED.
 */
package eu.jaldato.cloudserver.enums;

public enum VerificationStatus {
    NOT_VERIFIED, VERIFIED, FAILED
}
