package com.jaltelio.QDReader.sweep;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jaltelio.QDReader.core.camera.CameraManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each to the CaptureActivityHandler: the
 * code found (with a picture of the framing area), or a failure.
 */
final class DecodeHandler extends Handler
{
  private final CaptureActivityHandler captureHandler;
  private final MultiFormatReader reader = new MultiFormatReader();

  DecodeHandler(CaptureActivityHandler captureHandler, Looper looper, Map<DecodeHintType, Object> hints)
  {
    super(looper);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.captureHandler = captureHandler;
    reader.setHints(hints);
  }

  @Override
  public void handleMessage(Message message)
  {
    if (message.what == CaptureActivityHandler.DECODE)
      decode((byte[]) message.obj, message.arg1, message.arg2);
    else if (message.what == CaptureActivityHandler.QUIT)
      getLooper().quit();
  }

  private void decode(byte[] data, int width, int height)
  {
    Result result = null;
    PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
    if (source != null)
    {
      try
      {
        result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
      }
      catch (ReaderException e)
      {
        // No code in this frame.
      }
      finally
      {
        reader.reset();
      }
    }
    if (result != null)
    {
      Message message = Message.obtain(captureHandler, CaptureActivityHandler.DECODE_SUCCEEDED, result);
      Bundle bundle = new Bundle();
      bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
      message.setData(bundle);
      message.sendToTarget();
    }
    else
    {
      Message.obtain(captureHandler, CaptureActivityHandler.DECODE_FAILED).sendToTarget();
    }
  }
}
