package com.jaltelio.QDReader.service;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Closes the reminder bar: stopping the service removes its float view.
 */
class DismissClickListener implements View.OnClickListener {
    final FloatViewService service;

    DismissClickListener(FloatViewService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        service.getApplicationContext().stopService(new Intent(service.getApplicationContext(), FloatViewService.class));
    }
}
