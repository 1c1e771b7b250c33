package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Switches chooseView between two string resources on each click.
 */
class AutoBuyToggleListener
    implements android.view.View.OnClickListener
{
    final AutoBuyView view;
    
    AutoBuyToggleListener(AutoBuyView autobuyview)
    {
        super();
        view = autobuyview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(View view1)
    {
        String s = view.getResources().getString(2131166112);
        String s1 = view.getResources().getString(2131166110);
        String s2 = view.chooseView.getText().toString();
        // Matching ignores case. The first label switches to the second and calls
        // initScrollListener. The second switches back and clears the selection. Any other text is
        // left unchanged.
        if (s.equalsIgnoreCase(s2))
        {
            view.chooseLabel = s1;
            view.chooseView.setText(view.chooseLabel);
            view.initScrollListener();
        } else
        if (s1.equalsIgnoreCase(s2))
        {
            view.chooseLabel = s;
            view.chooseView.setText(s);
            view.clearSelection();
            return;
        }
    }
}
