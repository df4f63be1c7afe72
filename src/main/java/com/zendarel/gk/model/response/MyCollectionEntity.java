/*
 * Serializable record of one collection entry: an id and a created time, three related items held
 * as raw strings, a StoresVo, and a SlideView. The data fields are private, each with a getter and
 * setter pair, while slideView is public as well. It does not extend BaseModel, so it carries no
 * status or msg of its own.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.StoresVo;
import com.zendarel.gk.widget.SlideView;

import java.io.Serializable;

public class MyCollectionEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String created;
	private String activeVO;
	/**
	 * Stored as a String, not a ProjectVO, so the caller gets the raw text.
	 */
	private String projectVO;
	private String worksVO;
	private StoresVo vos;

	public SlideView slideView;
	public SlideView getSlideView() {
		return slideView;
	}
	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreated() {
		return created;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public String getActiveVO() {
		return activeVO;
	}
	public void setActiveVO(String activeVO) {
		this.activeVO = activeVO;
	}
	public String getProjectVO() {
		return projectVO;
	}
	public void setProjectVO(String projectVO) {
		this.projectVO = projectVO;
	}
	public String getWorksVO() {
		return worksVO;
	}
	public void setWorksVO(String worksVO) {
		this.worksVO = worksVO;
	}
	public StoresVo getVos() {
		return vos;
	}
	public void setVos(StoresVo vos) {
		this.vos = vos;
	}
	@Override
	public String toString() {
		// Lists every field except slideView; string values are wrapped in single quotes, and vos
		// prints through StoresVo's own toString or as null.
		return "MyCollectionEntity{" +
				"id='" + id + '\'' +
				", created='" + created + '\'' +
				", activeVO='" + activeVO + '\'' +
				", projectVO='" + projectVO + '\'' +
				", worksVO='" + worksVO + '\'' +
				", vos=" + vos +
				'}';
	}
}
