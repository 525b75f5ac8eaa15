package com.syneno.bestfilter.free.models;

/**
 * One saved image of the Pictures/FilterImage folder: its full path and its file name.
 */
public class ImageShow {
    private String pathImage;
    private String nameImage;

    public ImageShow(String pathImage, String nameImage) {
        this.pathImage = pathImage;
        this.nameImage = nameImage;
    }

    public String getPathImage() {
        return pathImage;
    }
}
