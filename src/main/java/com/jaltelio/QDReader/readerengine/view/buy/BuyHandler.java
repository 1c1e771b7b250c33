/*
 * Handles BuyChapterView's refresh and toast messages. Message 0 calls onSystemTick once, retrying
 * every second while canRefresh is false. Message 1 loops every 100 ms until bindData removes it,
 * ticking only while canRefresh is true. Message 1019 toasts the Message field of a JSON object.
 */
package com.jaltelio.QDReader.readerengine.view.buy;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class BuyHandler extends Handler
{
    final BuyChapterView owner;

    BuyHandler(BuyChapterView paramBuyChapterView)
    {
        this.owner = paramBuyChapterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        switch (paramMessage.what)
        {
        case 0:
        {
            if (this.owner.canRefresh)
            {
                QDLog.d("data");
                this.owner.readerContext2.onSystemTick();
                break;
            }
            QDLog.d("data delay");
            // Removing pending 0 messages first keeps only one retry queued.
            this.owner.refreshHandler.removeMessages(0);
            this.owner.refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            break;
        }
        case 1:
        {
            // Clearing first keeps a single loop running even if message 1 was sent more than
            // once.
            this.owner.refreshHandler.removeMessages(1);
            QDLog.e("loading----- canRefresh = " + this.owner.canRefresh);
            if (this.owner.canRefresh)
                this.owner.readerContext2.onSystemTick();
            this.owner.refreshHandler.sendEmptyMessageDelayed(1, 100L);
            break;
        }
        case 1019:
        {
            String str = ((JSONObject)paramMessage.obj).optString("Message");
            // Text equal to the success string is toasted with the flag true and also triggers a
            // refresh; any other text is only toasted.
            if (str.equals(this.owner.activity.getResources().getText(ReaderStringResources.duihuan_chenggong)))
            {
                QDToast.Show(this.owner.activity, str, true);
                this.owner.refreshHandler.sendEmptyMessage(0);
                break;
            }
            QDToast.Show(this.owner.activity, str, false);
            break;
        }
        default:
            break;
        }
    }
}
