/*
 * Backs a list of login providers on QDLoginActivity with ShareInfo items supplied by setItems.
 * getView inflates a row layout once and keeps its icon in an ItemViewHolder stored as the row's
 * tag. On every call it binds the icon, the title, the item itself as the icon's tag and the
 * activity's loginItemClickListener, which reads that tag on click.
 */
package com.jaltelio.QDReader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ShareInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.List;

public class LoginProviderAdapter extends BaseAdapter
{
    /**
     * Null until setItems is called; getCount then reports 0, so no rows are requested.
     */
    private List<ShareInfo> items;
    final QDLoginActivity activity;

    public LoginProviderAdapter(QDLoginActivity paramQDLoginActivity)
    {
        activity = paramQDLoginActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public Object getItem(int position)
    {
        return getItemAt(position);
    }

    @Override
    public int getCount()
    {
        if (items == null)
            return 0;
        return items.size();
    }

    public ShareInfo getItemAt(int position)
    {
        if (items == null)
            return null;
        // Indexes the list directly, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the positions themselves, so they do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View paramView, ViewGroup paramViewGroup)
    {
        ShareInfo localShareInfo = getItemAt(position);
        ItemViewHolder localItemViewHolder;
        if (paramView == null)
        {
            paramView = LayoutInflater.from(activity).inflate(2130903382, null);
            localItemViewHolder = new ItemViewHolder(activity);
            localItemViewHolder.image = ((QDImageView)paramView.findViewById(2131363515));
            paramView.setTag(localItemViewHolder);
        }
        else
            localItemViewHolder = (ItemViewHolder)paramView.getTag();
        // Recycled rows are fully rebound here: icon, name, item tag and listener. ShareInfo.status is
        // used as a drawable resource id.
        localItemViewHolder.image.setImageResource(localShareInfo.status);
        ((TextView)paramView.findViewById(R.id.login_item_name)).setText(localShareInfo.title);
        localItemViewHolder.image.setTag(localShareInfo);
        localItemViewHolder.image.setOnClickListener(activity.loginItemClickListener);
        return paramView;
    }

    /**
     * The list reference is stored as given. This method does not call notifyDataSetChanged, so
     * the caller must call it for the view to redraw.
     */
    public void setItems(List<ShareInfo> paramList)
    {
        items = paramList;
    }
}
