/*
 * Tracks one font download for a list row. Progress updates write a percentage into the row's
 * FontItem. On final success or error, the callback removes its own request from the activity's
 * shared request list, stops the periodic refresh task once that list is empty, sets the item's
 * state and redraws the row. FontItemClickListener creates the request and this callback together;
 * it adds the request to the same list and starts the refresh task, so each finished download must
 * remove exactly its own request.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class FontDownloadCallback extends QDHttpCallback {
  final FontItem item;
  final int position;
  final QDHttp http;
  final FontItemClickListener owner;

  FontDownloadCallback(FontItemClickListener adapter, QDHttp http, FontItem item, int position) {
    this.owner = adapter;
    this.http = http;
    this.item = item;
    this.position = position;
    // When the flag is set, the class literal is printed to standard output; nothing else in the
    // callback depends on it.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onError(QDHttpResp response) {
    super.onError(response);
    // The removal comes before the size check, so the refresh task is stopped only when this was
    // the last active download.
    owner.adapter.activity.requests.remove(http);
    if (owner.adapter.activity.requests.size() == 0) {
      owner.adapter.activity.handler.removeCallbacks(owner.adapter.activity.refreshTask);
    }
    // Failure is marked with -1 here; the click handler sets 0 when a download starts, and
    // onSuccess sets 2.
    item.state = -1;
    // The row redraw and the toast are skipped once the activity is finishing, but the request
    // list and the item state are still updated.
    if (!owner.adapter.activity.isFinishing()) {
      owner.adapter.activity.fontAdapter.notifyItemChanged(position);
      QDToast.Show(owner.adapter.activity, response.getErrorMessage(), false, DensityUtil.getToastOffset(owner.adapter.activity));
    }
  }

  @Override
  public void onLoading(long totalSize, long downloadSize) {
    super.onLoading(totalSize, downloadSize);
    // Multiplying in long before dividing keeps the percentage exact for large files: 512 of 2048
    // bytes gives 51200 / 2048 = 25.
    item.progress = (int) ((downloadSize * 100) / totalSize);
  }

  @Override
  public void onSuccess(QDHttpResp response) {
    super.onSuccess(response);
    owner.adapter.activity.requests.remove(http);
    if (owner.adapter.activity.requests.size() == 0) {
      owner.adapter.activity.handler.removeCallbacks(owner.adapter.activity.refreshTask);
    }
    item.state = 2;
    if (!owner.adapter.activity.isFinishing()) {
      owner.adapter.activity.fontAdapter.notifyItemChanged(position);
    }
  }
}
