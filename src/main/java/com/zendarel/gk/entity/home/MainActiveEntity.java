/*
 * Fixes PageEntity's row type to RowContent, so getContent returns RowContent rows once setContent
 * has filled them.
 */
package com.zendarel.gk.entity.home;

import com.zendarel.gk.entity.PageEntity;

/**
 * One page of activities (MainFoundParser.paserActive): the paging fields and the rows.
 */
public class MainActiveEntity extends PageEntity<RowContent> {

    public MainActiveEntity(int pageNo, int pageSize, String orderBy, String order, boolean autoCount,
            int records, String filters, String exportType, int totalPages, boolean hasNext, int nextPage,
            boolean hasPre, int prePage, int first, boolean orderBySetted, boolean pageSizeSetted,
            boolean firstSetted) {
        // Forwards all 17 paging values unchanged and in the same order; the rows are not taken
        // here.
        super(pageNo, pageSize, orderBy, order, autoCount, records, filters, exportType, totalPages, hasNext,
                nextPage, hasPre, prePage, first, orderBySetted, pageSizeSetted, firstSetted);
    }
}
