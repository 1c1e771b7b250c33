/*
 * Feeds a horizontal row of books read from the books JSON array held by a ShowBookHorizontalView,
 * capped at pageSize entries. Each item is inflated from layout_bookitem and wrapped in a
 * BookViewHolder. The holder is filled from the JSON object at its position, and the last item
 * gets extra padding.
 */
package com.jaltelio.QDReader.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

class BookAdapter extends RecyclerView.Adapter<BookViewHolder> {

    final ShowBookHorizontalView view;

    BookAdapter(ShowBookHorizontalView showBookLayout) {
        super();
        view = showBookLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Upper bound on items: with 10 books getItemCount returns 6, and with 4 books it returns 4.
     */
    private int pageSize = 6;


    @Override
    public int getItemCount() {
        if (view.books == null || view.books.length() <= 0)
            return 0;
        return view.books.length() > pageSize ? pageSize : view.books.length();
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        if (view.books == null || view.books.length() <= 0)
            return;
        holder.setBookData(view.books.optJSONObject(position));
        holder.bindData();
        // Only the last item shown gets 12dp on both sides and 10dp below. The others keep the
        // padding from the layout.
        if (position == getItemCount() - 1) {
            holder.container.setPadding(DensityUtil.dp2px(view.activity, 12), 0,
                    DensityUtil.dp2px(view.activity, 12), DensityUtil.dp2px(view.activity, 10));
        }
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // turned into layout params here.
        View itemView = view.inflater.inflate(R.layout.layout_bookitem, null);
        return new BookViewHolder(view, itemView);
    }
}
