/*
 * Adapts an array of share target codes, kept as strings, into icon-and-caption rows for a
 * ShareDialog. getView reuses rows through a ShareTargetHolder stored in the view tag, fills in
 * targets 1, 2, 3 and 5, and hides rows for any other code. Each icon carries its target code as a
 * tag and uses the ShareDialog as its click listener, so the dialog's handler can tell which
 * target was tapped. The icon background comes from createIconDrawable, using 1001 in place of the
 * code when that target's app package is not installed.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.PackageUtil;

/**
 * 分享目标适配器
 */
public class ShareTargetAdapter extends BaseAdapter {
    /**
     * Target codes as decimal strings; a null array yields an empty adapter.
     */
    private final String[] values;
    final ShareDialog owner;

    @Override
    public Object getItem(int position){
        // Returns the code string, not the parsed int.
        return getValueAt(position);
    }
    public ShareTargetAdapter(ShareDialog dialog, String[] first) {
        super();
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        values= first;
    }
    @Override
    public int getCount(){
        return values == null ? 0 : values.length;
    }
    public String getValueAt(int index){
        // Only a null array is guarded; an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return values == null ? null : values[index];
    }
    @Override
    public long getItemId(int id){
        return id;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        ShareTargetHolder holder;
        // A fresh row is inflated only when there is nothing to recycle; a recycled row brings its
        // holder back through getTag.
        if (view == null) {
            view = LayoutInflater.from(owner.activity).inflate(
                    R.layout.qd_share_target, null);
            holder = new ShareTargetHolder(owner);
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.label = (TextView) view.findViewById(R.id.tv_caption);
            view.setTag(holder);
        } else {
            holder = (ShareTargetHolder) view.getTag();
        }

        // Every value must parse as an integer, or this throws NumberFormatException.
        int shareTarget = Integer.parseInt(values[position]);
        // Visibility is reset on every call because a recycled row may have been hidden for an
        // unknown code.
        view.setVisibility(View.VISIBLE);
        switch (shareTarget) {
            case 1:
                holder.icon.setImageResource(
                        R.drawable.ds_dialog_wechar);
                holder.label.setText(R.string.share_wx);
                // Targets 1 and 2 check the same package, so both show the 1001 background
                // together when it is missing.
                if (!PackageUtil.getInstance().isPackageInstalled(owner.activity,
                        "com.tencent.mm")) {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(1001));
                } else {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(shareTarget));
                }

                break;
            case 3:
                holder.icon.setImageResource(
                        R.drawable.ds_dialog_qq);
                holder.label.setText(R.string.share_qq);

                if (!PackageUtil.getInstance().isPackageInstalled(owner.activity,
                        "com.tencent.mobileqq")) {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(1001));
                } else {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(shareTarget));
                }
                break;
            case 5:
                holder.icon.setImageResource(
                        R.drawable.ds_dialog_weibo);
                holder.label.setText(R.string.share_weibo);
                if (!PackageUtil.getInstance().isPackageInstalled(owner.activity,
                        "com.sina.weibo")) {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(1001));
                } else {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(shareTarget));
                }
                break;
            case 2:
                holder.icon.setImageResource(
                        R.drawable.ds_dialog_friends);
                holder.label.setText(R.string.share_wxcircle);
                if (!PackageUtil.getInstance().isPackageInstalled(owner.activity,
                        "com.tencent.mm")) {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(1001));
                } else {
                    holder.icon.setBackgroundDrawable(owner
                            .createIconDrawable(shareTarget));
                }
                break;
            default:
                // Hidden rows still receive the tag and click listener below.
                view.setVisibility(View.GONE);
        }

        holder.icon.setTag(shareTarget);
        // ShareDialog must implement View.OnClickListener for this call to compile.
        holder.icon.setOnClickListener(owner);

        return view;
    }
}
