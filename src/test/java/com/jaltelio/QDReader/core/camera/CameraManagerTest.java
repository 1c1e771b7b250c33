package com.jaltelio.QDReader.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The scan screen's camera: a preview frame reaches the handler with its size, and the part of it
 * inside the framing square (where the screen tells the user to hold the code) decodes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraManagerTest {

    @Test
    public void previewFrameReachesTheHandlerAndTheFramingSquareDecodes() throws Exception {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        CameraManager.init(app);
        CameraManager manager = CameraManager.get();
        manager.openDriver(new SurfaceView(app).getHolder());
        manager.startPreview();

        final Message[] received = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received[0] = Message.obtain(msg);
            }
        };
        manager.requestPreviewFrame(handler, 7);

        // The device delivers one frame: white, with a QR code drawn in the framing square.
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(manager);
        Camera.Size size = camera.getParameters().getPreviewSize();
        Rect rect = manager.getFramingRectInPreview();
        assertTrue(rect.left >= 0 && rect.top >= 0 && rect.right <= size.width && rect.bottom <= size.height);
        // The test screen is portrait, so the preview is shown turned by 90 degrees: the frame's
        // width runs down the screen and its height across it.
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Rect square = manager.getFramingRect();
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertEquals(square.height() * size.width / (double) screen.heightPixels, rect.width(), 1.5);
        assertEquals(square.width() * size.height / (double) screen.widthPixels, rect.height(), 1.5);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode("qdreader://Book/1001", BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++)
            for (int x = 0; x < side; x++)
                if (code.get(x, y))
                    frame[(rect.top + y) * size.width + rect.left + x] = 0;
        shadowOf(camera).invokePreviewCallback(frame);
        ShadowLooper.idleMainLooper();

        assertNotNull(received[0]);
        assertEquals(7, received[0].what);
        assertEquals(size.width, received[0].arg1);
        assertEquals(size.height, received[0].arg2);
        assertSame(frame, received[0].obj);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                manager.buildLuminanceSource(frame, size.width, size.height)))).getText();
        assertEquals("qdreader://Book/1001", text);
        manager.closeDriver();
    }
}
