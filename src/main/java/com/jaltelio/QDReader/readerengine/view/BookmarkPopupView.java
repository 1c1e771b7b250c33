/*
 * Popup that pages through a list of bookmarks one at a time. For the bookmark at showPosition it
 * shows the creation time and area, the reader's current chapter with its page position, and the
 * bookmark's chapter with a page number when the bookmark falls in the loaded pages. setBookMarks
 * and setController supply the data, and refreshContent fills the texts and sets up the previous
 * and next buttons. Button clicks move showPosition and refill the texts. The index persists
 * between calls, and getShowPosition exposes it.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.readerengine.LayoutIds;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.page.BasePageView;

import java.util.ArrayList;

public class BookmarkPopupView extends RelativeLayout implements View.OnClickListener {

    private BasePageView controller;
    private TextView prevButton;
    private TextView nextButton;
    private TextView updateSourceText;
    private TextView localProcessText;
    private TextView netProcessText;

    /**
     * Supplied from outside; showPosition indexes into it and starts at 0.
     */
    private ArrayList<BookMark> bookMarks;
    private int showPosition;

    public BookmarkPopupView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        // Inflated without a parent, then added as this layout's only child.
        View root = LayoutInflater.from(context).inflate(LayoutIds.bookmark_popup,null);
        prevButton = (TextView)root.findViewById(ViewIds.txvBookMarkPre);
        nextButton = (TextView)root.findViewById(ViewIds.txvBookMarkNext);
        localProcessText = (TextView)root.findViewById(ViewIds.bookmark_local_process);
        netProcessText = (TextView)root.findViewById(ViewIds.bookmark_net_process);
        updateSourceText = (TextView)root.findViewById(ViewIds.update_laiyuan);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        this.addView(root);
    }

    /**
     * Call after setBookMarks, with showPosition inside the list. With exactly one bookmark both
     * navigation buttons are hidden. Otherwise both are shown and previous starts disabled.
     */
    public void refreshContent() {

        BookMark bm = bookMarks.get(showPosition);
        if (bm != null) {
            updatePageInfo(bm);
        }
        if (bookMarks != null && bookMarks.size() == 1) {
            nextButton.setVisibility(GONE);
            prevButton.setVisibility(GONE);
        } else {
            nextButton.setVisibility(VISIBLE);
            prevButton.setVisibility(VISIBLE);
            prevButton.setEnabled(false);
        }
    }

    /**
     * The local line shows a 1-based page number. Example: index 2 of 10 pages gives
     * "chapter(3/10)". The source line (time and area) is always set; nothing else is updated
     * without a controller.
     */
    private void updatePageInfo(BookMark bm) {
        String time = StringUtils.formatTime(bm.createDate);
        String suObj = time + "  " + bm.area;
        updateSourceText.setText(suObj);
        if(controller == null) return;
        int current = controller.getPageIndex() + 1;
        String strInfo = current + "/" + controller.getPageCount();

        localProcessText.setText(controller.getChapterName() + "(" + strInfo + ")");
        String netText=  bm.chapterName;

        // The page search runs only when the bookmark's position equals the controller's last-read
        // time value. Each loaded page whose [start, end) range holds position2 appends its
        // 1-based number, so position2 inside page index 4 of 12 adds "(5/12)".
        if (bm.position == controller.getLastReadTime()) {
            int count = controller.getPageCount();
            for (int i = 0; i < count; i++) {
                PageEntity item = null;
                // When the controller has no page list, every iteration is skipped rather than
                // ending the loop.
                if (controller.getPages() == null) continue;
                item = controller.getPages().get(i);
                if (item == null)
                    continue;
                if (bm.position2 >= item.getStartPos() && bm.position2 < item.getEndPos()) {
                    netText += "(" + (i + 1) + "/" + count + ")";
                }
            }
        }

        netProcessText.setText(netText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Next moves one step and clamps at the last index. The buttons are then set from where
        // the index lands: at 0 only next is enabled, at the last index only previous, and in
        // between both. A one-item list matches the index-0 case first.
        if(id == ViewIds.txvBookMarkNext) {
            ++showPosition;

            if (showPosition > bookMarks.size() - 1)
                showPosition = bookMarks.size() - 1;
            updatePageInfo(bookMarks.get(showPosition));
            if (showPosition == 0) {
                nextButton.setEnabled(true);
                prevButton.setEnabled(false);

            } else if (showPosition == bookMarks.size() - 1) {
                nextButton.setEnabled(false);
                prevButton.setEnabled(true);
            } else {
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);

            }
        } else if(id == ViewIds.txvBookMarkPre) {
            // Previous mirrors next, clamping the index at 0 before the same button rules apply.
            --showPosition;

            if (showPosition < 0)
                showPosition = 0;
            updatePageInfo(bookMarks.get(showPosition));
            if (showPosition == 0) {
                nextButton.setEnabled(true);
                prevButton.setEnabled(false);
            } else if (showPosition == bookMarks.size() - 1) {
                nextButton.setEnabled(false);
                prevButton.setEnabled(true);

            } else {
                nextButton.setEnabled(true);
                prevButton.setEnabled(true);
            }
        }
    }

    public void setController(BasePageView controller) {
        this.controller = controller;
    }

    public void setBookMarks(ArrayList<BookMark> bookMarks) {
        this.bookMarks = bookMarks;
    }

    public int getShowPosition() {
        return showPosition;
    }
}
