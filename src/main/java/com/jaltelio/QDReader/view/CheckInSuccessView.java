/*
 * Builds the check-in success panel that is shown inside a PopupWindow. The constructor stores the
 * coin, experience and streak-day counts, inflates the layout, reads the "newcheckin" ad entry
 * from CloudConfig, fills the views and schedules an entry animation on the view's Handler. What
 * is shown depends on two switches: whether CheckInManager reports full attendance, and adMode,
 * which picks the ad block or the reward block. The hosting code must call setPopupWindow so that
 * dismissPopup and isPopupShowing have a window to act on. Closing is done by a posted Runnable,
 * chosen by whether setShakeView supplied a view.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.widget.QDImageView;

import org.json.JSONObject;

public class CheckInSuccessView extends RelativeLayout implements
        View.OnClickListener {
    private TextView btnAd;
    private View btnClose;
    private TextView tvCoinReward;
    private TextView tvExpReward;
    private QDImageView ivAdImage;
    private TextView tvAdText;
    private View layoutAd;
    private View layoutReward;
    private View layoutReward2;
    private TextView tvDay1;
    private TextView tvDay2;
    private TextView tvDay3;
    private TextView tvDay4;
    private TextView tvDay5;
    private TextView tvDay6;
    private TextView tvDay7;
    private QDImageView ivGift;
    private QDImageView ivBadge;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private TextView tvBonusDesc;
    private TextView tvBonusTitle;
    private TextView tvTip1;

    private View bgView;
    private QDImageView ivCoinIcon;
    private TextView tvCoinText;

    private JSONObject adConfig;

    private BaseActivity activity;
    
    View shakeView;
    PopupWindow popupWindow;
    View rootView;
    
    /**
     * Reward amounts and consecutive sign-in days; the attrs constructor leaves them at 0, 0 and
     * 1.
     */
    private int coinCount = 0;
    private int expCount = 0;
    /**
     * 0 makes refreshContent show the ad block; any other value shows the reward block.
     */
    private int adMode = 0;
    private int signDays = 1;
    boolean isAnimating = false;
    Handler handler = new Handler();
    
    CheckInFinishCallback dismissCallBack = null;

    /**
     * The context must be a BaseActivity or the cast throws ClassCastException. The counts are
     * stored before initViews because refreshContent formats them into the reward texts.
     */
    public CheckInSuccessView(Context context, int coinCount, int expCount,
            int signDays) {
        super(context);

        this.activity = (BaseActivity) context;
        this.expCount = expCount;
        this.coinCount = coinCount;
        this.signDays = signDays;
        initViews();

    }

    /**
     * Layout-inflation constructor: coin and exp stay 0 and signDays stays 1, so the tip for an
     * incomplete week is formatted with 7 - 1 = 6.
     */
    public CheckInSuccessView(Context context, AttributeSet attrs) {

        super(context, attrs);
        activity = (BaseActivity) context;

        initViews();

    }

    /**
     * This is a field initializer, so it already exists when the constructor body runs initViews;
     * it wraps this view in a CheckInStateRunnable.
     */
    Runnable dismissTask = new CheckInStateRunnable(this);

    public void setShakeView(View view) {
        shakeView = view;
    }

    public void setCheckInDismissCallBack(CheckInFinishCallback cb){
        this.dismissCallBack = cb;
    }
    
    /**
     * Keeps the window for isPopupShowing and dismissPopup, and installs a CheckInDismissListener
     * that replaces any dismiss listener set earlier on that window.
     */
    public void setPopupWindow(PopupWindow pop) {
        popupWindow = pop;
        pop.setOnDismissListener(new CheckInDismissListener(this));
    }


    /**
     * Order matters here: every view field is looked up before bindClickListeners and
     * refreshContent use it, and adConfig is read before refreshContent decides whether the ad
     * views are shown.
     */
    private void initViews() {
        setBackgroundResource(R.drawable.class_list_bg);
        View view = LayoutInflater.from(activity).inflate(
                R.layout.view_check_in_success, null, false);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        btnAd = (TextView) view.findViewById(R.id.btnAd);
        layoutAd = view.findViewById(R.id.layoutAd);

        btnClose = view.findViewById(R.id.btnClose);

        rootView = view.findViewById(R.id.layout_root);

        bgView = view.findViewById(R.id.vi_tip_bg);
        ivCoinIcon = (QDImageView) view.findViewById(R.id.iv_coin_icon);
        tvCoinText = (TextView) view.findViewById(R.id.tv_coin_text);
        
        tvCoinReward = (TextView) view.findViewById(R.id.tv_check_in_msg_coin);
        tvExpReward = (TextView) view.findViewById(R.id.tv_check_in_msg_exp);
        ivAdImage = (QDImageView) view.findViewById(R.id.iv_ad_image);
        tvAdText = (TextView) view.findViewById(R.id.tv_ad_text);

        layoutReward = view.findViewById(R.id.layout_reward);
        layoutReward2 = view.findViewById(R.id.layout_reward2);
        
        tvDay1 = (TextView) view.findViewById(R.id.tv_day1);
        tvDay2 = (TextView) view.findViewById(R.id.tv_day2);
        ivBadge = (QDImageView) view.findViewById(R.id.iv_badge);
        tvDay3 = (TextView) view.findViewById(R.id.tv_day3);
        tvDay4 = (TextView) view.findViewById(R.id.tv_day4);
        ivStar1 = (ImageView) view.findViewById(R.id.iv_star1);
        tvDay5 = (TextView) view.findViewById(R.id.tv_day5);
        ivStar2 = (ImageView) view.findViewById(R.id.iv_star2);
        tvDay6 = (TextView) view.findViewById(R.id.tv_day6);
        tvDay7 = (TextView) view.findViewById(R.id.tv_day7);
        ivGift = (QDImageView) view.findViewById(R.id.iv_gift);
        tvTip1 = (TextView) view.findViewById(R.id.tv_bonus_tip1);
        tvBonusDesc =  (TextView) view.findViewById(R.id.tv_bonus_desc);
        tvBonusTitle = (TextView) view.findViewById(R.id.tv_bonus_title);
        
        
        adConfig = CloudConfig.getInstance().getAdByPosition("newcheckin");
        
        bindClickListeners();
        refreshContent();
        startEnterAnimation();

        // The key listener goes on the inner layout_root view, not on this view, so it receives
        // keys only while that view has focus.
        rootView.setOnKeyListener(new CheckInKeyListener(this));
    }

    private void bindClickListeners() {
        btnAd.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        ivAdImage.setOnClickListener(this);

    }

    /**
     * Redraws texts and visibility from the current counts, adConfig and adMode. It is public and
     * can be run again, but only the constructor sets the counts.
     */
    public void refreshContent() {
        if ("1".equals(CheckInManager.getInstance().getFullCheckIn())) { // 是满勤
            bgView.setBackgroundResource(R.drawable.checkin_success_bg);
            ivCoinIcon.setImageResource(R.drawable.checkin_success_coin);
            tvCoinText.setText(R.string.checkin_fullcheck_tip);       
        } else {
            bgView.setBackgroundResource(R.drawable.checkin_uncompleted_bg);
            ivCoinIcon.setImageResource(R.drawable.checkin_success_background);
            // Gives the days left to a full week: with signDays = 3 the format argument is 7 - 3 =
            // 4.
            tvCoinText.setText(String.format(activity.getString(R.string.checkin_success_tip),7-signDays));
        }
        // Each reward line is two HTML font runs, the label string in dark grey and the amount in
        // gold. For example, coinCount 20 gives the label followed by "+20".
        tvCoinReward.setText(Html.fromHtml("<font color='#2a2a2a'>"+activity.getString(R.string.checkin_success_coin)+"</font>"+"<font color='#eed49e'>"+"+"+coinCount+"</font>"));
        tvExpReward.setText(Html.fromHtml("<font color='#2a2a2a'>"+activity.getString(R.string.checkin_success_exp)+"</font>"+"<font color='#eed49e'>"+"+"+expCount+"</font>"));
        if (adMode == 0) {
            layoutReward.setVisibility(View.GONE);
            layoutReward2.setVisibility(View.GONE);
            ivAdImage.setVisibility(View.VISIBLE);
            tvAdText.setVisibility(View.VISIBLE);
            btnAd.setVisibility(View.VISIBLE);
            layoutAd.setBackgroundResource(2130837674);
            // With no ad configured, the image, text and button are hidden again right after being
            // made visible. With an ad, the image URL and the text come from the ADImage and
            // ADText keys.
            if (adConfig != null) {
                ivAdImage.setVisibility(View.VISIBLE);
                ivAdImage.setImageUrl(adConfig.optString("ADImage"));
                tvAdText.setText(adConfig.optString("ADText"));
                btnAd.setVisibility(View.VISIBLE);
            } else {
                btnAd.setVisibility(View.GONE);
                tvAdText.setVisibility(View.GONE);
                ivAdImage.setVisibility(View.GONE);
            }
        } else { // 奖励
            layoutReward.setVisibility(View.VISIBLE);
            layoutReward2.setVisibility(View.VISIBLE);
            ivAdImage.setVisibility(View.GONE);
            tvAdText.setVisibility(View.GONE);
            btnAd.setVisibility(View.GONE);
            // The reward branch only styles the badge as a circle with placeholder images; it sets
            // no image URL.
            ivBadge.setCircle();
            ivBadge.setPlaceholders(R.drawable.holder_head, R.drawable.holder_head);

        }
    }

    private void startEnterAnimation() {
        // Delays the show animation by 100 ms after construction, posting it on the Handler
        // created with this view.
        handler.postDelayed(new CheckInShowAnimation(this), 100);
    }
    
    /**
     * Posts CheckInHideAnimation rather than running it inline, so it runs on a later pass of the
     * Handler's looper.
     */
    final void shakeDialog()
    {
        handler.post(new CheckInHideAnimation(this));
    }

    
    public boolean isPopupShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing when no window was given or the window is already hidden. Otherwise a shake
     * view selects shakeDialog and no shake view selects dismissWithAnim. Both only post
     * Runnables, so the window is still showing when this returns.
     */
    public void dismissPopup(){
        if(popupWindow == null || !popupWindow.isShowing()) {
            return;
        } else {
            if (shakeView != null) {
                shakeDialog();
            } else {
                dismissWithAnim();
            }
        }
    }
    
    final void dismissWithAnim() {
        handler.post(new CheckInCloseRunnable(this));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
        // btnAd has no statements of its own and falls through, so the ad button and the ad image
        // share one handler.
        case R.id.btnAd:

        case R.id.iv_ad_image:
            String actionUrl = null;
            // actionUrl is set and passed to the activity only when the ad's Extra object has a
            // non-empty actionUrl; otherwise it stays null.
            if (adConfig != null) {
                JSONObject extra = adConfig.optJSONObject("Extra");
                if (extra != null
                        && (!TextUtils.isEmpty(extra.optString("actionUrl")))) {
                    actionUrl = extra.optString("actionUrl");
                    activity.handleActionUrl(extra.optString("actionUrl"));
                }
            }

            // The click statistic is reported in ad mode even when no URL was found, and then the
            // event carries null.
            if (adMode == 0) {
                StatReporter.reportPage("qd_A57", false, new StatEvent(20161022, actionUrl));
            }
            break;

        case R.id.btnClose:
            // The close button goes through the same guarded path as any other dismiss request.
            dismissPopup();
            break;

        default:
            break;
        }

    }

}
