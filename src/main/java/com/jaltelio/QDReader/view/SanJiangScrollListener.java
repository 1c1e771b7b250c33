/*
 * Tracks scrolling of the SanJiang list. It keeps a running vertical offset, passes swipe
 * direction to the view and moves the header while the view is syncing. It shows the scroll
 * shadows while the list moves and hides them when it stops.
 */
package com.jaltelio.QDReader.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SanJiangScrollListener implements OnRecyclerScrollListener
{
    final BookStoreSanJiangView view;

    SanJiangScrollListener(BookStoreSanJiangView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        // scrollY is the running sum of every dy, including events while syncing.
        this.view.scrollY = (dy + this.view.scrollY);
        if (!this.view.syncing)
        {
            // A dy of 0 calls neither handler; negative means swipe down, positive means swipe up.
            if (dy < 0)
                this.view.handleSwipeDown(recyclerView);
            if (dy > 0)
                this.view.handleSwipeUp(recyclerView);
        }
        // While syncing the header offset follows the scroll; otherwise the current view becomes
        // the anchor.
        if (this.view.syncing)
            this.view.updateHeaderOffset();
        else
            this.view.anchorView = this.view.currentView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, which hides both shadows.
        if (newState == 0)
        {
            this.view.setShadowtVisibility(View.GONE);
            this.view.setPhantomShadowtVisibility(View.GONE);
        }
        else
        {
            this.view.setShadowtVisibility(View.VISIBLE);
            // The phantom shadow is shown only while syncing; the main shadow shows in any moving
            // state.
            if (this.view.syncing)
                this.view.setPhantomShadowtVisibility(View.VISIBLE);
        }
    }
}
