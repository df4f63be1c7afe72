/*
 * Binds the shared PageEntity paging model to WorkPublishRowContent rows. It adds no state of its
 * own and hands all seventeen paging values to the superclass.
 */
package com.zendarel.gk.entity.work;

import com.zendarel.gk.entity.PageEntity;

/**
 * One page of published projects (MainFoundParser.paserWorkPublish).
 */
public class MainWorkPubliationEntity extends PageEntity<WorkPublishRowContent> {

    public MainWorkPubliationEntity(int pageNo, int pageSize, String orderBy, String order, boolean autoCount,
            int records, String filters, String exportType, int totalPages, boolean hasNext, int nextPage,
            boolean hasPre, int prePage, int first, boolean orderBySetted, boolean pageSizeSetted,
            boolean firstSetted) {
        // Passes the arguments to PageEntity in the order they arrive, so this parameter list must
        // keep the superclass constructor's order.
        super(pageNo, pageSize, orderBy, order, autoCount, records, filters, exportType, totalPages, hasNext,
                nextPage, hasPre, prePage, first, orderBySetted, pageSizeSetted, firstSetted);
    }
}
