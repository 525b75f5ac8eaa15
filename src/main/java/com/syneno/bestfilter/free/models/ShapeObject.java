package com.syneno.bestfilter.free.models;

/**
 * An item of the editor's lists. shapeDrawable is the colour or drawable id that the list shows
 * (and that background mode applies); shapeView is the full drawable behind a thumbnail, the shape
 * that addShape decodes or the frame that collage mode lays over the photo.
 */
public class ShapeObject {
    private int shapeDrawable;
    private int shapeView;

    public ShapeObject(int shapeDrawable) {
        this.shapeDrawable = shapeDrawable;
    }

    public ShapeObject(int shapeDrawable, int shapeView) {
        this.shapeDrawable = shapeDrawable;
        this.shapeView = shapeView;
    }

    public int getShapeDrawable() {
        return shapeDrawable;
    }

    public int getShapeView() {
        return shapeView;
    }
}
