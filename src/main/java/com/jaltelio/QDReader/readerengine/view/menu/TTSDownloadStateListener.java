/*
 * Receives state changes from the VoiceNoteDownloader and mirrors them in the download button of a
 * TTSDownloadView. It keeps the last progress string in the view's progressText to skip repeated
 * updates, and it reports readiness to the view's TTSDownloadListener. On failure it either
 * disables the button while stopping or re-enables it.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.text.TextUtils;
import android.widget.Toast;

import com.jaltelio.QDReader.components.tts.VoiceNoteListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.widget.QDToast;

class TTSDownloadStateListener implements VoiceNoteListener
{
  final TTSDownloadView view;
  
  TTSDownloadStateListener(TTSDownloadView paramTTSDownloadView)
  {
    view = paramTTSDownloadView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onProgress(String progress)
  {
    // A repeated, identical progress string returns here without touching the button: a second
    // "42%" after "42%" changes nothing. Because progressText starts out null, the first report
    // always passes.
    if (!progress.equals(view.progressText)) {
      view.progressText = progress;
      // Only the exact string "100%" switches the button to the finished text; any other value,
      // such as "42%", is put into the progress template.
      if (view.progressText.equals("100%")) {
        view.downloadButton.setText(view.getLocalString(ReaderStringResources.yuyinbao_xiazai_wancheng));
      } else {
        view.downloadButton.setText(String.format(view.getLocalString(ReaderStringResources.yuyinbao_progress_dianji_quxiao), new Object[] { view.progressText }));
      }
    }
  }
  
  @Override
  public void onReady()
  {
    view.downloadButton.setText(view.getLocalString(ReaderStringResources.yuyinbao_xiazai_wancheng));
    // downloadListener is used without a null check, so setTTSDownloadListener must have been
    // called before the downloader reports ready.
    view.downloadListener.onFinished();
  }
  
  @Override
  public void onFailure(String message)
  {
    // The "Stoping" message disables the button, so no click arrives while stopping. Any other
    // message, null or empty included, ends with the stopped text and the button enabled again.
    if ("Stoping".equals(message))
    {
      view.downloadButton.setText(view.getLocalString(ReaderStringResources.yuyinbao_xiazai_zhongzhi_ing));
      view.downloadButton.setEnabled(false);
    }
    else
    {
      // A null or empty message skips the toast but still resets the button.
      if (!TextUtils.isEmpty(message)) {
        QDToast.Show(view.getContext(), message, Toast.LENGTH_SHORT);
      }
      view.downloadButton.setText(view.getLocalString(ReaderStringResources.yuyinbao_xiazai_zhongzhi));
      view.downloadButton.setEnabled(true);
    }
  }
}
