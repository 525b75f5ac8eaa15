/*
 * Checks two helpers under Robolectric. The first test builds a GPUImageFilter through
 * GPUImageFilterTools.createFilterForType for every entry that Ultil.prepareFilter lists, and
 * requires each BLEND_ entry to come with its second input bitmap. The second test runs
 * FilterAdjuster.adjust with a percentage and reads the resulting value back from the filter's own
 * field by reflection.
 */
package com.syneno.bestfilter.free.ultils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.syneno.bestfilter.free.models.FilterObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

@RunWith(RobolectricTestRunner.class)
public class GPUImageFilterToolsTest {

    /**
     * The Robolectric application context is what createFilterForType receives, so no device is
     * needed.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyListedFilterBuildsAndEachBlendHasItsSecondImage() {
        for (FilterObject filterObject : Ultil.prepareFilter()) {
            GPUImageFilter filter = GPUImageFilterTools.createFilterForType(context, filterObject.getFilter());
            // The entry's display name is the assertion message, so a failure names the filter
            // that broke.
            assertNotNull(filterObject.getName(), filter);
            // Blend types are recognised by their enum name prefix; the cast assumes each one
            // builds a GPUImageTwoInputFilter and would fail with ClassCastException otherwise.
            if (filterObject.getFilter().name().startsWith("BLEND_")) {
                assertNotNull(filterObject.getName(), ((GPUImageTwoInputFilter) filter).getBitmap());
            }
        }
    }

    @Test
    public void adjusterMapsThePercentageOntoEachFiltersRange() throws Exception {
        // Each call checks one point of a filter's range: for example, brightness at 50 giving 0
        // shows that its range is centred on 0, and mix at 30 giving 0.3 shows a 0 to 1 range.
        assertEquals(0f, adjusted(new GPUImageSaturationFilter(), 0, "mSaturation"), 1e-6);
        assertEquals(2f, adjusted(new GPUImageSaturationFilter(), 100, "mSaturation"), 1e-6);
        assertEquals(0f, adjusted(new GPUImageBrightnessFilter(), 50, "mBrightness"), 1e-6);
        assertEquals(-4f, adjusted(new GPUImageSharpenFilter(), 0, "mSharpness"), 1e-6);
        assertEquals(10f, adjusted(new GPUImageExposureFilter(), 100, "mExposure"), 1e-6);
        assertEquals(0.3f, adjusted(new GPUImageDissolveBlendFilter(), 30, "mMix"), 1e-6);
    }

    private static float adjusted(GPUImageFilter filter, int percentage, String fieldName) throws Exception {
        new GPUImageFilterTools.FilterAdjuster(filter).adjust(percentage);
        // The loop has no end test: if no class declares the field, getSuperclass finally returns
        // null and the next lookup throws, which fails the test.
        for (Class<?> type = filter.getClass(); ; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                // Needed so reflection can read the field whatever its access modifier.
                field.setAccessible(true);
                return field.getFloat(filter);
            } catch (NoSuchFieldException e) {
                // The field lies in a superclass, as mMix does for the dissolve blend.
            }
        }
    }
}
