package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.TestVipChapterContentActivity;
import com.jaltelio.QDReader.core.config.StoragePaths;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test screen for VIP chapter content: it shows the cached chapter it reads, and nothing while there is none. */
@RunWith(RobolectricTestRunner.class)
public class ReadVipContentScreenTest {

    private static String shown() {
        Activity screen = Robolectric.buildActivity(TestVipChapterContentActivity.class).setup().get();
        return ((TextView) screen.findViewById(R.id.text_vipcontent)).getText().toString();
    }

    @Test
    public void theCachedChapterIsShownDecrypted() throws Exception {
        assertEquals("", shown());

        // The chapter as the server sends it for the screen's account, device and key.
        Method build = Class.forName("com.jaltelio.QDReader.stubserver.QdFile").getDeclaredMethod("build", int.class, long.class,
                String.class, String.class, long.class, String.class, String.class, long.class);
        build.setAccessible(true);
        byte[] qd = (byte[]) build.invoke(null, 13366746, 316286442L, "The lanterns were lit at dusk.", null, 13366746L,
                "YOUR_IMEI", "YOUR_SECRET", 0L);
        File file = new File(StoragePaths.getRootDir() + "/13366746/316286442.qd");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), qd);
        assertEquals("The lanterns were lit at dusk.", shown());
    }
}
