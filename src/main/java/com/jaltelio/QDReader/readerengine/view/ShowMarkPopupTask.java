/*
 * Positions and shows the reader's note popup next to the current text selection. If the offset
 * lies in the top third of the screen, the popup goes below the selection's end point; otherwise
 * it goes above its start point. Each choice falls back to the other side, or to the screen
 * centre, when its point is too near a screen edge. Once the popup is shown, the page view's
 * mark-popup flag is set.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.view.Gravity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowMarkPopupTask implements Runnable {

    final ReaderPageView reader;

    final float offset;

    final NotePopupView anchor;

    ShowMarkPopupTask(ReaderPageView reader, float offset, NotePopupView anchor) {
        this.reader = reader;
        this.offset = offset;
        this.anchor = anchor;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // showY is the vertical shift from the chosen point: dpToPx(20) puts the popup below it,
        // and minus dpToPx(115) puts it above.
        int showY = 0;
        int x = 0;
        int y = 0;
        boolean center = false;

        // Prefer showing below the selection end (or above its start); center the popup when neither fits
        if (offset < reader.screenHeight / 3.0F) {
            // The arrow position is left unchanged here and is set only by the fallbacks below.
            showY = reader.dpToPx(20.0F);
            x = reader.markLineController.getEndPoint().x;
            y = reader.markLineController.getEndPoint().y;

            // If dpToPx(125) is 250 on a 1920-pixel screen, an end point at y 1700 is past 1670,
            // so the start point is used only when it lies more than dpToPx(110) from the top;
            // otherwise the popup is centred.
            if (y > reader.screenHeight - reader.dpToPx(125.0F)) {
                if (reader.markLineController.getStartPoint().y > reader.dpToPx(110.0F)) {
                    x = reader.markLineController.getStartPoint().x;
                    y = reader.markLineController.getStartPoint().y;
                    showY = -reader.dpToPx(115.0F);
                    anchor.setArrowPosition(0, x - reader.dpToPx(10.0F));
                } else {
                    center = true;
                }
            }
        } else {
            showY = -reader.dpToPx(115.0F);
            x = reader.markLineController.getStartPoint().x;
            y = reader.markLineController.getStartPoint().y;

            // Mirror case: a start point within dpToPx(125) of the top swaps to the end point only
            // when that point lies more than dpToPx(130) above the bottom.
            if (y < reader.dpToPx(125.0F)) {
                if (reader.markLineController.getEndPoint().y < reader.screenHeight - reader.dpToPx(130.0F)) {
                    showY = reader.dpToPx(20.0F);
                    x = reader.markLineController.getEndPoint().x;
                    y = reader.markLineController.getEndPoint().y;
                    anchor.setArrowPosition(1, x - reader.dpToPx(20.0F));
                } else {
                    center = true;
                }
            }
        }

        if (center) {
            // Centering ignores x, y and showY and sets the arrow with type 1 and position -1.
            anchor.setArrowPosition(1, -1);
            reader.notePopup.showAtLocation(reader.pageView, Gravity.CENTER, 0, 0);
        } else {
            // When getFullScreen() returns 0, pageCount pixels are added to the vertical shift;
            // the centred case skips this.
            if (reader.userSetting.getFullScreen() == 0) {
                showY += reader.pageCount;
            }
            reader.notePopup.showAtLocation(reader.pageView, Gravity.NO_GRAVITY, x, y + showY);
        }

        reader.pageView.setIsShowMarkPop(true);
    }
}
