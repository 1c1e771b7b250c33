/*
 * Bar with two tabs: one opens a keyword-ordering dialog and the other a condition-filter dialog.
 * Both dialogs get the same JSON object through setJsonObject and report to one shared
 * SearchFilterCallback. The keyword tab closes the filter dialog before opening its own and tags
 * it with the stored keyword. The filter tab opens its dialog only when the network is available.
 * show() schedules ShowToolBarRunnable only on its first call and counts every call in showCount.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.view.dialog.ConditionFilterView;
import com.jaltelio.QDReader.view.dialog.OnActionListener;
import com.jaltelio.QDReader.view.dialog.OrderSortView;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

public class QDSearchFilterToolBar extends RelativeLayout implements View.OnClickListener {
    private BaseActivity activity;

    TextView keywordTab;
    private TextView filterTab;
    ConditionFilterView filterDialog;
    OrderSortView keywordDialog;
    /**
     * One listener instance is shared by both dialogs, so it receives the actions of either one.
     */
    OnActionListener filterListener = new SearchFilterCallback(this);
    int showCount = 0;
    FilterChangedListener changedListener;
    private String keyWord;

    public QDSearchFilterToolBar(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The cast requires the context to be a BaseActivity, in both constructors; any other
        // context fails here with ClassCastException.
        activity = (BaseActivity) context;
        initViews();
    }

    public QDSearchFilterToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.qd_tooltip_height)));
        // Inflating with attachToRoot true adds the layout's children directly to this bar, which
        // is why findViewById below finds the two tabs.
        LayoutInflater.from(activity).inflate(R.layout.qd_search_filter_bar, this, true);
        keywordTab = (TextView) findViewById(R.id.keyword);
        filterTab = (TextView) findViewById(R.id.filter);
        filterDialog = new ConditionFilterView(activity);
        keywordDialog = new OrderSortView(activity);

        filterDialog.setListener(filterListener);
        keywordDialog.setListener(filterListener);

        keywordTab.setOnClickListener(this);
        filterTab.setOnClickListener(this);
        // Setting a click listener makes the bar itself clickable, so touches on its empty area
        // are consumed here and handled by EmptyClickListener.
        setOnClickListener(new EmptyClickListener(this));
    }

    public void setJsonObject(JSONObject jsonObject) {
        if (filterDialog != null) {
            filterDialog.setData(jsonObject);
        }
        if (keywordDialog != null) {
            keywordDialog.setData(jsonObject);
        }
    }

    public void setOnChangedListener(FilterChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.keyword) {
            hideFilterDialog();
            keywordDialog.show();
            // The tag is set on every opening, so the dialog always carries the current keyword; a
            // keyword never set gives a null tag.
            keywordDialog.setTag(keyWord);
        } else if (v.getId() == R.id.filter) {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                // Without a network the dialog stays closed and a toast shows the message for
                // error code -10004.
                QDToast.Show(activity, ErrorCode.getResultMessage(-10004), false);
            } else {
                // The isShowing check keeps a tap on an already open dialog from showing it again.
                if (filterDialog != null && !filterDialog.isShowing()) {
                    filterDialog.show();
                }
            }
        }
    }

    private void hideFilterDialog() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    public void show() {
        // Only the first call posts the runnable, 100 ms later on the calling thread's looper;
        // later calls just raise the count. For example, three calls post once and leave showCount
        // at 3.
        if(showCount == 0){
            new Handler().postDelayed(new ShowToolBarRunnable(this),100);
        }
        showCount ++;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
}
