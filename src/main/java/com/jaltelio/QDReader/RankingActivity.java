/*
 * Shows rankings as a list of category groups beside a refreshable list of books. onCreate
 * requests the groups for the saved site type with a RankingHttpCallback. handleCategoryResponse
 * turns the "Data" array into NavigationGroups, picks the group whose defaultTopId matches the
 * "id" extra and requests page 1 of that group's default ranking. Choosing another group through
 * selectGroup resets page, rankItems and currentCategoryId in the same way. The listener objects
 * get this activity and drive it through its package-private methods, and refreshRankingData
 * pushes rankItems and the group name into the book adapter.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.BookSummaryListAdapter;
import com.jaltelio.QDReader.adapter.SelectableListAdapter;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.entity.BookSummary;
import com.jaltelio.QDReader.components.entity.NavigationGroup;
import com.jaltelio.QDReader.components.entity.NavigationItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.OnLoadMoreListener;
import com.jaltelio.QDReader.view.OnRecyclerScrollListener;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.TabViewClickListener;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingActivity extends BaseActivity {
    private TextView titleText;
    Button switchButton;
    private QDImageView rankingIcon;
    PopupListMenu sortDialog;
    PopupListMenu categoryDialog;
    ListView rankingList;

    private View emptyView;

    QDRefreshRecyclerView refreshList;

    /**
     * topId of the ranking being shown; it is sent to getRankList and marks the checked entry in
     * the category menu.
     */
    int currentCategoryId;

    BaseActivity activity;
    LayoutInflater inflater;

    public List<NavigationGroup> categories = new ArrayList<NavigationGroup>();
    SelectableListAdapter categoryAdapter;

    List<BookSummary> rankItems = new ArrayList<BookSummary>();
    BookSummaryListAdapter rankingAdapter;
    /**
     * One-based page number; page 1 shows the refresh spinner, later pages do not.
     */
    int page = 1;

    /**
     * The "id" extra, -1 when absent; it is matched against each group's defaultTopId to choose
     * the starting group.
     */
    private int requestedId = -1;

    /**
     * Index into categories of the highlighted group; defaults to 0 when nothing matches
     * requestedId.
     */
    int selectedIndex = 0;
    List<NavigationItem> categoryItems;
    public JSONArray rawData;
    boolean requesting = false;

    /**
     * Each listener is built with this activity so it can call back into the methods below.
     */
    View.OnClickListener clickListener = new RankingTitleClickListener(this);
    TabViewClickListener tabClickListener = new RankingTabClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new RankingItemClickListener(this);
    OnRefreshListener refreshListener = new RankingRefreshListener(this);
    OnRefreshListener loadMoreListener = new RankingLoadMoreListener(this);
    OnRecyclerScrollListener scrollListener = new RankingScrollListener(this);

    public RankingActivity() {
        // Dalvik pre-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        activity = this;
        requestedId = getIntent().getIntExtra("id", -1);
        inflater = LayoutInflater.from(activity);
        initTitleBar();
        initListView();
        initRefreshList();
        // A site type of "0" logs the male page view and any other value the female one.
        String typeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");

        //字符串常量，排行榜页
        trackPageView("qd_P_rank",false);
        //男生
        if("0".equalsIgnoreCase(typeId))
            trackPageView("qd_P_rank_boy",false);
            //女生
        else
            trackPageView("qd_P_rank_girl",false);
    }

    private void initTitleBar() {
        titleText = (TextView) findViewById(R.id.title);
        switchButton = (Button) findViewById(R.id.menuButton);
        switchButton.setOnClickListener(clickListener);
        rankingIcon = (QDImageView) findViewById(R.id.rankingIcon);
        titleText.setOnClickListener(clickListener);
        rankingIcon.setOnClickListener(clickListener);
        applyTheme();
    }

    private void initListView() {
        rankingList = (ListView) findViewById(R.id.rankingList);
        emptyView = findViewById(R.id.emptyDataView);
        rankingList.setOnItemClickListener(itemClickListener);
        rankingList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        emptyView.setOnClickListener(new RankingClickListener(this));

        requestCategories();
    }

    private void initRefreshList() {
        refreshList = (QDRefreshRecyclerView) findViewById(R.id.bookList);

        refreshList.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setLoadMoreListener(loadMoreListener);
        refreshList.setOnQDScrollListener(scrollListener);
        refreshList.clearDivider();
    }

    /**
     * Reuses one menu, filling it with the two site-type entries; this method does not show it.
     */
    final void showSortDialog() {
        if (sortDialog == null)
            sortDialog = new PopupListMenu(this);
        else
            sortDialog.clearItems();
        sortDialog.addItem(getString(R.string.bookstore_male));
        sortDialog.addItem(getString(R.string.bookstore_female));
        sortDialog.setOnItemSelectedListener(new SortItemSelectedListener(this));
    }

    /**
     * Nulling after dismiss makes the next showCategoryDialog build a fresh menu.
     */
    final void dismissCategoryDialog() {
        if (categoryDialog != null) {
            categoryDialog.dismissPopup();
            categoryDialog = null;
        }
    }

    public void applyTheme() {
        String typeId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");

        // Labels the switch button from the same site-type setting that onCreate tracks.
        if ("0".equalsIgnoreCase(typeId))
            switchButton.setText(R.string.bookstore_male);
        else
            switchButton.setText(R.string.bookstore_female);
    }

    final void showCategoryDialog() {
        // Does nothing until groups are loaded; with an empty list, index 0 fails this check.
        if (selectedIndex < categories.size()) {
            if (categoryDialog == null)
                categoryDialog = new PopupListMenu(activity);
            else
                categoryDialog.clearItems();
            categoryItems = categories.get(selectedIndex).items;
            if (categoryItems != null) {
                for (int i = 0; i < categoryItems.size(); i++) {
                    NavigationItem item = categoryItems.get(i);
                    categoryDialog.addItem(item.name, 0);
                    // Checks the entry whose topId equals the ranking now shown.
                    if (currentCategoryId == item.topId)
                        categoryDialog.setSelectedIndex(i);
                }
            }
            categoryDialog.setOnItemSelectedListener(new RefreshListener(this));
            // The menu is shown at the ranking icon only when the group has items.
            if (categoryItems != null && categoryItems.size() > 0)
                categoryDialog.showAtAnchor(rankingIcon, true);
        }
    }

    final void requestCategories() {
        // The site-type setting is parsed as an integer and sent with the group request.
        BookRequests.getBookDetail(this, Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")), new RankingHttpCallback(this));
    }

    void handleCategoryResponse(JSONObject response) {
        try {

            if (categories != null) {
                categories.clear();
            }

            // If "Data" is missing, rawData is null and length() throws; the catch logs it and
            // leaves categories empty.
            rawData = response.optJSONArray("Data");
            for (int i = 0; i < rawData.length(); i++) {
                JSONObject cate = rawData.getJSONObject(i);
                categories.add(new NavigationGroup(cate));
            }

            // The adapter is created once and keeps this same list, so clearing and refilling it
            // shows up after notifyDataSetChanged.
            if (categoryAdapter == null) {
                categoryAdapter = new SelectableListAdapter(activity, categories);
                rankingList.setAdapter(categoryAdapter);
            }

            selectedIndex = 0;
            // Example: requestedId 12 matching the group at index 2 selects index 2; with no
            // match, index 0 stays selected.
            for (int i = 0; i < categories.size(); i++) {
                if (requestedId == categories.get(i).defaultTopId) {
                    selectedIndex = i;
                    break;
                }
            }
            categoryAdapter.setSelectedPosition(selectedIndex);

            categoryAdapter.notifyDataSetChanged();

            setupAdapter();

            page = 1;
            rankItems.clear();
            // An empty "Data" array makes get(0) throw here, so no ranking request is made and the
            // error is only logged.
            currentCategoryId = categories.get(selectedIndex).defaultTopId;
            setStatusBarTranslucent(false);
        } catch (Exception e) {
            QDLog.exception(e);
        }

    }

    /**
     * Shows the refresh spinner only for page 1, then requests the page; the last argument sent is
     * the negation of reset, so false sends true.
     */
    void setStatusBarTranslucent(boolean reset) {

        if (page > 1)
            refreshList.setRefreshing(false);
        else
            refreshList.setRefreshing(true);
        BookRequests.getRankList(activity, currentCategoryId, page, !reset, new RankingPageCallback(this));
    }

    private void setupAdapter() {
        // The adapter is created once and reused when the list is set up again.
        if (rankingAdapter == null)
            rankingAdapter = new BookSummaryListAdapter(activity);

        refreshList.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        refreshList.setAdapter(rankingAdapter);
    }

    /**
     * Shows the group at index with its default ranking from page 1; the open category menu closes.
     */
    final void selectGroup(int index) {
        // An index outside the loaded groups leaves selection and data untouched.
        if (index < 0 || index >= categories.size()) {
            return;
        }
        selectedIndex = index;
        categoryAdapter.setSelectedPosition(index);
        categoryAdapter.notifyDataSetChanged();
        dismissCategoryDialog();
        page = 1;
        rankItems.clear();
        currentCategoryId = categories.get(index).defaultTopId;
        setStatusBarTranslucent(false);
    }

    /**
     * Applies the selected group's name and rankItems to the adapter; the cast holds because
     * rankItems is created as an ArrayList, and any exception, such as a null adapter, is logged.
     */
    final void refreshRankingData() {
        try {

            refreshList.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

            rankingAdapter.setTag(categories.get(selectedIndex).name);
            rankingAdapter.setItems((ArrayList<BookSummary>) rankItems);
            rankingAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
