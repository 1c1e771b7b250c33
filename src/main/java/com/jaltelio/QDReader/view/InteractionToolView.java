/*
 * Hosts a three-tab pager of interaction pages for one book and moves data between the tabs, the
 * pages and the network. Pager index 0 holds the type 2 page, index 1 the type 3 page and index 2
 * the type 1 page. Tab clicks and selectPage turn into those indexes, then selectTab moves the
 * pager and updateTabs highlights the tab and starts only that page's barrage. setData must run
 * before loadData, because loadData sends targetId to three BookActionApi requests that share one
 * callback object. updateContent, updateDescription and showError then push results or errors into
 * the page of the matching type.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.components.listener.CardCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.util.UiTextUtil;

import java.util.ArrayList;

public class InteractionToolView extends RelativeLayout implements View.OnClickListener
{

    /**
     * Cast from the view's context in initView, so this view can only be created inside a
     * BaseActivity. It is used for the login and network checks, as the context for the pages, and
     * for building description text.
     */
    private BaseActivity activity;
    private TextView tabViewLeft;
    private TextView tabViewCenter;
    private TextView tabViewRight;

    /**
     * The three pages are created once in inflateViews and each is given its type, 1, 2 or 3,
     * which decides what data it is handed.
     */
    private InteractionToolContentView typeTwoContentView;
    private InteractionToolContentView typeOneContentView;
    private InteractionToolContentView typeThreeContentView;
    private QDViewPager viewPager;
    private LayoutInflater inflater;
    private int mode;
    private int index;
    private TitledPagerAdapter pagerAdapter;
    /**
     * Scale and alpha handed to the page transformer when the pager is set up.
     */
    private final float pageScale = 1.2f;
    private final float pageAlpha = 0.5f;
    private ArrayList<View> pageViews = new ArrayList<View>();
    /**
     * One callback object is shared by all three requests started in loadData.
     */
    private CardCallback apiCallback = new InteractionToolViewCallback(this);
    /**
     * Filled in inflateViews with one entry per page, keyed by the page's root view id and holding
     * that page's child view ids.
     */
    SparseArray<int[]> viewIdMap = new SparseArray<int[]>();
	/**
	 * Set by setOnToolViewCallBack and also passed to every page; it may be null, so each
	 * onProgress call is guarded.
	 */
	InteractionToolListener callback;
	/**
	 * Book id from setData, sent as the target of every request in loadData.
	 */
	private int targetId;

    public InteractionToolView(Context context)
    {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
        initView();
    }

    public InteractionToolView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    /**
     * Order matters: inflateViews needs the inflater, and bindListeners needs the tab views that
     * inflateViews looks up.
     */
    private void initView()
    {
        activity = (BaseActivity) getContext();
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflateViews();
        bindListeners();
    }

    private void inflateViews()
    {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflater.inflate(R.layout.interactiontoolview, this, true);
        tabViewLeft = (TextView) findViewById(R.id.tabbtnLeft);
        tabViewCenter = (TextView) findViewById(R.id.tabbtnCenter);
        tabViewRight = (TextView) findViewById(R.id.tabbtnRight);
        viewPager = (QDViewPager) findViewById(R.id.pager);
        // Two offscreen pages on each side covers all three pages, so no page is dropped while
        // swiping between the outer tabs.
        viewPager.setOffscreenPageLimit(2);
        // Pages are added in the order type 2, type 3, type 1, which fixes pager indexes 0, 1 and
        // 2; onClick, selectPage, updateTabs and loadPageContent all rely on this order.
        typeTwoContentView = new InteractionToolContentView(activity);
        typeTwoContentView.setInteractionToolView(this);
        typeTwoContentView.setType(2);
        pageViews.add(typeTwoContentView);
        viewIdMap.put(typeTwoContentView.getRootViewId(), typeTwoContentView.getChildViewIds());
        typeThreeContentView = new InteractionToolContentView(activity);
        typeThreeContentView.setInteractionToolView(this);
        typeThreeContentView.setType(3);
        pageViews.add(typeThreeContentView);
        viewIdMap.put(typeThreeContentView.getRootViewId(), typeThreeContentView.getChildViewIds());
        typeOneContentView = new InteractionToolContentView(activity);
        typeOneContentView.setInteractionToolView(this);
        typeOneContentView.setType(1);
        pageViews.add(typeOneContentView);
        viewIdMap.put(typeOneContentView.getRootViewId(), typeOneContentView.getChildViewIds());
        pagerAdapter = new TitledPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new InteractionToolPageTransformer(this, pageScale, pageAlpha));
    }

    private void bindListeners()
    {
        tabViewLeft.setOnClickListener(this);
        tabViewCenter.setOnClickListener(this);
        tabViewRight.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new InteractionToolPageChangeListener(this));
    }

    /**
     * Stores the target and passes the id and name to all three pages, then makes the pager
     * visible; nothing is loaded here, so loadData must follow.
     */
    public void setData(int bookId, String bookName, int index, int mode)
    {
    	targetId = bookId;
        this.index = index;
        this.mode = mode;
        typeOneContentView.setTargetInfo(bookId, bookName);
        typeTwoContentView.setTargetInfo(bookId, bookName);
        typeThreeContentView.setTargetInfo(bookId, bookName);
        viewPager.setVisibility(View.VISIBLE);
    }
    
    /**
     * Stores the listener here and hands it to all three pages.
     */
    public void setOnToolViewCallBack(InteractionToolListener callback)
    {
    	this.callback = callback;
    	typeOneContentView.setCallBack(callback);
    	typeTwoContentView.setCallBack(callback);
    	typeThreeContentView.setCallBack(callback);
    }

    @Override
    public void onClick(View v)
    {
        // Left, center and right tabs open pager indexes 2, 0 and 1, which hold the type 1, type 2
        // and type 3 pages; other ids do nothing.
        switch(v.getId())
        {
            case R.id.tabbtnLeft:
                selectTab(2);
                break;
            case R.id.tabbtnCenter:
                selectTab(0);
                break;
            case R.id.tabbtnRight:
                selectTab(1);
                break;
        }
    }

    // maps a content type to its page index
    public void selectPage(int type){
        // Types outside 1 to 3 are ignored; for example type 3 goes to index 1, which highlights
        // the right tab.
        switch(type){
            case 1:{selectTab(2);break;}
            case 2:{selectTab(0);break;}
            case 3:{selectTab(1);break;}
        }
    }

    /**
     * Shows the pager in case it was hidden, scrolls to the index with animation, then calls
     * updateTabs itself.
     */
    private void selectTab(int index)
    {
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(index, true);
        viewPager.invalidate();
        updateTabs(index);
    }

    /**
     * For a pager index, marks one tab selected in the select color and the other two in the
     * unselect color, flags the matching page as shown, and starts only its barrage while stopping
     * the other two. Colors are read from resources on each call; an index other than 0, 1 or 2
     * changes nothing.
     */
    final void updateTabs(int index){
        int selectColor = getContext().getResources().getColor(R.color.tab_select);
        int unSelectColor = getContext().getResources().getColor(R.color.tab_unselect);
        switch(index){
            case 2:
                tabViewLeft.setSelected(true);
                tabViewCenter.setSelected(false);
                tabViewRight.setSelected(false);
                tabViewLeft.setTextColor(selectColor);
                tabViewCenter.setTextColor(unSelectColor);
                tabViewRight.setTextColor(unSelectColor);
                typeOneContentView.setShow(true);
                typeTwoContentView.setShow(false);
                typeThreeContentView.setShow(false);
                typeOneContentView.startBarrage();
                typeTwoContentView.stopBarrage();
                typeThreeContentView.stopBarrage();
                break;
            case 0:
                tabViewLeft.setSelected(false);
                tabViewCenter.setSelected(true);
                tabViewRight.setSelected(false);
                tabViewLeft.setTextColor(unSelectColor);
                tabViewCenter.setTextColor(selectColor);
                tabViewRight.setTextColor(unSelectColor);
                typeOneContentView.setShow(false);
                typeTwoContentView.setShow(true);
                typeThreeContentView.setShow(false);
                typeOneContentView.stopBarrage();
                typeTwoContentView.startBarrage();
                typeThreeContentView.stopBarrage();
                break;
            case 1:
                tabViewLeft.setSelected(false);
                tabViewCenter.setSelected(false);
                tabViewRight.setSelected(true);
                tabViewLeft.setTextColor(unSelectColor);
                tabViewCenter.setTextColor(unSelectColor);
                tabViewRight.setTextColor(selectColor);
                typeOneContentView.setShow(false);
                typeTwoContentView.setShow(false);
                typeThreeContentView.setShow(true);
                typeOneContentView.stopBarrage();
                typeTwoContentView.stopBarrage();
                typeThreeContentView.startBarrage();
                break;
        }
    }

    /**
     * Checks run in order: without login every page gets state 1 and nothing loads, without
     * network they get state 2, otherwise they get state -1 and three requests go out for page 1.
     * isRefresh is passed unchanged to each request.
     */
    public void loadData(boolean isRefresh)
    {
        if(!activity.checkLoginState())
        {
            setContentViewState(1);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(activity))
        {
            setContentViewState(2);
            return;
        }
        setContentViewState(-1);
        BookActionApi.loadDonateData(getContext(), targetId, 1, isRefresh, apiCallback);
        BookActionApi.loadMonthTicketData(getContext(), targetId, 1, isRefresh, apiCallback);
        BookActionApi.loadRecommendTicketData(getContext(), targetId, 1, isRefresh, apiCallback);
    }

    /**
     * Applies a loaded result to the page of the same type: type 1 takes donate info and shows its
     * balance, while types 2 and 3 take ticket info and also report a count to the listener. A
     * null result for the type is ignored.
     */
    final void updateContent(int type, TicketInfo ticketInfo, DonateInfo donateInfo){
        switch (type){
            case 1:
                if(donateInfo != null) {
                    typeOneContentView.setDSItem(donateInfo);
                    typeOneContentView.updateTicketInfo(donateInfo.balance, 0, null);
                    typeOneContentView.setDSDatas(donateInfo);
                }
                break;
            case 2:
                if(ticketInfo != null) {
                    typeTwoContentView.updateTicketInfo(ticketInfo.userMonthCount, 0, ticketInfo);
                    if(callback != null) callback.onProgress(2, ticketInfo.userMonthCount);
                }
                break;
            case 3:
               if(ticketInfo != null) {
                    int num = 0;
                    // The book type picks which available count is shown and reported, and the
                    // code passed to the page: 1 uses the main count, 0 the MM count, 2 the WX
                    // count, any other value the general count with -1. Example: bookType 2 with
                    // ticketAvailableWX 5 shows 5 and reports onProgress(3, 5).
                    if(ticketInfo.bookType == 1){
                        num = ticketInfo.ticketAvailableMain;
                        typeThreeContentView.updateTicketInfo(ticketInfo.ticketAvailableMain, 1, ticketInfo);
                    }else if(ticketInfo.bookType == 0){
                        num = ticketInfo.ticketAvailableMM;
                        typeThreeContentView.updateTicketInfo(ticketInfo.ticketAvailableMM, 0, ticketInfo);
                    }else if(ticketInfo.bookType == 2){
                        num = ticketInfo.ticketAvailableWX;
                        typeThreeContentView.updateTicketInfo(ticketInfo.ticketAvailableWX, 2, ticketInfo);
                    } else{
                        num = ticketInfo.ticketAvailable;
                        typeThreeContentView.updateTicketInfo(ticketInfo.ticketAvailable, -1, ticketInfo);
                    }
                   if (callback != null) callback.onProgress(3, num);
                }
                break;
        }
    }

    /**
     * Sets each page's summary text and barrage entries from the loaded data; null data for the
     * type is skipped.
     */
    final void updateDescription(int type, TicketInfo ticketInfo, DonateInfo donateInfo){
        switch (type){
            case 1:
                if(donateInfo != null) {
                    // enable 0 hides the donate barrage with INVISIBLE, which keeps its space in
                    // the layout; any other value shows it. Description and messages are set in
                    // both cases.
                    if(donateInfo.enable == 0) {
                        typeOneContentView.setBarrageViewVisibility(View.INVISIBLE);
                    }else {
                        typeOneContentView.setBarrageViewVisibility(View.VISIBLE);
                    }
                    String description = UiTextUtil.getDonateDescription(activity, donateInfo.countNum, donateInfo.weekCount);
                    typeOneContentView.setBarrageData(description, donateInfo.donateMessages);
                }
                break;
            case 2:
                if(ticketInfo != null) {
                    String description = UiTextUtil.getMonthTicketDescription(activity, ticketInfo.rank, ticketInfo.voteCount);
                    typeTwoContentView.setBarrageData(description, ticketInfo.voteLogs);
                }
                break;
            case 3:
                if(ticketInfo != null) {
                    String description = UiTextUtil.getRecommendTicketDescription(activity, ticketInfo.rank, ticketInfo.voteCount);
                    typeThreeContentView.setBarrageData(description, ticketInfo.voteLogs);
                }
                break;
        }
    }

    /**
     * Only the page of the given type gets state 2 and the message; the other pages keep their
     * state and unknown types do nothing. State 2 is the same value loadData uses when there is no
     * network.
     */
    final void showError(int type, String errorMessage){
        switch (type){
            case 1:
                typeOneContentView.setPageState(2);
                typeOneContentView.setErrorActionMessage(errorMessage);
                break;
            case 2:
                typeTwoContentView.setPageState(2);
                typeTwoContentView.setErrorActionMessage(errorMessage);
                break;
            case 3:
                typeThreeContentView.setPageState(2);
                typeThreeContentView.setErrorActionMessage(errorMessage);
                break;
        }

    }



    /**
     * Applies one state to all three pages; loadData uses 1 for not logged in, 2 for no network
     * and -1 before requests start.
     */
    public void setContentViewState(int status)
    {
        typeOneContentView.setPageState(status);
        typeTwoContentView.setPageState(status);
        typeThreeContentView.setPageState(status);
    }

    /**
     * Stops all barrages without touching page data or state; refresh and reset both call only
     * this.
     */
    final void resetContentViews(){
        typeOneContentView.stopBarrage();
        typeTwoContentView.stopBarrage();
        typeThreeContentView.stopBarrage();
    }

    public void refresh(){
        resetContentViews();
    }

    /**
     * Restarts the current page's barrage, then loads without the refresh flag, so the login and
     * network checks run again.
     */
    public void reload(){
        loadPageContent(viewPager.getCurrentItem());
        loadData(false);
    }

    /**
     * Takes a pager index, not a type: 2 starts the type 1 page, 0 the type 2 page, 1 the type 3
     * page. The other pages' barrages are left as they were.
     */
    void loadPageContent(int page){
        if(page == 2){
            typeOneContentView.startBarrage();
        }
        if(page == 0) {
            typeTwoContentView.startBarrage();
        }
        if(page == 1){
            typeThreeContentView.startBarrage();
        }

    }

    /**
     * Guarded against a null pager, unlike reload.
     */
    final void loadCurrentPage(){
        if(viewPager != null){
            loadPageContent(viewPager.getCurrentItem());
        }
    }

    public void reset(){
        resetContentViews();
    }
}
