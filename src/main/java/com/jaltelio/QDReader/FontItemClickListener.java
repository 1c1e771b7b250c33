/*
 * Starts a font download when a list row is tapped. The row index comes from the view's tag, and
 * the matching FontItem is reset and redrawn. A new QDHttp request is then registered in the
 * activity's shared request list before the download starts, with a FontDownloadCallback that
 * later removes it.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

class FontItemClickListener implements View.OnClickListener {
  final FontActivity activity;
  final FontViewHolder adapter;

  FontItemClickListener(FontViewHolder adapter, FontActivity activity) {
    this.adapter = adapter;
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view) {
    // The tag must be the Integer row index set on the view; it selects both the item and the row
    // to redraw.
    int i = ((Integer) view.getTag()).intValue();
    FontItem item = adapter.activity.fontItems.get(i);
    item.state = 0;
    item.progress = 0;
    adapter.activity.fontAdapter.notifyItemChanged(i);
    QDHttp request = new QDHttp();
    request.setDownloadMode(1);
    // Only the first active download starts the refresh task; removing any pending post first
    // leaves a single queued instance on the handler.
    if (adapter.activity.requests.size() == 0) {
      adapter.activity.handler.removeCallbacks(adapter.activity.refreshTask);
      adapter.activity.handler.post(adapter.activity.refreshTask);
    }
    // The request is added before download is called, so the callback's removal and empty-list
    // check always find it.
    adapter.activity.requests.add(request);
    request.download(adapter.activity, item.filePath, StoragePaths.getFontsDir() + item.fontId, new FontDownloadCallback(this, request, item, i), true, false);
  }
}
