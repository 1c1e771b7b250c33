/*
 * Wires the list, ChapterListAdapter, loading dialog, progress handler and progress listener
 * around the shared chapters list, which the adapter reads and the handler appends to. Callers set
 * the book, the txt flag and chapterIndex, then call startSmartDownload. It either starts
 * ChapterDownloadThread behind the loading dialog or scrolls near chapterIndex. clearCallbacks
 * interrupts a live thread and closes the dialog, and a tap passes the row position to the
 * OnChapterClickListener.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.chapter.ProgressListener;
import com.jaltelio.QDReader.readerengine.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.QDGroupListView;

import java.util.ArrayList;

/**
 * Chapter directory for a local book. Txt books may first need their chapters split by
 * ChapterDownloadThread, which fills chapters through progressHandler.
 */
public class LocalChapterListView
  extends BaseDirectoryLayout
  implements AdapterView.OnItemClickListener
{
  ChapterListAdapter adapter;
  ShelfBook bookItem;
  /**
   * Zero-based row of the current chapter, used to highlight it and to scroll three rows above it.
   */
  int chapterIndex;
  ArrayList<String> chapters = new ArrayList();
  private OnChapterClickListener chapterClickListener;
  private ChapterDownloadThread downloadThread;
  /**
   * Built during construction, so scan messages are handled on the thread that constructed this
   * view.
   */
  Handler progressHandler = new DownloadProgressHandler(this);
  private boolean isTxt;
  QDGroupListView listView;
  LoadingDialog loadingDialog;
  ProgressListener progressListener = new DownloadProgressListener(this);
  
  public LocalChapterListView(Context paramContext, ArrayList<String> paramArrayList)
  {
    super(paramContext);
    // The caller's list replaces the initial empty list by reference, so titles the handler
    // appends also appear in the caller's list.
    this.chapters = paramArrayList;
    initViews();
  }
  
  private void initViews()
  {
    this.loadingDialog = new LoadingDialog(this.context, 2131427352, false);
    this.loadingDialog.setBackCancelable(true);
    this.dividerView = LayoutInflater.from(this.context).inflate(2130903272, null);
    this.listView = ((QDGroupListView)this.dividerView.findViewById(2131362973));
    this.listView.setOnItemClickListener(this);
    this.titleView = ((TextView)this.dividerView.findViewById(2131362918));
    this.adapter = new ChapterListAdapter(this);
    this.listView.setAdapter(this.adapter);
    TextView localTextView = new TextView(this.context);
    localTextView.setHeight(DensityUtil.dip2px(this.context, 53.0F));
    this.listView.addFooterView(localTextView, null, false);
    // titleView is the empty view until titles arrive; the progress handler also hides it
    // directly.
    this.listView.setEmptyView(this.titleView);
    addView(this.dividerView);
  }
  
  @Override
  public void clearCallbacks()
  {
    // Only a live thread is interrupted and forgotten, while the dialog is dismissed in any case.
    if ((this.downloadThread != null) && (this.downloadThread.isAlive()))
    {
      this.downloadThread.interrupt();
      this.downloadThread = null;
    }
    if (this.loadingDialog != null) {
      this.loadingDialog.dismiss();
    }
  }
  
  public void setBookItem(ShelfBook shelfBook)
  {
    this.bookItem = shelfBook;
  }
  
  public void setChapterIndex(int chapterIndex)
  {
    this.chapterIndex = chapterIndex;
  }
  
  public void setChapterItemClickListener(OnChapterClickListener paramOnChapterClickListener)
  {
    this.chapterClickListener = paramOnChapterClickListener;
  }
  
  public void setIsTxt(boolean isTxt)
  {
    this.isTxt = isTxt;
  }
  
  public void startSmartDownload()
  {
    // Chapters of a txt book are split once in the background, otherwise just scroll to the current one
    if ((this.isTxt) && (this.bookItem.isGeneratedChapter == 0))
    {
      this.loadingDialog.showWithMessage(getString3(2131166634));
      this.downloadThread = new ChapterDownloadThread(this);
      this.downloadThread.start();
      return;
    }
    // Example: chapterIndex 10 selects row 7, and any index below 3 selects row 0.
    int i = this.chapterIndex - 3;
    QDGroupListView localQDGroupListView = this.listView;
    localQDGroupListView.setSelection(i < 0 ? 0 : i);
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    // Taps made before a listener is set are ignored.
    if (this.chapterClickListener != null) {
      this.chapterClickListener.onChapterClick(position);
    }
  }
}
