/*
 * Response whose data is a flat list of ArtistVO entries, with no paging wrapper; success is
 * checked through the inherited status.
 */
package com.zendarel.gk.model.response;

import com.google.gson.annotations.Expose;
import com.zendarel.gk.model.ArtistVO;
import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

public class GetInstitutionArtistResponse extends BaseModel  implements Serializable{

	private static final long serialVersionUID = 1L;
	@Expose
	public ArrayList<ArtistVO> data;

}
