/*
 * Lists past feedback threads for module 244, fetched page by page through AutoBuyFeedbackApi.
 * Pages start at 1 with 20 items each. loadNextPage moves to the next index and fetches again, and
 * every fetch sends its result to RecordLoadCallback. parseRecords turns a response into ItemEntry
 * rows, and showRecords attaches or refreshes the adapter. The refresh and load-more listeners are
 * helper classes that receive this activity.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;

import com.jaltelio.QDReader.adapter.FeedbackReplyAdapter;
import com.jaltelio.QDReader.components.api.AutoBuyFeedbackApi;
import com.jaltelio.QDReader.components.entity.ItemEntry;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitFeedBackRecordActivity extends BaseActivity
{

    ArrayList<ItemEntry> records;
    int pageIndex;
    int pageSize;
    QDRefreshRecyclerView recyclerView;
    private FeedbackReplyAdapter adapter;
    View.OnClickListener backListener;

    public SubmitFeedBackRecordActivity()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        pageIndex = 1;
        pageSize = 20;
        backListener = new RecordClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030146);
        applyTheme();
        records = new ArrayList<ItemEntry>();
        recyclerView.setOnRefreshListener(new RecordLoadMoreListener(this));
        recyclerView.setLoadMoreListener(new RecordRefreshListener(this));
        recyclerView.setEmptyView(getString(0x7f070324), 0, false);
        // The first fetch runs right after the listeners and empty view are set, with pageIndex
        // still 1.
        setStatusBarTranslucent(false);
    }

    private void applyTheme()
    {
        recyclerView = (QDRefreshRecyclerView)findViewById(0x7f0a004f);
        findViewById(0x7f0a002a).setOnClickListener(backListener);
    }

    final void loadNextPage()
    {
        // The index grows before the fetch, so the request asks for the next page; for example,
        // from 1 it requests page 2.
        pageIndex = 1 + pageIndex;
        setStatusBarTranslucent(true);
    }

    void setLoading(boolean state)
    {
        // The pull-to-refresh indicator is toggled only for the first page, so loading later pages
        // does not show it.
        if(pageIndex <= 1)
            recyclerView.setRefreshing(state);
    }

    public void setStatusBarTranslucent(boolean loadMore)
    {
        setLoading(true);
        // Whatever the argument, it shows loading and requests reviews for module 244 at the
        // current pageIndex and pageSize.
        String s = String.valueOf(244);
        AutoBuyFeedbackApi.fetchReviews(this, new RecordLoadCallback(this), "getreviewlist", s, String.valueOf(pageIndex), String.valueOf(pageSize));
    }

    ArrayList<ItemEntry> parseRecords(JSONObject json)
    {
        ArrayList<ItemEntry> arraylist;
        try
        {
            json.optString("success");
            JSONArray jArray = json.optJSONArray("result");
            arraylist = new ArrayList<ItemEntry>();
            // Returns null, not an empty list, when "result" is missing or empty or when a row
            // fails to parse.
            if(jArray != null && jArray.length() > 0)
                for(int i = 0; i < jArray.length(); i++)
                {
                    ItemEntry e = new ItemEntry();
                    JSONObject recordJson = jArray.getJSONObject(i);
                    // Fields are stored crosswise: id goes into type, createTime into size and
                    // lastPostTime into createTime.
                    e.type = recordJson.optInt("id");
                    e.size = recordJson.optLong("createTime");
                    e.title = recordJson.optString("title");
                    e.createTime = recordJson.optLong("lastPostTime");
                    arraylist.add(e);
                }
            else
                arraylist = null;
        }
        catch(JSONException e2)
        {
            QDLog.exception(e2);
            arraylist = null;
        }
        return arraylist;
    }

    void showRecords(ArrayList<ItemEntry> recordList)
    {
        if(adapter == null)
        {
            // The adapter is built once with the first list; later calls pass no new list and only
            // notify it.
            adapter = new FeedbackReplyAdapter(this, recordList);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

}
