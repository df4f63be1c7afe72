/*
 * Holds one page of a paged works reply. The paging values are fixed when the object is built. The
 * row list is attached later through its setter, so it reads null until setMyWorksRowsContents
 * runs.
 */
package com.zendarel.gk.entity.my;

import java.io.Serializable;
import java.util.List;

/**
 * One page of works (MyProjectParser.myWorksParser); this reply has no orderBy, filters or
 * exportType.
 */
public class MyWorksEntity implements Serializable {
    private int pageNo;
    private int pageSize;
    private String order;
    private boolean autoCount;
    private int records;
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
     * The constructor does not set this list; it stays null until setMyWorksRowsContents is
     * called, so readers must expect null until the rows are attached.
     */
    private List<MyWorksRowsContent> myWorksRowsContents;

    /**
     * Copies the fourteen paging values in declaration order. Several neighbouring parameters
     * share a type, so swapping two of them, such as hasNext and hasPre, still compiles but stores
     * each value in the other's field.
     */
    public MyWorksEntity(int pageNo, int pageSize, String order, boolean autoCount, int records,
            int totalPages, boolean hasNext, int nextPage, boolean hasPre, int prePage, int first,
            boolean orderBySetted, boolean pageSizeSetted, boolean firstSetted) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.order = order;
        this.autoCount = autoCount;
        this.records = records;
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

    public List<MyWorksRowsContent> getMyWorksRowsContents() {
        return myWorksRowsContents;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list are
     * visible through getMyWorksRowsContents.
     */
    public void setMyWorksRowsContents(List<MyWorksRowsContent> myWorksRowsContents) {
        this.myWorksRowsContents = myWorksRowsContents;
    }
}
