/*
 * Forwards its launching intent to MainGroupActivity and closes at once, with slide-to-close
 * disabled.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class HtmlNavActivity extends BaseActivity {
    public HtmlNavActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The incoming intent is reused so every extra and its data pass through unchanged; only
        // the target class is replaced.
        Intent intent = getIntent();
        intent.setClass(this, MainGroupActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }
}
