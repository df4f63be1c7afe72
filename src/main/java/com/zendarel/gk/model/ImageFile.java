package com.zendarel.gk.model;

/**
 * A picked local image waiting to be uploaded: its index among the picked photos, its path on the
 * device, and whether its upload has succeeded.
 */
public class ImageFile {

	public int id;
	public String path;
	public boolean isUploadSuccess;

	public boolean isUploadSuccess() {
		return isUploadSuccess;
	}
}
