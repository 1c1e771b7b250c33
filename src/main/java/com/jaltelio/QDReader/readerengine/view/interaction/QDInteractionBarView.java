/*
 * Shows a bar of four tappable sections (pj, tj, yp, ds). Each section has a label and a formatted
 * count taken from a MonthlyTicket, and two bubble badges show available counts. loadInteraction
 * hands LoadInteractionTask to a pool thread, which reads cached data from InteractionDao and
 * posts to the UI thread, adopting that data only if none is set yet, then posts RefreshBarTask.
 * setInteractionData installs fresh data, redraws at once and saves it through
 * SaveInteractionTask. setMonthlyCount and setRecommendCount change the counts in place, and
 * saveChanges writes those changes synchronously.
 */
package com.jaltelio.QDReader.readerengine.view.interaction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.readerengine.ColorRes;
import com.jaltelio.QDReader.readerengine.ViewIds;
import com.jaltelio.QDReader.readerengine.listener.ErrorCallback;
import com.jaltelio.QDReader.readerengine.manager.ReaderLayoutConfig;
import com.jaltelio.QDReader.widget.QDBubbleView;

public class QDInteractionBarView extends LinearLayout implements View.OnClickListener {

    /**
     * Shared with the package's tasks: written on the UI thread by setters and by
     * LoadInteractionTask's posted runnable, and read on a pool thread by SaveInteractionTask.
     */
    MonthlyTicket interactionData;
    /**
     * Set only by setInteractionData; while it is true, RefreshBarTask skips its redraw because
     * the bar was already drawn from fresh data.
     */
    boolean dataLoaded;

    private RelativeLayout commentLayout;
    private RelativeLayout recommendLayout;
    private RelativeLayout monthlyLayout;
    private RelativeLayout rewardLayout;

    private TextView commentLabel;
    private TextView commentValue;
    private TextView recommendLabel;
    private TextView recommendValue;
    private TextView monthlyLabel;
    private TextView monthlyValue;
    private TextView rewardLabel;
    private TextView rewardValue;
    private QDBubbleView monthlyBubble;
    private QDBubbleView recommendBubble;

    /**
     * Set by the two count setters and never cleared here, so each later saveChanges call writes
     * again.
     */
    private boolean dataChanged;

    /**
     * Cached by refreshTheme so that re-enabling the monthly or reward section restores the theme
     * color instead of the gray.
     */
    private int themeTextColor;
    private ErrorCallback clickListener;

    public QDInteractionBarView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDInteractionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Child views exist only after inflation, so any method that touches them needs the bar
     * inflated from a layout that holds these ids.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Runs after initViews because it needs the four layouts to be non-null.
        setClickListeners();
    }

    private void initViews() {
        commentLayout = (RelativeLayout) findViewById(ViewIds.layoutPinglun);
        recommendLayout = (RelativeLayout) findViewById(ViewIds.layoutTuijianpiao);
        monthlyLayout = (RelativeLayout) findViewById(ViewIds.layoutYuepiao);
        rewardLayout = (RelativeLayout) findViewById(ViewIds.layoutDashang);

        commentLabel = (TextView) findViewById(ViewIds.txvPinglun);
        commentValue = (TextView) findViewById(ViewIds.txvPinglunValue);

        recommendLabel = (TextView) findViewById(ViewIds.txvTuijianpiao);
        recommendValue = (TextView) findViewById(ViewIds.txvTuijianpiaoValue);

        monthlyLabel = (TextView) findViewById(ViewIds.txvYuepiao);
        monthlyValue = (TextView) findViewById(ViewIds.txvYuepiaoValue);

        rewardLabel = (TextView) findViewById(ViewIds.txvDashang);
        rewardValue = (TextView) findViewById(ViewIds.txvDashangValue);
        monthlyBubble = (QDBubbleView) findViewById(ViewIds.yuepiao_bubble);
        recommendBubble = (QDBubbleView) findViewById(ViewIds.tuijianpiao_bubble);

        // Colors the views now that they are bound; enable states are applied only if data was set
        // before inflation.
        refreshTheme();
    }

    /**
     * Disabling grays the label with a fixed color and hides the count with INVISIBLE, so the
     * section keeps its space; enabling restores themeTextColor.
     */
    private void updateMonthlyState(boolean enabled) {
        monthlyLayout.setEnabled(enabled);
        if (!enabled) {
            monthlyLabel.setTextColor(getContext().getResources().getColor(ColorRes.color_alpha_9b9b9b));
            monthlyValue.setVisibility(View.INVISIBLE);
        } else {
            monthlyLabel.setTextColor(themeTextColor);
            monthlyValue.setVisibility(View.VISIBLE);
        }
    }

    private void updateRewardState(boolean enabled) {
        rewardLayout.setEnabled(enabled);
        if (!enabled) {
            rewardLabel.setTextColor(getContext().getResources().getColor(ColorRes.color_alpha_9b9b9b));
            rewardValue.setVisibility(View.INVISIBLE);
        } else {
            rewardLabel.setTextColor(themeTextColor);
            rewardValue.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        commentLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        rewardLayout.setOnClickListener(this);
    }

    /**
     * Labels take the reader text color and counts take the hint color, both read from
     * ReaderLayoutConfig on every call.
     */
    private void refreshTheme() {
        final int valueColor = ReaderLayoutConfig.getInstance().getHintColor();
        themeTextColor = ReaderLayoutConfig.getInstance().getTextColor();
        commentLabel.setTextColor(themeTextColor);
        recommendLabel.setTextColor(themeTextColor);
        monthlyLabel.setTextColor(themeTextColor);
        rewardLabel.setTextColor(themeTextColor);
        commentValue.setTextColor(valueColor);
        recommendValue.setTextColor(valueColor);
        monthlyValue.setTextColor(valueColor);
        rewardValue.setTextColor(valueColor);
        // Repaints the enable states after the label colors were reset, so a disabled label turns
        // gray again instead of keeping the theme color.
        if (interactionData != null) {
            updateMonthlyState(interactionData.ypEnable == 1);
            updateRewardState(interactionData.dsEnable == 1);
        }
    }

    /**
     * Does nothing while data is null. Comment and recommend sections are removed with GONE only
     * when their flag is 0, whereas monthly and reward stay in place and are grayed out when their
     * flag is anything but 1.
     */
    final void refreshData() {
        if (interactionData != null) {
            monthlyLabel.setText(interactionData.ypType);
            commentValue.setText(StringUtils.formatCount(interactionData.plCount));
            recommendValue.setText(StringUtils.formatCount(interactionData.tjCount));
            monthlyValue.setText(StringUtils.formatCount(interactionData.ypCount));
            rewardValue.setText(StringUtils.formatCount(interactionData.dsCount));
            commentLayout.setVisibility(interactionData.plEnable == 0 ? GONE : VISIBLE);
            recommendLayout.setVisibility(interactionData.tjEnable == 0 ? GONE : VISIBLE);
            monthlyBubble.setText(String.valueOf(interactionData.ypAvailable));
            // The monthly bubble needs both ypEnable == 1 and ypAvailable > 0: with ypEnable 1 and
            // ypAvailable 0 it is GONE. The recommend bubble checks only tjAvailable.
            monthlyBubble.setVisibility(interactionData.ypEnable == 1 && interactionData.ypAvailable > 0 ? VISIBLE : GONE);
            recommendBubble.setText(String.valueOf(interactionData.tjAvailable));
            recommendBubble.setVisibility(interactionData.tjAvailable > 0 ? VISIBLE : GONE);
            updateMonthlyState(interactionData.ypEnable == 1);
            updateRewardState(interactionData.dsEnable == 1);
        }
    }

    /**
     * Returns without waiting for the load; the prefetch starts on the calling thread right after
     * the task is queued, and the id is passed on as the book id.
     */
    public void loadInteraction(long article_id) {
        QDThreadPool.getInstance(0).submit(new LoadInteractionTask(this, article_id));
        BookActionApi.prefetchBook(getContext(), article_id);
    }

    /**
     * Null input is ignored and leaves the current data. Setting dataLoaded before the pending
     * load tasks run keeps them from overwriting this data or redrawing over it.
     */
    public void setInteractionData(MonthlyTicket data) {
        if (data != null) {
            dataLoaded = true;
            interactionData = data;
            refreshData();
            // The task reads the field when it runs, so any change made before then is saved as
            // well.
            QDThreadPool.getInstance(0).submit(new SaveInteractionTask(this));
        }
    }

    /**
     * count is the new number available; any drop is added to ypCount. With 5 available and count
     * 3, diff is 2, so ypCount grows by 2 and available becomes 3. With 3 available and count 5,
     * diff is -2, so ypCount is unchanged and available becomes 5. Without data, nothing changes
     * and dataChanged stays false.
     */
    public void setMonthlyCount(int count) {
        if (interactionData != null) {
            dataChanged = true;
            int diff = interactionData.ypAvailable - count;
            interactionData.ypCount += Math.max(diff, 0);
            interactionData.ypAvailable = count;
            refreshData();
        }
    }

    /**
     * Same rule for recommend: 4 available and count 1 adds 3 to tjCount, while a rise in
     * available leaves tjCount unchanged.
     */
    public void setRecommendCount(int count) {
        if (interactionData != null) {
            dataChanged = true;
            int diff = interactionData.tjAvailable - count;
            interactionData.tjCount += Math.max(diff, 0);
            interactionData.tjAvailable = count;
            refreshData();
        }
    }

    /**
     * Re-themes the bubbles first, then recolors labels and counts and re-applies the enable
     * states.
     */
    public void resetBubbles() {
        recommendBubble.applySwitchTheme();
        monthlyBubble.applySwitchTheme();
        refreshTheme();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks do nothing and no stat is reported.
        if (clickListener != null) {
            int id = v.getId();
            // Built before the id is checked; the book id comes from the data, or is an empty
            // string when no data is set.
            StatEvent event = new StatEvent(20161017, interactionData != null? String.valueOf(interactionData.bookId) : "");
            // Each section passes its own code to the listener and reports its own page id; clicks
            // on other ids are ignored.
            if (id == ViewIds.layoutPinglun) {
                clickListener.onError("pj");
                StatReporter.reportPage("qd_F30", false, event);
            } else if (id == ViewIds.layoutYuepiao) {
                clickListener.onError("yp");
                StatReporter.reportPage("qd_F31", false, event);
            } else if (id == ViewIds.layoutTuijianpiao) {
                clickListener.onError("tj");
                StatReporter.reportPage("qd_F32", false, event);
            } else if (id == ViewIds.layoutDashang) {
                clickListener.onError("ds");
                StatReporter.reportPage("qd_F33", false, event);
            }
        }
    }

    public void setInteractionBarClickListener(ErrorCallback callback) {
        clickListener = callback;
    }

    /**
     * Writes on the calling thread, unlike SaveInteractionTask, and only after a count setter has
     * run; failures are logged, not thrown.
     */
    public void saveChanges() {
        if (dataChanged) {
            try {
                com.jaltelio.QDReader.components.sqlite.InteractionDao.saveInteraction(interactionData);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
