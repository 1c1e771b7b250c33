/*
 * Base for popups laid out as a vertical stack: an up arrow image, a container with a background
 * that holds the subclass's content, and a down arrow image. A subclass builds its content view
 * and passes it to initContent, which adds the three children and then calls onBindViews before
 * onInitViews. That order lets a subclass look up its views by id before it attaches listeners to
 * them. setArrowPosition then shows one of the two arrows and places it horizontally, while the
 * book id, chapter id and bookmark are plain fields that subclasses read in their click handlers.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.DimenRes;
import com.jaltelio.QDReader.readerengine.DrawableIds;
import com.jaltelio.QDReader.widget.QDImageView;

public abstract class ArrowPopupView extends LinearLayout {

   protected Context context;
   protected QDImageView arrowUp; /*up & down*/
   protected QDImageView arrowDown;
   protected LinearLayout contentContainer;
   protected int qdBookId;
   protected int chapterId;
   protected BookMark bookMark;
    public ArrowPopupView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;
    }

    /**
     * Must run once before setArrowPosition has any effect, because until then both arrows are
     * null and that method returns early. Children are added as up arrow, container, down arrow,
     * so the content always sits between the two arrows.
     */
    protected void initContent(View content) {
        setOrientation(VERTICAL);
        setPadding(dpToPx(DimenRes.length_10), 0, dpToPx(DimenRes.length_10), 0);

        arrowUp = new QDImageView(context);
        arrowUp.setImageResource(DrawableIds.pop_up_sanjiao);
        addView(arrowUp);

        contentContainer = new LinearLayout(context);
        contentContainer.setBackgroundResource(DrawableIds.pop_bg);

        contentContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        arrowDown = new QDImageView(context);
        arrowDown.setImageResource(DrawableIds.pop_down_sanjiao);

        addView(arrowDown);

        // Binding comes first because subclasses attach listeners in onInitViews to the views
        // found here.
        onBindViews();

        onInitViews();
    }

    /**
     * position 1 shows only the up arrow, and any other value shows only the down arrow. A
     * negative marginLeft centers the arrow. Otherwise marginLeft is a left margin in pixels, so
     * 40 puts the arrow 40 px in from the left padding edge.
     */
    public void setArrowPosition(int position, int marginLeft) {
        if(arrowUp == null || arrowDown == null) return;
        if (position == 1)//上
        {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        } else {
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
        }

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        if (marginLeft < 0) { //居中
            lp.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            lp.leftMargin = marginLeft;
        }

        // Both arrows share one params object, so the hidden arrow keeps the same placement as the
        // visible one.
        arrowUp.setLayoutParams(lp);
        arrowDown.setLayoutParams(lp);

        invalidate();
    }

    /**
     * The argument is a dimension resource id, not a dp value; getDimension resolves it to pixels
     * for the current density and the cast drops any fraction.
     */
    protected int dpToPx(int px) {
        return (int) context.getResources().getDimension(px);
    }

    protected abstract void onBindViews();

    protected abstract void onInitViews();

    public void setQDBookId(int qdBookId) {
        this.qdBookId = qdBookId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setBookMarkItem(BookMark bookMarkItem) {
        this.bookMark = bookMarkItem;
    }
}
