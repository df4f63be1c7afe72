package com.zendarel.gk.entity;

import com.zendarel.gk.entity.work.AgentDatailDataVo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of works from getWorks, read by Gson as the data of MyBaseVo; only rows is used.
 */
public class AgentDetailVo implements Serializable {
    private List<AgentDatailDataVo> rows;

    public List<AgentDatailDataVo> getRows() {
        return rows;
    }
}
