/*
 * Holds one album: its name, its images, their count and a selected flag.
 */
package com.mivaren.model;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public boolean selected = false;//标记是否选中
    public String bucketName;
    public List<ImageItem> imageList;
}
