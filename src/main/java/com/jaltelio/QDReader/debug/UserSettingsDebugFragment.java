/*
 * Debug screen that lists every key/value pair from QDReaderUserSetting's setting map and lets the
 * user edit one value. onCreateView inflates the list, attaches ItemClickListener and keeps the
 * inflater for later dialogs. onStart and the save listener both call refresh, which rebuilds
 * items from the map and has the single adapter redraw. showEditDialog builds the editor; its Save
 * button (SettingSaveListener) writes the new value and calls refresh again.
 */
package com.jaltelio.QDReader.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Map;

public class UserSettingsDebugFragment extends Fragment {
    private ListView listView;
    private SettingsAdapter adapter;
    /**
     * Set in onCreateView and used by showEditDialog, so the dialog can only be built after the
     * view exists.
     */
    LayoutInflater inflater;
    /**
     * Cleared and refilled in place by loadItems rather than replaced.
     */
    ArrayList<UserSettingItem> items = new ArrayList<UserSettingItem>();
    private Map<String, String> settings;

    public UserSettingsDebugFragment() {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(R.layout.debug_settings_fragment2, container, false);

        this.listView = (ListView) view.findViewById(R.id.list_view);
        this.listView.setOnItemClickListener(new ItemClickListener(this));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so values changed elsewhere show when the screen returns.
        refresh();
    }

    /**
     * 刷新UI
     */
    final void refresh() {
        loadItems();
        bindAdapter();
    }

    /**
     * 读取用户设置并生成列表条目
     */
    private void loadItems() {
        // Clearing first keeps repeated refreshes from duplicating rows.
        items.clear();
        settings = QDReaderUserSetting.getInstance().getSettingMap();
        // Row order follows the key iteration order of the map that getSettingMap returns.
        for (String key : settings.keySet()) {
            UserSettingItem item = new UserSettingItem(this);
            item.key = key;
            item.value = settings.get(key);
            items.add(item);
        }
    }

    /**
     * 允许编辑时的弹框
     */
    void showEditDialog(final UserSettingItem item) {
        DialogBuilder builder = new DialogBuilder(getActivity());
        View view = inflater.inflate(R.layout.dialog_debug_json, null);
        TextView tv = (TextView) view.findViewById(R.id.debug_json_key_tv);
        final EditText input = (EditText) view
                .findViewById(R.id.debug_json_edit);
        // Shows the current key and value as a label above the edit field.
        tv.setText("Key:" + item.key + "\n" + "Value:" + item.value);

        builder.setCustomView(view);
        // Saving goes through SettingSaveListener, which writes the value, refreshes this list and
        // dismisses the dialog.
        builder.setPositiveButton(getString(R.string.save),
                new SettingSaveListener(this, input, item));
        builder.setNegativeButton(getString(R.string.Cancel),
                new EditCancelListener(this));

        builder.build().show();
    }

    /**
     * 构造负责显示条目的 Adapter
     */
    private void bindAdapter() {
        // The adapter is created only once and attached to each new list view. Later refreshes
        // only notify it that the items list was rebuilt.
        if (adapter == null) {
            adapter = new SettingsAdapter(this);
        }
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        }

        // Called even right after attaching, so items rebuilt by loadItems are drawn.
        adapter.notifyDataSetChanged();
    }
}
