/*
 * Lists books from AutoBuyFeedbackApi in pages of 20 as checkable entries, with select-all,
 * unselect and a cancel action for the checked ones. Loads start in setRefreshingInternal, with
 * pageIndex choosing the page. parseBooks appends a response's books to bookItems and records the
 * page's size in lastCount; initScrollListener then hands bookItems to the adapter and stops
 * loading more once a page came back short. The selection lives in the adapter's selectedIds,
 * which cancelSelected joins into a comma-separated string for BookInfoApi.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.UpDateActivity;
import com.jaltelio.QDReader.adapter.CheckableEntityAdapter;
import com.jaltelio.QDReader.components.api.AutoBuyFeedbackApi;
import com.jaltelio.QDReader.components.book.BookInfoApi;
import com.jaltelio.QDReader.components.entity.book.CheckableEntity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpDateView extends QDRefreshRecyclerView
{
    private LayoutInflater inflater;
    String chooseText;
    TextView chooseView;
    private TextView cancelButton;
    private ArrayList<CheckableEntity> bookItems;
    CheckableEntityAdapter adapter;
    private View contentView;
    private LinearLayout emptyLayout;
    QDRefreshRecyclerView listView;
    UpDateActivity activity;
    /**
     * Page number starting at 1, sent with each fetch and passed to the adapter with the items.
     */
    int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Number of entries in the last parsed page; a value below pageSize stops further page loads.
     */
    private int lastCount = 0;

    public UpDateView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        this.activity = ((UpDateActivity)paramContext);
        // Pull-to-refresh is off on this outer view from construction.
        setRefreshEnable(false);
    }

    public UpDateView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        this.activity = ((UpDateActivity)paramContext);
        setRefreshEnable(false);
    }

    public UpDateView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        this.activity = ((UpDateActivity)paramContext);
        setRefreshEnable(false);
    }

    private void bindViews()
    {
        // Every lookup reads from contentView, so createRecyclerView must have inflated it before
        // bindViews runs.
        this.listView = ((QDRefreshRecyclerView)this.contentView.findViewById(2131361937));
        this.emptyLayout = ((LinearLayout)this.contentView.findViewById(2131363536));
        this.chooseView = ((TextView)this.contentView.findViewById(2131361939));
        this.cancelButton = ((TextView)this.contentView.findViewById(2131361940));
        this.listView.setEmptyView(this.activity.getString(2131166610), 0, false);
        this.chooseView.setOnClickListener(new UpDateViewClickListener(this));
        this.cancelButton.setOnClickListener(new UpDateViewCancelClickListener(this));
        this.listView.setOnRefreshListener(new UpDateViewRefreshListener(this));
        // Load-more starts enabled; initScrollListener turns it off once a short page arrives.
        this.listView.setLoadMoreComplete(false);
        this.listView.setLoadMoreListener(new UpDateViewLoadMoreListener(this));
    }

    @Override
    protected View createRecyclerView(Context paramContext)
    {
        // Inflated once; later calls return the same content view.
        if (this.contentView == null)
        {
            this.inflater = LayoutInflater.from(paramContext);
            this.contentView = this.inflater.inflate(2130903387, null);
        }
        return this.contentView;
    }

    final void initScrollListener()
    {
        setRefreshing(false);
        setRefreshEnable(false);
        this.listView.setRefreshEnable(false);
        // With 20 per page, a response of 13 books, or none, marks the list complete so no further
        // page is requested.
        if (this.lastCount < this.pageSize)
            this.listView.setLoadMoreComplete(true);
        this.chooseText = getResources().getString(2131166112);
        if ((this.bookItems != null) && (this.bookItems.size() > 0))
            this.emptyLayout.setVisibility(View.VISIBLE);
        else
            this.emptyLayout.setVisibility(View.GONE);
        // The adapter is created and attached only once; later calls reuse it with the updated
        // list.
        if (this.adapter == null)
        {
            this.adapter = new CheckableEntityAdapter(this.activity, this);
            this.listView.setAdapter(this.adapter);
        }
        this.adapter.setItems(this.bookItems, this.pageIndex);
        this.adapter.notifyDataSetChanged();
    }

    public void initViews()
    {
        bindViews();
        setRefreshingInternal(false);
    }

    void parseBooks(JSONObject paramJSONObject)
    {
        // A null response changes nothing, not even lastCount.
        if (paramJSONObject != null)
        {
            // A missing or empty "Data" array adds nothing and sets lastCount to 0.
            JSONArray localJSONArray = paramJSONObject.optJSONArray("Data");
            this.lastCount = 0;
            if ((this.bookItems != null) && (this.pageSize == 1))
                this.bookItems.clear();
            if ((localJSONArray != null) && (localJSONArray.length() > 0))
            {
                if (this.bookItems == null)
                    this.bookItems = new ArrayList<CheckableEntity>();
                // lastCount is the raw array length, so entries that are not JSON objects are
                // counted but not added.
                this.lastCount = localJSONArray.length();
                for (int i = 0; i < localJSONArray.length(); i++)
                {
                    JSONObject localJSONObject = localJSONArray.optJSONObject(i);
                    if (localJSONObject != null)
                    {
                        CheckableEntity localCheckableEntity = new CheckableEntity();
                        localCheckableEntity.id = localJSONObject.optInt("BookId");
                        localCheckableEntity.title = localJSONObject.optString("BookName");
                        // Author name followed by a space and a fixed resource string.
                        localCheckableEntity.author = (localJSONObject.optString("Author") + " " + getResources().getString(2131166643));
                        // newest of the VIP and free chapter update times
                        long l = localJSONObject.optLong("LastVipChapterUpdateTime") > localJSONObject.optLong("LastChapterUpdateTime")
                                ? localJSONObject.optLong("LastVipChapterUpdateTime") : localJSONObject.optLong("LastChapterUpdateTime");
                        String lastChapterName;
                        // Books with IsVip 0 use the free chapter's time and name; others keep the
                        // later time, so VIP 1000 and free 900 give 1000, with the VIP chapter
                        // name.
                        if (localJSONObject.optInt("IsVip") == 0)
                        {
                            l = localJSONObject.optLong("LastChapterUpdateTime");
                            lastChapterName = localJSONObject.optString("LastUpdateChapterName");
                        }
                        else
                        {
                            lastChapterName = localJSONObject.optString("LastVipUpdateChapterName");
                        }
                        // The tag reads as the formatted time, a resource string, a full-width
                        // colon, then the chapter name.
                        localCheckableEntity.tag = (StringUtils.formatTime(l) + getResources().getString(2131165696) + "：" + lastChapterName);
                        this.bookItems.add(localCheckableEntity);
                    }
                }
            }
        }
    }

    /**
     * Joins ids with commas and no trailing comma: [3, 7, 9] gives "3,7,9" and an empty list gives
     * an empty string.
     */
    private String joinIds(ArrayList<Integer> paramArrayList)
    {
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < paramArrayList.size(); i++)
        {
            localStringBuffer.append(paramArrayList.get(i));
            if (i != -1 + paramArrayList.size())
                localStringBuffer.append(",");
        }
        return localStringBuffer.toString();
    }

    final void loadNextPage()
    {
        this.pageIndex = (1 + this.pageIndex);
        // Passing true makes the fetch get false as its second argument, and no spinner is shown
        // because pageIndex is now above 1.
        setRefreshingInternal(true);
    }

    final void resetAndLoad()
    {
        // Paging, items and selection are reset before fetching page 1, which shows the spinner.
        this.pageIndex = 1;
        this.lastCount = 0;
        if (this.bookItems != null)
            this.bookItems.clear();
        if (this.adapter != null)
        {
            this.adapter.notifyDataSetChanged();
            this.adapter.selectedIds.clear();
        }
        this.listView.setLoadMoreComplete(false);
        setRefreshingInternal(false);
    }

    final void selectAll()
    {
        // Cleared first so each id appears only once after the loop.
        this.adapter.selectedIds.clear();
        for (int i = 0; i < this.adapter.getItems().size(); i++)
        {
            CheckableEntity localCheckableEntity = this.adapter.getItems().get(i);
            localCheckableEntity.checked = true;
            this.adapter.selectedIds.add(Integer.valueOf(localCheckableEntity.id));
        }
        this.adapter.notifyDataSetChanged();
    }

    final void unselectAll()
    {
        for (int i = 0; i < this.adapter.getItems().size(); i++)
        {
            CheckableEntity localCheckableEntity = this.adapter.getItems().get(i);
            localCheckableEntity.checked = false;
            this.adapter.selectedIds.add(Integer.valueOf(localCheckableEntity.id));
        }
        this.adapter.selectedIds.clear();
        this.adapter.notifyDataSetChanged();
    }

    final void cancelSelected()
    {
        // Sends the checked ids as one comma-separated string.
        BookInfoApi.getInstance().requestBookDetails(this.activity, joinIds(this.adapter.selectedIds), new UpDateViewCancelCallback(this));
    }

    private void setRefreshingInternal(boolean paramBoolean)
    {
        // Only the first page shows the refresh spinner; later pages load without it.
        if (this.pageIndex == 1)
            setRefreshing(true);
        // The flag is inverted: initial and reset loads pass true, next-page loads pass false.
        AutoBuyFeedbackApi.fetchPage(this.activity, !paramBoolean, new UpDateViewCallback(this), this.pageIndex, this.pageSize);
    }

    public void setCancelEnabled(boolean enabled)
    {
        // The text color switches between two color resources to follow the enabled state.
        this.cancelButton.setEnabled(enabled);
        if (!enabled)
            this.cancelButton.setTextColor(this.activity.getResources().getColor(2131296476));
        else
            this.cancelButton.setTextColor(this.activity.getResources().getColor(2131296413));
    }

    public void setChooseText(String text)
    {
        this.chooseView.setText(text);
    }
}
