/*
 * Positions and shows the engine's mark popup next to a text selection. run picks an anchor point
 * from the selection's start or end, a vertical offset, and the arrow direction. The choice
 * depends on whether the touch was in the top third of the screen, whether the selection started
 * from the top, and whether it was made backward. When the chosen point leaves no room, the popup
 * is shown centered with a centered up arrow. Afterwards the page view is told that the popup is
 * showing.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.view.Gravity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MarkPopShowRunnable implements Runnable {
    final ReaderPageView engine;
    final float touchY;
    final boolean fromTop;
    final TextMarkPopupView popup;

    MarkPopShowRunnable(ReaderPageView pageView, float y, boolean fromTop, TextMarkPopupView popup) {
        engine = pageView;
        touchY = y;
        this.fromTop = fromTop;
        this.popup = popup;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // The default anchor is the selection's end point.
        int drawX = engine.markLineController.getEndPoint().x;
        int drawY = engine.markLineController.getEndPoint().y;
        boolean isCenter = false;
        int offset = 0;
        // Pick the anchor point and vertical offset of the popup; fall back to the screen center
        if (touchY < (engine.screenHeight / 3)) {
            // For a touch in the top third, the popup goes 20 dp below the anchor unless a branch
            // below moves it above.
            offset = engine.dpToPx(20.0F);
            if (fromTop) {
                // When the start point is more than 65 dp from the top, there is room above it, so
                // the popup sits 65 dp above the start point with the down arrow 10 dp left of its
                // x.
                if (engine.markLineController.getStartPoint().y > engine.dpToPx(65.0F)) {
                    drawX = engine.markLineController.getStartPoint().x;
                    drawY = engine.markLineController.getStartPoint().y;
                    offset = -engine.dpToPx(65.0F);
                    popup.setArrowPosition(0, drawX - engine.dpToPx(10.0F));
                } else if (drawY >= engine.screenHeight - engine.dpToPx(80.0F)) {
                    isCenter = true;
                }
            } else {
                // Only a backward selection changes the anchor here. A forward one keeps the end
                // point and the 20 dp downward offset.
                if(!fromTop && engine.markLineController.isBackwardSelection()){
                    drawX = engine.markLineController.getStartPoint().x;
                    drawY = engine.markLineController.getStartPoint().y;
                    if (engine.markLineController.getEndPoint().y > engine.dpToPx(65.0F)) {
                        drawX = engine.markLineController.getEndPoint().x;
                        drawY = engine.markLineController.getEndPoint().y;
                        offset = -engine.dpToPx(65.0F);
                        popup.setArrowPosition(0, drawX - engine.dpToPx(10.0F));
                    } else if (drawY >= engine.screenHeight - engine.dpToPx(80.0F)) {
                        isCenter = true;
                    }
                }
            }

        } else {
            // For a touch lower on the screen, the popup goes 65 dp above the anchor by default. A
            // backward selection without fromTop keeps the end point with this offset.
            offset = -engine.dpToPx(65.0F);
            if (fromTop || (!fromTop && !engine.markLineController.isBackwardSelection())) {
                drawX = engine.markLineController.getStartPoint().x;
                drawY = engine.markLineController.getStartPoint().y;
                // A start point in the top third and within 65 dp of the top moves the popup 20 dp
                // below the end point, with the up arrow 20 dp left of the end x.
                if (drawY < (engine.screenHeight / 3)) {
                    if (drawY <= engine.dpToPx(65.0F)) {
                        drawX = engine.markLineController.getEndPoint().x;
                        drawY = engine.markLineController.getEndPoint().y;
                        offset = engine.dpToPx(20.0F);
                        popup.setArrowPosition(1, drawX - engine.dpToPx(20.0F));
                    }
                    // The centering check uses whichever point was chosen, so it can apply after
                    // the switch to the end point.
                    if (drawY >= engine.screenHeight - engine.dpToPx(80.0F)) {
                        isCenter = true;
                    }
                }

            }
        }
        if(isCenter){
            popup.setArrowPosition(1, -1);
            // Center gravity with zero offsets places the popup in the middle of pageView.
            engine.markPopup.showAtLocation(engine.pageView, Gravity.CENTER,0, 0);
        } else {

            int pagerModeAlignOffset = 0;

            // When getFullScreen() returns 0, the engine's pageCount field is added to y. For
            // example, anchor y 300 with an offset of -130 px and pageCount 48 gives y 218.
            if(engine.userSetting.getFullScreen() == 0){
                pagerModeAlignOffset = engine.pageCount;
            }
            engine.markPopup.showAtLocation(engine.pageView, Gravity.NO_GRAVITY, drawX, drawY + offset + pagerModeAlignOffset);
        }
        engine.pageView.setIsShowMarkPop(true);
    }
}
