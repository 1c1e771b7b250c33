package com.jaltelio.QDReader.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * ImageView shown through a matrix so that a PhotoViewAttacher can zoom and move its picture. The
 * picture is fitted into the view; the zoom goes up to maxScale times that.
 */
public class PhotoView extends ImageView
{
  private float maxScale = 3.0F;
  PhotoViewAttacher attacher;

  public PhotoView(Context context)
  {
    this(context, null);
  }

  public PhotoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    super.setScaleType(ScaleType.MATRIX);
  }

  public float getMaxScale()
  {
    return maxScale;
  }

  public void setMaxScale(float maxScale)
  {
    this.maxScale = maxScale;
    if (attacher != null)
      attacher.update();
  }

  @Override
  public void setImageDrawable(Drawable drawable)
  {
    super.setImageDrawable(drawable);
    if (attacher != null)
      attacher.update();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    if (attacher != null)
      attacher.update();
  }
}
