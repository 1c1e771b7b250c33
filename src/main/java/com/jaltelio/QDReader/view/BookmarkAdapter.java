/*
 * Adapts BookmarkListView.items to list rows, binding each BookMark's chapter name, description
 * and formatted creation time into a recycled row. Every count and lookup reads owner.items
 * afresh. So when the owner's handler swaps in a new list, a notifyDataSetChanged call is all the
 * adapter needs.
 */
package com.jaltelio.QDReader.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.Date;

class BookmarkAdapter extends BaseAdapter {

    final BookmarkListView owner;

    BookmarkAdapter(BookmarkListView bookmarklistview)
    {
        super();
        owner = bookmarklistview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public int getCount()
    {
        return owner.items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getBookmark(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The row position doubles as the id, so an id follows the position, not the bookmark,
        // across reloads and deletions.
        return (long)i;
    }

    public BookMark getBookmark(int i)
    {
        return owner.items.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        BookmarkItemHolder bookmarkitemholder;
        // A new row is inflated and its four TextViews are cached in a BookmarkItemHolder tag;
        // recycled rows reuse that tag instead of calling findViewById again.
        if (view == null)
        {
            view = LayoutInflater.from(owner.hostContext).inflate(2130903400, null);
            bookmarkitemholder = new BookmarkItemHolder();
            bookmarkitemholder.title = (TextView)view.findViewById(2131363632);
            bookmarkitemholder.time = (TextView)view.findViewById(2131363633);
            bookmarkitemholder.badge = (TextView)view.findViewById(2131363635);
            bookmarkitemholder.summary = (TextView)view.findViewById(2131363634);
            view.setTag(bookmarkitemholder);
        } else
        {
            bookmarkitemholder = (BookmarkItemHolder)view.getTag();
        }
        BookMark bookmark = getBookmark(i);
        // The badge is hidden on every bind, for new and recycled rows alike.
        bookmarkitemholder.badge.setVisibility(View.GONE);
        bookmarkitemholder.summary.setText(bookmark.description);
        bookmarkitemholder.title.setText(bookmark.chapterName);
        // createTime is passed to Date as milliseconds since the epoch.
        java.util.Date date = new Date(bookmark.createTime);
        bookmarkitemholder.time.setText(StringUtils.formatDate(date));
        return view;
    }
}
