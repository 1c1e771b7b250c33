/*
 * Toggles a BookDetailHolder's description between its collapsed and expanded line limits when
 * tapped.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DescriptionToggleListener implements View.OnClickListener
{
    final BookDetailHolder holder;

    DescriptionToggleListener(BookDetailHolder paramBookDetailHolder)
    {
        holder = paramBookDetailHolder;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        // An ellipsized description expands to expandedMaxLines. Any other state, including one
        // already expanded, collapses back to maxLines.
        if (holder.descriptionView.isEllipsized())
        {
            holder.descriptionView.setMaxLines(holder.expandedMaxLines);
            return;
        }
        holder.descriptionView.setMaxLines(holder.maxLines);

    }
}
