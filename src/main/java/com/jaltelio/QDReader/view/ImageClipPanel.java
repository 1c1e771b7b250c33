/*
 * A panel for clipping the image chosen in ImageScanActivity. initViews inflates the panel and
 * wires its buttons. onComplete sizes the image to the clip layout, or to the display when the
 * layout has no size yet, and loads it asynchronously into the clip layout. Confirming saves the
 * clipped image to the activity's image path and closes with RESULT_OK, and cancelling closes with
 * RESULT_CANCELED.
 */
package com.jaltelio.QDReader.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.ImageScanActivity;
import com.jaltelio.QDReader.components.api.BitmapUtil;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.TaskCallback;

public class ImageClipPanel extends RelativeLayout
  implements View.OnClickListener, TaskCallback
{
  private ImageScanActivity activity;
  QDClipImageLayout clipLayout;
  
  public ImageClipPanel(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = ((ImageScanActivity)context);
    initViews();
  }
  
  private void confirmClip()
  {
    if (this.clipLayout == null) {
      return;
    }
    // When the save fails, nothing happens: the panel stays open and no result is set.
    if (this.clipLayout.saveClipImage(this.activity.getImagePath()))
    {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
    }
  }
  
  private void initViews()
  {
    LayoutInflater.from(this.activity).inflate(2130903149, this, true);
    this.clipLayout = ((QDClipImageLayout)findViewById(2131362466));
    this.clipLayout.setHorizontalPadding(20);
    findViewById(2131362465).setOnClickListener(this);
    findViewById(2131362467).setOnClickListener(this);
    findViewById(2131362122).setOnClickListener(this);
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == 2131362465)
    {
      // With fileType 0 this button calls setMaskVisible(1) instead of finishing; any other
      // fileType closes the activity without setting a result.
      if (this.activity.fileType == 0)
      {
        this.activity.setMaskVisible(1);
        return;
      }
      this.activity.finish();
      return;
    }
    if (view.getId() == 2131362467)
    {
      confirmClip();
      return;
    }
    if (view.getId() == 2131362122)
    {
      this.activity.setResult(Activity.RESULT_CANCELED);
      this.activity.finish();
    }
  }
  
  @Override
  public void onComplete()
  {
    int width = this.clipLayout.getWidth();
    int height = this.clipLayout.getHeight();
    // Fall back to the screen size while the layout has not been measured yet
    if ((this.clipLayout.getWidth() == 0) || (this.clipLayout.getHeight() == 0))
    {
      WindowManager windowManager = (WindowManager)getContext().getSystemService("window");
      width = windowManager.getDefaultDisplay().getWidth();
      height = windowManager.getDefaultDisplay().getHeight();
    }
    Point point = new Point();
    point.set(width, height);
    // A bitmap returned at once is set here, and ImageLoadCallback sets the image when the loader
    // delivers one.
    Bitmap bitmap = BitmapUtil.loadBitmapAsync(this.activity, this.activity.getImagePath(), point, new ImageLoadCallback(this));
    if ((bitmap != null) && (!bitmap.isRecycled())) {
      this.clipLayout.setImage(bitmap);
    }
  }
}
