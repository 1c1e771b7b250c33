/*
 * Shows one titled row of books on a book page: a heading, an optional more label, an optional
 * divider and a horizontal RecyclerView. The view starts hidden. bindData stores the section's
 * JSON book array, URL, title, target activity class and book id in package fields, chooses what
 * is visible, may report statistics and installs a new BookAdapter built on this view. The whole
 * view is its own click listener. onClick uses the stored target class and the ending of the title
 * to choose which activity to start and which statistic to send. The layout manager, item
 * decoration, adapter and item click listener are all created with this view as their argument.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BookLastPageBookShortageActivity;
import com.jaltelio.QDReader.BookListActivity;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.QDStringUtil;

import org.json.JSONArray;

public class ShowBookHorizontalView extends LinearLayout
    implements android.view.View.OnClickListener
{

    /**
     * Cast from the context in both constructors, so the view needs a BaseActivity host; it is
     * used to inflate the layout and to start activities.
     */
    BaseActivity activity;
    BookAdapter adapter;
    TextView titleView;
    TextView moreView;
    QDHorizontalRecyclerView recyclerView;
    View dividerLine;
    BookItemDecoration scrollListener;
    LayoutInflater inflater;
    int bookId;
    JSONArray books;
    String url;
    String title;
    String addFrom;
    /**
     * Sent as the BookType extra when the shortage screen is opened; it stays '-1' unless
     * setBookType is called.
     */
    private String bookType;
    Class<?> targetActivity;
    boolean hasLoaded;
    private ImageView arrowImage;
    View.OnClickListener itemClickListener;

    public ShowBookHorizontalView(Context context)
    {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        addFrom = "";
        bookType = "-1";
        hasLoaded = false;
        itemClickListener = new BookClickListener(this);
        activity = (BaseActivity)context;
        initView();
    }

    public ShowBookHorizontalView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        addFrom = "";
        bookType = "-1";
        hasLoaded = false;
        itemClickListener = new BookClickListener(this);
        activity = (BaseActivity)context;
        initView();
    }

    private float measureText2(TextView textview, String text)
    {
        // Width in pixels that the text would take with this TextView's current paint.
        return textview.getPaint().measureText(text);
    }

    final int measureTextInt(TextView textview, String text)
    {
        // The float width is cast to int, which drops the fraction: 42.8 becomes 42.
        return (int)measureText2(textview, text);
    }

    public void setAddfrom(String from)
    {
        addFrom = from;
    }

    public String getAddfrom()
    {
        return addFrom;
    }

    private void initView()
    {
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(activity);
        // Inflated with this view as root and attached, so the layout's children become children
        // of this LinearLayout.
        inflater.inflate(2130903355, this, true);
        TextView textview = (TextView)findViewById(2131363411);
        titleView = textview;
        TextView textview1 = (TextView)findViewById(2131363412);
        moreView = textview1;
        QDHorizontalRecyclerView qdhorizontalrecyclerview = (QDHorizontalRecyclerView)findViewById(2131363414);
        recyclerView = qdhorizontalrecyclerview;
        View view = findViewById(2131362612);
        dividerLine = view;
        ImageView imageview = (ImageView)findViewById(2131362079);
        arrowImage = imageview;
        BookLayoutManager booklayoutmanager = new BookLayoutManager(this, activity);
        booklayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(booklayoutmanager);
        BookItemDecoration bookitemdecoration = new BookItemDecoration(this);
        scrollListener = bookitemdecoration;
        recyclerView.addItemDecoration(scrollListener);
        // The whole row is clickable and routes to onClick, the same handler bindData later gives
        // the header child of author sections.
        setOnClickListener(this);
        // Hidden until bindData decides the section has something to show.
        setVisibility(View.GONE);
    }

    public void setReallyHeight(int i)
    {
        ViewGroup.LayoutParams layoutparams = recyclerView.getLayoutParams();
        // Layout params are set again only when the height actually changes, since setLayoutParams
        // requests a new layout pass.
        if (i != layoutparams.height)
        {
            layoutparams.height = i;
            recyclerView.setLayoutParams(layoutparams);
        }
    }

    public void setBookType(String type)
    {
        bookType = type;
    }

    public void bindData(String sectionTitle, String sectionUrl, JSONArray jsonarray, boolean showMore, Class<?> target, int qdBookId, boolean showDivider)
    {
        titleView.setText(sectionTitle);
        books = jsonarray;
        url = sectionUrl;
        title = sectionTitle;
        targetActivity = target;
        bookId = qdBookId;
        if (books == null || books.length() == 0)
        {
            // an empty author section stays visible with its list hidden; any other empty section is hidden
            if (!sectionTitle.endsWith(getResources().getString(2131165339)) || recyclerView == null)
            {
                setVisibility(View.GONE);
                return;
            }
            // Keeping the author section visible leaves its header tappable, and onClick then
            // opens the author's book list even when no books were given.
            recyclerView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        } else
        {
            recyclerView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
        // For titles with this ending, each book's algInfo and id are joined as 'algInfo|bookId-'
        // and the trailing '-' is removed: ('x', 3) and ('y', 5) give 'x|3-y|5'. Books without
        // algInfo are skipped, and nothing is reported if none remain.
        if (title.endsWith(getResources().getString(2131166335)))
        {
            int j = jsonarray.length();
            StringBuilder stringbuilder = new StringBuilder();
            for (int k = 0; k < j; k++)
            {
                BookRecommendation bookrecommendation = new BookRecommendation(jsonarray.optJSONObject(k));
                String algInfo = bookrecommendation.algInfo;
                if (!TextUtils.isEmpty(algInfo))
                    stringbuilder.append(bookrecommendation.algInfo).append("|").append(bookrecommendation.bookId).append("-");
            }

            String algInfos = stringbuilder.toString();
            if (!TextUtils.isEmpty(algInfos))
                StatReporter.reportPage("qd_T_03", false, new StatEvent[] {
                    new StatEvent(20161024, algInfos.substring(0, -1 + algInfos.length())), new StatEvent(20162009, "recommend")
                });
        }
        if (showMore)
            moreView.setVisibility(View.VISIBLE);
        else
            moreView.setVisibility(View.GONE);
        if (showDivider)
            dividerLine.setVisibility(View.VISIBLE);
        else
            dividerLine.setVisibility(View.GONE);
        // A new adapter built on this view is set on every bind, replacing the previous one.
        adapter = new BookAdapter(this);
        recyclerView.setAdapter(adapter);
        // Only author sections also make the header child clickable; onClick accepts that id or
        // this view itself.
        if (title.endsWith(getResources().getString(2131165339)))
            findViewById(2131363410).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // For the last-page target, any click opens the shortage screen with the book id and book
        // type, then continues to the shared extras below.
        if (targetActivity == BookLastPageActivity.class)
        {
            intent.setClass(activity, BookLastPageBookShortageActivity.class);
            intent.putExtra("QDBookId", bookId);
            intent.putExtra("BookType", bookType);
            StatReporter.reportPage("qd_F47", false, new StatEvent[] {
                new StatEvent(20161017, String.valueOf(bookId))
            });
        } else
        {
            // Targets other than the last-page and book-detail activities start nothing.
            if (targetActivity != ShowBookActivity.class)
                return;
            // Author sections open a screen at once and return. A blank url opens the book list
            // loaded from the author-books URL for bookId; otherwise the author screen opens with
            // url passed as the author id.
            if (title.endsWith(getResources().getString(2131165339)) && (view.getId() == 2131363410 || view == this))
            {
                if (QDStringUtil.isBlank(url))
                {
                    intent.setClass(activity, BookListActivity.class);
                    intent.putExtra("From", "ShowBookMain");
                    intent.putExtra("Url", Urls.getAuthorBooksUrl(bookId));
                    intent.putExtra("GroupName", getResources().getString(2131166675));
                    intent.putExtra("Source", "ShowBookMain");
                    activity.startActivity(intent);
                    StatReporter.reportPage("qd_E24", false, new StatEvent[] {
                        new StatEvent(20161017, String.valueOf(bookId))
                    });
                    return;
                }
                intent.setClass(activity, AuthorWritedBooksActivity.class);
                intent.putExtra("AuthorId", url);
                activity.startActivity(intent);
                StatReporter.reportPage("qd_E42", false, new StatEvent[] {
                    new StatEvent(20161017, String.valueOf(bookId))
                });
                return;
            }
            // The two remaining endings both open BookListActivity with different statistics; the
            // shared extras below pass url as the list address and title as the group name.
            if (title.endsWith(getResources().getString(2131166335)))
            {
                intent.setClass(activity, BookListActivity.class);
                StatReporter.reportPage("qd_E26", false, new StatEvent[] {
                    new StatEvent(20161017, String.valueOf(bookId))
                });
            }
            if (title.endsWith(getResources().getString(2131166389)))
            {
                intent.setClass(activity, BookListActivity.class);
                StatReporter.reportPage("qd_E28", false, new StatEvent[] {
                    new StatEvent(20161017, String.valueOf(bookId))
                });
            }
        }
        intent.putExtra("From", "ShowBookMain");
        intent.putExtra("Url", url);
        intent.putExtra("GroupName", title);
        intent.putExtra("Source", "ShowBookMain");
        activity.startActivity(intent);
    }

}
