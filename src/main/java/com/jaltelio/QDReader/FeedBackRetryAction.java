/*
 * Created by FeedBackSubmitCallback when the server answers with success 0. Once the button
 * animation ends, it opens the login screen if checkLoginState reports false, and does nothing
 * otherwise.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

class FeedBackRetryAction implements LoadButtonListener
{
    final FeedBackSubmitCallback callback;
    
    FeedBackRetryAction(final FeedBackSubmitCallback callback) {
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    
    @Override
    public void onAnimationEnd() {
        if (!this.callback.activity.checkLoginState()) {
            this.callback.activity.openLoginActivity();
        }
    }
}
