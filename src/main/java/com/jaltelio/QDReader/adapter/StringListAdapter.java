/*
 * Shows a list of strings with a checkbox on each row, where only the row at the selected index is
 * checked. setItems replaces the list without notifying, while setSelected stores the index and
 * calls notifyDataSetChanged so the rows rebind. getCount and getItem treat a null or empty list
 * as empty.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private int selected;

    public StringListAdapter(Context context) {
        super();
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        items = new ArrayList<String>();
        selected = -1; //没有勾选
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, null);
            holder = new StringViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder= (StringViewHolder) convertView.getTag();
        }
        // Set on every bind, so a reused row drops the check of the row it showed before.
        holder.checkBox.setChecked(position == selected);
        holder.label.setText(items.get(position));

        return convertView;
    }

    @Override
    public int getCount() {
        if (hasNoItems()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (hasNoItems()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The given list is stored as is and no refresh runs; a later setSelected or
     * notifyDataSetChanged shows it.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * -1 or any index outside the list leaves every box unchecked.
     */
    public void setSelected(int index) {
        selected = index;
        notifyDataSetChanged();
    }

    private boolean hasNoItems() {
        if (items == null || items.size() == 0) {
            return true;
        }
        return false;
    }
}
