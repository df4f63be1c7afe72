/*
 * data holds the upload result as a single plain string.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

/**
 * 作品上传图片的响应实体
 */
public class GetWorkUploadPictureResponse extends BaseModel {

	public String data;

}
