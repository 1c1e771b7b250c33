/*
 * Shows a banner for incoming notice messages and hides it again three seconds later. register
 * passes this view to MessageCache.addMessage, and unregister to removeListener, also cancelling
 * any pending hide and hiding the view at once. Each onMessage builds the layout on first use,
 * fills in the text, images and optional action link, then show fades the view in and schedules
 * hideRunnable.
 */
package com.jaltelio.QDReader.view;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.messagesync.MessageCache;
import com.jaltelio.QDReader.components.messagesync.MessageListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDImageView;

public class MsgGlobalClientView extends FrameLayout implements MessageListener {
    /**
     * Fade length in milliseconds for both show and hide.
     */
    private final int animDuration = 300;
    private QDImageView imageView;
    private TextView titleView;

    private QDImageView bannerImageView;

    private TextView subtitleView;

    private View actionView;

    private Handler handler = new Handler();

    /**
     * Starts hidden; the layout is not inflated until the first message arrives.
     */
    public MsgGlobalClientView(Activity context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        setVisibility(GONE);
    }

    private void initViews() {
        // actionView is the last view looked up, so a non-null value means the layout is already
        // in place; this stops later messages from adding it a second time.
        if (actionView == null) {
            int actionBar = DensityUtil.getStatusBarHeight(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_global_client_view, null);
            // Height is the action bar height plus the status bar height.
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.qd_actionbar_height) + actionBar));
            imageView = (QDImageView) findViewById(R.id.imageView);
            bannerImageView = (QDImageView) findViewById(R.id.bannerImageView);
            titleView = (TextView) findViewById(R.id.titleView);
            subtitleView = (TextView) findViewById(R.id.subtitleView);
            actionView = findViewById(R.id.action);

            imageView.setPlaceholders(R.drawable.no_cover, R.drawable.no_cover);
            imageView.setRoundingBorder(getResources().getColor(R.color.global_bg_color),
                    DensityUtil.dip2px(getContext(), 1.0F));
            bannerImageView.setPlaceholders(R.drawable.card_bg, R.drawable.card_bg);
        }
    }

    public void register() {
        MessageCache.getInstance().addMessage(this);
    }

    public void unregister() {
        MessageCache.getInstance().removeListener(this);
        clearAnimation();
        setVisibility(GONE);
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onMessage(NoticeMessage msg) {
        initViews();
        titleView.setText(msg.title);
        subtitleView.setText(msg.content);
        imageView.setImageUrl(msg.cardImage);
        bannerImageView.setImageUrl(msg.cardText);
        // A null or empty actionUrl hides the action view; otherwise it gets a new click listener
        // built from this message.
        if (TextUtils.isEmpty(msg.actionUrl)) {
            actionView.setVisibility(GONE);
        } else {
            actionView.setVisibility(VISIBLE);
            actionView.setOnClickListener(new MsgClientLinkClickListener(this, msg));
        }
        show();
    }

    /**
     * Clears any running animation, fades in over 300 ms and restarts the three second hide timer,
     * so a new message while one is showing extends the display rather than adding a second timer.
     */
    private void show() {
        clearAnimation();
        setVisibility(VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(animDuration);
        startAnimation(animation);
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 3000);
    }

    /**
     * Posted by show and removed by show and unregister; it is built with this view.
     */
    private Runnable hideRunnable = new MsgGlobalClientShowRunnable(this);

    /**
     * Visibility goes to GONE before the fade-out starts; the animation listener is built with
     * this view.
     */
    final void hide() {
        setVisibility(GONE);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(animDuration);
        animation.setAnimationListener(new MsgGlobalClientAnimationListener(this));
        startAnimation(animation);
    }
}
