/*
 * Toggles one row of the auto-buy list on click and writes the result back into the owning
 * AutoBuyAdapter's shared state. The checkbox is flipped first. Then the adapter's checkedStates
 * map and selectedIds list are updated for this row's position and the cancel button is refreshed.
 * Last, the choose label is set by comparing the selected id count with the number of books.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;

class ChoiceClickListener implements View.OnClickListener {

    final AutoBuyAdapter owner;
    final int position;

    ChoiceClickListener(AutoBuyAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        QDListViewCheckBox click = (QDListViewCheckBox) view.findViewById(R.id.risk_control_choice);
        // The branch below reads isChecked after this call.
        click.setCheckAnimation(!click.isChecked());
        if (click.isChecked()) {
            owner.checkedStates.put(position, true);
            // The id comes from the BookId field of the book JSON at this position; optInt yields
            // 0 when that field is missing.
            owner.selectedIds.add(Integer.valueOf(owner.books.optJSONObject(position).optInt("BookId")));
            owner.refreshCancelButton();

        } else {
            owner.checkedStates.put(position, false);
            owner.selectedIds.remove(owner.selectedIds.size() - 1);
            owner.refreshCancelButton();
        }

        // Fewer selected ids than books, for example 2 of 5, shows the cancel text; 5 of 5 shows
        // the choose-all text.
        if (owner.selectedIds.size() < owner.books.length()) {
            owner.autoBuyView.setChooseText(owner.context.getResources().getString(R.string.autobuy_choice_cancel));
        } else {
            owner.autoBuyView.setChooseText(owner.context.getResources().getString(R.string.autobuy_choice_all));
        }
    }
}
