/*
 * Covers the screen that previews a saved image and sends it on. Each test first writes an 80x60
 * JPEG into the saved-images folder and starts the screen with that path in the image extra. The
 * tests then check the square preview, that save returns home, the share buttons, and the back
 * button. installSendTarget makes the package manager resolve image sends to one package, so a
 * share button can find its app installed.
 */
package com.syneno.bestfilter.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareImageTest {

    private File saved;
    private ActivityShareImage activity;

    @Before
    public void start() throws Exception {
        saved = TestSupport.writeJpeg(new File(TestSupport.folder(), "filter_1.jpg"), 80, 60, Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShareImage.class)
                .putExtra("image", saved.getAbsolutePath());
        // setup() runs through resume, so the preview's layout params are already set when the
        // tests read them.
        activity = Robolectric.buildActivity(ActivityShareImage.class, intent).setup().get();
    }

    @Test
    public void showsASquarePreviewAndSaveGoesHome() {
        ViewGroup.LayoutParams params = activity.findViewById(R.id.img_show).getLayoutParams();
        // The preview is as wide as the screen and exactly as tall as it is wide.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(params.width, params.height);

        activity.findViewById(R.id.img_save).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesToAnInstalledAppOrSaysItIsNotInstalled() throws Exception {
        // No activity is registered for this button's package, so it only shows the not-installed
        // toast.
        activity.findViewById(R.id.img_facebook).performClick();
        assertEquals("You have not installed Facebook.", ShadowToast.getTextOfLatestToast());

        installSendTarget("com.instagram.android");
        activity.findViewById(R.id.img_instagram).performClick();
        // The started intent is a wrapper; the send inside is bound to the registered package and
        // streams the saved file's URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.instagram.android", share.getPackage());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.img_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The last button sends through a chooser that is not bound to any package, with the same
        // stream.
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertEquals(Uri.fromFile(saved), more.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backCloses() {
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private void installSendTarget(String packageName) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".Share");
        // The component has to be known to the package manager before a filter can be attached to
        // it, hence this order.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        // CATEGORY_DEFAULT lets the filter match lookups that accept only default activities.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
