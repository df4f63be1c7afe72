/*
 * Paging fields shared by list responses through inheritance; each is a plain int or flag,
 * defaulting to zero or false when absent.
 */
package com.zendarel.gk.model.response;

import java.io.Serializable;

public class BaseData implements Serializable {

	private static final long serialVersionUID = 1L;
	public int pageNo;
	
	public int pageSize;
	
	public int records;
	
	public int prePage;
	
	public int nextPage;
	
	public int totalPages;
	
	public boolean hasNext;
	
	public boolean hasPre;
	
}
