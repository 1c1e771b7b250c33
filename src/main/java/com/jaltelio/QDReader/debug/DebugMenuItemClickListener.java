/*
 * Swaps the debug activity's content area to the fragment chosen from the drawer menu, then closes
 * the drawer. Fragments are cached in the activity's fields and created only while a field is
 * still null. Picking a menu item again therefore reuses the same instance and whatever state it
 * holds.
 */
package com.jaltelio.QDReader.debug;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 调试设置菜单列表子项点击事件
 */
public class DebugMenuItemClickListener implements AdapterView.OnItemClickListener {

    final DebugActivity activity;

    public DebugMenuItemClickListener(DebugActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        // Menu positions map to fragments as follows. Positions 0 and 1 both show
        // DebugSettingsFragment through the shared debugFragment field, 2 shows
        // UserSettingsDebugFragment and 3 shows ActionUrlFragment. Only positions 0 to 3 assign
        // fragment, matching the four entries in menuTitles.
        switch (position) {
            case 0:
                if (activity.debugFragment == null) {
                    activity.debugFragment = new DebugSettingsFragment();
                }
                fragment = activity.debugFragment;
                break;
            case 1:
                if (activity.debugFragment == null) {
                    activity.debugFragment = new DebugSettingsFragment();
                }
                fragment = activity.debugFragment;
                break;
            case 2:
                if (activity.configFragment == null) {
                    activity.configFragment = new UserSettingsDebugFragment();
                }
                fragment = activity.configFragment;
                break;
            case 3:
                if (activity.actionUrlFragment == null) {
                    activity.actionUrlFragment = new ActionUrlFragment();
                }
                fragment = activity.actionUrlFragment;
                break;
        }

        // replace removes whatever fragment currently fills drawer_content; commit schedules the
        // change to run after this handler returns.
        fragmentTransaction.replace(R.id.drawer_content, fragment);
        fragmentTransaction.commit();
        activity.drawerLayout.closeDrawer(activity.drawerView);
    }
}
