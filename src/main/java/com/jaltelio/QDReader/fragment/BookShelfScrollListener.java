/*
 * Feeds the shelf list's vertical scroll into BookShelfFragment so the login view can follow the
 * scroll position; horizontal movement and scroll-state changes are ignored.
 */
package com.jaltelio.QDReader.fragment;

import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRecyclerScrollListener;

class BookShelfScrollListener implements OnRecyclerScrollListener {
    final BookShelfFragment shelf;

    BookShelfScrollListener(BookShelfFragment fragment) {
        this.shelf = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive when scrolling down and negative when scrolling up, so the sum tracks
        // distance from the top: 30, 30, then -20 gives 40.
        shelf.scrollOffset = shelf.scrollOffset + dy;
        shelf.updateFabVisibility(shelf.scrollOffset);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
