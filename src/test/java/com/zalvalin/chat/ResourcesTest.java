package com.zalvalin.chat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resource table as the build makes it: ids that the code names by number keep them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void pinnedStringIdReadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0x7f13015e, R.string.share_via);
        assertEquals(context.getString(R.string.share_via), context.getString(2131951966));
    }
}
