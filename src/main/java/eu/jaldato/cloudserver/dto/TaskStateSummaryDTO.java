/*
 * Counts of processed, failed and skipped items plus the transferred amount.
 */
package eu.jaldato.cloudserver.dto;

public class TaskStateSummaryDTO {

    public long processed;
    public long failed;
    public long skipped;
    public long transferred;
}
