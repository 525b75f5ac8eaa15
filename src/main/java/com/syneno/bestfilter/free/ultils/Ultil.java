/*
 * Builds the fixed in-memory catalogues the editor screens use, and wraps a few Android system
 * calls behind static helpers. Most methods return a new list of model objects built from compiled
 * resource ids in a fixed order: colours, shapes, filters, stickers, collage frames and
 * picture-in-picture layouts. Two methods read at run time instead: one lists files in an asset
 * folder, the other scans a folder under the public Pictures directory for saved images. The
 * remaining helpers fire share or email intents, show toasts and toggle the soft keyboard. No
 * state is kept between calls, so every method can be called in any order and from any screen that
 * has a Context.
 */
package com.syneno.bestfilter.free.ultils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syneno.bestfilter.free.R;
import com.syneno.bestfilter.free.models.FilterObject;
import com.syneno.bestfilter.free.models.FontObject;
import com.syneno.bestfilter.free.models.ImageShow;
import com.syneno.bestfilter.free.models.RowRecycleView;
import com.syneno.bestfilter.free.models.ShapeObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class holds no fields. Each list method therefore builds a fresh
 * ArrayList on every call, and a caller may change the list it gets without affecting later calls.
 */
public class Ultil {
    /**
     * Shows a short-duration toast for the given context. It is fire-and-forget: nothing is
     * returned, and the toast queue decides when it appears.
     */
    public static void showToastShort(String content, Context context){
        // Concatenating with an empty string turns a null content into the text "null" instead of
        // handing a null CharSequence to Toast.makeText. Any other object is passed through as its
        // toString value.
        Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns 31 colour entries. Each ShapeObject wraps one R.color id, not a resolved ARGB value,
     * so the consumer must resolve it through a Context's resources before drawing.
     */
    public static List<ShapeObject> prepareColor() {
        List<ShapeObject> listColor = new ArrayList<>();
        // The order of these adds is the order shown in the picker. An index saved by a caller
        // maps back to a colour only while this sequence stays the same, so insert new colours at
        // the end if indices are stored anywhere.
        listColor.add(new ShapeObject(R.color.white));
        listColor.add(new ShapeObject( R.color.black));
        listColor.add(new ShapeObject( R.color.colorf3705c));
        listColor.add(new ShapeObject( R.color.colorf4ee64));
        listColor.add(new ShapeObject( R.color.colorff2121));
        listColor.add(new ShapeObject( R.color.color2b5ca9));
        listColor.add(new ShapeObject( R.color.colorf073ab));
        listColor.add(new ShapeObject( R.color.colorfdb934));
        listColor.add(new ShapeObject( R.color.color75a454));
        listColor.add(new ShapeObject( R.color.color6f589c));
        listColor.add(new ShapeObject( R.color.color90d7eb));
        listColor.add(new ShapeObject( R.color.coloree5c71));
        listColor.add(new ShapeObject( R.color.colorf48221));
        listColor.add(new ShapeObject( R.color.color9c95c9));
        listColor.add(new ShapeObject( R.color.colorffc20f));
        listColor.add(new ShapeObject( R.color.colorbfd743));
        listColor.add(new ShapeObject( R.color.color65c295));
        listColor.add(new ShapeObject( R.color.colorf8aaa6));
        listColor.add(new ShapeObject( R.color.colorfff1f1));
        listColor.add(new ShapeObject( R.color.colorf6e5c2));
        listColor.add(new ShapeObject( R.color.colorf7f4c2));
        listColor.add(new ShapeObject( R.color.colordbc4f6));
        listColor.add(new ShapeObject( R.color.coloreec3f6));
        listColor.add(new ShapeObject( R.color.colorf589b5));
        listColor.add(new ShapeObject( R.color.colore46a7c));
        listColor.add(new ShapeObject( R.color.color4b4a4a));
        listColor.add(new ShapeObject( R.color.color777777));
        listColor.add(new ShapeObject( R.color.coloracacac));
        listColor.add(new ShapeObject( R.color.color6d3938));
        listColor.add(new ShapeObject( R.color.color53402d));
        listColor.add(new ShapeObject( R.color.color6e5844));
        return listColor;
    }

    /**
     * Returns four ShapeObjects that wrap drawable ids, unlike the colour lists above, which wrap
     * colour ids. A consumer must know which kind of id a list holds before resolving it.
     */
    public static List<ShapeObject> prepareText() {
        List<ShapeObject> listText = new ArrayList<>();
        listText.add(new ShapeObject( R.drawable.icon_close));
        listText.add(new ShapeObject( R.drawable.icon_done));
        listText.add(new ShapeObject( R.drawable.icon_back));
        listText.add(new ShapeObject( R.drawable.icon_done));
        return listText;
    }

    /**
     * Returns 36 colour ids for filter borders. The 18 colours added first are added again in the
     * same order below, so entry i and entry i + 18 resolve to the same colour. For example, index
     * 0 and index 18 both hold colorf3705c.
     */
    public static List<ShapeObject> listColorBorderFilter() {
        List<ShapeObject> listColorBorderFilter = new ArrayList<>();
        listColorBorderFilter.add(new ShapeObject( R.color.colorf3705c));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf4ee64));
        listColorBorderFilter.add(new ShapeObject( R.color.colorff2121));
        listColorBorderFilter.add(new ShapeObject( R.color.color2b5ca9));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf073ab));
        listColorBorderFilter.add(new ShapeObject( R.color.colorfdb934));
        listColorBorderFilter.add(new ShapeObject( R.color.color75a454));
        listColorBorderFilter.add(new ShapeObject( R.color.color6f589c));
        listColorBorderFilter.add(new ShapeObject( R.color.color90d7eb));
        listColorBorderFilter.add(new ShapeObject( R.color.coloree5c71));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf48221));
        listColorBorderFilter.add(new ShapeObject( R.color.color9c95c9));
        listColorBorderFilter.add(new ShapeObject( R.color.colorffc20f));
        listColorBorderFilter.add(new ShapeObject( R.color.colorbfd743));
        listColorBorderFilter.add(new ShapeObject( R.color.color65c295));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf8aaa6));
        listColorBorderFilter.add(new ShapeObject( R.color.colorfff1f1));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf6e5c2));

        // Second pass over the same 18 colours in identical order. Removing or reordering one pass
        // without the other breaks the i / i + 18 pairing described above.
        listColorBorderFilter.add(new ShapeObject( R.color.colorf3705c));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf4ee64));
        listColorBorderFilter.add(new ShapeObject( R.color.colorff2121));
        listColorBorderFilter.add(new ShapeObject( R.color.color2b5ca9));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf073ab));
        listColorBorderFilter.add(new ShapeObject( R.color.colorfdb934));
        listColorBorderFilter.add(new ShapeObject( R.color.color75a454));
        listColorBorderFilter.add(new ShapeObject( R.color.color6f589c));
        listColorBorderFilter.add(new ShapeObject( R.color.color90d7eb));
        listColorBorderFilter.add(new ShapeObject( R.color.coloree5c71));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf48221));
        listColorBorderFilter.add(new ShapeObject( R.color.color9c95c9));
        listColorBorderFilter.add(new ShapeObject( R.color.colorffc20f));
        listColorBorderFilter.add(new ShapeObject( R.color.colorbfd743));
        listColorBorderFilter.add(new ShapeObject( R.color.color65c295));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf8aaa6));
        listColorBorderFilter.add(new ShapeObject( R.color.colorfff1f1));
        listColorBorderFilter.add(new ShapeObject( R.color.colorf6e5c2));
        return listColorBorderFilter;
    }

    /**
     * Returns 32 filter presets in display order. Each one is built from a thumbnail drawable
     * (ic_launcher for every entry here), a display label, a GPUImageFilterTools.FilterType and
     * one extra int. Labels are not unique keys tied to the type; for example, "ToneCurve" is
     * paired with I_HUDSON. Callers should therefore select by index or by the FilterType, not by
     * the label.
     */
    public static List<FilterObject> prepareFilter() {
        List<FilterObject> listFilter = new ArrayList<>();
        // For TONE_CURVE and LOOKUP_AMATORKA the extra int is 0, not a resource id. How a 0 is
        // treated is decided by FilterObject and GPUImageFilterTools, not here.
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Light", GPUImageFilterTools.FilterType.TONE_CURVE,
                0));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Fasion", GPUImageFilterTools.FilterType.LOOKUP_AMATORKA,
                0));
        // The blend types in this list get a drawable resource id as their extra int. Here that id
        // is one of the com_rcplatform_opengl_filter images, presumably the second texture the
        // blend mixes with.
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Start", GPUImageFilterTools.FilterType.BLEND_COLOR_DODGE,
                R.drawable.com_rcplatform_opengl_filter_shadow_new_92));
        // Every I_ preset from here to the end of the list passes the same mengceng_8_2 drawable
        // id. Changing that resource changes all of them at once.
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "1977", GPUImageFilterTools.FilterType.I_1977,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Amaro", GPUImageFilterTools.FilterType.I_AMARO,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Brannan", GPUImageFilterTools.FilterType.I_BRANNAN,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Earlybird", GPUImageFilterTools.FilterType.I_EARLYBIRD,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Hefe", GPUImageFilterTools.FilterType.I_HEFE,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "ToneCurve", GPUImageFilterTools.FilterType.I_HUDSON,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Miss", GPUImageFilterTools.FilterType.I_INKWELL,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Dream", GPUImageFilterTools.FilterType.BLEND_LIGHTEN,
                0));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "History", GPUImageFilterTools.FilterType.GRAYSCALE,
                0));
        // From this entry on, several presets pass a small literal such as 86 or 57 as the extra
        // int instead of a resource id. The same constructor slot carries two kinds of value
        // depending on the FilterType, so code reading it must branch on the type.
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Sunset", GPUImageFilterTools.FilterType.SATURATION,
                86));
        // MONOCHROME appears twice in the list, here with 57 and below as "Tomorow" with 42. Two
        // presets can share a FilterType and differ only in the extra int.
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "1992", GPUImageFilterTools.FilterType.MONOCHROME,
                57));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Fresh", GPUImageFilterTools.FilterType.SHARPEN,
                49));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Light 2", GPUImageFilterTools.FilterType.BRIGHTNESS,
                56));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Crystal", GPUImageFilterTools.FilterType.BLEND_DISSOLVE,
                R.drawable.com_rcplatform_opengl_filter_shadow_new_93));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Classic", GPUImageFilterTools.FilterType.HAZE,
                75));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Film", GPUImageFilterTools.FilterType.VIGNETTE,
                14));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Hope", GPUImageFilterTools.FilterType.RGB,
                80));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Tomorow", GPUImageFilterTools.FilterType.MONOCHROME,
                42));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Dark", GPUImageFilterTools.FilterType.EXPOSURE,
                46));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Light 3", GPUImageFilterTools.FilterType.BLEND_DIVIDE,
                R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Warm", GPUImageFilterTools.FilterType.GAMMA,
                79));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Sweet", GPUImageFilterTools.FilterType.EMBOSS,
                2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Cute", GPUImageFilterTools.FilterType.BLEND_EXCLUSION,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "LordKelvin", GPUImageFilterTools.FilterType.I_LORDKELVIN,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Nashville", GPUImageFilterTools.FilterType.I_NASHVILLE,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Sutro", GPUImageFilterTools.FilterType.I_SUTRO,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Valencia", GPUImageFilterTools.FilterType.I_VALENCIA,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Inkwell", GPUImageFilterTools.FilterType.I_WALDEN,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        listFilter.add(new FilterObject( R.drawable.ic_launcher, "Sepia", GPUImageFilterTools.FilterType.I_XPROII,
                R.drawable.com_rcplatform_opengl_filter_mengceng_8_2));
        return listFilter;
    }

    /**
     * Returns 37 shapes. Each ShapeObject here takes two drawable ids: a thumbnail for the picker,
     * then the full shape resource it stands for.
     */
    public static List<ShapeObject> prepareShape() {
        List<ShapeObject> listShape = new ArrayList<>();
        // The first entry passes shape_done as both the thumbnail and the full resource. It is the
        // only entry whose two ids are equal, so a consumer can tell it apart by comparing them.
        listShape.add(new ShapeObject( R.drawable.shape_done, R.drawable.shape_done));
        // Thumbnail and full shape are paired by their shared number, for example shape01_thum
        // with shape_01. The numbering skips 13, 33 and 38, so a shape's list index is not its
        // resource number. Index 13, for example, holds shape14.
        listShape.add(new ShapeObject( R.drawable.shape01_thum, R.drawable.shape_01));
        listShape.add(new ShapeObject( R.drawable.shape02_thum, R.drawable.shape_02));
        listShape.add(new ShapeObject( R.drawable.shape03_thum, R.drawable.shape_03));
        listShape.add(new ShapeObject( R.drawable.shape04_thum, R.drawable.shape_04));
        listShape.add(new ShapeObject( R.drawable.shape05_thum, R.drawable.shape_05));
        listShape.add(new ShapeObject( R.drawable.shape06_thum, R.drawable.shape_06));
        listShape.add(new ShapeObject( R.drawable.shape07_thum, R.drawable.shape_07));
        listShape.add(new ShapeObject( R.drawable.shape08_thum, R.drawable.shape_08));
        listShape.add(new ShapeObject( R.drawable.shape09_thum, R.drawable.shape_09));
        listShape.add(new ShapeObject( R.drawable.shape10_thum, R.drawable.shape_10));
        listShape.add(new ShapeObject( R.drawable.shape11_thum, R.drawable.shape_11));
        listShape.add(new ShapeObject( R.drawable.shape12_thum, R.drawable.shape_12));
        listShape.add(new ShapeObject( R.drawable.shape14_thum, R.drawable.shape_14));
        listShape.add(new ShapeObject( R.drawable.shape15_thum, R.drawable.shape_15));
        listShape.add(new ShapeObject( R.drawable.shape16_thum, R.drawable.shape_16));
        listShape.add(new ShapeObject( R.drawable.shape17_thum, R.drawable.shape_17));
        listShape.add(new ShapeObject( R.drawable.shape18_thum, R.drawable.shape_18));
        listShape.add(new ShapeObject( R.drawable.shape19_thum, R.drawable.shape_19));
        listShape.add(new ShapeObject( R.drawable.shape20_thum, R.drawable.shape_20));
        listShape.add(new ShapeObject( R.drawable.shape21_thum, R.drawable.shape_21));
        listShape.add(new ShapeObject( R.drawable.shape22_thum, R.drawable.shape_22));
        listShape.add(new ShapeObject( R.drawable.shape23_thum, R.drawable.shape_23));
        listShape.add(new ShapeObject( R.drawable.shape24_thum, R.drawable.shape_24));
        listShape.add(new ShapeObject( R.drawable.shape25_thum, R.drawable.shape_25));
        listShape.add(new ShapeObject( R.drawable.shape26_thum, R.drawable.shape_26));
        listShape.add(new ShapeObject( R.drawable.shape27_thum, R.drawable.shape_27));
        listShape.add(new ShapeObject( R.drawable.shape28_thum, R.drawable.shape_28));
        listShape.add(new ShapeObject( R.drawable.shape29_thum, R.drawable.shape_29));
        listShape.add(new ShapeObject( R.drawable.shape30_thum, R.drawable.shape_30));
        listShape.add(new ShapeObject( R.drawable.shape31_thum, R.drawable.shape_31));
        listShape.add(new ShapeObject( R.drawable.shape32_thum, R.drawable.shape32));
        listShape.add(new ShapeObject( R.drawable.shape34_thum, R.drawable.shape_34));
        listShape.add(new ShapeObject( R.drawable.shape35_thum, R.drawable.shape_35));
        listShape.add(new ShapeObject( R.drawable.shape36_thum, R.drawable.shape_36));
        listShape.add(new ShapeObject( R.drawable.shape37_thum, R.drawable.shape_37));
        listShape.add(new ShapeObject( R.drawable.shape39_thum, R.drawable.shape_39));
        return listShape;
    }

    /**
     * Lists the file names directly under the given asset folder and wraps each name in a
     * FontObject, keeping the order AssetManager returns. Only names are stored, not opened
     * typefaces, so loading each font is left to FontObject or its caller.
     */
    public static List<FontObject> prepareFont(Context context, String path){
        List<FontObject> listFont = new ArrayList<>();
        try {
            // AssetManager.list returns bare entry names relative to path, not full asset paths. A
            // consumer opening a font must join path and name itself, for example "fonts" + "/" +
            // "a.ttf".
            String [] list = context.getAssets().list(path);
            // When the folder is empty or absent, the loop is skipped and an empty, non-null list
            // is returned. Only a read failure produces null.
            if (list.length > 0){
                for (int i = 0; i < list.length; i++) {
                    listFont.add(new FontObject(list[i]));
                }
            }
        } catch (IOException e) {
            // An IOException discards the list and returns null. Callers must therefore check for
            // null in addition to checking for an empty list.
            listFont = null;
        }
        return  listFont;
    }

    /**
     * Returns six category icons for the sticker picker, one per listStickerType01 to
     * listStickerType06 method below. The sixth icon reuses love_bird_01, while listStickerType06
     * starts at love_bird_02.
     */
    public static  List<ShapeObject> listTypeSticker(){
        List<ShapeObject> listSticker = new ArrayList<>();
        listSticker.add(new ShapeObject( R.drawable.sticker_type_01));
        listSticker.add(new ShapeObject( R.drawable.sticker_type_02));
        listSticker.add(new ShapeObject( R.drawable.sticker_type_03));
        listSticker.add(new ShapeObject( R.drawable.sticker_type_04));
        listSticker.add(new ShapeObject( R.drawable.sticker_type_05));
        listSticker.add(new ShapeObject( R.drawable.love_bird_01));

        return listSticker;
    }
    /**
     * Returns the 22 stickers of the first category. Resource numbers are not contiguous (06, 07,
     * 10 and others are absent), so an item's position here does not equal the number in its
     * resource name.
     */
    public static List<ShapeObject> listStickerType01(){
        List<ShapeObject> listType01 = new ArrayList<>();
        listType01.add(new ShapeObject( R.drawable.sticker_type01));
        listType01.add(new ShapeObject( R.drawable.sticker_type02));
        listType01.add(new ShapeObject( R.drawable.sticker_type03));
        listType01.add(new ShapeObject( R.drawable.sticker_type04));
        listType01.add(new ShapeObject( R.drawable.sticker_type05));
        listType01.add(new ShapeObject( R.drawable.sticker_type08));
        listType01.add(new ShapeObject( R.drawable.sticker_type09));
        listType01.add(new ShapeObject( R.drawable.sticker_type11));
        listType01.add(new ShapeObject( R.drawable.sticker_type12));
        listType01.add(new ShapeObject( R.drawable.sticker_type13));
        listType01.add(new ShapeObject( R.drawable.sticker_type14));
        listType01.add(new ShapeObject( R.drawable.sticker_type15));
        listType01.add(new ShapeObject( R.drawable.sticker_type18));
        listType01.add(new ShapeObject( R.drawable.sticker_type19));
        listType01.add(new ShapeObject( R.drawable.sticker_type20));
        listType01.add(new ShapeObject( R.drawable.sticker_type21));
        listType01.add(new ShapeObject( R.drawable.sticker_type22));
        listType01.add(new ShapeObject( R.drawable.sticker_type23));
        listType01.add(new ShapeObject( R.drawable.sticker_type24));
        listType01.add(new ShapeObject( R.drawable.sticker_type25));
        listType01.add(new ShapeObject( R.drawable.sticker_type30));
        listType01.add(new ShapeObject( R.drawable.sticker_type32));


        return listType01;
    }
    /**
     * Returns the 20 stickers of the second category. Entries 0206, 0207 and 0210 are appended
     * after 0220 rather than in numeric order, so the picker shows them last.
     */
    public static List<ShapeObject> listStickerType02(){
        List<ShapeObject> listType02 = new ArrayList<>();
        listType02.add(new ShapeObject( R.drawable.sticker_type0201));
        listType02.add(new ShapeObject( R.drawable.sticker_type0202));
        listType02.add(new ShapeObject( R.drawable.sticker_type0203));
        listType02.add(new ShapeObject( R.drawable.sticker_type0204));
        listType02.add(new ShapeObject( R.drawable.sticker_type0205));
        listType02.add(new ShapeObject( R.drawable.sticker_type0208));
        listType02.add(new ShapeObject( R.drawable.sticker_type0209));
        listType02.add(new ShapeObject( R.drawable.sticker_type0211));
        listType02.add(new ShapeObject( R.drawable.sticker_type0212));
        listType02.add(new ShapeObject( R.drawable.sticker_type0213));
        listType02.add(new ShapeObject( R.drawable.sticker_type0214));
        listType02.add(new ShapeObject( R.drawable.sticker_type0215));
        listType02.add(new ShapeObject( R.drawable.sticker_type0216));
        listType02.add(new ShapeObject( R.drawable.sticker_type0217));
        listType02.add(new ShapeObject( R.drawable.sticker_type0218));
        listType02.add(new ShapeObject( R.drawable.sticker_type0219));
        listType02.add(new ShapeObject( R.drawable.sticker_type0220));
        listType02.add(new ShapeObject( R.drawable.sticker_type0206));
        listType02.add(new ShapeObject( R.drawable.sticker_type0207));
        listType02.add(new ShapeObject( R.drawable.sticker_type0210));


        return listType02;
    }
    /**
     * Returns the 22 stickers of the third category, numbered 0301 to 0322 in sequence. Here index
     * i holds resource number i + 1.
     */
    public static List<ShapeObject> listStickerType03(){
        List<ShapeObject> listType03 = new ArrayList<>();
        listType03.add(new ShapeObject( R.drawable.sticker_type0301));
        listType03.add(new ShapeObject( R.drawable.sticker_type0302));
        listType03.add(new ShapeObject( R.drawable.sticker_type0303));
        listType03.add(new ShapeObject( R.drawable.sticker_type0304));
        listType03.add(new ShapeObject( R.drawable.sticker_type0305));
        listType03.add(new ShapeObject( R.drawable.sticker_type0306));
        listType03.add(new ShapeObject( R.drawable.sticker_type0307));
        listType03.add(new ShapeObject( R.drawable.sticker_type0308));
        listType03.add(new ShapeObject( R.drawable.sticker_type0309));
        listType03.add(new ShapeObject( R.drawable.sticker_type0310));
        listType03.add(new ShapeObject( R.drawable.sticker_type0311));
        listType03.add(new ShapeObject( R.drawable.sticker_type0312));
        listType03.add(new ShapeObject( R.drawable.sticker_type0313));
        listType03.add(new ShapeObject( R.drawable.sticker_type0314));
        listType03.add(new ShapeObject( R.drawable.sticker_type0315));
        listType03.add(new ShapeObject( R.drawable.sticker_type0316));
        listType03.add(new ShapeObject( R.drawable.sticker_type0317));
        listType03.add(new ShapeObject( R.drawable.sticker_type0318));
        listType03.add(new ShapeObject( R.drawable.sticker_type0319));
        listType03.add(new ShapeObject( R.drawable.sticker_type0320));
        listType03.add(new ShapeObject( R.drawable.sticker_type0321));
        listType03.add(new ShapeObject( R.drawable.sticker_type0322));


        return listType03;
    }
    /**
     * Returns 24 stickers of the fourth category. 0409 is added before 0408, and 0407 is not in
     * the list, so positions do not follow the resource numbering from index 6 onward.
     */
    public static List<ShapeObject> listStickerType04(){
        List<ShapeObject> listType04 = new ArrayList<>();
        listType04.add(new ShapeObject( R.drawable.sticker_type0401));
        listType04.add(new ShapeObject( R.drawable.sticker_type0402));
        listType04.add(new ShapeObject( R.drawable.sticker_type0403));
        listType04.add(new ShapeObject( R.drawable.sticker_type0404));
        listType04.add(new ShapeObject( R.drawable.sticker_type0405));
        listType04.add(new ShapeObject( R.drawable.sticker_type0406));
        listType04.add(new ShapeObject( R.drawable.sticker_type0409));
        listType04.add(new ShapeObject( R.drawable.sticker_type0408));
        listType04.add(new ShapeObject( R.drawable.sticker_type0410));
        listType04.add(new ShapeObject( R.drawable.sticker_type0411));
        listType04.add(new ShapeObject( R.drawable.sticker_type0412));
        listType04.add(new ShapeObject( R.drawable.sticker_type0413));
        listType04.add(new ShapeObject( R.drawable.sticker_type0414));
        listType04.add(new ShapeObject( R.drawable.sticker_type0415));
        listType04.add(new ShapeObject( R.drawable.sticker_type0416));
        listType04.add(new ShapeObject( R.drawable.sticker_type0417));
        listType04.add(new ShapeObject( R.drawable.sticker_type0418));
        listType04.add(new ShapeObject( R.drawable.sticker_type0419));
        listType04.add(new ShapeObject( R.drawable.sticker_type0420));
        listType04.add(new ShapeObject( R.drawable.sticker_type0421));
        listType04.add(new ShapeObject( R.drawable.sticker_type0422));
        listType04.add(new ShapeObject( R.drawable.sticker_type0423));
        listType04.add(new ShapeObject( R.drawable.sticker_type0424));
        listType04.add(new ShapeObject( R.drawable.sticker_type0425));


        return listType04;
    }
    /**
     * Returns 17 stickers drawn from two resource families, candy_ and comic_. Candy entries come
     * first, so a candy item's index is below 9 and a comic item's index is 9 or above.
     */
    public static List<ShapeObject> listStickerType05(){
        List<ShapeObject> listType05 = new ArrayList<>();
        listType05.add(new ShapeObject( R.drawable.candy_01));
        listType05.add(new ShapeObject( R.drawable.candy_02));
        listType05.add(new ShapeObject( R.drawable.candy_07));
        listType05.add(new ShapeObject( R.drawable.candy_09));
        listType05.add(new ShapeObject( R.drawable.candy_14));
        listType05.add(new ShapeObject( R.drawable.candy_15));
        listType05.add(new ShapeObject( R.drawable.candy_17));
        listType05.add(new ShapeObject( R.drawable.candy_19));
        listType05.add(new ShapeObject( R.drawable.candy_20));
        listType05.add(new ShapeObject( R.drawable.comic_08));
        listType05.add(new ShapeObject( R.drawable.comic_10));
        listType05.add(new ShapeObject( R.drawable.comic_12));
        listType05.add(new ShapeObject( R.drawable.comic_14));
        listType05.add(new ShapeObject( R.drawable.comic_15));
        listType05.add(new ShapeObject( R.drawable.comic_16));
        listType05.add(new ShapeObject( R.drawable.comic_17));
        listType05.add(new ShapeObject( R.drawable.comic_28));
        return listType05;
    }
    /**
     * Returns 37 entries: love_bird_02 to love_bird_09 followed by monster_01 to monster_28.
     * love_bird_03 is added twice, so two adjacent positions show the same sticker.
     */
    public static List<ShapeObject> listStickerType06(){
        List<ShapeObject> listType06 = new ArrayList<>();
        listType06.add(new ShapeObject( R.drawable.love_bird_02));
        listType06.add(new ShapeObject( R.drawable.love_bird_03));
        listType06.add(new ShapeObject( R.drawable.love_bird_03));
        listType06.add(new ShapeObject( R.drawable.love_bird_04));
        listType06.add(new ShapeObject( R.drawable.love_bird_05));
        listType06.add(new ShapeObject( R.drawable.love_bird_06));
        listType06.add(new ShapeObject( R.drawable.love_bird_07));
        listType06.add(new ShapeObject( R.drawable.love_bird_08));
        listType06.add(new ShapeObject( R.drawable.love_bird_09));
        listType06.add(new ShapeObject( R.drawable.monster_01));
        listType06.add(new ShapeObject( R.drawable.monster_02));
        listType06.add(new ShapeObject( R.drawable.monster_03));
        listType06.add(new ShapeObject( R.drawable.monster_04));
        listType06.add(new ShapeObject( R.drawable.monster_05));
        listType06.add(new ShapeObject( R.drawable.monster_06));
        listType06.add(new ShapeObject( R.drawable.monster_07));
        listType06.add(new ShapeObject( R.drawable.monster_08));
        listType06.add(new ShapeObject( R.drawable.monster_09));
        listType06.add(new ShapeObject( R.drawable.monster_10));
        listType06.add(new ShapeObject( R.drawable.monster_11));
        listType06.add(new ShapeObject( R.drawable.monster_12));
        listType06.add(new ShapeObject( R.drawable.monster_13));
        listType06.add(new ShapeObject( R.drawable.monster_14));
        listType06.add(new ShapeObject( R.drawable.monster_15));
        listType06.add(new ShapeObject( R.drawable.monster_16));
        listType06.add(new ShapeObject( R.drawable.monster_17));
        listType06.add(new ShapeObject( R.drawable.monster_18));
        listType06.add(new ShapeObject( R.drawable.monster_19));
        listType06.add(new ShapeObject( R.drawable.monster_20));
        listType06.add(new ShapeObject( R.drawable.monster_21));
        listType06.add(new ShapeObject( R.drawable.monster_22));
        listType06.add(new ShapeObject( R.drawable.monster_23));
        listType06.add(new ShapeObject( R.drawable.monster_24));
        listType06.add(new ShapeObject( R.drawable.monster_25));
        listType06.add(new ShapeObject( R.drawable.monster_26));
        listType06.add(new ShapeObject( R.drawable.monster_27));
        listType06.add(new ShapeObject( R.drawable.monster_28));



        return listType06;
    }

    /**
     * Returns 38 frame entries, each pairing a thumb_nature_frame thumbnail with the full
     * nature_frame drawable of the same number. The Context argument is not read, so the result is
     * the same for any context.
     */
    public static List<ShapeObject> listCollage(Context context){
        List<ShapeObject> listCollage = new ArrayList<>();
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_1 , R.drawable.nature_frame_1));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_2 , R.drawable.nature_frame_2));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_8 , R.drawable.nature_frame_8));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_12, R.drawable.nature_frame_12));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_16, R.drawable.nature_frame_16));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_18, R.drawable.nature_frame_18));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_20, R.drawable.nature_frame_20));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_21, R.drawable.nature_frame_21));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_25, R.drawable.nature_frame_25));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_26, R.drawable.nature_frame_26));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_27, R.drawable.nature_frame_27));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_32, R.drawable.nature_frame_32));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_33, R.drawable.nature_frame_33));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_36, R.drawable.nature_frame_36));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_37, R.drawable.nature_frame_37));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_42, R.drawable.nature_frame_42));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_43, R.drawable.nature_frame_43));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_45, R.drawable.nature_frame_45));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_47, R.drawable.nature_frame_47));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_48, R.drawable.nature_frame_48));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_49, R.drawable.nature_frame_49));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_50, R.drawable.nature_frame_50));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_51, R.drawable.nature_frame_51));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_52, R.drawable.nature_frame_52));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_54, R.drawable.nature_frame_54));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_59, R.drawable.nature_frame_59));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_63, R.drawable.nature_frame_63));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_64, R.drawable.nature_frame_64));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_68, R.drawable.nature_frame_68));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_69, R.drawable.nature_frame_69));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_70, R.drawable.nature_frame_70));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_72, R.drawable.nature_frame_72));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_73, R.drawable.nature_frame_73));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_75, R.drawable.nature_frame_75));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_76, R.drawable.nature_frame_76));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_77, R.drawable.nature_frame_77));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_78, R.drawable.nature_frame_78));
        listCollage.add(new ShapeObject( R.drawable.thumb_nature_frame_80, R.drawable.nature_frame_80));

        return listCollage;
    }


    /**
     * Returns 43 entries wrapping drawables c1 to c43 in order, so index i holds c(i + 1). listPip
     * builds its rows with the same c drawables in the same order.
     */
    public static List<ShapeObject> listPipCollage(){
        List<ShapeObject> listPipCollage = new ArrayList<>();
        listPipCollage.add(new ShapeObject(R.drawable.c1));
        listPipCollage.add(new ShapeObject(R.drawable.c2));
        listPipCollage.add(new ShapeObject(R.drawable.c3));
        listPipCollage.add(new ShapeObject(R.drawable.c4));
        listPipCollage.add(new ShapeObject(R.drawable.c5));
        listPipCollage.add(new ShapeObject(R.drawable.c6));
        listPipCollage.add(new ShapeObject(R.drawable.c7));
        listPipCollage.add(new ShapeObject(R.drawable.c8));
        listPipCollage.add(new ShapeObject(R.drawable.c9));
        listPipCollage.add(new ShapeObject(R.drawable.c10));
        listPipCollage.add(new ShapeObject(R.drawable.c11));
        listPipCollage.add(new ShapeObject(R.drawable.c12));
        listPipCollage.add(new ShapeObject(R.drawable.c13));
        listPipCollage.add(new ShapeObject(R.drawable.c14));
        listPipCollage.add(new ShapeObject(R.drawable.c15));
        listPipCollage.add(new ShapeObject(R.drawable.c16));
        listPipCollage.add(new ShapeObject(R.drawable.c17));
        listPipCollage.add(new ShapeObject(R.drawable.c18));
        listPipCollage.add(new ShapeObject(R.drawable.c19));
        listPipCollage.add(new ShapeObject(R.drawable.c20));
        listPipCollage.add(new ShapeObject(R.drawable.c21));
        listPipCollage.add(new ShapeObject(R.drawable.c22));
        listPipCollage.add(new ShapeObject(R.drawable.c23));
        listPipCollage.add(new ShapeObject(R.drawable.c24));
        listPipCollage.add(new ShapeObject(R.drawable.c25));
        listPipCollage.add(new ShapeObject(R.drawable.c26));
        listPipCollage.add(new ShapeObject(R.drawable.c27));
        listPipCollage.add(new ShapeObject(R.drawable.c28));
        listPipCollage.add(new ShapeObject(R.drawable.c29));
        listPipCollage.add(new ShapeObject(R.drawable.c30));
        listPipCollage.add(new ShapeObject(R.drawable.c31));
        listPipCollage.add(new ShapeObject(R.drawable.c32));
        listPipCollage.add(new ShapeObject(R.drawable.c33));
        listPipCollage.add(new ShapeObject(R.drawable.c34));
        listPipCollage.add(new ShapeObject(R.drawable.c35));
        listPipCollage.add(new ShapeObject(R.drawable.c36));
        listPipCollage.add(new ShapeObject(R.drawable.c37));
        listPipCollage.add(new ShapeObject(R.drawable.c38));
        listPipCollage.add(new ShapeObject(R.drawable.c39));
        listPipCollage.add(new ShapeObject(R.drawable.c40));
        listPipCollage.add(new ShapeObject(R.drawable.c41));
        listPipCollage.add(new ShapeObject(R.drawable.c42));
        listPipCollage.add(new ShapeObject(R.drawable.c43));



        return listPipCollage;
    }


    /**
     * Returns 43 picture-in-picture rows. Row i is built from drawables b(i+1), a(i+1) and c(i+1)
     * plus four integers. Because the c ids line up with listPipCollage, an index chosen in one
     * list selects the matching entry in the other.
     */
    public static ArrayList<RowRecycleView> listPip(){
        ArrayList<RowRecycleView> rowRecycleViews = new ArrayList<>();
        // Each row passes three drawable ids, then four per-layout integers that differ from row
        // to row. For example, row 0 carries 65, 45, 82, 138 and row 1 carries 39, 52, 95, 148.
        // What each integer means is defined by RowRecycleView, so keep the four values with their
        // row when reordering.
        rowRecycleViews.add(new RowRecycleView(R.drawable.b1,R.drawable.a1,R.drawable.c1,65,45,82,138));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b2,R.drawable.a2,R.drawable.c2,39,52,95,148));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b3,R.drawable.a3,R.drawable.c3,69,77,75,80));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b4,R.drawable.a4,R.drawable.c4,69,57,45,50));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b5,R.drawable.a5,R.drawable.c5,32,50,45,150));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b6,R.drawable.a6,R.drawable.c6,20,170,30,15));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b7,R.drawable.a7,R.drawable.c7,80,32,110,95));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b8,R.drawable.a8,R.drawable.c8,120,111,83,110));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b9,R.drawable.a9,R.drawable.c9,36,46,60,68));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b10,R.drawable.a10,R.drawable.c10,10,146,13,8));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b11,R.drawable.a11,R.drawable.c11,43,130,26,1));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b12,R.drawable.a12,R.drawable.c12,56,33,33,100));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b13,R.drawable.a13,R.drawable.c13,3,103,3,130));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b14,R.drawable.a14,R.drawable.c14,30,53,50,20));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b15,R.drawable.a15,R.drawable.c15,55,40,40,180));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b16,R.drawable.a16,R.drawable.c16,80,75,75,45));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b17,R.drawable.a17,R.drawable.c17,1,92,82,150));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b18,R.drawable.a18,R.drawable.c18,1,65,78,147));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b19,R.drawable.a19,R.drawable.c19,115,25,88,34));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b20,R.drawable.a20,R.drawable.c20,35,110,18,134));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b21,R.drawable.a21,R.drawable.c21,135,110,42,84));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b22,R.drawable.a22,R.drawable.c22,55,1,12,75));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b23,R.drawable.a23,R.drawable.c23,1,134,1,165));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b24,R.drawable.a24,R.drawable.c24,255,89,125,20));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b25,R.drawable.a25,R.drawable.c25,5,19,173,20));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b26,R.drawable.a26,R.drawable.c26,125,90,153,160));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b27,R.drawable.a27,R.drawable.c27,95,70,1,70));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b28,R.drawable.a28,R.drawable.c28,72,5,1,1));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b29,R.drawable.a29,R.drawable.c29,43,20,45,100));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b30,R.drawable.a30,R.drawable.c30,88,50,52,80));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b31,R.drawable.a31,R.drawable.c31,68,10,18,85));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b32,R.drawable.a32,R.drawable.c32,132,40,40,55));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b33,R.drawable.a33,R.drawable.c33,2,50,50,45));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b34,R.drawable.a34,R.drawable.c34,15,30,12,218));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b35,R.drawable.a35,R.drawable.c35,145,65,75,112));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b36,R.drawable.a36,R.drawable.c36,1,30,1,1));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b37,R.drawable.a37,R.drawable.c37,100,72,72,135));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b38,R.drawable.a38,R.drawable.c38,160,210,54,75));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b39,R.drawable.a39,R.drawable.c39,165,75,182,60));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b40,R.drawable.a40,R.drawable.c40,88,58,58,95));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b41,R.drawable.a41,R.drawable.c41,1,20,27,173));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b42,R.drawable.a42,R.drawable.c42,1,190,1,1));
        rowRecycleViews.add(new RowRecycleView(R.drawable.b43,R.drawable.a43,R.drawable.c43,125,1,1,1));


        return rowRecycleViews;
    }

    /**
     * Builds a plain-text ACTION_SEND intent and wraps it in a system chooser, so the user picks
     * the target app each time. The given content becomes the message body.
     */
    public static void shareTextFunction(String content, Context context){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // EXTRA_SUBJECT is a fixed string. Receivers such as mail clients may use it as a subject,
        // while others ignore it.
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Great app!");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content);
        // startActivity is called on the given context without FLAG_ACTIVITY_NEW_TASK, unlike the
        // two app-specific share methods below. An Activity context is the expected caller.
        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
    }

    /**
     * Shares one image file through a chooser. The content argument must be a file-system path,
     * not a URI string, because it is wrapped in a File.
     */
    public static void shareImageFunction(String content, Context context) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        String shareSub = "My picture";
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
        // The path is not checked for existence. A missing file still produces an intent, and the
        // receiving app decides how to handle the unreadable stream.
        File media = new File(content);
        Uri uri = Uri.fromFile(media);
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));

    }

    /**
     * Opens an email composer directly, without a chooser. The mailto URI set by setData is what
     * restricts matching to email apps.
     */
    public static void sendFeedbackToEmail(Context context) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
        // Intent.setData, called later, clears any type set before it. The intent therefore ends
        // up matched only by its mailto data, not by this MIME type.
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "feedback@mail.example");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My feedback about your Font Studio app!");
        // The recipient is carried in the mailto URI itself. Mail apps that read the address from
        // the URI fill it in even when they ignore EXTRA_EMAIL.
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        // No resolveActivity check is made before launching. The call relies on an email app being
        // present to handle the SENDTO intent.
        context.startActivity(emailIntent);
    }


    /**
     * Builds the same image share as shareImageFunction, with a different subject text. Despite
     * its name, it opens a general chooser rather than targeting email.
     */
    public static void shareImagetoEmail(String content, Context context){
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Great app!");
        File media = new File(content);
        Uri uri = Uri.fromFile(media);
        sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(sharingIntent, "Share to..."));
    }

    /**
     * Shares one image file to a single app by setting its package on the intent. It opens the
     * chooser only if that app can handle the intent; otherwise it shows a toast.
     */
    public static void shareImageInstagram(Context context,String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // FLAG_ACTIVITY_NEW_TASK lets this be launched from a non-Activity context, such as an
        // application context, where starting an activity otherwise needs that flag.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "YOUR TEXT TO SHARE IN INSTAGRAM");
        // setPackage limits resolution to this one package. The chooser below therefore lists at
        // most that app's matching activities.
        shareIntent.setPackage("com.instagram.android");
        if (shareIntent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(Intent.createChooser(shareIntent,
                    "Share to INSTAGRAM"));
        else
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Instagram.",
                    Toast.LENGTH_SHORT).show();
    }
    /**
     * Same flow as shareImageInstagram, but with a different target package and toast suffix. The
     * intent is restricted to one package, checked with resolveActivity, then either launched
     * through a chooser or answered with a toast.
     */
    public static void shareImageFacebook(Context context, String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "YOUR TEXT TO SHARE IN FACEBOOK");
        shareIntent.setPackage("com.facebook.katana");
        // With no matching activity, the chooser is skipped and the user sees the dont_install
        // string followed by the app name.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(Intent.createChooser(shareIntent,
                    "Share to Facebook"));
        else
            Toast.makeText(context, context.getResources().getString(R.string.dont_install) + " Facebook.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the input method service to toggle the soft keyboard, using SHOW_FORCED as the show
     * flag. Because toggleSoftInput flips the current state, calling this while the keyboard is
     * already visible hides it.
     */
    public static void showKeyBoard(Context context){
        InputMethodManager inputMethodManager = (InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The second argument carries the hide flags for the toggle. Zero passes none.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    /**
     * Also calls toggleSoftInput, not a dedicated hide method. The outcome therefore depends on
     * whether the keyboard is currently shown.
     */
    public static void hideKeyBoard(Context context){
        InputMethodManager inputMethodManager = (InputMethodManager)  context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY is passed in the show-flags position and zero in the hide-flags
        // position. This mirrors showKeyBoard with different flags.
        inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
    }

    /**
     * Scans Pictures/FilterImage on external storage and returns one ImageShow, holding path and
     * name, for each plain file whose lowercased name contains ".jpg". It returns null when the
     * folder cannot be listed.
     */
    public static List<ImageShow> loadfileSD() {
        List<ImageShow> arrfile = new ArrayList<>();
        String end = ".jpg";
        // getExternalStoragePublicDirectory gives the shared Pictures folder. Reading it depends
        // on the app's storage access at run time, which this method does not request.
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        // The subfolder name is fixed. Whatever code saves images must write to this same path for
        // them to show up here.
        File myImgDir = new File(root + "/FilterImage");
        // listFiles returns null when the folder does not exist, is not a directory, or cannot be
        // read. An empty folder gives a zero-length array instead.
        final File[] fileList = myImgDir.listFiles();
        // A missing or unreadable folder returns null, while an existing folder with no JPG files
        // returns an empty list. Callers must handle both cases.
        if (fileList == null)
            arrfile= null;
        else {
            for (File f: fileList) {
                // Subfolders are skipped and not searched, so only files directly inside
                // FilterImage are collected.
                if (f.isDirectory())
                    continue;
                // Matching uses contains, not endsWith, on the lowercased name. "Photo.JPG" is
                // kept, "a.jpg.bak" is also kept, and "b.jpeg" is dropped. Each kept file is
                // inserted at index 0, so the result is the reverse of the order listFiles
                // returned, and that order is not guaranteed to be sorted.
                if (!f.getName().toLowerCase().contains(end))
                    continue;
                else
                    arrfile.add(0,new ImageShow( f.getPath(), f.getName()));
            }
        }
        // The list is new on every call and reflects the folder at the moment of the scan. Files
        // added later appear only on the next call.
        return arrfile;
    }
}
