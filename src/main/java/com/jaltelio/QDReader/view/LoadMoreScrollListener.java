package com.jaltelio.QDReader.view;

import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class LoadMoreScrollListener
  extends RecyclerView.OnScrollListener
{
  final QDRefreshRecyclerView refreshView;
  
  LoadMoreScrollListener(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView paramRecyclerView, int newState)
  {
    super.onScrollStateChanged(paramRecyclerView, newState);
    if (this.refreshView.qdScrollListener != null) {
      this.refreshView.qdScrollListener.onScrollStateChanged(paramRecyclerView, newState);
    }
  }
  
  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int dx, int dy)
  {
    super.onScrolled(paramRecyclerView, dx, dy);
    // Scroll events reach qdScrollListener first, whatever the load-more state is.
    if (this.refreshView.qdScrollListener != null) {
      this.refreshView.qdScrollListener.onScrolled(paramRecyclerView, dx, dy);
    }
    if ((this.refreshView.loadMoreListener != null) && (this.refreshView.loadMoreEnabled))
    {
      RecyclerView.Adapter localAdapter = this.refreshView.recyclerView.getAdapter();
      // Lists under 10 items never trigger load-more. A LoadMoreAdapter is measured by its content
      // items, other adapters by getItemCount().
      if ((localAdapter != null) && ((localAdapter instanceof LoadMoreAdapter) ? (((LoadMoreAdapter)localAdapter).getContentItemCount() >= 10) : (localAdapter.getItemCount() >= 10))) {
        try
        {
          // Request the next page once the last item is reached while scrolling down
          if ((this.refreshView.getLastVisibleItemPosition() == this.refreshView.layoutManager.getItemCount() - 1) && (dy > 0))
          {
            // setLoadMoring(true) runs on every qualifying scroll. onLoadMore fires only once
            // until loadingMore is set back to false, and never once loadMoreComplete is set.
            this.refreshView.setLoadMoring(true);
            if ((!this.refreshView.loadingMore) && (!this.refreshView.loadMoreComplete))
            {
              this.refreshView.loadingMore = true;
              this.refreshView.loadMoreListener.onRefresh();
            }
          }
        }
        catch (Exception localException)
        {
          QDLog.exception(localException);
        }
      }
    }
  }
}
