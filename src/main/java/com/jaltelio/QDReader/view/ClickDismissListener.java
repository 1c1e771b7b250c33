/*
 * Root touch handler for HongBaoView: any touch calls finishAndNotify(true, 0) and returns true to
 * consume the event.
 */
package com.jaltelio.QDReader.view;

import android.view.MotionEvent;
import android.view.View;

class ClickDismissListener implements View.OnTouchListener
{
    final HongBaoView owner;

    ClickDismissListener(HongBaoView hongbaoview)
    {
        owner = hongbaoview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        owner.finishAndNotify(true, 0);
        return true;
    }
}
