/*
 * A grid of the images offered by ImageScanActivity. initViews inflates the panel, wires its
 * button and passes grid item clicks to ToolItemClickListener. onComplete sets the title from
 * applyTheme and loads the activity's image list into the grid.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ImageScanActivity;
import com.jaltelio.QDReader.adapter.ImageGridAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.TaskCallback;

public class ImageScanGridPanel extends RelativeLayout
  implements View.OnClickListener, TaskCallback
{
  ImageScanActivity activity;
  ImageGridAdapter adapter;
  private GridView gridView;
  private TextView titleView;
  
  public ImageScanGridPanel(Context context)
  {
    super(context);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.activity = ((ImageScanActivity)context);
    initViews();
  }
  
  private void initViews()
  {
    LayoutInflater.from(this.activity).inflate(2130903347, this, true);
    this.titleView = ((TextView)findViewById(2131363346));
    this.gridView = ((GridView)findViewById(2131363347));
    findViewById(2131362465).setOnClickListener(this);
    this.gridView.setOnItemClickListener(new ToolItemClickListener(this));
  }
  
  @Override
  public void onClick(View view)
  {
    if (view.getId() == 2131362465)
    {
      // This button calls setMaskVisible(0) on the activity; all other clicks are ignored.
      this.activity.setMaskVisible(0);
      return;
    }
  }
  
  @Override
  public void onComplete()
  {
    this.titleView.setText(this.activity.applyTheme());
    // The adapter is made once and reused: each onComplete replaces its items with the current
    // image list and sets it on the grid again.
    if (this.adapter == null) {
      this.adapter = new ImageGridAdapter(this.activity, this.gridView);
    }
    this.adapter.setItems(this.activity.getImageUrls());
    this.gridView.setAdapter(this.adapter);
  }
}
