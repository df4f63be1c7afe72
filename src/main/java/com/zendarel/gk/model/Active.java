package com.zendarel.gk.model;

import java.io.Serializable;

/**
 * One activity row of getActives / searchActiveBykw. Field names are the server's keys; page and
 * detailPage are file paths relative to the files host.
 */
public class Active implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String page;
	private String detailPage;
	private String startTime;
	private String endTime;
	private String address;
	private boolean isCollection;
	private String collectionId;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPage() {
		return page;
	}

	public String getDetailpage() {
		return detailPage;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getAddress() {
		return address;
	}

	public boolean isCollection() {
		return isCollection;
	}

	public void setCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
}
