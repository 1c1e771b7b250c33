/*
 * Reports a success or failure outcome on ShowBookActivity with a toast and by resetting two
 * action buttons. readingType 1, 2 or 3 updates leftButton and rightButton together with leftIcon;
 * any other value updates the second button pair, their price texts and rightIcon. In both
 * outcomes the right button gets the same text, true flag and style. The outcomes differ in the
 * toast, the left button's text, flag and style, and the icon drawable.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.widget.QDToast;

class ShowBookStateListener implements ShowBookStateCallback {

    final ShowBookActivity activity;

    ShowBookStateListener(ShowBookActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void showSuccess() {
        QDToast.Show(activity, activity.getString(2131165448), true, DensityUtil.getToastOffset(activity));
        // For example, readingType 2 updates leftButton, leftText, leftIcon and rightButton, while
        // readingType 0 updates leftSecondButton, leftPriceText, rightIcon and rightSecondButton.
        if (activity.readingType == 1 || activity.readingType == 2 || activity.readingType == 3) {
            activity.setButtonState(activity.leftButton, activity.leftText, 2131166532, false,
                    2130772123);
            activity.leftIcon.setImageResource(2130838048);
            activity.setButtonState(activity.rightButton, activity.rightText, 2131165889, true,
                    2130772125);
        } else {
            activity.setButtonState(activity.leftSecondButton, activity.leftPriceText, 2131166532, false,
                    2130772123);
            // This branch sets rightIcon to the same drawable that the first branch gives
            // leftIcon.
            activity.rightIcon.setImageResource(2130838048);
            activity.setButtonState(activity.rightSecondButton, activity.rightPriceText, 2131165889, true,
                    2130772125);
        }
    }

    @Override
    public void showFailure() {
        // The failure toast passes false as the third argument to QDToast.Show, where the success
        // toast passes true.
        QDToast.Show(activity, activity.getString(2131165835), false, DensityUtil.getToastOffset(activity));
        // The same readingType split as in showSuccess picks which buttons are reset.
        if (activity.readingType == 1 || activity.readingType == 2 || activity.readingType == 3) {
            activity.setButtonState(activity.leftButton, activity.leftText, 2131165832, true,
                    2130772119);
            activity.leftIcon.setImageResource(2130838047);
            activity.setButtonState(activity.rightButton, activity.rightText, 2131165889,
                    true, 2130772125);
        } else {
            activity.setButtonState(activity.leftSecondButton, activity.leftPriceText, 2131165832,
                    true, 2130772119);
            activity.rightIcon.setImageResource(2130838047);
            activity.setButtonState(activity.rightSecondButton, activity.rightPriceText, 2131165889,
                    true, 2130772125);
        }
    }
}
