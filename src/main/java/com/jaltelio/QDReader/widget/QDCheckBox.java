/*
 * A check box made of two images from an inflated layout, showing one or the other for the checked
 * state. A tap that ends inside the view toggles it with a short scale animation and notifies the
 * CheckChangeListener. setCheck changes the state silently, while setCheckAnimation animates and
 * notifies. The checked flag is the only state, and each path that changes it acts only when the
 * state actually differs.
 */
package com.jaltelio.QDReader.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class QDCheckBox extends RelativeLayout {

    /**
     * The box starts unchecked; the inflated layout decides which image shows first.
     */
    private boolean checked = false;

    private Context context;
    private LayoutInflater inflater;

    private View rootView;
    private ImageView checkImage;
    private ImageView unCheckImage;
    /**
     * The handler is created on the first animation and bound to the looper of the thread that
     * creates it.
     */
    private Handler handler;

    private CheckChangeListener listener;

    public QDCheckBox(Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = context;

        initViews();
        addView(rootView);
    }

    public QDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
        addView(rootView);
    }

    private void initViews() {
        if (context != null && inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // The layout is inflated without a parent, so layout params on its root are dropped and
        // addView gives it default params.
        rootView = inflater.inflate(LayoutIds.qd_checkbox_layout, null);

        checkImage = (ImageView) rootView.findViewById(ViewIds.checkImg);
        unCheckImage = (ImageView) rootView.findViewById(ViewIds.unCheckImg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view. A
        // disabled box returns false for every event.
        boolean result = false;
        if (isEnabled()) {
            result = true;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_UP:
                    // A release outside the bounds, after the finger slid away, does not toggle.
                    if (event.getX() >= 0 && event.getX() < getWidth()
                            && event.getY() >= 0 && event.getY() < getHeight()) {
                        toggle();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE returns false, but later events still arrive because DOWN was consumed.
                    result = false;
                    break;
                default:
                    result = false;
                    break;
            }

        }

        return result;
    }

    public void setOnCheckedChangeListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    private void toggle() {
        if (checked) {
            uncheckWithAnimation();
        } else {
            checkWithAnimation();
        }
    }

    public void setCheck(boolean check) {
        // Sets the state with no animation and no listener call.
        if (check) {
            check();
        } else {
            uncheck();
        }
    }

    public void setCheckAnimation(boolean check) {
        // Unlike setCheck, this notifies the listener when the state changes.
        if (check) {
            checkWithAnimation();
        } else {
            uncheckWithAnimation();
        }
    }

    private void check() {
            // A call when the box is already checked has no effect.
            if (!checked) {
                checked = true;
                checkImage.setVisibility(View.VISIBLE);
                unCheckImage.setVisibility(View.GONE);
            }
    }

    private void uncheck() {

            if (checked) {
                checked = false;
                checkImage.setVisibility(View.GONE);
                unCheckImage.setVisibility(View.VISIBLE);
            }

    }

    private void checkWithAnimation() {
            if (!checked) {
                checked = true;
                checkImage.setVisibility(View.VISIBLE);
                unCheckImage.setVisibility(View.GONE);

                animate(checkImage);

                // The listener runs after the images switch and receives the new state.
                if (listener != null) {
                    listener.onCheckChanged(this, checked);
                }
            }
    }

    private void uncheckWithAnimation() {

            if (checked) {
                checked = false;
                checkImage.setVisibility(View.GONE);
                unCheckImage.setVisibility(View.VISIBLE);

                animate(unCheckImage);

                if (listener != null) {
                    listener.onCheckChanged(this, checked);
                }
            }

    }

    public boolean isChecked() {
        return checked;
    }

    private void animate(ImageView view) {
        if (handler == null) {
            handler = new Handler();
        }
        // Scales the image from 80% to 110% around its center over 150 ms.
        Animation animation = new ScaleAnimation(0.8f, 1.1f, 0.8f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);

        // The runnable built with the view and the animation runs on a later message, not inside
        // this call.
        handler.post(new StartAnimationRunnable(this, view, animation));
    }
}
