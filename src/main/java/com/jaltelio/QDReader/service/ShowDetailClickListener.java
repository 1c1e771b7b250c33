package com.jaltelio.QDReader.service;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Opens the app from the overlay and closes the overlay.
 */
class ShowDetailClickListener implements View.OnClickListener {
    final FloatViewService service;

    ShowDetailClickListener(FloatViewService service) {
        this.service = service;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(service.getApplicationContext(), MainGroupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
        service.getApplicationContext().stopService(new Intent(service.getApplicationContext(), FloatViewService.class));
    }
}
