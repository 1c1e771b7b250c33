package com.jaltelio.QDReader.core.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.IOException;
import java.util.List;

/**
 * The camera of the scan screen: opens it onto a preview surface, hands single preview frames and
 * auto-focus results to handlers, and knows the framing rectangle (the square in the middle of the
 * screen where a code is read) in screen and in preview-frame coordinates. A portrait screen shows
 * the (landscape) camera turned by 90 degrees.
 */
public final class CameraManager
{
  private static final int MIN_FRAME_SIZE = 240;
  private static final int MAX_FRAME_SIZE = 720;
  /** Wait between auto-focus runs, in milliseconds. */
  private static final long AUTO_FOCUS_INTERVAL = 1500L;

  private static CameraManager cameraManager;

  private final Context context;
  private Camera camera;
  private Point screenResolution;
  private Point cameraResolution;
  private boolean portrait;
  private Rect framingRect;
  private Rect framingRectInPreview;
  private boolean previewing;
  private Handler previewHandler;
  private int previewMessage;
  private Handler autoFocusHandler;
  private int autoFocusMessage;

  private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
  {
    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
      Handler handler = previewHandler;
      previewHandler = null;
      if (handler != null && cameraResolution != null)
        handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
    }
  };

  private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
  {
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
      Handler handler = autoFocusHandler;
      autoFocusHandler = null;
      if (handler != null)
        handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL);
    }
  };

  private CameraManager(Context context)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = context;
  }

  public static void init(Context context)
  {
    if (cameraManager == null)
      cameraManager = new CameraManager(context.getApplicationContext());
  }

  public static CameraManager get()
  {
    return cameraManager;
  }

  /** Opens the camera onto the surface. */
  public void openDriver(SurfaceHolder holder) throws IOException
  {
    if (camera != null)
      return;
    camera = Camera.open();
    if (camera == null)
      throw new IOException("No camera");
    try
    {
      camera.setPreviewDisplay(holder);
      configure();
    }
    catch (IOException e)
    {
      closeDriver();
      throw e;
    }
    catch (RuntimeException e)
    {
      closeDriver();
      throw e;
    }
  }

  public void closeDriver()
  {
    if (camera == null)
      return;
    camera.release();
    camera = null;
    previewing = false;
    previewHandler = null;
    autoFocusHandler = null;
    framingRect = null;
    framingRectInPreview = null;
  }

  public void startPreview()
  {
    if (camera != null && !previewing)
    {
      camera.startPreview();
      previewing = true;
    }
  }

  public void stopPreview()
  {
    if (camera != null && previewing)
    {
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      previewHandler = null;
      autoFocusHandler = null;
      previewing = false;
    }
  }

  /**
   * The next preview frame goes to handler as message what, with the frame's width in arg1, its
   * height in arg2 and its data (YUV, luminance first) in obj.
   */
  public void requestPreviewFrame(Handler handler, int what)
  {
    if (camera != null && previewing)
    {
      previewHandler = handler;
      previewMessage = what;
      camera.setOneShotPreviewCallback(previewCallback);
    }
  }

  /** Focuses once; message what reaches handler a while after the focus ends. */
  public void requestAutoFocus(Handler handler, int what)
  {
    if (camera != null && previewing)
    {
      autoFocusHandler = handler;
      autoFocusMessage = what;
      try
      {
        camera.autoFocus(autoFocusCallback);
      }
      catch (RuntimeException e)
      {
        // Cameras without auto focus refuse; the scan goes on without it.
        QDLog.exception(e);
        autoFocusHandler = null;
      }
    }
  }

  /** The square in the middle of the screen where codes are read, in screen pixels. */
  public Rect getFramingRect()
  {
    if (framingRect == null)
    {
      if (screenResolution == null)
        screenResolution = screenResolution();
      int size = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
      size = Math.max(MIN_FRAME_SIZE, Math.min(size, MAX_FRAME_SIZE));
      size = Math.min(size, Math.min(screenResolution.x, screenResolution.y));
      int left = (screenResolution.x - size) / 2;
      int top = (screenResolution.y - size) / 2;
      framingRect = new Rect(left, top, left + size, top + size);
    }
    return framingRect;
  }

  /** The framing rectangle in the coordinates of the preview frames. */
  public Rect getFramingRectInPreview()
  {
    if (framingRectInPreview == null && cameraResolution != null)
    {
      Rect rect = getFramingRect();
      int sw = screenResolution.x;
      int sh = screenResolution.y;
      int cw = cameraResolution.x;
      int ch = cameraResolution.y;
      if (portrait)
      {
        // Frame x runs down the screen, frame y runs from the right edge to the left.
        framingRectInPreview = new Rect(rect.top * cw / sh, (sw - rect.right) * ch / sw, rect.bottom * cw / sh, (sw - rect.left) * ch / sw);
      }
      else
      {
        framingRectInPreview = new Rect(rect.left * cw / sw, rect.top * ch / sh, rect.right * cw / sw, rect.bottom * ch / sh);
      }
    }
    return framingRectInPreview;
  }

  /** The part of a preview frame inside the framing rectangle, for decoding. */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height)
  {
    Rect rect = getFramingRectInPreview();
    if (rect == null)
      return null;
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
  }

  private Point screenResolution()
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new Point(metrics.widthPixels, metrics.heightPixels);
  }

  private void configure()
  {
    screenResolution = screenResolution();
    portrait = screenResolution.x < screenResolution.y;
    Camera.Parameters parameters = camera.getParameters();
    // Preview sizes are landscape; a portrait screen is matched turned.
    Point wanted = portrait ? new Point(screenResolution.y, screenResolution.x) : screenResolution;
    Camera.Size best = null;
    long bestDiff = Long.MAX_VALUE;
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null)
    {
      for (Camera.Size size : sizes)
      {
        long diff = Math.abs(size.width - wanted.x) + Math.abs(size.height - wanted.y);
        if (diff < bestDiff)
        {
          best = size;
          bestDiff = diff;
        }
      }
    }
    if (best != null)
      parameters.setPreviewSize(best.width, best.height);
    Camera.Size previewSize = best != null ? best : parameters.getPreviewSize();
    cameraResolution = new Point(previewSize.width, previewSize.height);
    camera.setParameters(parameters);
    if (portrait)
      camera.setDisplayOrientation(90);
    framingRect = null;
    framingRectInPreview = null;
  }
}
