/*
 * Turns a FilterType into a configured GPUImage filter and lets a slider tune that filter
 * afterwards. createFilterForType uses one of four recipes: a plain library filter at its
 * defaults, a two-input filter given its second image by withImage, a filter set up with fixed
 * constructor values or setters, or a group chaining several such filters. FilterAdjuster wraps
 * the returned instance and uses an instanceof chain to write a 0-100 slider value into the
 * filter's single tunable setting, by linear interpolation in range. The two parts meet only
 * through the filter object, so the adjuster must wrap the very instance that is being rendered.
 */
package com.syneno.bestfilter.free.ultils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.syneno.bestfilter.free.R;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMixBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter behind each entry of the filter list and maps a 0-100 value onto
 * the filter's one adjustable parameter. Filters are only configured here; all GL work is
 * queued by the library and runs when a view renders.
 */
public class GPUImageFilterTools {

    /**
     * Every constant has a case in createFilterForType; a new constant without one falls to the
     * default branch and throws.
     */
    public enum FilterType {
        TONE_CURVE, LOOKUP_AMATORKA, BLEND_COLOR_DODGE,
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL,
        BLEND_LIGHTEN, GRAYSCALE, SATURATION, MONOCHROME, SHARPEN, BRIGHTNESS, BLEND_DISSOLVE,
        HAZE, VIGNETTE, RGB, EXPOSURE, BLEND_DIVIDE, GAMMA, EMBOSS, BLEND_EXCLUSION,
        I_LORDKELVIN, I_NASHVILLE, I_SUTRO, I_VALENCIA, I_WALDEN, I_XPROII
    }

    /**
     * The I_ looks use distinct filter classes where the library allows it, because the editor
     * keeps the current filter when a new one has the same class; only I_SUTRO and I_WALDEN
     * share GPUImageFilterGroup, and I_LORDKELVIN shares GPUImageToneCurveFilter with TONE_CURVE.
     */
    public static GPUImageFilter createFilterForType(Context context, FilterType type) {
        switch (type) {
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Both ends stay at (0,0) and (1,1), while 0.25 drops to 0.2 and 0.75 rises to
                // 0.86, so the middle of the curve is steeper and contrast rises.
                toneCurve.setRgbCompositeControlPoints(new PointF[] {new PointF(0f, 0f),
                        new PointF(0.25f, 0.2f), new PointF(0.5f, 0.58f), new PointF(0.75f, 0.86f),
                        new PointF(1f, 1f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                // The lookup filter reads its colour mapping from this second image, and the
                // slider leaves it alone.
                return withImage(context, new GPUImageLookupFilter(), R.drawable.lookup_amatorka);

            case BLEND_COLOR_DODGE:
                return withImage(context, new GPUImageColorDodgeBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_92);
            case BLEND_LIGHTEN:
                return withImage(context, new GPUImageLightenBlendFilter(), R.drawable.ic_launcher);
            case BLEND_DISSOLVE:
                return withImage(context, new GPUImageDissolveBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_shadow_new_93);
            case BLEND_DIVIDE:
                return withImage(context, new GPUImageDivideBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_secai_heibai);
            case BLEND_EXCLUSION:
                return withImage(context, new GPUImageExclusionBlendFilter(),
                        R.drawable.com_rcplatform_opengl_filter_mengceng_8_2);

            // The filters from here to EMBOSS start at the library's defaults; FilterAdjuster then
            // moves the one parameter of each that it knows, and GRAYSCALE has none.
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SATURATION:
                return new GPUImageSaturationFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case HAZE:
                return new GPUImageHazeFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case RGB:
                return new GPUImageRGBFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();

            case I_1977: // pink, slightly faded
                // Intensity 1 applies the matrix in full; the last row and column are 0, 0, 0, 1,
                // so alpha passes through unchanged.
                return new GPUImageColorMatrixFilter(1f, new float[] {
                        1.0f, 0.15f, 0.1f, 0f,
                        0.05f, 0.85f, 0.1f, 0f,
                        0.1f, 0.05f, 0.9f, 0f,
                        0f, 0f, 0f, 1f});
            case I_AMARO: // lifted shadows, softened highlights
                return new GPUImageHighlightShadowFilter(0.45f, 0.85f);
            case I_BRANNAN: // hard contrast
                // A contrast of 1.0 leaves the image as it is, so 1.5 raises it by half.
                return new GPUImageContrastFilter(1.5f);
            case I_EARLYBIRD: // golden midtones
                GPUImageColorBalanceFilter balance = new GPUImageColorBalanceFilter();
                // Each array is a red, green and blue shift: midtones gain red and some green and
                // lose blue, and highlights lose a little blue.
                balance.setMidtones(new float[] {0.25f, 0.1f, -0.15f});
                balance.setHighlights(new float[] {0.05f, 0.05f, -0.1f});
                return balance;
            case I_HEFE: // warm, deeper blacks
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                // Every channel gets black point 0.06 and white point 1; only the middle value
                // differs, with 1.15 for red, 1 for green and 0.85 for blue.
                levels.setRedMin(0.06f, 1.15f, 1f);
                levels.setGreenMin(0.06f, 1f, 1f);
                levels.setBlueMin(0.06f, 0.85f, 1f);
                return levels;
            case I_HUDSON: // cool white balance
                return new GPUImageWhiteBalanceFilter(3800f, 0f);
            case I_INKWELL: // black and white
                return new GPUImageGrayscaleFilter();
            case I_LORDKELVIN: // strong orange cast from per-channel curves
                GPUImageToneCurveFilter kelvin = new GPUImageToneCurveFilter();
                // Red is lifted at 0 and 0.5, blue is lowered at 0.5 and 1, and the green curve is
                // not set.
                kelvin.setRedControlPoints(new PointF[] {new PointF(0f, 0.05f),
                        new PointF(0.5f, 0.65f), new PointF(1f, 1f)});
                kelvin.setBlueControlPoints(new PointF[] {new PointF(0f, 0f),
                        new PointF(0.5f, 0.35f), new PointF(1f, 0.85f)});
                return kelvin;
            case I_NASHVILLE: // navy-to-peach duotone
                // Dark pixels map towards (0.15, 0.1, 0.3) and bright ones towards (1, 0.85,
                // 0.75).
                return new GPUImageFalseColorFilter(0.15f, 0.1f, 0.3f, 1f, 0.85f, 0.75f);
            case I_SUTRO: // muted purple-brown with dark corners
                // The group runs its members in list order: saturation 0.6 mutes colour, the RGB
                // factors scale each channel down, and a default vignette then darkens the edges.
                // FilterAdjuster sees only the group, so the slider changes nothing here.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageSaturationFilter(0.6f), new GPUImageRGBFilter(0.9f, 0.8f, 0.95f),
                        new GPUImageVignetteFilter()));
            case I_VALENCIA: // shifted hues
                // Rotates every hue by 20 degrees.
                return new GPUImageHueFilter(20f);
            case I_WALDEN: // bright yellow wash
                // Brightness rises by 0.1, then blue is scaled to 0.8 of itself, which leaves a
                // yellow cast; as with I_SUTRO, the slider has no effect on the group.
                return new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(
                        new GPUImageBrightnessFilter(0.1f), new GPUImageRGBFilter(1f, 1f, 0.8f)));
            case I_XPROII: // sepia
                return new GPUImageSepiaFilter();
            default:
                // No current constant reaches this branch; a null type already throws
                // NullPointerException at the switch.
                throw new IllegalStateException("No filter of type " + type);
        }
    }

    /** Gives a two-input filter (blend or lookup) its second image from a drawable. */
    private static <T extends GPUImageTwoInputFilter> T withImage(Context context, T filter, int drawableId) {
        // The drawable is decoded anew on each call, so every new filter holds its own bitmap;
        // returning T lets callers keep the concrete filter type.
        filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), drawableId));
        return filter;
    }

    /**
     * Maps a 0-100 percentage onto the one parameter of the wrapped filter. Filters without
     * such a parameter (grayscale, tone curve, lookup, the other blends, the I_ looks) are left
     * alone.
     */
    public static class FilterAdjuster {
        /**
         * adjust changes this instance in place, so it must be the same filter that the view
         * renders.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * The first matching class wins, and a filter that matches none is left unchanged. Haze
         * gets the same value for distance and slope, so 50 puts both at 0.
         */
        public void adjust(int percentage) {
            if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4f, 4f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0f, 2f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1f, 1f));
            } else if (filter instanceof GPUImageHazeFilter) {
                ((GPUImageHazeFilter) filter).setDistance(range(percentage, -0.3f, 0.3f));
                ((GPUImageHazeFilter) filter).setSlope(range(percentage, -0.3f, 0.3f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percentage, 0f, 1f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10f, 10f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0f, 3f));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percentage, 0f, 4f));
            } else if (filter instanceof GPUImageMixBlendFilter) {
                // The dissolve blend's mix.
                ((GPUImageMixBlendFilter) filter).setMix(range(percentage, 0f, 1f));
            }
        }

        /**
         * A linear map with no clamping: 50 on -4..4 gives -4 + 8 * 0.5 = 0, 75 on -10..10 gives
         * 5, and 150 on 0..2 gives 3.
         */
        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100f;
        }
    }
}
