/*
 * Serializable base that gives each value object a Gson-exposed string id.
 */
package com.zendarel.gk.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@Expose
	public String id;
	
}
