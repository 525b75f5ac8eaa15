package com.syneno.bestfilter.free;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithItsThreeButtons() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.findViewById(R.id.lnl_camera));
        assertNotNull(activity.findViewById(R.id.lnl_gallery));
        assertNotNull(activity.findViewById(R.id.lnl_folder));
    }
}
