/*
 * One page of results with total count, offset and page limit.
 */
package eu.jaldato.cloudserver.dto;

public class ResultWithPagination<T> {

    public T result;
    public long total;
    public long offset;
    public long limit;
}
