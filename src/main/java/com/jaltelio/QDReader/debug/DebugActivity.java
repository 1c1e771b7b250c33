/*
 * Debug screen built on a DrawerLayout: a list in the drawer picks which debug fragment fills the
 * content area, and the debug settings fragment is shown at start. The activity holds the three
 * fragment fields. DebugMenuItemClickListener reads these fields and fills them only when null, so
 * each fragment is created once and reused on later menu picks.
 */
package com.jaltelio.QDReader.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 调试设置
 */
public class DebugActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    RelativeLayout drawerView;

    Fragment debugFragment, configFragment, actionUrlFragment;

    /**
     * Titles are matched by position in DebugMenuItemClickListener's switch, so indexes 0 to 3
     * here must line up with cases 0 to 3 there.
     */
    public static final String[] menuTitles = new String[]{"调试设置", "CPU内存情况", "配置管理", "actionurl"};

    public DebugActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerView = (RelativeLayout) findViewById(R.id.right_drawer);

        ListView drawerList = (ListView) drawerView.findViewById(R.id.left_drawer);

        drawerList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, menuTitles));
        drawerList.setOnItemClickListener(new DebugMenuItemClickListener(this));

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (debugFragment == null) {
            debugFragment = new DebugSettingsFragment();
        }
        fragmentTransaction.replace(R.id.drawer_content, debugFragment);
        fragmentTransaction.commit();
        // Closing the drawer after the first commit leaves the screen showing the settings
        // fragment, not the menu.
        drawerLayout.closeDrawer(drawerView);
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }
}
