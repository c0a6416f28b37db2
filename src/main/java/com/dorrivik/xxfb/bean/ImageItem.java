package com.dorrivik.xxfb.bean;

/**
 * A picked image: a local file path or a server URL.
 */
public class ImageItem {

    private String thumbnailPath;

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
