package com.jaltelio.QDReader.sweep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.core.camera.CameraManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Drawn over the camera preview: darkens everything outside the framing rectangle, marks its
 * corners and sweeps a scan line through it while the camera is scanning.
 */
public final class ViewfinderView extends View
{
  private static final long ANIMATION_DELAY = 20L;
  private static final int MASK_COLOR = 0x60000000;
  private static final int CORNER_COLOR = 0xFF00FF00;
  private static final int LASER_COLOR = 0xFF00FF00;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float density;
  private int laserTop;

  public ViewfinderView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    density = context.getResources().getDisplayMetrics().density;
  }

  /** Starts the scan line again from the top of the frame. */
  public void drawViewfinder()
  {
    laserTop = 0;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    CameraManager cameraManager = CameraManager.get();
    Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
    if (frame == null)
      return;
    int width = getWidth();
    int height = getHeight();
    paint.setColor(MASK_COLOR);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);

    int length = (int) (20 * density);
    int thick = (int) (4 * density);
    paint.setColor(CORNER_COLOR);
    canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
    canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
    canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
    canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
    canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

    paint.setColor(LASER_COLOR);
    int y = frame.top + laserTop;
    canvas.drawRect(frame.left + thick, y, frame.right - thick, y + Math.max(1, (int) (2 * density)), paint);
    laserTop += Math.max(1, (int) (3 * density));
    if (frame.top + laserTop >= frame.bottom)
      laserTop = 0;
    postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
  }
}
