package com.jaltelio.QDReader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.LoadMoreAdapter;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.network.QDHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The pull-to-refresh list most list screens stand on: paging at the end of the list, the empty
 * view and the error view's retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QDRefreshRecyclerViewTest {
    private QDRefreshRecyclerView list;
    private int asked;

    /** Content rows of 100 px. */
    static class Rows extends LoadMoreAdapter {
        int count;

        Rows(Context context, int count) {
            super(context);
            this.count = count;
        }

        @Override
        protected int getContentCount() {
            return count;
        }

        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        protected void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Before
    public void setUp() {
        // What BaseApplication sets up: the application context and the image pipeline.
        ApplicationContext.setApplicationContext(RuntimeEnvironment.getApplication());
        QDHttp.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).get();
        list = new QDRefreshRecyclerView(activity);
    }

    private void scrollToEnd() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.recyclerView.scrollBy(0, 10000);
    }

    @Test
    public void theEndOfTheListAsksForOnePageAtATimeUntilTheLastPage() {
        Rows rows = new Rows(list.getContext(), 20);
        list.setAdapter(rows);
        list.setLoadMoreListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                asked++;
            }
        });

        scrollToEnd();
        // Further scrolling at the end while the page loads asks for nothing more.
        list.scrollListener.onScrolled(list.recyclerView, 0, 10);
        assertEquals(1, asked);

        rows.count = 30;
        rows.notifyDataSetChanged();
        scrollToEnd();
        assertEquals(2, asked);

        rows.count = 35;
        rows.notifyDataSetChanged();
        list.setLoadMoreComplete(true);
        scrollToEnd();
        assertEquals(2, asked);
    }

    @Test
    public void anEmptyListShowsTheEmptyViewUntilContentArrives() {
        Rows rows = new Rows(list.getContext(), 0);
        list.setEmptyView("nothing yet", 0, false);
        list.setAdapter(rows);

        rows.notifyDataSetChanged();
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals("nothing yet", ((TextView) list.emptyView.findViewById(R.id.tv_empty_refresh_text)).getText().toString());

        rows.count = 3;
        rows.notifyDataSetChanged();
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
    }

    @Test
    public void withTheEmptyViewOffAnEmptyChangeShowsNoEmptyView() {
        Rows rows = new Rows(list.getContext(), 0);
        list.setmIsEmpty(false);
        list.setAdapter(rows);

        rows.notifyDataSetChanged();
        assertNull(list.emptyView);
    }

    @Test
    public void retryOnTheErrorViewRefreshesAgain() {
        list.setAdapter(new Rows(list.getContext(), 0));
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                asked++;
            }
        });

        list.setLoadingError("offline");
        assertEquals(View.VISIBLE, list.errorView.getVisibility());
        assertEquals("offline", list.errorTextView.getText().toString());

        list.errorRetryView.performClick();
        assertEquals(1, asked);
        assertEquals(View.GONE, list.errorView.getVisibility());
    }
}
