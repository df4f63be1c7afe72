package com.zendarel.gk.util;

/**
 * One picture of an ImageBucket. Nothing in the tree reads or writes one (ImageBucket only
 * declares a list of them), so it has no members.
 */
public class ImageItem {
}
