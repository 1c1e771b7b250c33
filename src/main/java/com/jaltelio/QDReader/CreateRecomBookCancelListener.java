/*
 * Cancels creating a recommended book list by closing the screen.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CreateRecomBookCancelListener
    implements android.view.View.OnClickListener
{
    final CreateRecomBookListActivity activity;

    CreateRecomBookCancelListener(CreateRecomBookListActivity createrecombooklistactivity)
    {
        activity = createrecombooklistactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        // Clears the translucent status bar setting before finish() is called.
        activity.setStatusBarTranslucent(false);
        activity.finish();
    }
}
