/*
 * Builds the book's last page and fills it from network results. A pull-to-refresh container holds
 * a scroll view around one inflated layout. Its rows (update and auto-buy toggles, subscribe,
 * barrage, interaction comments, the author's other books, ads and related books) start hidden and
 * are shown as callbacks call the package-private update methods below. createRecyclerView must
 * build the scroll view before initialize runs. initialize then reads the book id and name from
 * the host activity's intent, binds the views, hides every section and sends the first requests.
 * The zeroLoaded and oneLoaded flags, set by markLoaded on a load error and cleared by
 * resetLoadedFlags, make later update calls skip their sections. initViews, onPause and
 * initScrollListener resume, pause and tear down the barrage and the interaction dialog.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.MessageViewHolder;
import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.api.BookRequestApi;
import com.jaltelio.QDReader.components.api.BookRequests;
import com.jaltelio.QDReader.components.api.ChapterApi;
import com.jaltelio.QDReader.components.api.AutoBuyFeedbackApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.BookInfoApi;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookDetailInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.util.UiTextUtil;
import com.jaltelio.QDReader.view.dialog.InteractionToolDialog;
import com.jaltelio.QDReader.widget.BarrageView;
import com.jaltelio.QDReader.widget.OnScrollChangedListener;
import com.jaltelio.QDReader.widget.QDBubbleView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the view itself can be handed to the UiHandler that updateBarrage
 * gives to the barrage view.
 */
public class BookLastPageView extends QDRefreshRecyclerView implements Handler.Callback
{
  /**
   * Stops updateInteraction from sending a second comment-list request while it is true. It is
   * boxed, so it is read through booleanValue().
   */
  private Boolean requestPending = false;
  /**
   * Per-tab counts; updateBubbles copies the one picked by selectedTab into updateCount.
   */
  int tabCountZero;
  int tabCountOne;
  int tabCountTwo;
  /**
   * Set by initialize through a cast of the context, so the page must be hosted by a
   * BookLastPageActivity.
   */
  BookLastPageActivity hostActivity;
  private QDLastPageScrollView lastPageScrollView;
  /**
   * Posts that updateCommentList turns into rows; an empty list leaves the interaction container
   * untouched.
   */
  ArrayList<ForumPost> commentList = new ArrayList<>();
  /**
   * Related-book data bound by showRelatedBooks; while it is null that method shows nothing.
   */
  JSONArray relatedBooksJson;
  JSONArray bookListJson;
  private RelativeLayout subscribeLayout;
  private LinearLayout autoBuyLayout;
  private RelativeLayout updateLayout;
  private RelativeLayout updateRelativeLayout;
  private RelativeLayout adBannerLayout;
  private TextView adBannerSubText;
  private View adBannerDivider;
  private TextView adBannerText;
  private QDImageView adBannerImage;
  private TextView subscribeCountText;
  private TextView autoBuyPriceText;
  private TextView updateInfoText;
  private View interactionLine;
  private TextView autoBuyTitleText;
  private TextView subscribeTitleText;
  private ImageView autoBuyIcon;
  private ImageView subscribeIcon;
  private RelativeLayout interactionLayout;
  private TextView interactionCountText;
  private TextView interactionTitleText;
  private TextView blowAdCountText;
  private RelativeLayout blowAdLayout;
  private View authorOthersLine;
  private TextView blowAdTitleText;
  private View topDividerLine;
  private View updateDividerLine;
  private RelativeLayout topDividerLayout;
  private View autobuyUpdateLine;
  private View authorAdLine;
  private View blowAdLine;
  private RelativeLayout autoBuyRowLayout;
  private FanFestivalView fanFestivalView;
  ShowBookHorizontalView horizontalBookView;
  private View bottomLine;
  private AdView adView;
  RecomBookListRelativeView recomBookListRelativeView;
  LinearLayout bookListLayout;
  QDBubbleView autoBuyBubble;
  QDBubbleView updateBubble;
  RelativeLayout barrageLayout;
  private TextView barrageCountText;
  private TextView barrageTitleText;
  private ImageView barrageIcon;
  private BarrageView barrageView;
  private UiHandler barrageHandler;
  LinearLayout interactionListContainer;
  public ToggleButton autoBuyToggle;
  public ToggleButton updateToggle;
  /**
   * When above zero, updateBubbles shows this number on the auto-buy bubble.
   */
  int autoBuyCount;
  private int updateCount;
  int bookId;
  Intent launchIntent;
  private View scrollContentView;
  /**
   * Cleared and dropped in initScrollListener together with cachedCommentList.
   */
  private ArrayList<View> viewCache;
  private ArrayList<ForumPost> cachedCommentList = new ArrayList<>();
  /**
   * Barrage entries; updateBarrage reads each element's "Message" field and shows barrageTotal in
   * parentheses.
   */
  JSONArray barrageJson;
  int barrageTotal;
  private InteractionToolDialog lastPageDialog;
  /**
   * Makes loadAdView request an ad at most once for each instance of this view.
   */
  private boolean adLoaded = false;
  private View hiddenSectionView;
  private TextView hiddenTitleView;
  String bookName;
  BookDetailInfo bookInfo;
  private TextView adTopText;
  /**
   * Tab index 0, 1 or 2 used by updateBubbles; any other value gives an update count of 0.
   */
  int selectedTab;
  /**
   * Starts empty so that the first non-empty colour passed to setDiscussAllTextColor counts as a
   * change.
   */
  private String discussTextColor = "";
  private final int tabZeroType = 0;
  private final int tabOneType = 1;
  private final int tabTwoType = 2;
  int commentCount;
  /**
   * Set by markLoaded after a load error for tab type 0. While it is true, the section, stats,
   * barrage, interaction, blow-ad and related-book updates return without changing any view.
   */
  private boolean zeroLoaded = false;
  private boolean oneLoaded = false;
  private boolean twoLoaded = false;
  /**
   * Records whether a network connection existed when getAutoBuyInfo (and, for the next flag,
   * getUpdateInfo) last ran.
   */
  boolean autoBuyNetworkOk = false;
  boolean updateNetworkOk = false;
  JSONObject adBannerInfo;
  int pendingCount;

  /**
   * Each listener receives this view at field initialisation, so they exist before initialize
   * attaches them.
   */
  OnScrollChangedListener scrollListener2 = new BookLastPageScrollListener(this);
  com.jaltelio.QDReader.view.ToggleListener adCallback = new LastPageAdVisibilityListener(this);
  android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener4 = new LastPageRefreshListener(this);
  ToggleListener autoBuyToggleListener = new LastPageAutoBuyToggleListener(this);
  ToggleListener updateToggleListener = new UpdateToggleListener(this);
  OnTouchListener touchListener = new DiscussAreaTouchListener(this);
  OnClickListener clickListener = new BookLastPageClickListener(this);
  private OnClickListener itemClickListener = new CommentItemClickListener(this);

  public BookLastPageView(Context paramContext)
  {
      super(paramContext);
  }

  public BookLastPageView(Context paramContext, AttributeSet paramAttributeSet)
  {
      super(paramContext, paramAttributeSet);
  }

  /**
   * Only this constructor checks the verify flag; when the flag is set it prints a class object.
   */
  public BookLastPageView(Context paramContext, AttributeSet paramAttributeSet, int defStyle) {
                  super(paramContext, paramAttributeSet, defStyle);
                  if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                      System.out.print(AntiLazyLoad.class);
                  }
  }

  @Override
  protected View createRecyclerView(Context paramContext)
  {
      // Builds the content only once; later calls return the same scroll view, with the inflated
      // layout as its only child.
      if (this.lastPageScrollView == null) {
                  this.scrollContentView = LayoutInflater.from(paramContext).inflate(R.layout.lastpage_itemview, null);
                  this.lastPageScrollView = new QDLastPageScrollView(paramContext);
                  // Build.VERSION.SDK is a string, so it is parsed before the level comparison.
                  if (Integer.parseInt(Build.VERSION.SDK) >= 9){
                      enableOverScroll();
                  }
                  this.lastPageScrollView.setVerticalFadingEdgeEnabled(false);
                  this.lastPageScrollView.setVerticalScrollBarEnabled(false);
                  this.lastPageScrollView.addView(this.scrollContentView);
      }
      return this.lastPageScrollView;
  }

  @TargetApi(9)
  private void enableOverScroll()
  {
                  // 2 is View.OVER_SCROLL_NEVER, which turns off the overscroll glow and stretch.
                  this.lastPageScrollView.setOverScrollMode(2);
  }

  public void initialize(Context paramContext)
  {
                // A context of any other type throws ClassCastException here, before any view is
                // bound.
                this.hostActivity = (BookLastPageActivity)paramContext;
                this.lastPageScrollView.setOnScrollListener(this.scrollListener2);
                // bookId must be read before the requests below, because each of them passes it
                // on.
                getBookId();
                findViews();
                findAdViews();
                findAdBannerViews();
                // Needs all three find steps first: hideAllSections touches adView and
                // adBannerLayout, and hideAllDividers touches authorAdLine, which findAdViews
                // sets.
                hideAllSections();
                getAutoBuyInfo();
                getUpdateInfo();
                // false means that getUserInfo and getBookComments get true for their inverted
                // flag, and the related-books request gets true as well.
                setRefreshingInternal(false);
                setOnRefreshListener(this.refreshListener4);
  }

private void findAdBannerViews()
{
	// Looked up on this view rather than on lastPageScrollView; findViewById searches every
	// descendant, so the scroll view's content is found as well.
	this.adBannerLayout = ((RelativeLayout) this.findViewById(R.id.layoutAdBanner));
	this.adBannerDivider = this.findViewById(R.id.view_ad_banner_divider);
	this.adBannerText = ((TextView) this.findViewById(R.id.banner_ad_text));
	this.adBannerSubText = ((TextView) this.findViewById(R.id.banner_ad_subtext));
	this.adBannerImage = ((QDImageView) this.findViewById(R.id.banner_ad_img));
}

  /**
   * Maps a book category code to the ad position mark that loadAdBanner matches; any code not
   * listed gives an empty string.
   */
  private String getPositionMarkByType(int categoryType)
  {
      String positionMark = "";

      switch (categoryType) {
      case 2:
        positionMark = "lastpage-wuxia";
        break;
      case 1:
        positionMark = "lastpage-qihuan";
      	break;
      case 4:
        positionMark = "lastpage-dushi";
      	break;
      case 5:
        positionMark = "lastpage-lishi";
      	break;
      case 6:
        positionMark = "lastpage-junshi";
      	break;
      case 7:
        positionMark = "lastpage-youxi";
      	break;
      case 8:
        positionMark = "lastpage-tiyu";
      	break;
      case 9:
        positionMark = "lastpage-kehuan";
      	break;
      case 10:
        positionMark = "lastpage-lingyi";
      	break;
      case 12:
        positionMark = "lastpage-erciyuan";
      	break;
      case 15:
        positionMark = "lastpage-zhichang";
      	break;
      case 21:
        positionMark = "lastpage-xuanhuan";
      	break;
      case 22:
        positionMark = "lastpage-xianxia";
      	break;
      case 20076:
        positionMark = "lastpage-duanpian";
      	break;
      case 80:
        positionMark = "lastpage-girl-gudai";
      	break;
      case 81:
        positionMark = "lastpage-girl-xianxia";
      	break;
      case 82:
        positionMark = "lastpage-girl-xiandai";
      	break;
      case 83:
        positionMark = "lastpage-girl-langman";
      	break;
      case 84:
        positionMark = "lastpage-girl-xuhuan";
      	break;
      case 85:
        positionMark = "lastpage-girl-xuanyi";
      	break;
      case 86:
        positionMark = "lastpage-girl-kehuan";
      	break;
      case 88:
        positionMark = "lastpage-girl-youxi";
      	break;
      default:
      	break;
      }

      return positionMark;
  }

  void loadAdBanner(int categoryType)
  {
	  // Category 21 gives "lastpage-xuanhuan". A code such as 3 gives "", and then the method
	  // returns without touching the banner views.
	  String adPosMark = getPositionMarkByType(categoryType);

	  if (!StringUtils.isEmpty(adPosMark))
	  {
	    // Each entry is expected to carry a "PositionMark" string; if one lacks it, getString
	    // throws JSONException, which the catch below logs.
	    JSONArray localJSONArray1 = CloudConfig.getInstance().getAdArray();
	    try
	    {
	      JSONArray localJSONArray2 = new JSONArray();
	      if (localJSONArray1 != null)
	      {
	    	int i = 0;
	    	while(i < localJSONArray1.length()){
	          JSONObject localJSONObject2 = localJSONArray1.getJSONObject(i);
	          // The match ignores case, and the break keeps only the first entry that matches.
	          if (adPosMark.equalsIgnoreCase(localJSONObject2.getString("PositionMark")) && (localJSONArray2.length() == 0))
	          {
	        	// 第一次满足条件
	            localJSONArray2.put(localJSONObject2);
	            break;
	          }
	          i++;
	    	}
	      }
	      if (localJSONArray2.length() > 0)
	      {
	    	// 设置基本信息
	        this.adBannerInfo = localJSONArray2.getJSONObject(0);
	        this.adBannerLayout.setVisibility(View.VISIBLE);
	        this.adBannerLayout.setOnClickListener(this.clickListener);
	        // Makes the divider follow the update row, so updateSectionVisibility should decide
	        // that row's visibility before this runs.
	        if (this.updateLayout.getVisibility() == View.GONE)
	        {
	          this.adBannerDivider.setVisibility(View.GONE);
	        }else{
	          this.adBannerDivider.setVisibility(View.VISIBLE);
	        }
	        // optString gives an empty text instead of throwing when "ADText" is missing.
	        this.adBannerText.setText(adBannerInfo.optString("ADText"));
	      }
	      else
	      {
	        this.adBannerLayout.setVisibility(View.GONE);
	        this.adBannerDivider.setVisibility(View.GONE);
	      }
	    }
	    catch (Exception e)
	    {
	      QDLog.exception(e);
	    }
	    // A banner stored by an earlier call makes the layout visible again, even after the else
	    // branch above hid it during this call.
	    if (adBannerInfo != null) this.adBannerLayout.setVisibility(View.VISIBLE);
	  }
  }

  public void getBookId()
  {
      Intent intent = this.hostActivity.getIntent();
      if (intent != null){
              // A missing extra gives -1. If the intent is null, bookId keeps its default of 0.
              this.bookId = intent.getIntExtra("QDBookId", -1);
              this.bookName = intent.getStringExtra("QDBookName");
      }
  }

  /**
   * Returns "" both when there is no intent and when the "BookType" extra is absent;
   * setRefreshingInternal compares the result with "qd".
   */
  final String getBookType()
  {
      Intent intent = this.hostActivity.getIntent();
      if (intent == null){
              return "";
      }
      if (intent.getStringExtra("BookType") == null){
              return "";
      }
      return intent.getStringExtra("BookType");
  }

private void findViews(){
	// 找到各种布局部件。

  this.bookListLayout = ((LinearLayout)this.lastPageScrollView.findViewById(R.id.layoutBookList));
  this.blowAdLine = this.lastPageScrollView.findViewById(2131362075);
  this.bottomLine = this.lastPageScrollView.findViewById(R.id.book_lastpage_split_two);
  this.topDividerLine = this.lastPageScrollView.findViewById(R.id.view_top_divider_line);
  
  this.updateDividerLine = this.lastPageScrollView.findViewById(R.id.view_update_divider_line);
  this.hiddenSectionView = this.lastPageScrollView.findViewById(R.id.book_lastpage_split_third);
  this.hiddenTitleView = ((TextView)this.lastPageScrollView.findViewById(R.id.hidden_title_text));
  // These rows are hidden here and nothing else in this class shows them again.
  this.hiddenSectionView.setVisibility(View.GONE);
  this.hiddenTitleView.setVisibility(View.GONE);
  this.adTopText = ((TextView)this.lastPageScrollView.findViewById(R.id.ad_top_text));
  this.adTopText.setVisibility(View.GONE);
  this.topDividerLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.divider_text_layout));
  this.autoBuyToggle = ((ToggleButton)this.lastPageScrollView.findViewById(R.id.auto_buy_toggle_btn));
  // The toggles report changes to their own listener fields; autoBuyToggle and updateToggle are
  // public, so other classes can read them.
  this.autoBuyToggle.setOnToggleChanged(this.autoBuyToggleListener);
  this.updateLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layoutUpdate));
  this.autobuyUpdateLine = this.lastPageScrollView.findViewById(R.id.view_autobuy_update_line);
  this.updateToggle = ((ToggleButton)this.lastPageScrollView.findViewById(R.id.update_toggle_btn));
  this.updateToggle.setOnToggleChanged(this.updateToggleListener);
  this.barrageLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layoutBarrage));
  this.barrageCountText = ((TextView)this.lastPageScrollView.findViewById(R.id.total_barrage_count));
  this.barrageTitleText = ((TextView)this.lastPageScrollView.findViewById(R.id.barrage_text));
  this.barrageView = ((BarrageView)this.lastPageScrollView.findViewById(R.id.barrageView));
  // The barrage view and its row share one touch listener.
  this.barrageView.setOnTouchListener(this.touchListener);
  this.barrageIcon = ((ImageView)this.lastPageScrollView.findViewById(R.id.ic_barrage));
  this.barrageLayout.setOnTouchListener(this.touchListener);
  this.interactionLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layout_interaction));
  this.interactionTitleText = ((TextView)this.lastPageScrollView.findViewById(R.id.interaction_text));
  this.interactionCountText = ((TextView)this.lastPageScrollView.findViewById(R.id.total_interaction_count));
  this.interactionListContainer = ((LinearLayout)this.lastPageScrollView.findViewById(R.id.layout_interaction_list));
  this.interactionLayout.setOnClickListener(this.clickListener);
  this.autoBuyLayout = ((LinearLayout)this.lastPageScrollView.findViewById(R.id.layoutAutoBuy));
  this.subscribeLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layoutSubscribe));
  this.subscribeCountText = ((TextView)this.lastPageScrollView.findViewById(R.id.subscribe_text));
  this.subscribeLayout.setOnClickListener(this.clickListener);
  this.autoBuyRowLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layoutAutoBuyRow));
  this.autoBuyPriceText = ((TextView)this.lastPageScrollView.findViewById(R.id.auto_price_text));
  this.autoBuyBubble = ((QDBubbleView)this.lastPageScrollView.findViewById(R.id.qdbubbleAutDy));
  this.autoBuyBubble.setVisibility(View.GONE);
  this.autoBuyRowLayout.setOnClickListener(this.clickListener);
  this.autoBuyIcon = ((ImageView)this.lastPageScrollView.findViewById(R.id.ic_autobuy));
  this.subscribeIcon = ((ImageView)this.lastPageScrollView.findViewById(R.id.ic_subscribe));
  this.subscribeTitleText = ((TextView)this.lastPageScrollView.findViewById(R.id.subscribe_btn_text));
  this.autoBuyTitleText = ((TextView)this.lastPageScrollView.findViewById(R.id.autobuy_btn_text));
  this.updateRelativeLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.update_layout));
  this.updateInfoText = ((TextView)this.lastPageScrollView.findViewById(R.id.txt_update_info));
  this.updateBubble = ((QDBubbleView)this.lastPageScrollView.findViewById(R.id.qdbubbleUpdate));
  this.updateBubble.setVisibility(View.GONE);
  this.interactionLine = this.lastPageScrollView.findViewById(R.id.view_interaction_line);
  this.updateRelativeLayout.setOnClickListener(this.clickListener);
  this.blowAdLayout = ((RelativeLayout)this.lastPageScrollView.findViewById(R.id.layoutBlowAd));
  this.blowAdTitleText = ((TextView)this.lastPageScrollView.findViewById(R.id.blow_ad_title_text));
  this.authorOthersLine = this.lastPageScrollView.findViewById(R.id.view_authorothers_line);
  this.blowAdCountText = ((TextView)this.lastPageScrollView.findViewById(R.id.blow_ad_count_text));
  this.blowAdLayout.setOnClickListener(this.clickListener);
  this.horizontalBookView = ((ShowBookHorizontalView)this.lastPageScrollView.findViewById(R.id.book_horizontal_listview));
  this.fanFestivalView = ((FanFestivalView)this.lastPageScrollView.findViewById(R.id.lastpage_fan_festival_view));
  // Labels the horizontal book list with a string resource from the host activity.
  this.horizontalBookView.setAddfrom(hostActivity.getResources().getString(R.string.horizontal_bookshow_book));
}
  /**
   * These small setters take View visibility constants (VISIBLE, INVISIBLE, GONE) for the
   * separator lines between sections.
   */
  private void setTopDividerLineVisiable(int visibility)
  {
                this.topDividerLine.setVisibility(visibility);
  }
  private void setViewAutobuyUpdateLineVisiable(int visibility)
  {
                this.autobuyUpdateLine.setVisibility(visibility);
  }
  private void setLineAuthorInteractionVisiable(int visibility)
  {
                this.interactionLine.setVisibility(visibility);
  }
  final void setLineAuthorAdVisiable(int visibility)
  {
                this.authorAdLine.setVisibility(visibility);
  }
  final void setLineBlowAdViewVisiable(int visibility)
  {
                this.blowAdLine.setVisibility(visibility);
  }
  final void setBookLastpageBottomView(int visibility)
  {
                this.bottomLine.setVisibility(visibility);
  }

  /**
   * Hides five separators; bottomLine is set on its own by setBookLastpageBottomView.
   */
  private void hideAllDividers()
  {
                setTopDividerLineVisiable(View.GONE);
                setViewAutobuyUpdateLineVisiable(View.GONE);
                setLineAuthorInteractionVisiable(View.GONE);
                setLineAuthorAdVisiable(View.GONE);
                setLineBlowAdViewVisiable(View.GONE);
  }

  /**
   * Sends the request only when a network is present; the outcome reaches AutoBuyInfoCallback, and
   * autoBuyNetworkOk records whether the request was sent.
   */
  final void getAutoBuyInfo()
  {
          // The request is sent if either network check passes.
          if ((NetworkUtil.isNetworkConnected(hostActivity)) || (NetworkUtil.isNetworkAvailable(hostActivity))) {
                  this.autoBuyNetworkOk = true;
                  ChapterApi.fetchBookGenderInfo(getContext(), this.bookId, new AutoBuyInfoCallback(this));
          }
          else{
                  this.autoBuyNetworkOk = false;
          }
  }

  final void getUpdateInfo(){
          if ((NetworkUtil.isNetworkConnected(hostActivity)) || (NetworkUtil.isNetworkAvailable(hostActivity))) {
                  this.updateNetworkOk = true;
                  BookInfoApi.getInstance().requestBookInfo(getContext(), this.bookId, new BookLastPageAutoBuyListener(this));
          } else {
                  this.updateNetworkOk = false;
          }
  }

  /**
   * The first time this book is found on the shelf, the update subscription is turned on.
   */
  final void refreshUpdateState()
  {
      // For a book that is not on the shelf, the update row and its divider are hidden.
      if (!ShelfBookManager.getInstance().isOnShelf(this.bookId)) {
              this.updateLayout.setVisibility(View.GONE);
              this.updateDividerLine.setVisibility(View.GONE);
      }
      else if (TextUtils.isEmpty(ShelfBookManager.getInstance().getExtra(this.bookId, "hasLastPageUpdate"))) {
              ShelfBookManager.getInstance().saveExtra(this.bookId, "hasLastPageUpdate",
                              "YES");
              // Subscribes only when the update row is shown and its toggle is still off.
              if ((this.updateLayout.getVisibility() == View.VISIBLE) && (!this.updateToggle.isToggleOn())) {
                      setUpdate(this.bookId);
              }
      }
  }

  /**
   * Resets the author-others line to full width before the comments load.
   */
  private void loadRelatedComments(boolean useCache){
          setAuthorOthersLine(false);
          // The -1 and the inverted cache flag go with this.bookId to the comment request;
          // LastPageShuHuangCallback handles the reply.
          BookRequests.getBookComments(getContext(), -1 ,this.bookId , !useCache ,new LastPageShuHuangCallback(this));
  }

  /**
   * useCache is not passed to setRefreshing. The page always enters the refreshing state.
   */
  public void setRefreshingInternal(boolean useCache)
  {
                setRefreshing(true);
                loadFanFestival();
                if (!"qd".equals(getBookType())){
                        this.hostActivity.setMaskVisible(View.GONE);
                        this.hostActivity.setSubtitleVisibility(View.GONE);
                        onEmptyLoad();
                        loadRelatedComments(useCache);

              return;
              }
          else
          {
            this.hostActivity.setMaskVisible(View.VISIBLE);
            BookRequests.getUserInfo(getContext(), this.bookId, !useCache, new LastPageBookInfoCallback(this));
            if (this.hostActivity.checkLoginState())
            {
              BookRequests.addBookToShelf(getContext(), this.bookId, useCache, new LastPageNonAnonyCallback(this));
            }else{

              loadRelatedComments(useCache);
            }
          }
          if (useCache == false) {
                  useCache = true;
          }else{
                  useCache = false;
          }
          // This gets the inverse of useCache, the same value given to getUserInfo and
          // getBookComments. addBookToShelf gets useCache unchanged. The non-"qd" branch
          // returns earlier, so related books are only requested for "qd" books.
          BookRequestApi.fetchRelativeBooks(getContext(), this.bookId, 3, 1, useCache, new RelativeListCallback(this));
          return;
  }

  /**
   * Clears the loaded flags so that the next round of callbacks may update their sections again.
   */
  final void resetLoadedFlags()
  {
                this.zeroLoaded = false;
                this.oneLoaded = false;
                this.twoLoaded = false;
  }

  /**
   * Tab types other than 0, 1 and 2 set no flag.
   */
  private void markLoaded(int tabType)
  {
          switch (tabType) {
          case 0:
                  this.zeroLoaded = true;
                  break;
          case 1:
                  this.oneLoaded = true;
                  break;
          case 2:
                  this.twoLoaded = true;
                  break;
          }
  }

  /**
   * Marks the tab as loaded so later updates skip it. Then the saved mode decides how the error is
   * shown.
   */
  void onLoadError(QDHttpResp paramQDHttpResp, int tabType)
  {
          markLoaded(tabType);
          // The setting defaults to "0". A value that is not a number makes parseInt throw
          // NumberFormatException, and any number other than 0 or 1 shows no error.
          int i = Integer.parseInt(QDConfig.getInstance().GetSetting("BookLastIsRefreshOrLoadMore", "0"));
          // Mode 1: while online, the server's message appears as a toast and the page is left as
          // it is.
          if (i == 1) {
                  if ((NetworkUtil.isNetworkConnected(this.hostActivity)) || (NetworkUtil.isNetworkAvailable(this.hostActivity))){
                          QDToast.Show(this.hostActivity, paramQDHttpResp.getErrorMessage(), 1, DensityUtil.getToastOffset(this.hostActivity), 0);
                          return;
                  }

              // When offline with every section already hidden, a toast would appear over an empty
              // page, so the full error view is used instead.
              if (isAllHidden()){
                      setLoadingError(ErrorCode.getResultMessage(-10004));
                      return;
              }

              QDToast.Show(this.hostActivity, ErrorCode.getResultMessage(-10004), false, DensityUtil.getToastOffset(this.hostActivity), 0);
              return;
          }
      // Mode 0: shows the error page. It uses the server's message when online; when offline it
      // hides all sections first and shows the no-network message.
      if (i == 0){
              if ((NetworkUtil.isNetworkConnected(this.hostActivity)) || (NetworkUtil.isNetworkAvailable(this.hostActivity)))setLoadingError(paramQDHttpResp.getErrorMessage());
              else{
                      hideAllSections();
                      setLoadingError(ErrorCode.getResultMessage(-10004));
              }
      }
  }

  final void setAuthorOthersLine(boolean isIndented)
  {
          // The line matches the parent's width and is 1px high. Rule 12 is
          // RelativeLayout.ALIGN_PARENT_BOTTOM. When isIndented is true the line is indented
          // 13dp on the left.
          RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
          if (isIndented)
                  localLayoutParams.setMargins(DensityUtil.dip2px(this.hostActivity, 13.0F), 0, 0, 0);
          else
                  localLayoutParams.setMargins(0, 0, 0, 0);
          localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          this.authorOthersLine.setLayoutParams(localLayoutParams);
  }

  /**
   * Looks these two views up on the inflated content; initialize calls this before
   * hideAllSections, which uses them.
   */
  private void findAdViews()
  {
          this.adView = ((AdView)this.scrollContentView.findViewById(R.id.adView));
          this.authorAdLine = this.scrollContentView.findViewById(R.id.view_authorad_line);
  }

  /**
   * Requests the ad for position "newlastpage". adCallback gets the result, and the flag stops
   * repeat requests.
   */
  final void loadAdView()
  {
          if (this.adLoaded) {
                  return;
          }
          this.adView.setPos("newlastpage");
          this.adView.requestAd(this.bookId, this.adCallback);
          this.adLoaded = true;
  }

  /**
   * Sends the book id as a string to requestBooksByIds; SubscribeCallback handles the result.
   * refreshUpdateState calls this for the first subscription.
   */
  final void setUpdate(int bookId)
  {
          BookInfoApi.getInstance().requestBooksByIds(getContext(), "" + bookId, new SubscribeCallback(this));
  }

  /**
   * Sends the book id as a string to requestBookDetails; SaveCallback handles the result.
   */
  void removeUpdate(int bookId)
  {
          BookInfoApi.getInstance().requestBookDetails(getContext(), "" + bookId, new SaveCallback(this));
  }

  /**
   * Passes the requested auto-buy state to the status request and to its callback, so the callback
   * knows which way the toggle was switched.
   */
  void loadBookDiscount(boolean autoBuy)
  {
          AutoBuyFeedbackApi.fetchBookStatus(getContext(), this.bookId, autoBuy, new LastPageAutoBuyCallback(this, autoBuy));
  }

  // 按可用宽度截断书名，长度限制在 1 到 10 个字符之间
  private String truncateText(String text, int maxLength)
  {
          int i = 10;
          int j = maxLength;
          // Example: a maxLength of 0 or less becomes 1, so "abc" gives "a...". A maxLength of 25
          // is capped at 10. A text of up to the limit comes back unchanged, with no "...".
          if (j <= 0) {
                  j = 1;
          }
          if (j <= 10) {
                  i = j;
          }
          if (text.length() > i){
                  text = text.substring(0, i) + "...";
          }

          return text;
  }

  /**
   * Measures with the TextView's own Paint, so the width follows that view's font and size. The
   * Int version drops the fraction.
   */
  private float measureTextWidth(TextView paramTextView, String text){
          return paramTextView.getPaint().measureText(text);
  }

  private int measureTextWidthInt(TextView paramTextView, String text){
          return (int)measureTextWidth(paramTextView, text);
  }

  /**
   * Hides every section row, the bottom line, the dividers, the ad view and the banner; initialize
   * and the offline branch of onLoadError call it.
   */
  private void hideAllSections()
  {
          this.topDividerLayout.setVisibility(View.GONE);
          this.updateLayout.setVisibility(View.GONE);
          this.autoBuyLayout.setVisibility(View.GONE);
          this.barrageLayout.setVisibility(View.GONE);
          this.blowAdLayout.setVisibility(View.GONE);
          this.interactionLayout.setVisibility(View.GONE);
          this.horizontalBookView.setVisibility(View.GONE);
          setBookLastpageBottomView(View.GONE);
          hideAllDividers();
          this.adView.setVisibility(View.GONE);
          this.adBannerLayout.setVisibility(View.GONE);
  }

  /**
   * Checks only the seven section rows; the ad view, the banner and the divider lines do not
   * affect the result.
   */
  private boolean isAllHidden()
  {
          return (this.topDividerLayout.getVisibility() == View.GONE) &&
           (this.updateLayout.getVisibility() == View.GONE) &&
            (this.autoBuyLayout.getVisibility() == View.GONE) &&
             (this.barrageLayout.getVisibility() == View.GONE) &&
              (this.blowAdLayout.getVisibility() == View.GONE) &&
               (this.interactionLayout.getVisibility() == View.GONE) &&
                (this.horizontalBookView.getVisibility() == View.GONE);
  }

  private void onEmptyLoad()
  {
  }

  /**
   * Passes the detail info on to the host activity.
   */
  void notifyBookInfo(BookDetailInfo paramBookDetailInfo){
          this.hostActivity.setBookDetailInfo(paramBookDetailInfo);
  }

  /**
   * Decides whether the top divider row and the update row show, both from the same status string
   * resource.
   */
  void updateSectionVisibility(BookDetailInfo paramBookDetailInfo)
  {
          if (!this.zeroLoaded){
                  // The top divider row is hidden when the status equals the resource string or
                  // when BookChapterManager reports no locked chapters. Only when both checks fail
                  // is it shown.
                  if ((this.hostActivity.getString(2131166446)
                		  .equals(paramBookDetailInfo.bookStatus))
                		  || (!BookChapterManager.getInstance(paramBookDetailInfo.bookId).hasLockedChapters()))
                  {
                          this.topDividerLayout.setVisibility(View.GONE);
                  }
                  else{
                          this.topDividerLayout.setVisibility(View.VISIBLE);
                  }

              if (this.hostActivity.getString(2131166446).equals(paramBookDetailInfo.bookStatus))
              {
                      this.updateLayout.setVisibility(View.GONE);
              }
              else{
                      this.updateLayout.setVisibility(View.VISIBLE);
              }

              // The top separator line shows when at least one of the two rows above it is
              // visible.
              if ((this.updateLayout.getVisibility() == View.VISIBLE) || (this.topDividerLayout.getVisibility() == View.VISIBLE)) {
                      setTopDividerLineVisiable(View.VISIBLE);
              }
              else{
                      setTopDividerLineVisiable(View.GONE);
              }
          }
  }

  /**
   * Refreshes the auto-buy and update bubbles unless tab 1 has already been marked loaded.
   */
  final void updateBubbles()
  {
          if (!this.oneLoaded) {
                  if (this.autoBuyCount > 0) {
                          this.autoBuyBubble.setText(String.valueOf(this.autoBuyCount));
                          this.autoBuyBubble.setVisibility(View.VISIBLE);
                  }
                  else{
                          this.autoBuyBubble.setVisibility(View.GONE);
                  }

              // Example: with selectedTab 1 and tabCountOne 4, the update bubble shows "4". A
              // count of 0 hides the bubble.
              switch (this.selectedTab) {
              case 0:
                      this.updateCount = this.tabCountZero;
                      break;
              case 1:
                      this.updateCount = this.tabCountOne;
                      break;
              case 2:
                      this.updateCount = this.tabCountTwo;
                      break;
              default:
                      this.updateCount = 0;
              }

              if (this.updateCount > 0) {
                      this.updateBubble.setText(String.valueOf(this.updateCount));
                      this.updateBubble.setVisibility(View.VISIBLE);
              }else{
                      this.updateBubble.setVisibility(View.GONE);
              }
          }
  }

  /**
   * Only a flag value of exactly 1 enables the auto-buy or subscribe row; any other value greys it
   * out.
   */
  void updateBookStats(BookDetailInfo paramBookDetailInfo){
          if (!this.zeroLoaded) {
                  updateAutoBuyState(paramBookDetailInfo.autoBuyFlag == 1);
                  updateSubscribeState(paramBookDetailInfo.subscribeFlag == 1);

                  this.autoBuyLayout.setVisibility(View.VISIBLE);
                  setViewAutobuyUpdateLineVisiable(View.VISIBLE);

                  // The subscribe count is formatted into a string resource template; the other
                  // two rows use UiTextUtil to combine a count and a total.
                  this.subscribeCountText.setText(String.format(this.hostActivity.getResources().getString(2131165519), new Object[] {Integer.valueOf(paramBookDetailInfo.subscribeCount) }));
                  this.autoBuyPriceText.setText(UiTextUtil.formatCountWithTotal(this.hostActivity, paramBookDetailInfo.autoBuyCount, paramBookDetailInfo.autoBuyTotal));
                  this.updateInfoText.setText(UiTextUtil.formatCountWithTotalAlt(this.hostActivity, paramBookDetailInfo.updateCount, paramBookDetailInfo.updateTotal));
          }
  }

  /**
   * The disabled row also cannot be clicked, because setEnabled(false) is applied to the whole
   * row.
   */
  void updateAutoBuyState(boolean enabled)
  {
          this.autoBuyRowLayout.setEnabled(enabled);
          if (!enabled){
                  this.autoBuyIcon.setImageResource(R.drawable.autobuy_inactive);
                  this.autoBuyTitleText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.color_eeeeee));
                  this.autoBuyPriceText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.color_eeeeee));
                  // INVISIBLE keeps the text's space in the layout, so the row keeps its height
                  // while the price is hidden.
                  this.autoBuyPriceText.setVisibility(View.INVISIBLE);
          }else{
                  this.autoBuyIcon.setImageResource(R.drawable.autobuy_svg);
                  this.autoBuyTitleText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.black));
                  this.autoBuyPriceText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.last_page_text_low));
                  this.autoBuyPriceText.setVisibility(View.VISIBLE);
          }
  }

  /**
   * Same pattern as updateAutoBuyState, but for the subscribe row and its count text.
   */
  private void updateSubscribeState(boolean enabled)
  {
          this.subscribeLayout.setEnabled(enabled);
          if (!enabled){
                  this.subscribeIcon.setImageResource(R.drawable.fav_svg_inactive);
                  this.subscribeTitleText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.color_eeeeee));
                  this.subscribeCountText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.color_eeeeee));
                  this.subscribeCountText.setVisibility(View.INVISIBLE);
          }else{
                  this.subscribeIcon.setImageResource(R.drawable.fav_svg);
                  this.subscribeTitleText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.black));
                  this.subscribeCountText.setTextColor(this.hostActivity.getResources().getColor(
                                  R.color.last_page_text_low));
                  this.subscribeCountText.setVisibility(View.VISIBLE);
          }
  }

  /**
   * Shows the barrage row when barrageJson is present and hides it when that is null; the
   * scrolling view shows one item at a time with no item background.
   */
  final void updateBarrage()
  {
          if (!this.zeroLoaded) {
                  if (this.barrageJson != null){
                          setLineAuthorInteractionVisiable(View.VISIBLE);
                          this.barrageLayout.setVisibility(View.VISIBLE);
                          this.barrageTitleText.setText(this.hostActivity.getResources().getString(2131165851));
                          this.barrageCountText.setText("(" + this.barrageTotal + ")");
                          // A new UiHandler is made on each call, with this view as its callback.
                          this.barrageHandler = new UiHandler(this);
                          this.barrageView.setHandler(this.barrageHandler);
                          this.barrageView.setShowType(2);
                          this.barrageView.setShowItemNum(1);
                          this.barrageView.setHasItemBackground(false);
                          ArrayList<String> localArrayList = new ArrayList<>();
                          int i = 0;
                          while (i < this.barrageJson.length()) {
                                  // optString returns "" when "Message" is missing, so such an
                                  // entry adds an empty line.
                                  String message = this.barrageJson.optJSONObject(i).optString("Message");
                                  QDLog.e(message);
                                  localArrayList.add(message);
                                  i += 1;
                          }
                          this.barrageView.setData(localArrayList);
                          this.barrageView.startScroll();
                          return;
                  }else{
                          this.barrageLayout.setVisibility(View.GONE);
                  }
          }
  }

  /**
   * The interaction row appears only for a positive interactionCount. The comment preview below is
   * also requested only when commentCount is positive.
   */
  void updateInteraction(BookDetailInfo paramBookDetailInfo){
          if ((!this.zeroLoaded) && (paramBookDetailInfo.interactionCount > 0)) {
                  setLineAuthorInteractionVisiable(View.VISIBLE);
                  this.interactionLayout.setVisibility(View.VISIBLE);
                  this.interactionTitleText.setText(this.hostActivity.getResources().getString(2131166295));
                  this.interactionCountText.setText(UiTextUtil.formatInteractionCount(paramBookDetailInfo.interactionCount, this.hostActivity));

                  // The rank-page request asks for three items; CommentsListCallback handles the
                  // reply.
                  if (this.commentCount > 0){
                          if (!this.requestPending.booleanValue()) {
                                  this.requestPending = Boolean.valueOf(true);
                                  BookActionApi.loadRankPage(this.hostActivity, paramBookDetailInfo.bookId , 0 ,3 ,1 ,0 , false, new CommentsListCallback(this));
                          }
                  }
                  else this.interactionListContainer.setVisibility(View.GONE);
          }
  }

  /**
   * Rebuilds the comment preview from commentList and removes the old rows first, so a repeat call
   * does not add duplicates.
   */
  final void updateCommentList()
  {
          if (this.commentList.size() > 0) {
                  this.interactionListContainer.setVisibility(View.VISIBLE);
                  this.interactionListContainer.removeAllViews();
                  LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                  int i = this.commentList.size();
                  int j = 0;
                  while (j < i) {
                          // Each row is inflated fresh and keeps its MessageViewHolder in its tag.
                          View localView = LayoutInflater.from(this.hostActivity).inflate(R.layout.new_activity_message_item, null);
                          MessageViewHolder localMessageViewHolder = new MessageViewHolder(localView);
                          localView.setTag(localMessageViewHolder);
                          try
                          {
                                  ForumPost localForumPost = this.commentList.get(j);
                                  // A null post still adds its inflated row, with the fields left
                                  // as inflated.
                                  if (localForumPost != null)
                                  {
                                          // Only the last row hides its divider, so there is no
                                          // line below the final comment.
                                          if (j == i - 1) {
                                                  localMessageViewHolder.divider.setVisibility(View.GONE);
                                          }
                                          else{
                                                  localMessageViewHolder.divider.setVisibility(View.VISIBLE);
                                          }

                                      localMessageViewHolder.container.setOnClickListener(this.itemClickListener);
                                      localMessageViewHolder.countText.setOnClickListener(this.itemClickListener);
                                      localMessageViewHolder.iconImage.setOnClickListener(this.itemClickListener);
                                      // The row index is stored under a tag key, and the post is
                                      // stored in the container's plain tag, so itemClickListener
                                      // can tell which comment was tapped.
                                      localMessageViewHolder.iconImage.setTag(2131361805, Integer.valueOf(j));
                                      localMessageViewHolder.countText.setTag(2131361805, Integer.valueOf(j));
                                      localMessageViewHolder.container.setTag(2131361805, Integer.valueOf(j));
                                      localMessageViewHolder.container.setTag(localForumPost);

                                      // Skips an empty colour and the literal text "null". A
                                      // colour string that Color.parseColor cannot read throws;
                                      // the catch logs it, and that row is not added.
                                      if ((!TextUtils.isEmpty(localForumPost.textColor)) && (!localForumPost.textColor.equals("null"))){
                                              localMessageViewHolder.messageText.setTextColor(Color.parseColor(localForumPost.textColor));
                                      }

                                  localMessageViewHolder.messageText.setMaxLines(4);
                                  localMessageViewHolder.messageText.setEllipsize(TextUtils.TruncateAt.END);
                                  localMessageViewHolder.messageText.setRichText(localForumPost.content, false);
                                  localMessageViewHolder.messageText.truncateToLine(4);
                                  String imageUrl = localForumPost.imageUrl;

                                  if ((!TextUtils.isEmpty(imageUrl)) && (!imageUrl.equals("null"))) {
                                          localMessageViewHolder.avatarImage.setVisibility(View.VISIBLE);
                                          localMessageViewHolder.avatarImage.setImageUrl(imageUrl);
                                      } else{
                                              localMessageViewHolder.avatarImage.setVisibility(View.GONE);
                                      }

                                  localMessageViewHolder.nameText.setText(localForumPost.userName);
                                  localMessageViewHolder.timeText.setText(StringUtils.formatTime(localForumPost.createTime));
                                  localMessageViewHolder.countText.setVisibility(View.VISIBLE);
                                  localMessageViewHolder.countText.setText(" " + localForumPost.postCount);
                                  localMessageViewHolder.statusText.setText(this.hostActivity.getString(R.string.lastpage_floor) + localForumPost.floor);

                                  if ((!TextUtils.isEmpty(localForumPost.label)) && (!localForumPost.label.equals("null"))) {
                                          localMessageViewHolder.tagText.setText(localForumPost.label);
                                          localMessageViewHolder.tagText.setVisibility(View.VISIBLE);
                                  }else {
                                          localMessageViewHolder.tagText.setVisibility(View.GONE);
                                  }
                              }
                              // Adds the row only when every step before it succeeded.
                              this.interactionListContainer.addView(localView, localLayoutParams);
                          }
                          catch (Exception localException)
                          {
                                  QDLog.exception(localException);
                          }
                          j += 1;
                      }
              }

  }

  /**
   * Shows the author's other books row, or hides it when bookCount is 0, and fits the book title
   * into the space that is left.
   */
  void updateBlowAd(BookDetailInfo paramBookDetailInfo)
  {
          int i1;
          int i;
          int j,m;
          int n;
          if (!this.zeroLoaded) {
                  if (paramBookDetailInfo.bookCount == 0)
                          this.blowAdLayout.setVisibility(View.GONE);
                  else{
                          setLineBlowAdViewVisiable(View.VISIBLE);
                          this.blowAdLayout.setVisibility(View.VISIBLE);
                          this.blowAdCountText.setText(paramBookDetailInfo.author + this.hostActivity.getResources().getString(R.string.blow_up_bottom));
                          // The return value of applyTheme is used as the total width from which
                          // the two measured text widths are subtracted.
                          i1 = this.hostActivity.applyTheme();
                          i = measureTextWidthInt(this.blowAdCountText, paramBookDetailInfo.author + this.hostActivity.getResources().getString(R.string.blow_up_bottom));
                          j = measureTextWidthInt(this.blowAdTitleText,
                                          this.hostActivity.getResources().getString(R.string.blow_up_bottom_head) + String.valueOf(paramBookDetailInfo.bookCount) + this.hostActivity.getResources().getString(R.string.blow_up_bottom_end));
                          m = DensityUtil.dip2px(getContext(), 13.0F);
                          n = m * 5;
                          // Example with 13dp = 39px: i1 1080, author text 300 and title text 200
                          // leave 1080 - 300 - 200 - 195 = 385px, and 385 / 39 = 9 characters.
                          int k = i1 - i - j - n;
                          // A negative result is possible; truncateText raises any value below 1
                          // to 1.
                          i = k / m;
                          if (TextUtils.isEmpty(paramBookDetailInfo.authorBookName)){
                                  this.blowAdTitleText.setVisibility(View.GONE);
                          }else{
                                  this.blowAdTitleText.setVisibility(View.VISIBLE);
                                  // The title is cut to the computed length and then put inside
                                  // the book title brackets with the book count in the format
                                  // resource.
                                  String TexttubuliuBook = truncateText(paramBookDetailInfo.authorBookName, i);
                                  this.blowAdTitleText.setText(String.format(this.hostActivity.getString(2131165870), new Object[] { "《" + TexttubuliuBook + "》" ,Integer.valueOf(paramBookDetailInfo.bookCount) }));
                              }
                      }
              }
  }

  /**
   * Turns on the bottom gap of the fan festival view and loads its content for this book at the
   * "booklastpage" position.
   */
  private void loadFanFestival()
  {
    this.fanFestivalView.setIsShowBottomGapView(true);
    fanFestivalView.loadAd(Urls.getFanFestivalUrl("booklastpage", this.bookId));
  }

  /**
   * Needs tab 0 not yet loaded, the book list layout visible and data present; if any of these
   * fails, nothing changes.
   */
  final void showRelatedBooks(){
          if ((!this.zeroLoaded) && (this.bookListLayout.getVisibility() == View.VISIBLE) && (this.relatedBooksJson != null)) {
                  // The related-book view is set up on first use; later calls clear its children
                  // before bindData fills it again.
                  if (this.recomBookListRelativeView == null) {
                          this.recomBookListRelativeView = ((RecomBookListRelativeView)this.lastPageScrollView.findViewById(R.id.rcbooklist));
                          this.recomBookListRelativeView.setBelongTo("BookLastPage");
                          this.recomBookListRelativeView.setBookId(this.bookId);
                      }
                  else this.recomBookListRelativeView.removeAllViews();
                  QDLog.message("bookLastPage : show relative book list");
                  this.recomBookListRelativeView.setTitle(getContext().getString(R.string.book_detail_viewpager_tab_recommend));
                  this.recomBookListRelativeView.bindData(this.relatedBooksJson);
                  this.recomBookListRelativeView.setVisibility(View.VISIBLE);
          }
  }

  /**
   * Pushes the colour to the barrage only when it differs from the last one set, which avoids
   * redundant updates.
   */
  private void setDiscussAllTextColor(String newColor){
          if (!this.discussTextColor.equals(newColor)) {
                  this.discussTextColor = newColor;
                  this.barrageView.setAllTextColor(this.discussTextColor);
          }
  }

  /**
   * For "pj" it opens InteractionActivity with the book id and tab. Any other tab works with the
   * tool dialog, and a null tabType throws NullPointerException.
   */
  void openInteractionDialog(String tabType){
          if (!tabType.equals("pj")) {
                  if (bookInfo != null) {
                          // The dialog is built once and needs bookInfo for the book name; while
                          // bookInfo is null, nothing happens.
                          if (this.lastPageDialog == null) {
                                  this.lastPageDialog = new InteractionToolDialog(hostActivity,bookId,bookInfo.bookName);
                                  this.lastPageDialog.selectTabType(tabType);
                                  this.lastPageDialog.setToolListener(new CountChangeListener(this));
                          }
                          else if (this.lastPageDialog != null) {
                                  if (!this.lastPageDialog.isShowing()) {
                                          QDLog.e("Dialog未显示");
                                          this.lastPageDialog.selectTabType(tabType);
                                      }
                          }
                  }
                  return;
          }else{
                  Intent localIntent = new Intent();
                  localIntent.setClass(this.hostActivity, InteractionActivity.class);
                  localIntent.putExtra("qdbookid", this.bookId);
                  localIntent.putExtra("requestPage", tabType);
                  this.hostActivity.startActivity(localIntent);
          }
  }

  /**
   * Logs "onResume", refreshes the tool dialog and restarts the barrage from its saved scroll
   * offset. The null checks let it run after teardown.
   */
  public void initViews()
  {
          QDLog.e("LastView", "onResume");
          if (this.lastPageDialog != null) {
                  this.lastPageDialog.refreshTool();
                }

          if (this.barrageView != null) {
                  this.barrageView.setSelection(this.barrageView.scrollOffset);
                  this.barrageView.startScroll();
                }
  }

  /**
   * Logs "onDestroy" and tears the page down: it stops the barrage, calls resumeTool on the
   * dialog, clears the caches and nulls the references. Methods that use lastPageScrollView,
   * horizontalBookView or the caches without a null check will throw after this.
   */
  public void initScrollListener()
  {
          QDLog.e("LastView", "onDestroy");
          if (this.barrageView != null) {
                  this.barrageView.stopScroll();
          }

          if (this.lastPageDialog != null) {
                  this.lastPageDialog.resumeTool();
          }

          if (this.viewCache != null) {
                  this.viewCache.clear();
          }

          if (this.cachedCommentList != null) {
                  this.cachedCommentList.clear();
          }
          // Clears the lists before dropping them so their items are released even if another
          // reference to a list remains.
          this.cachedCommentList = null;
          this.viewCache = null;
          this.horizontalBookView = null;
          this.barrageView = null;
          this.lastPageDialog = null;
          this.lastPageScrollView = null;
    }

    /**
     * Pauses the dialog's tool and stops the barrage; both are null-checked, so this works after
     * initScrollListener.
     */
    public void onPause()
    {
            QDLog.e("LastView", "onPause");
            if (this.lastPageDialog != null) {
                    this.lastPageDialog.pauseTool();
                }

            if (this.barrageView != null)
                this.barrageView.stopScroll();
    }

/**
 * Returning false, under Handler.Callback's contract, means the message is not consumed here, so
 * the handler's own handling decides what happens.
 */
@Override
public boolean handleMessage(Message msg) {
	return false;
}
}
