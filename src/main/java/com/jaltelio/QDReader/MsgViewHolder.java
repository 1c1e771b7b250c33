package com.jaltelio.QDReader;

import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Holds the title TextView of one recycled row, so MsgAdapter.getView can reuse it through the
 * row's tag instead of looking it up again.
 */
class MsgViewHolder {
    final MsgActivity activity;
    TextView titleView;

    MsgViewHolder(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
