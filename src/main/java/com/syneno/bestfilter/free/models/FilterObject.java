package com.syneno.bestfilter.free.models;

import com.syneno.bestfilter.free.ultils.GPUImageFilterTools;

/**
 * An entry of the filter list: its thumbnail, the name shown under it, the filter type and the
 * value that the adjuster takes (a drawable id for blend and I_ types, see Ultil.prepareFilter).
 */
public class FilterObject {
    private int thumbnail;
    private String name;
    private GPUImageFilterTools.FilterType filter;
    private int values;

    public FilterObject(int thumbnail, String name, GPUImageFilterTools.FilterType filter, int values) {
        this.thumbnail = thumbnail;
        this.name = name;
        this.filter = filter;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public GPUImageFilterTools.FilterType getFilter() {
        return filter;
    }

    public int getValues() {
        return values;
    }
}
