/*
 * Wraps a reply whose data is a list of institutions. Each row gives an id, head image,
 * abbreviation and institution type through read-only getters.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Institutions a person can apply to join.
 */
public class GetInstitutionListIdResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	/**
	 * Static and Serializable with its own version id, so a single row can be passed or stored
	 * apart from the reply.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		public String id;
		public String headImage;
		public String abbreviation;
		public String institutionType;

		public String getId() {
			return id;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getAbbreviation() {
			return abbreviation;
		}

		public String getInstitutionType() {
			return institutionType;
		}
	}
}
