/*
 * Holds one page of rows together with its paging state. The constructor takes the 17 paging
 * values in a fixed order; the rows arrive afterwards through setContent, and getContent returns
 * null until then. Only content can be read back.
 */
package com.zendarel.gk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of rows as the older version's parsers read it: the paging fields, in the parsers' order, and the rows.
 */
public class PageEntity<T> implements Serializable {
    /**
     * The paging fields have no getters; they are only stored.
     */
    private int pageNo;
    private int pageSize;
    private String orderBy;
    private String order;
    private boolean autoCount;
    private int records;
    private String filters;
    private String exportType;
    private int totalPages;
    private boolean hasNext;
    private int nextPage;
    private boolean hasPre;
    private int prePage;
    private int first;
    private boolean orderBySetted;
    private boolean pageSizeSetted;
    private boolean firstSetted;
    /**
     * Serializing a page also serializes this list, which fails with NotSerializableException
     * unless every row's type is serializable.
     */
    private List<T> content;

    /**
     * All 17 arguments are positional and several neighbours are ints or booleans, so a swapped
     * pair compiles and silently stores wrong values.
     */
    public PageEntity(int pageNo, int pageSize, String orderBy, String order, boolean autoCount,
            int records, String filters, String exportType, int totalPages, boolean hasNext, int nextPage,
            boolean hasPre, int prePage, int first, boolean orderBySetted, boolean pageSizeSetted,
            boolean firstSetted) {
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

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }
}
