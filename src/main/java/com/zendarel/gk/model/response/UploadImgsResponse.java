/*
 * Response model for an image upload whose public data field holds a list of strings.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadImgsResponse extends BaseModel implements Serializable{

    private static final long serialVersionUID = 1L;

    public ArrayList<String> data;
}
