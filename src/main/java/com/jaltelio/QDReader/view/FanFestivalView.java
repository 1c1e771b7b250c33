/*
 * A clickable banner that stays hidden until an ad is bound. When AppConfig enables the festival
 * entry, loadAd fetches the URL with a cache-first QDHttp GET and passes this view to a
 * FanFestivalCallback. bindData shows the view only if adData is set, using ADText as the title
 * and keeping Extra.actionUrl, which onClick hands to the activity.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;

import org.json.JSONObject;

public class FanFestivalView extends LinearLayout implements View.OnClickListener{

    private BaseActivity activity;
    private LayoutInflater inflater;
    private TextView titleView;
    JSONObject adData;
    private View topGapView;
    private View bottomGapView;
    private String actionUrl;
    /**
     * bindData reads this flag, so setIsShowBottomGapView must be called before bindData to take
     * effect. It switches the top gap and the bottom gap together.
     */
    private boolean showBottomGap = false;
    
    public FanFestivalView(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        activity = (BaseActivity) context;
        initView();
    }
    
    public FanFestivalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
        initView();
    }
    
    public void setIsShowBottomGapView(boolean isShow) {
        showBottomGap = isShow;
    }
    
    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(activity);
        inflater.inflate(R.layout.view_fan_festival, this, true);
        titleView = (TextView) findViewById(R.id.title);
        topGapView = findViewById(R.id.top_gap);
        bottomGapView = findViewById(R.id.bottom_gap);
        // The whole view is the click target. It starts GONE so nothing shows before an ad is
        // bound.
        setOnClickListener(this);
        setVisibility(View.GONE);
    }
    
    /**
     * With the entry disabled the view is hidden. With it enabled but an empty url, nothing
     * happens and the current visibility is kept.
     */
    public void loadAd(String url) {
        if (AppConfig.getInstance().isFestivalEntryEnabled()) {
            if (!TextUtils.isEmpty(url)) {
                QDHttp httpClient=new QDHttp();
                httpClient.setUseCache(true);
                httpClient.setReadCacheFirst(true);
                httpClient.get(activity, url, new FanFestivalCallback(this));
            } 
        } else {
            setVisibility(View.GONE);
        }
    }
    
    final void bindData() {
        if (showBottomGap) {
            topGapView.setVisibility(View.VISIBLE);
            bottomGapView.setVisibility(View.VISIBLE);
        } else {
            topGapView.setVisibility(View.GONE);
            bottomGapView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
        // The view is made visible first and hidden again when adData is null, so without an ad
        // its visibility ends as GONE.
        if (adData != null) {
            titleView.setText(adData.optString("ADText"));
            JSONObject extra = adData.optJSONObject("Extra");
            // A missing Extra gives an empty actionUrl, which onClick ignores. A click before
            // bindData finds it null and also does nothing.
            actionUrl = extra == null ? "" : extra.optString("actionUrl");
        } else {
            setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(actionUrl)) {
            activity.handleActionUrl(actionUrl);
        }
    }
}
