/*
 * Opens InteractionActivity for a tapped message in MsgActivity, but only for a logged-in user.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MsgActivity activity;

  MsgItemClickListener(MsgActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // A logged-out user is sent to login and nothing else happens; the tapped item is not
    // remembered.
    if (!this.activity.checkLoginState())
    {
      this.activity.openLoginActivity();
      return;
    }
    Intent intent = new Intent(this.activity, InteractionActivity.class);
    // position indexes shownMessages directly, so rows must match that list one to one; the long
    // bookId is cast to int, which keeps only its low 32 bits.
    intent.putExtra("", (int)this.activity.shownMessages.get(position).bookId);
    intent.putExtra("requestPage", this.activity.shownMessages.get(position).category);
    this.activity.startActivity(intent);
  }
}
