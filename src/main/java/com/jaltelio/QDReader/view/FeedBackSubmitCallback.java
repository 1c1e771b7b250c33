/*
 * Handles the reply to submitting a feedback post: on success the forum reloads its posts, and
 * otherwise the response's error message is shown as a toast.
 */
package com.jaltelio.QDReader.view;

import android.widget.Toast;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

class FeedBackSubmitCallback
  extends QDHttpCallback
{
  final FeedBackForum forum;
  
  FeedBackSubmitCallback(FeedBackForum forum)
  {
    super();
    this.forum = forum;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onError(QDHttpResp resp)
  {
    super.onError(resp);
    QDToast.Show(forum.activity, resp.getErrorMessage(), false);
  }
  
  @Override
  public void onSuccess(QDHttpResp resp)
  {
    super.onSuccess(resp);
    if ((resp != null) && (resp.isSuccess()))
    {
      forum.loadPosts();
      return;
    }
    // A response that is present but not successful lands here and uses the long toast duration,
    // while onError shows a short toast.
    QDToast.Show(forum.activity, resp.getErrorMessage(), Toast.LENGTH_LONG);
  }
}
