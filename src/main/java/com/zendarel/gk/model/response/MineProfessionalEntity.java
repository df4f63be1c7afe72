package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

/**
 * 我的从业经历响应实体
 */
public class MineProfessionalEntity extends BaseModel {
}
