/*
 * Toggles the owning AutoBuyView between two label states on click. Each switch changes the
 * chooseView text and then calls either initScrollListener or clearSelection.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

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
    public void onClick(View clickedView)
    {
        // The current chooseView text is compared case-insensitively with both resource labels; if
        // it matches neither, the click changes nothing.
        String selectAllLabel = view.getResources().getString(2131166112);
        String unselectAllLabel = view.getResources().getString(2131166110);
        String currentLabel = view.chooseView.getText().toString();
        if (selectAllLabel.equalsIgnoreCase(currentLabel))
        {
            // Both branches keep chooseLabel equal to the shown text, so the next click sees the
            // state this click just set.
            view.chooseLabel = unselectAllLabel;
            view.chooseView.setText(view.chooseLabel);
            view.initScrollListener();
        } else
        if (unselectAllLabel.equalsIgnoreCase(currentLabel))
        {
            view.chooseLabel = selectAllLabel;
            view.chooseView.setText(selectAllLabel);
            view.clearSelection();
            return;
        }
    }
}
