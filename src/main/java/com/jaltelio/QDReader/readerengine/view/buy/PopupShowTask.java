/*
 * Shows the auto-buy tip popup just above BuyChapterView's auto-buy toggle, posted with a delay
 * from scheduleBuyTip. It does nothing if the activity is finishing. Otherwise it builds a
 * non-focusable popup that closes on an outside touch and turns the toggle's position into an
 * offset from the bottom of the window.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.widget.QDPopupWindow;

class PopupShowTask
    implements Runnable
{
    final BuyChapterView owner;

    PopupShowTask(BuyChapterView paramBuyChapterView)
    {
        this.owner = paramBuyChapterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        if (!this.owner.activity.isFinishing())
        {
            View localView = LayoutInflater.from(this.owner.activity).inflate(LayoutIds.book_buy_next_popu_layout, null);
            QDPopupWindow localQDPopupWindow = new QDPopupWindow(localView, -2, -2);
            localQDPopupWindow.setContentView(localView);
            localQDPopupWindow.setFocusable(false);
            localQDPopupWindow.setOutsideTouchable(true);
            localQDPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            localQDPopupWindow.update();

            // Top of the auto-buy toggle in window coordinates.
            int i = this.owner.autoBuyCheckbox.getTop();
            Rect localRect;
            View localView2;
            // Outside full-screen mode, the visible frame's top is added to cover the area above
            // the content.
            if (this.owner.setting.getFullScreen() == 0)
            {
                localRect = new Rect();
                this.owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
                i += localRect.top;
            }

            // Adds each ancestor's top, stopping when a parent is not a View.
            for (localView2 = (View)this.owner.autoBuyCheckbox.getParent(); localView2 != null; localView2 = localView2.getParent() instanceof View ? (View)localView2.getParent() : null)
                  i += localView2.getTop();

            // 85 is Gravity.BOTTOM | Gravity.RIGHT, so offsets count from the bottom-right: 30 dp
            // in from the right, and a y of decor height minus i plus 3 puts the popup's bottom
            // edge 3 px above the toggle's top.
            localQDPopupWindow.showAtLocation(this.owner.activity.getWindow().getDecorView(), 85, DensityUtil.dip2px(this.owner.activity, 30.0F), this.owner.activity.getWindow().getDecorView().getHeight() - i + 3);
        }
    }
}
