package com.syneno.bestfilter.free.models;

/**
 * A font of the editor's font list: the file name under assets/fonts.
 */
public class FontObject {
    private String nameFont;

    public FontObject(String nameFont) {
        this.nameFont = nameFont;
    }

    public String getNameFont() {
        return nameFont;
    }
}
