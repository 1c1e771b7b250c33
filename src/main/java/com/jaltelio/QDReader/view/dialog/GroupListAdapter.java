/*
 * Renders GroupSelectDialog's category entries as list rows, reading the dialog's items,
 * groupItems and selectedId directly each time a row is drawn. Each row shows a category name, a
 * book count for positive rowIds, and colors that mark the current category as disabled. Rows are
 * reused through a GroupViewHolder kept in the view tag. Since the adapter keeps no copy of the
 * data, the dialog must rebuild its lists and reset the adapter before changes appear.
 */
package com.jaltelio.QDReader.view.dialog;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GroupListAdapter extends BaseAdapter {
    final GroupSelectDialog selectDialog;

    GroupListAdapter(GroupSelectDialog groupSelectDialog) {
        this.selectDialog = groupSelectDialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.selectDialog.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Returns only the position, not the category. Code that needs the entry reads items
        // directly.
        return Integer.valueOf(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return i;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public boolean isEnabled(int i) {
        // The row whose rowId equals selectedId is not clickable, which matches the check in
        // GroupItemClickListener.
        return this.selectDialog.items.get(i).rowId == this.selectDialog.selectedId ? false : super.isEnabled(i);
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated and its three views cached in a GroupViewHolder. A recycled row
        // reuses the holder from its tag.
        if (view == null) {
            groupViewHolder = new GroupViewHolder(this.selectDialog);
            view = this.selectDialog.inflater.inflate(R.layout.item_bookshelf_group_to, null);
            groupViewHolder.itemView = view.findViewById(R.id.item);
            groupViewHolder.countView = (TextView) view.findViewById(R.id.state);
            groupViewHolder.nameView = (TextView) view.findViewById(R.id.name);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        groupViewHolder.nameView.setText(this.selectDialog.items.get(i).categoryName);
        // Only positive rowIds show a count, so the rowId 0 entry and the trailing rowId -100
        // entry hide it. That also keeps index i inside groupItems, which has one entry fewer than
        // items.
        if (this.selectDialog.items.get(i).rowId > 0) {
            groupViewHolder.countView.setVisibility(View.VISIBLE);
            // An empty groupItems, as before setGroups has built it, shows a count of 0 instead of
            // reading a section.
            if (this.selectDialog.groupItems.size() == 0 || this.selectDialog.groupItems.get(i).getBooks().size() == 0) {
                groupViewHolder.countView.setText(String.format(this.selectDialog.hostContext.getString(R.string.bookshelf_book_book_count), 0));
            } else {
                groupViewHolder.countView.setText(String.format(this.selectDialog.hostContext.getString(R.string.bookshelf_book_book_count), Integer.valueOf(this.selectDialog.groupItems.get(i).getBooks().size())));
            }
        } else {
            groupViewHolder.countView.setVisibility(View.GONE);
        }
        // Every branch sets both text colors and the enabled state, so a recycled row never keeps
        // the look of its previous position.
        if (this.selectDialog.items.get(i).rowId == this.selectDialog.selectedId) {
            groupViewHolder.countView.setTextColor(Color.parseColor("#d7d7d7"));
            groupViewHolder.nameView.setTextColor(Color.parseColor("#b8b8b8"));
            groupViewHolder.itemView.setEnabled(false);
        } else {
            groupViewHolder.itemView.setEnabled(true);
            groupViewHolder.countView.setTextColor(Color.parseColor("#9b9b9b"));
            // The rowId -100 entry gets its own name color, which sets it apart from the stored
            // categories.
            if (this.selectDialog.items.get(i).rowId == -100) {
                groupViewHolder.nameView.setTextColor(Color.parseColor("#6194d1"));
            } else {
                groupViewHolder.nameView.setTextColor(Color.parseColor("#4a4a4a"));
            }
        }
        return view;
    }
}
