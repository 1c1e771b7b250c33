package com.jaltelio.QDReader.debug;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Lists the fragment's test action URLs, one per row.
 */
class ActionUrlAdapter extends BaseAdapter {
    final ActionUrlFragment fragment;

    ActionUrlAdapter(ActionUrlFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public int getCount() {
        return fragment.actionUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return fragment.actionUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(fragment.actionUrls[position]);
        return view;
    }
}
