package com.syneno.bestfilter.free.callbacks;

/**
 * Told by the font list which font file was tapped.
 */
public interface ItemFontCallback {
    void itemFontClickListenner(String nameFont);
}
