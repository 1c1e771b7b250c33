/*
 * List adapter that shows the bookName of each item in activity.shownMessages, the list MsgHandler
 * refills from gMessages or hMessages. Rows are recycled: a row is inflated once, and its title
 * TextView is kept in a MsgViewHolder stored as the view's tag.
 */
package com.jaltelio.QDReader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgAdapter extends BaseAdapter {
    final MsgActivity activity;

    private LayoutInflater inflater;

    public MsgAdapter(MsgActivity paramMsgActivity) {
        this.activity = paramMsgActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.inflater = paramMsgActivity.getLayoutInflater();
    }

    public int getCount() {
        return this.activity.shownMessages.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the book, so callers wanting the item must index
        // shownMessages.
        return Integer.valueOf(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View paramView, ViewGroup paramViewGroup) {
        MsgViewHolder localMsgViewHolder;
        // A null convertView means there is no row to reuse; otherwise the holder from the tag
        // avoids another findViewById.
        if (paramView == null) {
            paramView = this.inflater.inflate(R.layout.qd_item_message, null);
            localMsgViewHolder = new MsgViewHolder(activity);
            localMsgViewHolder.titleView = ((TextView) paramView.findViewById(R.id.bookName));
            paramView.setTag(localMsgViewHolder);
        } else {
            localMsgViewHolder = (MsgViewHolder) paramView.getTag();
        }
        localMsgViewHolder.titleView
                .setText(this.activity.shownMessages.get(position).bookName);
        return paramView;
    }
}
