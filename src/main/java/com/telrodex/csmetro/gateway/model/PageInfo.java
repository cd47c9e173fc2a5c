/*
 * Paging values: callers set pageNumber and pageSize on requests, and responses report pageNumber
 * and totalPage. Any int that is never set stays 0.
 */
package com.telrodex.csmetro.gateway.model;

public class PageInfo {
    private int pageNumber;
    private int pageSize;
    private int totalPage;

    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }
    public void setPageSize(int pageSize) { this.pageSize = pageSize; }
    public int getTotalPage() { return totalPage; }
}
