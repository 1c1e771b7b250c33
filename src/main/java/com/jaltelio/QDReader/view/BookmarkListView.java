/*
 * Shows a bookmark list whose rows come from a background query of recent books, and tells a
 * PositionListener where to jump when a row is clicked. loadItems runs BookmarkListLoader on a
 * pool thread, which posts message 1; handleMessage then replaces items and notifies
 * BookmarkAdapter on the handler's thread. Long-clicks open an action dialog wired to
 * BookmarkDeleteListener. refresh asks the data manager to update book info, and an error leads
 * back into loadItems through BookmarkRefreshCallback.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.dialog.IconTextContent;

import java.util.ArrayList;

public class BookmarkListView extends BaseDirectoryLayout
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    BookmarkAdapter adapter;
    IconTextContent actionDialog;
    View.OnClickListener clickListener;
    /**
     * Number of loaded items whose type is 2, recounted from zero on every reload.
     */
    private int bookmarkCount;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    ArrayList<BookMark> items;
    private ListView listView;
    private PositionListener listener;
    private BookmarkCallback refreshCallback;
    Context hostContext;

    /**
     * The listeners and hostContext are set before initViews, which reads both. loadItems comes
     * last because the reload message needs the adapter created there.
     */
    public BookmarkListView(Context context, int i)
    {
        super(context, i);
        items = new ArrayList();
        itemLongClickListener = new BookmarkLongClickListener(this);
        clickListener = new BookmarkDeleteListener(this);
        refreshCallback = new BookmarkRefreshCallback(this);
        hostContext = context;
        initViews();
        initHook();
        loadItems();
    }

    private void initHook()
    {
    }

    private void initViews()
    {
        dividerView = LayoutInflater.from(hostContext).inflate(2130903399, null);
        listView = (ListView)dividerView.findViewById(2131363628);
        adapter = new BookmarkAdapter(this);
        listView.setAdapter(adapter);
        separatorView = dividerView.findViewById(2131362705);
        titleView = (TextView)dividerView.findViewById(2131362918);
        subtitleView = (TextView)dividerView.findViewById(2131361878);
        summaryView = (TextView)dividerView.findViewById(2131362374);
        titleView.setBackgroundDrawable(getDrawable2(2130837537));
        subtitleView.setText(getString3(2131166607));
        summaryView.setText(getString3(2131166608));
        TextView textview = new TextView(hostContext);
        // A 53dp blank, non-selectable footer pads the end of the list.
        textview.setHeight(DensityUtil.dip2px(hostContext, 53F));
        listView.addFooterView(textview, null, false);
        // The ListView shows separatorView whenever the adapter has no rows.
        listView.setEmptyView(separatorView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(itemLongClickListener);
        addView(dividerView);
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions outside items, such as the footer's, are ignored.
        if (i >= 0 && i < items.size())
        {
            BookMark bookmark = items.get(i);
            listener.onPositionChanged(bookmark.position, bookmark.position2);
        }
    }

    /**
     * Returns at once; items change only when message 1 arrives.
     */
    final void loadItems()
    {
        QDThreadPool.getInstance(0).execute(new BookmarkListLoader(this));
    }

    @Override
    public boolean handleMessage(Message message)
    {
        boolean handled;
        // message 1 is sent by the background loader with the reloaded items
        if (message.what == 1)
        {
            // The list from the loader replaces items outright rather than being copied into the
            // old list.
            items = (ArrayList<BookMark>)message.obj;
            bookmarkCount = 0;
            for (BookMark bookmark : items)
            {
                if (bookmark.type == 2)
                    bookmarkCount = 1 + bookmarkCount;
            }
            adapter.notifyDataSetChanged();
            handled = true;
        } else
        {
            handled = super.handleMessage(message);
        }
        return handled;
    }

    public void refresh()
    {
        // Only a logged-in user refreshes. Only a failed update leads back to loadItems, since the
        // callback's onLoaded and onStart do nothing.
        if (((BaseActivity)hostContext).checkLoginState())
            BookDataManager.getInstance(viewType, QDUserManager.getInstance().getUserId()).updateBookInfo(refreshCallback);
    }

    public void setBookMarkItemClickListener(PositionListener positionlistener)
    {
        listener = positionlistener;
    }
}
