/*
 * Renders the units of a BuyChapterLayout as a sectioned list: rows come from reader.units and
 * section headers from reader.buyItems. A unit belongs to the section whose volumeCode equals its
 * unitId, ignoring case. getSectionPosition and getSectionForPosition translate between the two
 * lists in each direction. The adapter keeps no copy of the data and reads both lists live from
 * the reader on every call. Each bound row gets a new UnitCheckListener that writes its check
 * state back into the layout.
 */
package com.jaltelio.QDReader.view.buy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.VolumeInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDCheckBox;
import com.jaltelio.QDReader.widget.adapter.SectionedAdapter;

class BuyUnitAdapter extends SectionedAdapter {
    BuyUnitAdapter(BuyChapterLayout reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public int getCount() {
        return reader.units.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the list size yield null instead of throwing.
        if (position < reader.units.size()) {
            return reader.units.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void bindHeaderView(View view, int group, int position) {
    }

    /**
     * Maps a section index in buyItems to the index of the first unit whose unitId matches that
     * entry's volumeCode, ignoring case. For buyItems with volumeCodes "v1","v2" and units with
     * unitIds "V2","v1", section 0 gives 1. A negative or out-of-range index, a null entry or no
     * match gives -1.
     */
    @Override
    public int getSectionPosition(int position) {
        if (position < 0) {
            return -1;
        }
        if (position < reader.buyItems.size()) {
            VolumeInfo tab = reader.buyItems.get(position);
            for (int i = 0; i < reader.units.size(); i++) {
                if (tab == null || tab.volumeCode == null || reader.units.get(i) == null
                    || !tab.volumeCode.equalsIgnoreCase(reader.units.get(i).unitId)) {
                    continue;
                }
                return i;
            }
        }
        return -1;
    }

    /**
     * Inverse lookup from a unit index to the first buyItems index with a matching volumeCode.
     * With the lists above, unit 0 ("V2") gives section 1; no match gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < reader.units.size()) {
            UnitInfo uinfo = reader.units.get(position);
            for (int i = 0; i < reader.buyItems.size(); i++) {
                if (uinfo == null || reader.buyItems.get(i) == null || reader.buyItems.get(i).volumeCode == null
                    || !reader.buyItems.get(i).volumeCode.equalsIgnoreCase(uinfo.unitId)) {
                    continue;
                }
                return i;
            }
        }
        return -1;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Subviews are inflated and cached only for a fresh row. A recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(reader.buyActivity).inflate(R.layout.item_buy_unit, parent, false);
            holder = new ViewHolder();
            holder.checkBox = (QDCheckBox) convertView.findViewById(R.id.checkbox);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.subtitle);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.detailText = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UnitInfo uinfo = reader.units.get(position);
        if (uinfo == null) {
            return null;
        }
        holder.title.setText(uinfo.name);
        // A count of -1 is the UnitInfo default and is shown as "--" in the same format string
        // used for real counts.
        if (uinfo.count == -1) {
            holder.countText.setText(String.format(reader.buyActivity.getString(R.string.fen), "--"));
        } else {
            holder.countText.setText(String.format(reader.buyActivity.getString(R.string.fen), String.valueOf(uinfo.count)));
        }
        // 内容介绍
        holder.detailText.setText(uinfo.subtitle);
        // 是否check
        holder.checkBox.setCheck(uinfo.checked);
        // A purchased unit uses the disabled colours and shows the bought label in place of the
        // count. An unpurchased unit shows one of three states: available and not discounted shows
        // the discount label, available and discounted shows the count, and unavailable shows the
        // not-available label. In every branch the status text and the count text are set to
        // opposite visibility.
        if (!uinfo.purchased) {
            // 未购买，显示价格
            holder.title.setTextColor(reader.colorNormal);
            holder.countText.setTextColor(reader.colorNormal);
            holder.detailText.setTextColor(reader.colorSelected);
            if (uinfo.available && !uinfo.discounted) {
                holder.statusText.setText(reader.buyActivity.getString(R.string.discount));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.countText.setVisibility(View.GONE);
            } else if (uinfo.available) {
                holder.statusText.setText(" -- ");
                holder.statusText.setVisibility(View.GONE);
                holder.countText.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setText(reader.buyActivity.getString(R.string.not_available));
                holder.statusText.setVisibility(View.VISIBLE);
                holder.countText.setVisibility(View.GONE);
            }
        } else {
            holder.title.setTextColor(reader.colorDisabled);
            holder.countText.setTextColor(reader.colorDisabled);
            holder.detailText.setTextColor(reader.colorText);
            holder.statusText.setText(reader.buyActivity.getString(R.string.bought));
            holder.statusText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.GONE);
        }
        // The listener captures this row's position, so the order of units must not change between
        // binding and the tap.
        holder.checkBox.setOnCheckedChangeListener(new UnitCheckListener(this, uinfo, position));
        return convertView;
    }

    @Override
    protected void bindItemView(View view, int section, boolean isLastInSection) {
        // The divider header is hidden for rows that are neither last in their section nor in
        // section 0. Otherwise it shows the volume name from getUnitNames, shows the seperater
        // string when that name is empty, or is hidden when getSectionForPosition finds no
        // section.
        if (!isLastInSection && section != 0) {
            view.findViewById(R.id.divider_layout).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.divider_layout).setVisibility(View.VISIBLE);
            TextView cname = (TextView) view.findViewById(R.id.subtitle_text);
            if (getSectionForPosition(section) >= 0) {
                String name = getUnitNames()[getSectionForPosition(section)];
                cname.setText(TextUtils.isEmpty(name) ? reader.buyActivity.getString(R.string.seperater) : name);
            } else {
                view.findViewById(R.id.divider_layout).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a name array parallel to buyItems, so an index from getSectionForPosition can be used
     * on it directly. A null entry gives a null name.
     */
    public String[] getUnitNames() {
        String[] names = new String[reader.buyItems.size()];
        for (int i = 0; i < reader.buyItems.size(); i++) {
            names[i] = reader.buyItems.get(i) == null ? null : reader.buyItems.get(i).volumeName;
        }
        return names;
    }

    /**
     * The only data source; every count, lookup and row bind reads units and buyItems from it.
     */
    final BuyChapterLayout reader;
}
