/*
 * Sets a translucent status bar and inflates the bitmap test layout. It then wires the test button
 * to a BitmapClickListener and registers this activity with the EventBus singleton. Registration
 * in onCreate is paired with unregister in onDestroy, done before super.onDestroy. onResume and
 * onPause only call through to the superclass.
 */
package com.jaltelio.QDReader.test;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.EventBus;
import com.jaltelio.QDReader.core.text.StatusBarUtil;

public class BitmapTestActivity extends Activity {

    private Handler handler = new Handler();
    /**
     * A fixed path under /sdcard. It is package-visible, so classes holding this activity can
     * reach it.
     */
    String imagePath = "/sdcard/ceshi/c.jpg";

    public BitmapTestActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, false);
        setContentView(R.layout.activity_bitmap_test);

        findViewById(R.id.btn_test).setOnClickListener(new BitmapClickListener(this));
        // Registered only after the layout and click listener are in place. The matching
        // unregister is in onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }


}
