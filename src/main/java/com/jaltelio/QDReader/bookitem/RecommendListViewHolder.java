/*
 * Row for a recommended book list that opens RecomBookListDetailActivity when tapped. It passes
 * the list id stored by setListId as the RecomBookListId int extra. The context given to the
 * constructor is the one used to start that activity.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class RecommendListViewHolder extends ItemViewHolder implements View.OnClickListener {

    public RecommendListViewHolder(View v, Context context) {
        super(v);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        itemView = v;
        this.context = context;
        this.coverImage = (QDImageView)itemView.findViewById(R.id.imageView1);
        this.titleText = (TextView) itemView.findViewById(R.id.title_tv);
        this.tagLayout = (LinearLayout)itemView.findViewById(R.id.recom_list_tags_layout);
        itemView.setOnClickListener(this);
    }

    private int listId;
    private Context context;

    public QDImageView coverImage;
    public TextView titleText;
    public LinearLayout tagLayout;
    public View itemView;


    /**
     * Narrows the id to int, so ids above Integer.MAX_VALUE wrap; for example, 4294967297 becomes
     * 1. Until this is called, listId stays 0.
     */
    public void setListId(long id) {
        listId = (int)id;
    }

    @Override
    public void onClick(View v) {
        openDetail();
    }

    private void openDetail() {
        Intent intent = new Intent();
        intent.putExtra("RecomBookListId", listId);
        intent.setClass(context,RecomBookListDetailActivity.class);
        context.startActivity(intent);
    }
}
