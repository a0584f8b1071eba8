package eu.jaldato.cloudserver.enums;

// the states from CANCELLED on are finished
public enum TaskStateType {
    QUEUED, RUNNING, CANCELLING, CANCELLED, SUCCESS, WARNING, FAILED
}
