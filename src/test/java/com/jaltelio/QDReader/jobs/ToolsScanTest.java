package com.jaltelio.QDReader.jobs;

import static com.jaltelio.QDReader.jobs.StoreJobs.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.camera.CameraManager;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The QR code scan (SweepActivity): a code in the camera's preview opens the action URL it holds. */
@RunWith(RobolectricTestRunner.class)
public class ToolsScanTest {
    @Test
    public void aScannedCodeOpensTheBookItNames() throws Exception {
        StoreJobs.server();
        // the phone is on silent (the beep's sound file is no media Robolectric can play); it still vibrates
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        SweepActivity sweep = Robolectric.buildActivity(SweepActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SweepActivity.class)).setup().get();
        SurfaceView preview = sweep.findViewById(R.id.preview_view);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();

        int side = Math.min(size.width, size.height) / 3;
        BitMatrix code = new QRCodeWriter().encode("QDReader://ShowBook/1001", BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        int left = (size.width - side) / 2;
        int top = (size.height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                frame[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(sweep::isFinishing);
        assertTrue(sweep.isFinishing());
        Intent book = shadowOf(sweep).getNextStartedActivity();
        assertEquals(ShowBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(1001, ((BookRecommendation) book.getParcelableExtra("ShowBookDetailItem")).bookId);
    }
}
