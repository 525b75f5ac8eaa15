package com.syneno.bestfilter.free.adapters;

import android.content.Context;

import com.syneno.bestfilter.free.models.ShapeObject;

import java.util.List;

/**
 * Adapter of the shape list; it shows its items as ListBackgroundAdapter does.
 */
public class ListShapeAdapter extends ListBackgroundAdapter {

    public ListShapeAdapter(List<ShapeObject> listShape, Context context) {
        super(listShape, context);
    }
}
