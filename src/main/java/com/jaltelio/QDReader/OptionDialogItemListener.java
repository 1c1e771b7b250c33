package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

/**
 * The boys'/girls' menu: the first row stores site type 0, the second 1, and the matching page is
 * shown and loaded.
 */
class OptionDialogItemListener implements OnMenuItemSelectedListener {
    final BookStoreSmartActivity activity;

    OptionDialogItemListener(BookStoreSmartActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemSelected(int index) {
        QDConfig.getInstance().SetSetting("SettingSiteTypeId", index == 0 ? "0" : "1");
        activity.optionDialog.dismissPopup();
        activity.showCurrentPage();
    }
}
