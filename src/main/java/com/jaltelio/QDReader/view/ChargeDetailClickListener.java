/*
 * Opens ChargeDetailActivity when clicked. It passes the ChargeMainView's latest charge URL, key
 * and name as the extras "url", "key" and "name".
 */
package com.jaltelio.QDReader.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeDetailClickListener
    implements View.OnClickListener
{
    final ChargeMainView view;

    ChargeDetailClickListener(ChargeMainView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View clickedView)
    {
        Intent intent = new Intent();
        intent.setClass(this.view.activity, ChargeDetailActivity.class);
        Bundle bundle = new Bundle();
        // Reads the view's fields at click time, so the detail screen gets whatever charge the
        // view recorded last.
        bundle.putString("url", this.view.lastChargeUrl);
        bundle.putString("key", this.view.lastChargeKey);
        bundle.putString("name", this.view.lastCharge);
        intent.putExtras(bundle);
        this.view.activity.startActivity(intent);
    }
}
