/*
 * On a click, opens the notice message's actionUrl through UriRouter.handleUpdateConfig using the
 * view's context, then hides the global client message view. Each listener is bound to one view
 * and one message when it is created.
 */
package com.jaltelio.QDReader.view;

import android.net.Uri;
import android.view.View;

import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.UriRouter;

class MsgClientLinkClickListener implements View.OnClickListener {
   final MsgGlobalClientView view;
   final NoticeMessage item;

   MsgClientLinkClickListener(MsgGlobalClientView paramMsgGlobalClientView, NoticeMessage paramNoticeMessage) {
      this.view = paramMsgGlobalClientView;
      this.item = paramNoticeMessage;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
         System.out.print(AntiLazyLoad.class);
      }
   }

   @Override
   public void onClick(View paramView) {
      UriRouter.handleUpdateConfig(this.view.getContext(), Uri.parse(this.item.actionUrl));
      this.view.setVisibility(View.GONE);
   }
}
