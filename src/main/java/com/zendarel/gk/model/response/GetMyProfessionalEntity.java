/*
 * Carries a list of id and name pairs. Both fields are public and also have getters, and an
 * entry's id is 0 when the reply omits it.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A type list: professions, or institution types.
 */
public class GetMyProfessionalEntity extends BaseModel {

	private static final long serialVersionUID = 1L;

	public ArrayList<DataEntity> data;

	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		public String typeName;

		public int getId() {
			return id;
		}

		public String getTypeName() {
			return typeName;
		}
	}
}
