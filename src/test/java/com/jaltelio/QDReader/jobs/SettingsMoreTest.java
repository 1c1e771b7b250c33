package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.AboutActivity;
import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.bitmap.BitmapCache;
import com.jaltelio.QDReader.core.config.StoragePaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings (MoreActivity): clearing the cache, the screen timeout choice, about and the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMoreTest {
    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        File image = new File(StoragePaths.getImageDir(), "cover.jpg");
        File cached = new File(StoragePaths.getCacheDir(), "page.json");
        Files.write(image.toPath(), new byte[]{1});
        Files.write(cached.toPath(), new byte[]{2});
        BitmapCache.put("cover", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        AccountJobs.onTop(more);
        more.findViewById(R.id.clear_cache_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.sure).performClick();
        waitFor(() -> AccountJobs.toast() != null);
        assertFalse(image.exists());
        assertFalse(cached.exists());
        assertNull(BitmapCache.get("cover"));
        assertEquals(more.getString(2131166518), AccountJobs.toast());
    }

    @Test
    public void aboutShowsTheVersionAndTheCheckOffersTheServersNewerVersion() throws Exception {
        StoreJobs.server();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.about_layout_view).performClick();
        android.content.Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertTrue(((TextView) about.findViewById(2131361838)).getText().toString().contains("1.0(Build "));

        about.findViewById(2131361845).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.desc)).getText().toString().startsWith("1. Category lists can be filtered"));
        assertEquals(about.getString(R.string.update), ((TextView) offer.findViewById(R.id.title)).getText().toString());
    }

    /** The screen timeout list shows its options with the current one (5 minutes, the third) checked. */
    @Test
    public void screenTimeoutListChecksTheCurrentOption() {
        QDReaderUserSetting.getInstance().setWakeLock(5);
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.screen_timeout_layout_view).performClick();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listContainer);
        CheckBox check = (CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.checkBox1);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertTrue(check.isChecked());
    }
}
