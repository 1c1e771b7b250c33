/*
 * Runnable that shows a given popup window over the page view, anchored to its bottom-right
 * corner, with a vertical offset fixed by the caller when the task is built.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.view.Gravity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDPopupWindow;

class PopupShowTask implements Runnable {

    final ReaderPageView reader;

    final QDPopupWindow window;

    final int yOffset;

    PopupShowTask(ReaderPageView reader, QDPopupWindow window, int yOffset)  {
        this.reader = reader;
        this.window = window;
        this.yOffset = yOffset;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // With bottom-right gravity the offsets count inward from those edges: the popup sits
        // dpToPx(30) from the right, and for yOffset 40 its bottom is 40 pixels plus dpToPx(55)
        // above the bottom edge.
        window.showAtLocation(reader.pageView, Gravity.BOTTOM | Gravity.RIGHT, reader.dpToPx(30.0F), yOffset + reader.dpToPx(55.0F));
    }
}
