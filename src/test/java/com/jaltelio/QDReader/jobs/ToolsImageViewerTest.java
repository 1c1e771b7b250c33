package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.ImageScanActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The image viewer (ImageScanActivity): the picker on a device without pictures, and the preview that clips a photo. */
@RunWith(RobolectricTestRunner.class)
public class ToolsImageViewerTest {
    @Test
    public void thePickerSaysWhenTheDeviceHasNoPictures() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ImageScanActivity picker = Robolectric.buildActivity(ImageScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageScanActivity.class)).setup().get();
        TextView empty = picker.findViewById(R.id.empty_textview);
        waitFor(() -> empty.getText().length() > 0);
        assertEquals(picker.getString(R.string.no_image), empty.getText().toString());
    }

    @Test
    public void thePreviewClipsThePhotoAndAnswersOk() throws Exception {
        String path = QDUserManager.getInstance().getTempHeadImagePath();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        long before = new File(path).lastModified();
        Intent preview = new Intent(RuntimeEnvironment.getApplication(), ImageScanActivity.class)
                .putExtra("PageIndex", 2).putExtra("FilePath", path).putExtra("Type", 1);
        ImageScanActivity clip = Robolectric.buildActivity(ImageScanActivity.class, preview).setup().get();
        ViewGroup photoView = clip.findViewById(2131362466);
        waitFor(() -> ((ImageView) photoView.getChildAt(0)).getDrawable() != null);
        clip.findViewById(2131362467).performClick();
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertEquals(saved.getWidth(), saved.getHeight());
    }
}
