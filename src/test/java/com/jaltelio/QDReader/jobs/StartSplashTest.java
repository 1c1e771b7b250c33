package com.jaltelio.QDReader.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.HtmlNavActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.SplashActivity;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash from the server's cloud config: its image with the skip countdown, a tap opens its book. */
@RunWith(RobolectricTestRunner.class)
public class StartSplashTest {
    private ShelfScreens app;

    @Before
    public void setUp() throws Exception {
        app = ShelfScreens.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theLauncherShowsTheServersSplashImageWhichOpensItsBook() throws Exception {
        AccountJobs.loadCloudConfig();
        // the cloud config (the start's own request, or this one) holds the splash entry
        AccountJobs.waitFor(() -> CloudConfig.getInstance().getSplashScreenArray() != null
                && CloudConfig.getInstance().getSplashScreenArray().length() > 0);
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // the first start fetches the image and keeps it where the next start looks for it
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        String url = CloudConfig.getInstance().getSplashScreenArray().getJSONObject(0).getString("ImgUrl");
        File kept = new File(StoragePaths.getCacheDir() + okhttp3.internal.Util.md5Hex(url) + ".1");
        AccountJobs.waitFor(kept::exists);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ImageView image = splash.findViewById(R.id.id_7f0a0681);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(0xff2f5d7c, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
        TextView skip = splash.findViewById(R.id.id_7f0a0682);
        AccountJobs.waitFor(() -> skip.getText().length() > 0);
        assertEquals("跳过\n3S", skip.getText().toString());
        shadowOf(application).clearNextStartedActivities();
        image.performClick();
        Intent book = null;
        for (Intent next; (next = shadowOf(application).getNextStartedActivity()) != null; ) {
            book = Intent.ACTION_VIEW.equals(next.getAction()) ? next : book;
        }
        assertEquals(Uri.parse("qdreader://ShowBook/1001"), book.getData());
        assertEquals(HtmlNavActivity.class.getName(), application.getPackageManager().resolveActivity(book, 0).activityInfo.name);
    }
}
