/*
 * A top strip for FansListActivity holding a grid of reward users for one book. Its constructors
 * cast the context to FansListActivity, read the book id from the intent, then initView inflates
 * the grid, attaches a BookRankAdapter and starts loadFans. Results come back through
 * FanciTopDataCallback, which is given this view.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jaltelio.QDReader.FansListActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.BookRankAdapter;
import com.jaltelio.QDReader.components.api.BookApi;
import com.jaltelio.QDReader.components.api.BookDataListener;
import com.jaltelio.QDReader.components.entity.RewardUser;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class QDFanciTopView extends FrameLayout {

    private LayoutInflater inflater;
    BookRankAdapter adapter;
    private FansListActivity activity;
    GridView gridView;
    /**
     * Starts empty. It is package-visible, alongside adapter and gridView.
     */
    List<RewardUser> fansList = new ArrayList<RewardUser>();
    public int bookId;
    private String bookIdExtra = "QDBookId";

    /**
     * Created during field initialization, before any constructor body runs.
     */
    BookDataListener fanciCallback = new FanciTopDataCallback(this);

    public QDFanciTopView(Context context) {
        super(context);
        activity = (FansListActivity) context;
        bookId = activity.getIntent().getIntExtra(bookIdExtra, 0);
        initView();
    }

    public QDFanciTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        activity = (FansListActivity) context;
        bookId = activity.getIntent().getIntExtra(bookIdExtra, 0);
        initView();
    }

    public void initView() {
        inflater = LayoutInflater.from(activity);
        gridView = (GridView) inflater.inflate(R.layout.qd_fanci_book_item,
                null);
        gridView.setNumColumns(0);
        // The grid is neither clickable nor enabled, so it only displays.
        gridView.setClickable(false);
        gridView.setEnabled(false);
        adapter = new BookRankAdapter(activity);
        gridView.setAdapter(adapter);
        addView(gridView);
        loadFans(true);
    }

    public void loadFans(boolean isFirst) {
        // Goes through loadChapterList with bookId and isFirst, and the result arrives at
        // fanciCallback.
        BookApi.getInstance().loadChapterList(activity, bookId, isFirst, fanciCallback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_MOVE:
                // 直接消费事件
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
