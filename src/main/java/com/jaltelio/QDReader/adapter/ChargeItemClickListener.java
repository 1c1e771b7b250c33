/*
 * Handles a tap on a payment channel card by opening ChargeDetailActivity for the PayChannel
 * stored in the tapped view's tag. The channel's url, key and name go into the extras with
 * isFromChargeActivity set to true. The activity is started for result with request code 119
 * through the adapter's ChargeActivity.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltelio.QDReader.ChargeDetailActivity;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;

class ChargeItemClickListener implements View.OnClickListener {
    final ChargeAdapter adapter;

    ChargeItemClickListener(ChargeAdapter adapter) {
        this.adapter = adapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // A view with no tag does nothing.
        final PayChannel info3 = (PayChannel) v.getTag();
        if (info3 != null) {
            Bundle bundle = new Bundle();
            bundle.putString("url", info3.url);
            bundle.putString("key", info3.key);
            bundle.putString("name", info3.name);
            bundle.putBoolean("isFromChargeActivity", true);
            intent.putExtras(bundle);
            intent.setClass(this.adapter.activity, ChargeDetailActivity.class);

            // Keys are compared case-sensitively here, unlike the adapter's filter. Channels other
            // than these three are saved as the last used charge channel.
            if (!(info3.key.equals(this.adapter.activity.getString(2131165428))) && !(info3.key.equals(this.adapter.activity.getString(2131165411))) && !(info3.key.equals(this.adapter.activity.getString(2131165423)))) {
                QDConfig.getInstance().SetSetting("SettingLastCharge1", info3.name);
                QDConfig.getInstance().SetSetting("SettingLastChargeUrl1", info3.url);
                QDConfig.getInstance().SetSetting("SettingLastChargeKey1", info3.key);
            }
            this.adapter.activity.startActivityForResult(intent, 119);
            // The event name is built from a hash of the channel name, so each channel name gives
            // its own event name.
            this.adapter.activity.openUrlOnce("qd_H_" + HashUtil.hash(info3.name), false);
        }
    }
}
