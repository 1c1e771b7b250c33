package com.jaltelio.QDReader.debug;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A tapped setting opens the edit dialog for it.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final UserSettingsDebugFragment fragment;

    ItemClickListener(UserSettingsDebugFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showEditDialog(fragment.items.get(position));
    }
}
