/*
 * Builds the pre-search panel of the search activity: a scrolling view with a tag cloud of past
 * searches, a tag cloud of hot keywords and three recommended book covers. initViews inflates the
 * layout, caches its child views and tag-sizing dimensions, and sends clicks on the fixed controls
 * to onClick. Nothing is loaded until onComplete runs. It reads history from SearchHistoryStore at
 * once and asks BookRequests for home data and, unless the activity was opened from
 * CreateRecomBookListActivity, the top list. showRecommendBooks and parseHotKeywords turn JSON
 * with Result and Data fields into covers and tags. hotIndex is kept between showHotKeywords calls
 * so the refresh button can page through the hot list.
 */
package com.jaltelio.QDReader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.setting.SearchHistoryStore;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.TaskCallback;
import com.jaltelio.QDReader.widget.PredicateLayout;
import com.jaltelio.QDReader.widget.PredicateLayoutParams;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchKeyView extends ScrollView
    implements android.view.View.OnClickListener, TaskCallback
{

    /**
     * Cast from the context in both constructors, so the view throws ClassCastException outside a
     * QDSearchActivity; clickFrom and openBook are read from it.
     */
    QDSearchActivity activity;
    private View contentView;
    private TextView clearHistoryButton;
    private TextView refreshHotButton;
    private PredicateLayout historyLayout;
    private PredicateLayout hotLayout;
    private ImageView historyToggle;
    private ImageView hotToggle;
    private RelativeLayout recommendContainer;
    private QDImageView bookImage1;
    private QDImageView bookImage2;
    private QDImageView bookImage3;
    /**
     * Tag padding and text size in pixels, read once in initViews and applied to every tag built
     * by createTagView.
     */
    private int tagPaddingVertical;
    private int tagPaddingHorizontal;
    private int tagTextSize;
    private View.OnClickListener tagClickListener;
    private ArrayList<String> historyKeywords;
    private ArrayList<String> hotKeywords;
    /**
     * Position in hotKeywords where the next refreshed batch starts; 0 is the start of the list.
     */
    private int hotIndex;
    private LayoutInflater inflater;

    public SearchKeyView(Context context)
    {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        historyKeywords = new ArrayList<>();
        hotKeywords = new ArrayList<>();
        hotIndex = 0;
        activity = (QDSearchActivity)context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public SearchKeyView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        historyKeywords = new ArrayList<>();
        hotKeywords = new ArrayList<>();
        hotIndex = 0;
        activity = (QDSearchActivity)context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    @SuppressLint("InflateParams")
    private void initViews()
    {
        setBackgroundColor(getResources().getColor(2131296400));
        // Inflated without a parent so it can be added as the ScrollView's single child; the
        // layout attributes of the XML root are therefore not applied.
        View view = inflater.inflate(2130903340, null);
        contentView = view;
        addView(view);
        tagPaddingVertical = getResources().getDimensionPixelSize(2131099780);
        tagPaddingHorizontal = getResources().getDimensionPixelSize(2131099694);
        tagTextSize = getResources().getDimensionPixelSize(2131099834);
        TextView textview = (TextView)contentView.findViewById(2131363313);
        clearHistoryButton = textview;
        TextView textview1 = (TextView)contentView.findViewById(2131363317);
        refreshHotButton = textview1;
        PredicateLayout predicatelayout = (PredicateLayout)contentView.findViewById(2131363314);
        historyLayout = predicatelayout;
        PredicateLayout predicatelayout1 = (PredicateLayout)contentView.findViewById(2131363322);
        hotLayout = predicatelayout1;
        ImageView imageview = (ImageView)contentView.findViewById(2131363315);
        historyToggle = imageview;
        ImageView imageview1 = (ImageView)contentView.findViewById(2131363323);
        hotToggle = imageview1;
        RelativeLayout relativelayout = (RelativeLayout)contentView.findViewById(2131363318);
        recommendContainer = relativelayout;
        QDImageView qdimageview = (QDImageView)contentView.findViewById(2131363319);
        bookImage1 = qdimageview;
        QDImageView qdimageview1 = (QDImageView)contentView.findViewById(2131363320);
        bookImage2 = qdimageview1;
        QDImageView qdimageview2 = (QDImageView)contentView.findViewById(2131363321);
        bookImage3 = qdimageview2;
        KeyClickListener keyclicklistener = new KeyClickListener(this);
        tagClickListener = keyclicklistener;
        bindClickListeners();
    }

    private void bindClickListeners()
    {
        // Each of these views reaches onClick, which tells them apart by view id.
        clearHistoryButton.setOnClickListener(this);
        refreshHotButton.setOnClickListener(this);
        historyToggle.setOnClickListener(this);
        hotToggle.setOnClickListener(this);
        bookImage1.setOnClickListener(this);
        bookImage2.setOnClickListener(this);
        bookImage3.setOnClickListener(this);
    }

    private void clearHistory()
    {
        // The stored history and the in-memory copy are both cleared, and the redraw then hides
        // the history section because the list is empty.
        SearchHistoryStore.getInstance().clearHistory();
        historyKeywords.clear();
        refreshHistoryViews();
    }

    private void refreshHistoryViews()
    {
        historyLayout.removeAllViews();
        // With no keywords the old tags are still removed first, then the toggle and tag area are
        // hidden together.
        if (historyKeywords.size() <= 0)
        {
            setHistoryVisibility(false);
            return;
        }
        for (String keyword : historyKeywords)
        {
            // Empty strings are skipped, so a history holding only empty entries ends with no
            // child views and the section is hidden by the child-count check below.
            if (!TextUtils.isEmpty(keyword))
            {
                View view = createTagView(keyword, 0);
                PredicateLayoutParams predicatelayoutparams = new PredicateLayoutParams(com.jaltelio.QDReader.core.text.DensityUtil.dp2px(activity, 13F), com.jaltelio.QDReader.core.text.DensityUtil.dp2px(activity, 13F));
                historyLayout.addView(view, predicatelayoutparams);
            }
        }

        historyLayout.setCount(3);
        if (historyLayout.getChildCount() > 0)
            setHistoryVisibility(true);
        else
            setHistoryVisibility(false);
    }

    private View createTagView(String keyword, int source)
    {
        TextView textview = new TextView(activity);
        textview.setText(keyword);
        textview.setGravity(Gravity.CENTER);
        // The size is applied as raw pixels because tagTextSize comes from getDimensionPixelSize,
        // which has already converted it; the default sp unit would scale it a second time.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        textview.setBackgroundResource(2130838032);
        textview.setPadding(tagPaddingHorizontal, tagPaddingVertical, tagPaddingHorizontal, tagPaddingVertical);
        textview.setTextColor(activity.getResources().getColor(2131296441));
        // The Integer tag records the source, 0 for history and 1 for hot, on a view that shares
        // one click listener with all other tags.
        textview.setTag(Integer.valueOf(source));
        textview.setOnClickListener(tagClickListener);
        return textview;
    }

    private void setHistoryVisibility(boolean visible)
    {
        if (visible)
        {
            historyToggle.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else
        {
            historyToggle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void refreshHotKeywords()
    {
        // The refresh button continues from hotIndex instead of restarting, showing the next batch
        // of at most 20 tags.
        showHotKeywords(true);
    }

    private void showHotKeywords(boolean nextPage)
    {
        hotLayout.removeAllViews();
        // An empty hot list clears and hides the section and leaves hotIndex unchanged.
        if (hotKeywords.size() <= 0)
        {
            setHotVisibility(false);
            return;
        }
        // when paging, continue from where the previous batch ended; show at most 20 tags
        int i;
        if (nextPage)
            i = hotIndex;
        else
            i = 0;
        for (; i < hotKeywords.size() && hotLayout.getChildCount() < 20; i++)
        {
            String keyword = hotKeywords.get(i);
            // An empty keyword still uses up its list position but takes none of the 20 slots, so
            // one batch can read more than 20 positions.
            if (!TextUtils.isEmpty(keyword))
            {
                View view = createTagView(keyword, 1);
                PredicateLayoutParams predicatelayoutparams = new PredicateLayoutParams(com.jaltelio.QDReader.core.text.DensityUtil.dp2px(activity, 13F), com.jaltelio.QDReader.core.text.DensityUtil.dp2px(activity, 13F));
                hotLayout.addView(view, predicatelayoutparams);
            }
        }

        // hotIndex moves to the list position after the last keyword read and wraps to 0 once it
        // reaches the end. With 45 keywords the batches cover 0-19, 20-39 and 40-44, then hotIndex
        // reaches 45 and the next refresh starts again at 0.
        hotIndex = i;
        if (hotIndex >= hotKeywords.size())
            hotIndex = 0;
        hotLayout.setCount(3);
        if (hotLayout.getChildCount() > 0)
            setHotVisibility(true);
        else
            setHotVisibility(false);
    }

    private void setHotVisibility(boolean visible)
    {
        if (visible)
        {
            hotToggle.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.VISIBLE);
        } else
        {
            hotToggle.setVisibility(View.GONE);
            hotLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete()
    {
        // History is local and shown at once; the two network requests answer later through their
        // callbacks.
        loadHistory();
        loadRecommendBooks();
        // The literal is compared first, so a null clickFrom counts as different and hot keywords
        // are still loaded.
        if (!"CreateRecomBookListActivity".equals(activity.clickFrom))
            loadHotKeywords();
    }

    private void loadHistory()
    {
        String history[] = SearchHistoryStore.getInstance().getHistory();
        historyKeywords.clear();
        // A null history array leaves the list empty, so the redraw hides the section.
        if (history != null)
        {
            int i = history.length;
            for (int j = 0; j < i; j++)
            {
                historyKeywords.add(history[j]);
            }

        }
        refreshHistoryViews();
    }

    private void loadRecommendBooks()
    {
        // The home-data reply goes to a KeySuggestCallback bound to this view.
        BookRequests.getHomeData(getContext(), new KeySuggestCallback(this));
    }

    private void loadHotKeywords()
    {
        KeyCallback keysuggestcallback = new KeyCallback(this);
        // The top-list reply goes to a KeyCallback bound to this view.
        BookRequests.getTopList(getContext(), keysuggestcallback);
    }

    void showRecommendBooks(JSONObject jsonobject)
    {
        try
        {
            // Only Result 0 fills covers; any other value leaves the covers and container as they
            // were. A null object or a missing key throws and is logged, and the container is then
            // not made visible.
            if (jsonobject.getInt("Result") == 0)
            {
                JSONArray jsonarray = jsonobject.getJSONArray("Data");
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    int j = jsonarray.getJSONObject(i).getInt("BookId");
                    // Only the first three Data entries map to the three covers; later entries
                    // have BookId read but are otherwise ignored. With fewer than three, the
                    // remaining covers keep their earlier book id and tag, and onClick ignores a
                    // null tag.
                    switch (i)
                    {
                    case 0:
                        bookImage1.setBookid(j);
                        bookImage1.setTag(Integer.valueOf(j));
                        break;

                    case 1:
                        bookImage2.setBookid(j);
                        bookImage2.setTag(Integer.valueOf(j));
                        break;

                    case 2:
                        bookImage3.setBookid(j);
                        bookImage3.setTag(Integer.valueOf(j));
                        break;
                    }
                }

                recommendContainer.setVisibility(View.VISIBLE);
                return;
            }
        }
        catch (Exception exception)
        {
            QDLog.exception(exception);
        }
    }

    final void parseHotKeywords(JSONObject jsonobject)
    {
        try
        {
            // A non-zero Result keeps the previous hot list, but the tags are still redrawn
            // starting from position 0.
            if (jsonobject.getInt("Result") == 0)
            {
                // The list is emptied before parsing, so an exception part way through leaves only
                // the entries read so far and skips the redraw.
                hotKeywords.clear();
                JSONArray jsonarray = jsonobject.getJSONArray("Data");
                for (int i = 0; i < jsonarray.length(); i++)
                {
                    JSONObject jsonobject1 = jsonarray.getJSONObject(i);
                    hotKeywords.add(jsonobject1.getString("LabelName"));
                }

            }
            // Passing false restarts the batch at 0, and showHotKeywords then sets hotIndex from
            // where that batch ended.
            showHotKeywords(false);
            return;
        }
        catch (Exception exception)
        {
            QDLog.exception(exception);
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        // The case values are the ids of the views bound in bindClickListeners: the clear-history
        // label, history toggle, refresh label, the three covers and the hot toggle.
        case 2131363313:
            clearHistory();
            break;

        case 2131363315:
            if (historyLayout.isExpanded())
                historyLayout.collapse();
            else
                historyLayout.expand();
            break;

        case 2131363317:
            refreshHotKeywords();
            break;

        case 2131363319:
        case 2131363320:
        case 2131363321:
            // The tag is the book id set by showRecommendBooks; a cover without a tag has no book
            // yet, so the click is ignored.
            if (view.getTag() != null)
            {
                int i = ((Integer)view.getTag()).intValue();
                // The source string is set on BookManager before openBook is called, and the
                // statistic sends the book id together with the algInfo of the BookRecommendation
                // made from that id.
                BookManager.getInstance().setSource("热门搜索");
                BookRecommendation bookrecommendation = new BookRecommendation(i);
                activity.openBook((QDImageView)view, null, bookrecommendation);
                StatReporter.reportPage("qd_G01", false, new StatEvent[] {
                    new StatEvent(20161017, String.valueOf(i)), new StatEvent(20161024, bookrecommendation.algInfo)
                });
            }
            break;

        case 2131363323:
            if (hotLayout.isExpanded())
                hotLayout.collapse();
            else
                hotLayout.expand();
            break;

        default:
            break;
        }
    }

}
