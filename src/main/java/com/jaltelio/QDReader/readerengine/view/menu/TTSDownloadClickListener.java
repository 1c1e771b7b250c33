/*
 * Turns the download button of a TTSDownloadView into a toggle on the shared VoiceNoteDownloader.
 * A click cancels a download in progress; otherwise it starts one and at once shows a preparing
 * text in the button. Later button text comes from TTSDownloadStateListener.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;

import com.jaltelio.QDReader.components.tts.VoiceNoteDownloader;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

class TTSDownloadClickListener implements View.OnClickListener
{
  final TTSDownloadView view;
  
  TTSDownloadClickListener(TTSDownloadView paramTTSDownloadView)
  {
    view = paramTTSDownloadView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    VoiceNoteDownloader downloader = VoiceNoteDownloader.getInstance();
    if (downloader.isDownloading()) {
      downloader.cancelDownload();
    } else {
      downloader.startDownload();
      // The progress template is filled with the preparing string in place of a percentage, so the
      // button reads as busy before the first onProgress arrives.
      view.downloadButton.setText(String.format(view.getLocalString(ReaderStringResources.yuyinbao_progress_dianji_quxiao), new Object[] { view.getLocalString(ReaderStringResources.yuyinbao_xiazai_zhunbei) }));
    }
  }
}
