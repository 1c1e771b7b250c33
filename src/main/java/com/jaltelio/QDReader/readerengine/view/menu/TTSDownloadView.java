/*
 * Builds the panel that downloads the speech package: a vertical LinearLayout with a title and a
 * download button, themed by the caller and shown in a QDPopupWindow. The constructor inflates the
 * views first and binds listeners second. Binding registers a TTSDownloadStateListener on the
 * VoiceNoteDownloader singleton and a TTSDownloadClickListener on the button, and both write to
 * downloadButton. Those listener classes use the view's package-level fields directly:
 * downloadButton for its text and enabled state, progressText as the last shown progress, and
 * downloadListener for the finished callback.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.tts.SpeechManager;
import com.jaltelio.QDReader.components.tts.VoiceNoteDownloader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.ThemeUtils;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.widget.QDPopupWindow;

public class TTSDownloadView extends LinearLayout
{
  /**
   * Package-level, so the listener classes can set its text and enabled state.
   */
  TextView downloadButton;
  TTSDownloadListener downloadListener;
  /**
   * Last progress string shown; it is null until the first onProgress call.
   */
  String progressText;
  private QDPopupWindow popWindow;
  private TextView titleView;
  
  public TTSDownloadView(Activity activity)
  {
    super(activity);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // initViews must run first, because bindListeners uses downloadButton, which is null until
    // inflation.
    initViews();
    bindListeners();
  }
  
  private void initViews()
  {
    Context context = getContext();
    Resources res = context.getResources();
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    setLayoutParams(layoutParams);
    setOrientation(VERTICAL);
    setBackgroundColor(res.getColor(ColorRes.readmenu_toolbar_color));
    
    // Ten density-independent pixels of padding on every side, converted to pixels for this
    // screen.
    int paddingSize = DensityUtil.dip2px(context, 10.0F);
    setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
    
    // Attaching to this view makes the inflated layout its children, which is why the findViewById
    // calls that follow search this view.
    LayoutInflater.from(context).inflate(LayoutIds.reader_tts_download_layout, this, true);
    downloadButton = ((TextView)findViewById(ViewIds.download_tts));
    titleView = ((TextView)findViewById(ViewIds.download_title));
    // When the speech engine is already installed, the title switches to the update text;
    // otherwise the layout's own title stays.
    if (SpeechManager.isInstalled()) {
      titleView.setText(ReaderStringResources.yuyinbao_download_title_update);
    }
  }
  
  public void applyTheme(int backgroundColor, int textColor)
  {
    ThemeUtils.setColor(this, backgroundColor);
    ThemeUtils.setColorByTag(this, "readmenu_txv", textColor);
    // The button background is rebuilt on every theme change.
    setTextBgDrawable(downloadButton);
  }
  
  private void setTextBgDrawable(TextView textView)
  {
    // The selected shape is recoloured with the toolbar press colour and reused as the drawable
    // for every highlighted state below.
    GradientDrawable background = (GradientDrawable) getResources().getDrawable(DrawableIds.readmenu_tts_stop_bg_selected_shape);
    background.setColor(getResources().getColor(ColorRes.readmenu_toolbar_press_color));
    // StateListDrawable uses the first entry whose state set matches the view. Across all eight
    // combinations of focused, selected and pressed, only the one with none of them set gets the
    // plain stop shape. Every other combination, such as focused alone or pressed with anything,
    // lands on the recoloured shape.
    StateListDrawable stateDrawable = new StateListDrawable();
    //未组合
    stateDrawable.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, getResources().getDrawable(DrawableIds.readmenu_tts_stop_bg_shape));
    //仅选中                                                    
    stateDrawable.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, background);
    //仅聚焦                                                                                
    stateDrawable.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed }, background);
    //已经选中并且获取焦点                                                               
    stateDrawable.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed }, background);
//选中并点击                                                                                   
    stateDrawable.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed }, background);
//仅点击
    stateDrawable.addState(new int[] { android.R.attr.state_pressed }, background);
    textView.setBackgroundDrawable(stateDrawable);
  }
  
  private void bindListeners()
  {
    // Registers with the downloader singleton; stopDownload later calls clearListener on it.
    VoiceNoteDownloader.getInstance().setListener(new TTSDownloadStateListener(this));
    downloadButton.setOnClickListener(new TTSDownloadClickListener(this));
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e)
  {
    // setPopWin must have been called before a key reaches this view.
    if ((keyCode == KeyEvent.KEYCODE_MENU) && (popWindow.isShowing())) {
      // The menu key closes the open popup and the event is consumed. Any other key, or the menu
      // key while the popup is closed, goes to the default handling.
      popWindow.dismiss();
      return true;
    }else{
        return super.onKeyDown(keyCode, e);
    }
  }
  
  public void setPopWin(QDPopupWindow popupWindow)
  {
    popWindow = popupWindow;
  }
  
  final String getLocalString(int id)
  {
    // Resolves a string resource through the view's context; both listener classes use it to build
    // the button text.
    return getContext().getString(id);
  }
  
  public void setTTSDownloadListener(TTSDownloadListener listener)
  {
    // Called back from TTSDownloadStateListener.onReady.
    downloadListener = listener;
  }
  
  public void stopDownload()
  {
    // Only detaches the state listener. Nothing here cancels a running download;
    // TTSDownloadClickListener does that through cancelDownload.
    VoiceNoteDownloader.getInstance().clearListener();
  }
}
