/*
 * Carries one home-page dynamics reply: data lists entries, each a project or a work told apart by
 * type, with its author's face, name and job, its counters and the viewer's collection state. Most
 * entry fields have only getters and keep what the reply held. browses, collections, isCollection
 * and collectionId also have setters, so a screen can change its counters and collection state in
 * place.
 */
package com.zendarel.gk.model.response;

import com.zendarel.gk.model.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home page dynamics: one page of projects (type 1) and works (type 2), newest first.
 */
public class GetMainDynamicDataResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Gson leaves this null when the reply has no data key, so check it before iterating.
	 */
	public ArrayList<DataEntity> data;

	/**
	 * One dynamic; commonId is the id of the project or work it shows.
	 */
	public static class DataEntity implements Serializable {

		private static final long serialVersionUID = 1L;

		private int commonId;
		private int type; // 1 项目, 2 作品
		private String projectName; // project name, or the work's title line
		private String projectContent; // a work's text
		private String userId;
		private String institutionId;
		private String created; // yyyy-MM-dd HH:mm:ss
		private String cover; // comma-separated image paths
		private String videoUrl;
		private String headImage;
		private String nickName;
		private String job;
		/**
		 * Unlike collections, this is a String, so a caller that bumps the view count must parse
		 * it and write back text.
		 */
		private String browses;
		private int collections;
		/**
		 * Gson matches this field to the JSON key isCollection, while the accessors are named
		 * isCollection and setCollection.
		 */
		private boolean isCollection;
		private String collectionId;

		public int getCommonId() {
			return commonId;
		}

		public int getType() {
			return type;
		}

		public String getProjectName() {
			return projectName;
		}

		public String getProjectContent() {
			return projectContent;
		}

		public String getUserId() {
			return userId;
		}

		public String getInstitutionId() {
			return institutionId;
		}

		public String getCreated() {
			return created;
		}

		public String getCover() {
			return cover;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public String getHeadImage() {
			return headImage;
		}

		public String getNickName() {
			return nickName;
		}

		public String getJob() {
			return job;
		}

		public String getBrowses() {
			return browses;
		}

		public void setBrowses(String browses) {
			this.browses = browses;
		}

		public int getCollections() {
			return collections;
		}

		public void setCollections(int collections) {
			this.collections = collections;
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
}
