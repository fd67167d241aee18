/*
 * Serializable so that a list of these can travel in an Intent extra, which ImagePreviewActivity
 * reads back with getSerializableExtra.
 */
package com.velverio.zqzj.util.previewpictures;

import java.io.Serializable;

/**
 * One picture for ImagePreviewActivity: its address.
 */
public class ImageInfo implements Serializable {

    private final String url;

    public ImageInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
