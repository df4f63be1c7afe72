/*
 * Carries one page of project rows together with the paging, sorting, filtering and export
 * settings that describe that page. Values come in through the seventeen-argument constructor or
 * the setters and are read back through getters. The only logic is the empty-string default on the
 * text getters and a toString for logging. The two row lists are never copied into each other, so
 * a caller must read the same list it wrote.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.entity.my.MyProjectRowsContent;

import java.util.List;

public class MyProjectEntity {
    /**
     * Set only through setRows and read only through getRows. It is independent of rowsContents
     * and is not printed by toString.
     */
    private List<MyProjectRowsContent> rows;

    public List<MyProjectRowsContent> getRows() {
        return rows;
    }

    public void setRows(List<MyProjectRowsContent> rows) {
        this.rows = rows;
    }

    /**
     * This is the only constructor, so every instance must be given all seventeen paging values.
     * Neither row list is set here, so both stay null until a setter is called. The primitive
     * boolean arguments are boxed into the Boolean fields, so an object built here starts with no
     * null flags.
     */
    public MyProjectEntity(int pageNo, int pageSize, String orderBy, String order, boolean autoCount, int records, String filters, String exportType, int totalPages, boolean hasNext, int nextPage, boolean hasPre, int prePage, int first, boolean orderBySetted, boolean pageSizeSetted, boolean firstSetted) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.orderBy = orderBy;
        this.order = order;
        this.autoCount = autoCount;
        this.records = records;
        this.filters = filters;
        this.exportType = exportType;
        this.totalPages = totalPages;
        this.hasNext = hasNext;
        this.nextPage = nextPage;
        this.hasPre = hasPre;
        this.prePage = prePage;
        this.first = first;
        this.orderBySetted = orderBySetted;
        this.pageSizeSetted = pageSizeSetted;
        this.firstSetted = firstSetted;
    }

    private int pageNo;
    private int pageSize;
    private String orderBy;
    private String order;
    /**
     * This flag and the other Boolean fields are wrappers, so the setters accept null and the flag
     * getters then return null. Unboxing such a result into a boolean throws a
     * NullPointerException.
     */
    private Boolean autoCount;
    private int records;
    private String filters;
    private String exportType;
    private int totalPages;
    private Boolean hasNext;
    private int nextPage;
    private Boolean hasPre;
    private int prePage;
    private int first;
    private Boolean orderBySetted;
    private Boolean pageSizeSetted;
    private Boolean firstSetted;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
    public String getOrderBy() {
        // Returns an empty string instead of null, so callers need no null check. The other text
        // getters follow the same rule.
        return orderBy == null ? "" : orderBy;
    }

    public String getOrder() {
        return order == null ? "" : order;
    }
    public Boolean getAutoCount() {
        return autoCount;
    }
    public int getRecords() {
        return records;
    }

    public String getFilters() {
        return filters == null ? "" : filters;
    }

    public String getExportType() {
        return exportType == null ? "" : exportType;
    }

    public int getTotalPages() {
        return totalPages;
    }
    public Boolean getHasNext() {
        return hasNext;
    }
    public int getNextPage() {
        return nextPage;
    }
    public Boolean getHasPre() {
        return hasPre;
    }
    public int getPrePage() {
        return prePage;
    }
    public int getFirst() {
        return first;
    }
    public Boolean getOrderBySetted() {
        return orderBySetted;
    }
    public Boolean getPageSizeSetted() {
        return pageSizeSetted;
    }
    public Boolean getFirstSetted() {
        return firstSetted;
    }


    /**
     * A second row list, separate from rows; this is the list that toString prints.
     */
    private List<MyProjectRowsContent> rowsContents;

    public List<MyProjectRowsContent> getRowsContents() {
        return rowsContents;
    }

    public void setRowsContents(List<MyProjectRowsContent> rowsContents) {
        this.rowsContents = rowsContents;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setAutoCount(Boolean autoCount) {
        this.autoCount = autoCount;
    }

    public void setRecords(int records) {
        this.records = records;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setExportType(String exportType) {
        this.exportType = exportType;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setHasPre(Boolean hasPre) {
        this.hasPre = hasPre;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setOrderBySetted(Boolean orderBySetted) {
        this.orderBySetted = orderBySetted;
    }

    public void setPageSizeSetted(Boolean pageSizeSetted) {
        this.pageSizeSetted = pageSizeSetted;
    }

    public void setFirstSetted(Boolean firstSetted) {
        this.firstSetted = firstSetted;
    }

    /**
     * Prints the raw fields, so an unset text field shows as null here even though its getter
     * returns an empty string. The rows list is left out.
     */
    @Override
    public String toString() {
        return "MyProjectEntity{" +
                "pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", orderBy='" + orderBy + '\'' +
                ", order='" + order + '\'' +
                ", autoCount=" + autoCount +
                ", records=" + records +
                ", filters='" + filters + '\'' +
                ", exportType='" + exportType + '\'' +
                ", totalPages=" + totalPages +
                ", hasNext=" + hasNext +
                ", nextPage=" + nextPage +
                ", hasPre=" + hasPre +
                ", prePage=" + prePage +
                ", first=" + first +
                ", orderBySetted=" + orderBySetted +
                ", pageSizeSetted=" + pageSizeSetted +
                ", firstSetted=" + firstSetted +
                ", rowsContents=" + rowsContents +
                '}';
    }
}
