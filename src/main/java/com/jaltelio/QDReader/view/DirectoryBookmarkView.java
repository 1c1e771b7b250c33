/*
 * Shows the book list for one viewType, loaded on a pool thread by DirectoryLoader and delivered
 * as message 1 to handleMessage. handleMessage creates the ItemListAdapter on the first delivery
 * and only notifies it afterwards. Clicking a row passes its two positions to the
 * PositionListener, and long-clicking opens an action dialog wired to DirectoryDeleteListener. The
 * load button refreshes book info for a logged-in user or opens the login screen otherwise. After
 * a refresh error, DirectoryRefreshCallback reloads the list and stops the button's progress.
 */
package com.jaltelio.QDReader.view;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.book.BookDataManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.dialog.IconTextContent;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.util.ArrayList;

public class DirectoryBookmarkView extends BaseDirectoryLayout
    implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{

    private BaseActivity activity;
    ItemListAdapter adapter;
    IconTextContent actionDialog;
    View.OnClickListener clickListener;
    private ListView listView;
    CircularProgressButton loadButton;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    ArrayList<BookMark> items;
    private PositionListener listener;
    private LinearLayout footerLayout;
    private BookmarkCallback refreshCallback;

    /**
     * Listeners and the callback are built before initViews, which installs itemLongClickListener
     * on the list.
     */
    public DirectoryBookmarkView(BaseActivity baseactivity, int i)
    {
        super(baseactivity, i);
        items = new ArrayList();
        refreshCallback = new DirectoryRefreshCallback(this);
        itemLongClickListener = new DirectoryLongClickListener(this);
        clickListener = new DirectoryDeleteListener(this);
        activity = baseactivity;
        initViews();
    }

    private void initViews()
    {
        dividerView = LayoutInflater.from(context).inflate(2130903403, null);
        listView = (ListView)dividerView.findViewById(2131363639);
        listView.setOnItemClickListener(this);
        // footerLayout is looked up only to be hidden below.
        footerLayout = (LinearLayout)dividerView.findViewById(2131362974);
        loadButton = (CircularProgressButton)dividerView.findViewById(2131363640);
        loadButton.setOnClickListener(this);
        separatorView = dividerView.findViewById(2131362705);
        titleView = (TextView)dividerView.findViewById(2131362918);
        subtitleView = (TextView)dividerView.findViewById(2131361878);
        summaryView = (TextView)dividerView.findViewById(2131362374);
        titleView.setBackgroundDrawable(getDrawable2(2130837538));
        subtitleView.setText(getString3(2131166600));
        summaryView.setText(getString3(2131166601));
        // The ListView shows separatorView while the adapter has no rows, including before the
        // first load sets an adapter at all.
        listView.setEmptyView(separatorView);
        TextView textview = new TextView(context);
        textview.setHeight(DensityUtil.dip2px(context, 53F));
        listView.addFooterView(textview, null, false);
        footerLayout.setVisibility(View.GONE);
        listView.setOnItemLongClickListener(itemLongClickListener);
        addView(dividerView);
    }

    @Override
    public void onClick(View view)
    {
        // Only the load button's id is handled; any other view returns at once.
        switch (view.getId())
        {
        default:
            return;

        case 2131363640: 
            break;
        }
        if (((BaseActivity)context).checkLoginState())
        {
            // A logged-in click first reports page event qd_E30 with the viewType as text, then
            // refreshes. Otherwise the login activity opens and no refresh starts.
            StatReporter.reportPage("qd_E30", false, new StatEvent(20161017, String.valueOf(viewType)));
            refresh();
            return;
        } else
        {
            ((BaseActivity)context).openLoginActivity();
            return;
        }
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // An empty list ignores every click. Otherwise, positions outside items, such as the
        // footer's, leave bookmark null and are skipped.
        if (items.size() != 0)
        {
            BookMark bookmark = null;
            if (i >= 0 && i < items.size())
                bookmark = items.get(i);
            if (bookmark != null)
                listener.onPositionChanged(bookmark.position, bookmark.position2);
        }
    }

    /**
     * The constructor never calls this, so the first load waits for an outside call.
     * DirectoryRefreshRunnable also calls it after a refresh error.
     */
    public void loadItems()
    {
        QDThreadPool.getInstance(0).execute(new DirectoryLoader(this));
    }

    @Override
    public boolean handleMessage(Message message)
    {
        // handled starts true, and only the fall-through to the base class can change it.
        boolean handled = true;
        // message 1 is sent by the background loader with the reloaded items
        if (message.what == 1)
        {
            // The loader's list replaces items. The adapter is created lazily here, so it does not
            // exist before the first load arrives.
            items = (ArrayList<BookMark>)message.obj;
            if (adapter == null)
            {
                adapter = new ItemListAdapter(this);
                listView.setAdapter(adapter);
            } else
            {
                adapter.notifyDataSetChanged();
            }
        } else
        {
            handled = super.handleMessage(message);
        }
        return handled;
    }

    public void refresh()
    {
        // Only a logged-in user refreshes. The button is updated before the request starts, and
        // DirectoryRefreshRunnable calls loadButton.stopLoading() after an error.
        if (((BaseActivity)context).checkLoginState())
        {
            loadButton.startLoading(2131166387);
            BookDataManager.getInstance(viewType, QDUserManager.getInstance().getUserId()).updateBookInfo(refreshCallback);
        }
    }

    public void setBookMarkItemClickListener(PositionListener positionlistener)
    {
        listener = positionlistener;
    }
}
