/*
 * Chains the menu's enter animations. When the first animation ends, this places the top bar and
 * then starts the top bar's own enter animation.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

class MenuEnterAnimationListener implements Animation.AnimationListener {
    final QDReaderMenu menu;

    MenuEnterAnimationListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onAnimationEnd(Animation paramAnimation) {
        // In status-bar mode 1 the top bar is pushed down by the status bar height so it sits
        // below the bar. Other modes keep the bar's existing margins and padding.
        if (this.menu.setting.getStatusBarMode() == 1) {
            int i = DensityUtil.getStatusBarHeight(this.menu.getContext());
            // For one device model on API 19 (KITKAT), the offset is forced to 0, so the bar sits
            // flush with the parent's top there.
            if (Build.MODEL.contains("Coolpad"))
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
                    i = 0;
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.menu.menuTop.getLayoutParams();
            localLayoutParams.setMargins(0, i, 0, 0);
            // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP. It pins the bar to the parent's top
            // edge, so the top margin alone sets its distance from the edge.
            localLayoutParams.addRule(10);
            this.menu.menuTop.setLayoutParams(localLayoutParams);
            // Padding is zeroed so it does not add to the margin set above.
            this.menu.menuTop.setPadding(0, 0, 0, 0);
        }
        this.menu.menuTop.setVisibility(View.VISIBLE);
        this.menu.menuTop.startAnimation(this.menu.topEnterAnim);
    }

    public void onAnimationRepeat(Animation paramAnimation) {
    }

    public void onAnimationStart(Animation paramAnimation) {
    }
}
