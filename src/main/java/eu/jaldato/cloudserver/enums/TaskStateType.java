package eu.jaldato.cloudserver.enums;

public enum TaskStateType {
    QUEUED, RUNNING, CANCELLING, CANCELLED, SUCCESS, WARNING, FAILED
}
