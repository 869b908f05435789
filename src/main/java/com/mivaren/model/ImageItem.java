/*
 * A serializable record of one image: its id, its thumbnail and source paths, and whether the user
 * has selected it.
 */
package com.mivaren.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = -7188270558443739436L;
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
}
