package com.jaltelio.QDReader.sweep;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.jaltelio.QDReader.SweepActivity;
import com.jaltelio.QDReader.core.camera.CameraManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the scan loop of SweepActivity: asks the camera for a preview frame, has it decoded on a
 * decode thread, asks for the next frame when nothing was found, keeps the camera focusing, and
 * hands a found code to the activity.
 */
public final class CaptureActivityHandler extends Handler
{
  static final int AUTO_FOCUS = 1;
  static final int DECODE = 2;
  static final int DECODE_SUCCEEDED = 3;
  static final int DECODE_FAILED = 4;
  static final int QUIT = 5;
  static final String BARCODE_BITMAP = "barcode_bitmap";

  private static final int STATE_PREVIEW = 0;
  private static final int STATE_SUCCESS = 1;
  private static final int STATE_DONE = 2;

  private final SweepActivity activity;
  private final HandlerThread decodeThread;
  private final DecodeHandler decodeHandler;
  private int state;

  /** formats: the code types to read (QR codes when null); characterSet: null for the default. */
  public CaptureActivityHandler(SweepActivity activity, Vector<BarcodeFormat> formats, String characterSet)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.activity = activity;
    Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    Vector<BarcodeFormat> decodeFormats = formats;
    if (decodeFormats == null || decodeFormats.isEmpty())
    {
      decodeFormats = new Vector<BarcodeFormat>();
      decodeFormats.add(BarcodeFormat.QR_CODE);
    }
    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    if (characterSet != null)
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    decodeThread = new HandlerThread("decode");
    decodeThread.start();
    decodeHandler = new DecodeHandler(this, decodeThread.getLooper(), hints);
    state = STATE_SUCCESS;
    CameraManager.get().startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
      case AUTO_FOCUS:
        if (state == STATE_PREVIEW)
          CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
        break;
      case DECODE_SUCCEEDED:
        state = STATE_SUCCESS;
        Bitmap barcode = message.getData() == null ? null : (Bitmap) message.getData().getParcelable(BARCODE_BITMAP);
        activity.handleDecode((Result) message.obj, barcode);
        break;
      case DECODE_FAILED:
        // Nothing found in that frame: decode the next one.
        if (state == STATE_PREVIEW)
          CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
        break;
    }
  }

  /** Stops the preview and the decode thread; no decode result reaches the activity afterwards. */
  public void stop()
  {
    state = STATE_DONE;
    CameraManager.get().stopPreview();
    decodeHandler.sendEmptyMessage(QUIT);
    try
    {
      decodeThread.join(500L);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
    }
    removeMessages(DECODE_SUCCEEDED);
    removeMessages(DECODE_FAILED);
    removeMessages(AUTO_FOCUS);
  }

  private void restartPreviewAndDecode()
  {
    if (state == STATE_SUCCESS)
    {
      state = STATE_PREVIEW;
      CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
      CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
      activity.drawViewfinder();
    }
  }
}
