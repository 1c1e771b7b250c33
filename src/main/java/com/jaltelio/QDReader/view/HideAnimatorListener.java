/*
 * Completion listener for HongBaoView.animateOpen: when the fly-away animation ends it dismisses
 * the popup if one is set, then calls onComplete if the callback also implements
 * HongBaoDismissListener.
 */
package com.jaltelio.QDReader.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter
{
    final HongBaoView owner;

    HideAnimatorListener(HongBaoView hongbaoview)
    {
        owner = hongbaoview;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if(owner.popupWindow != null)
            owner.popupWindow.dismiss();
        if(owner.callBack != null && (owner.callBack instanceof HongBaoDismissListener))
            ((HongBaoDismissListener)owner.callBack).onComplete();
    }
}
