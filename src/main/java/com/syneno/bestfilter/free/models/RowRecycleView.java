package com.syneno.bestfilter.free.models;

/**
 * A picture-in-picture frame, as Ultil.listPip builds it: the frame drawn on top (imUp), the mask
 * of the sharp centre photo (imCenter), the list thumbnail and the four insets that updateFrame
 * turns into padding.
 */
public class RowRecycleView {
    private int imUp;
    private int imCenter;
    private int thumbnail;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public RowRecycleView(int imUp, int imCenter, int thumbnail, int left, int top, int right, int bottom) {
        this.imUp = imUp;
        this.imCenter = imCenter;
        this.thumbnail = thumbnail;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getImUp() {
        return imUp;
    }

    public int getImCenter() {
        return imCenter;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
