/*
 * Data holder for a named group of ImageItem objects and their count.
 */
package com.zendarel.gk.util;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
