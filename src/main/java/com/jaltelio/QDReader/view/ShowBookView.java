/*
 * Builds and fills the book detail screen: one scroll view, inflated once from the card layout,
 * holds the header, statistics, description, labels, around-info and honor row, author card,
 * reviews, three recommendation rows and a related-book list. showBasicInfo can paint the header
 * early from the list item the host activity already holds, and bindBookInfo later renders
 * everything from the detail JSON kept in bookInfo. setRefreshingInternal and requestBookRecommend
 * start the detail and related-book requests, and refresh runs them together with the ad request.
 * bookInfo and outBookState are shared state read afterwards by the click handler and the
 * description toggle, so clicks do nothing until detail data exists. Every clickable child reports
 * to the single onClick, which dispatches by view id to activity actions and statistics reports.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.BookHonorListActivity;
import com.jaltelio.QDReader.BookInfoCallback;
import com.jaltelio.QDReader.BookStoreCategoryDetailActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.ShowBookActivity;
import com.jaltelio.QDReader.components.api.BookDetailApi;
import com.jaltelio.QDReader.components.api.BookRequestApi;
import com.jaltelio.QDReader.components.api.DataListener;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.entity.HonorBadge;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.EllipsizingTextView;
import com.jaltelio.QDReader.widget.OnScrollChangedListener;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDMessageTextView;
import com.jaltelio.QDReader.widget.QDScrollView;
import com.jaltelio.QDReader.widget.RoundRectDrawable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A refreshable container whose scrolling child is the detail card; it is also the click listener
 * for every interactive element inside that card.
 */
public class ShowBookView extends QDRefreshRecyclerView implements View.OnClickListener{
    QDScrollView scrollView;
    LinearLayout statusLayout;
    TextView iconView;
    /**
     * True while the description shows up to expandedLines lines; toggleDescription flips it and
     * updateExpandButton reads it to hide the expand hint.
     */
    boolean descriptionExpanded = false;
    private QDImageView cover;
    private TextView bookName;
    private TextView author;
    private TextView authorLevel;
    /**
     * Set by showBasicInfo when the list item has a category, which stops bindBookDetail from
     * computing and saving the background a second time.
     */
    private String backgroundUrl;
    /**
     * Formatted fan count from the last bindBookDetail; onClick compares it with "0" to choose
     * between the empty-fans page and the fans list.
     */
    private String fansValue;
    private TextView categoryName;
    private TextView readCount;
    private TextView wordsStatus;
    private TextView monthTicketView;
    private TextView recommendView;
    private TextView donateView;
    private TextView fansView;
    private TextView lastChapterView;
    private TextView updateTimeView;
    private TextView forumView;
    private ImageView arrowView;
    private LinearLayout labelLayout;
    private LinearLayout reviewLayout;
    private LinearLayout starLayout;
    private RelativeLayout reviewHeader;
    private TextView copyRightView;
    private View infoView;
    private View reviewSection;
    private EllipsizingTextView descriptionView;
    private QDImageView expandImage;
    private TextView expandText;
    private View readView;
    private View bookActionView;
    private View contentView;
    ShowBookHorizontalView authorRecommendView;
    ShowBookHorizontalView friendsRecommendView;
    ShowBookHorizontalView sameRecommendView;
    /**
     * Detail JSON for the current book; while it is null, bindBookInfo and onClick do nothing and
     * showRelativeBooks does not render.
     */
    JSONObject bookInfo;
    /**
     * Related-book array; it is rendered only when bookInfo is also set.
     */
    JSONArray relativeBooks;
    ShowBookActivity activity;
    private ViewStub aroundStub;
    private LinearLayout aroundLayout;
    private LinearLayout aroundInfoLayout;
    private RelativeLayout honorLayout;
    RecomBookListRelativeView relativeBookList;
    RelativeLayout authorInfoLayout;
    RelativeLayout authorLayout;
    ShowBookCallback loadingCallBack;
    /**
     * Upper bound on around-info tags added by bindAroundInfo; extra array entries are ignored.
     */
    private int maxAroundCount = 5;
    /**
     * Starts at -1 and is replaced only when the detail JSON has IsOutBook; 1 hides read count and
     * chapter info and blocks the directory, 0 is the only value that shows reviews, so -1 hides
     * them too.
     */
    public int outBookState = -1;
    FanFestivalView fanFestivalView;
    /**
     * Line limit for the folded description; updateExpandButton shows the expand hint only when
     * the text has more lines than this.
     */
    private final int collapsedLines = 3;
    /**
     * Line limit applied when toggleDescription expands the description.
     */
    private final int expandedLines = 20;
    /**
     * Only stored through setShowBookViewLoadDataCallBack; the rest of this class never reads it.
     */
    BookInfoCallback loadDataCallBack;

    public ShowBookView(Context context) {
        super(context);
        // Only this constructor has this check; when the flag is on it prints the AntiLazyLoad
        // class literal before the activity cast, and the other two constructors skip it.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The cast means the view can only be built inside a ShowBookActivity; any other context
        // throws ClassCastException here, before initViews runs.
        activity = ((ShowBookActivity) context);
        initViews();
    }

    public ShowBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = ((ShowBookActivity) context);
        initViews();
    }

    public ShowBookView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = ((ShowBookActivity) context);
        initViews();
    }

    public void setShowBookViewLoadDataCallBack(BookInfoCallback callback) {
        loadDataCallBack = callback;
    }

    /**
     * Paints the header from the activity's list item so something shows before the detail request
     * answers; every missing text field gets the null_content placeholder instead of staying
     * blank.
     */
    public void showBasicInfo() {
        if (activity.bookListItem != null) {
            BookRecommendation recom = activity.bookListItem;
            if (StringUtils.isEmpty(recom.bookName)) {
                bookName.setText(activity.getString(R.string.null_content));
            } else {
                bookName.setText(recom.bookName);
            }

            // A zero id leaves the cover as it was rather than loading an image for id 0.
            if (recom.bookId != 0) {
                cover.setBookid(recom.bookId);
            }

            if (StringUtils.isEmpty(recom.authorName)) {
                author.setText(activity.getString(R.string.null_content));
            } else {
                author.setText(recom.authorName);
            }
            if (!StringUtils.isEmpty(recom.categoryName)) {
                categoryName.setText(recom.categoryName);
            } else {
                categoryName.setText(activity.getString(R.string.null_content));
            }

            String readCountValue = "";
            // A zero or negative total gets the placeholder; for example 1500 is passed through
            // formatReadCount and inserted into the book_detail_read_count pattern.
            if (recom.bssReadTotal > 0) {
                readCountValue = String.format(activity.getString(R.string.book_detail_read_count), StringUtils.formatReadCount(recom.bssReadTotal));
            } else {
                readCountValue = activity.getString(R.string.null_content);
            }
            readCount.setText(readCountValue);

            if (StringUtils.isEmpty(recom.description)) {
                descriptionView.setText(activity.getString(R.string.bookshelf_no_description));
            } else {
                // Strips <br>, newlines, &nbsp; and <b>/</b> so the text flows into the collapsed
                // view. replaceAll takes regexes, so "\\n" matches a newline character.
                String descriptionStr = recom.description.replaceAll("<br>", "")
                        .replaceAll("\\n", "").replaceAll("&nbsp;", "")
                        .replaceAll("<b>", "").replaceAll("</b>", "");
                // The folded line limit is applied only to a real description; the no-description
                // placeholder keeps whatever limit the view already had.
                descriptionView.setText(descriptionStr);
                descriptionView.setMaxLines(collapsedLines);
            }
            // Recomputes the expand hint against the new text, since the previous text may have
            // needed more lines than this one.
            updateExpandButton();

            // A non-zero category also caches the category id on the shelf entry and hands the
            // category background to the activity, and filling backgroundUrl here makes
            // bindBookDetail skip the same work.
            if (recom.categoryId != 0) {
                ShelfBookManager.getInstance().saveExtra(recom.bookId, "QDCategoryId", String.valueOf(recom.categoryId));
                backgroundUrl = Urls.getCategoryBackgroundUrl(String.valueOf(recom.categoryId));
                QDLog.e("书籍详情页背景图片地址：" + backgroundUrl);
                activity.setCoverUrl(backgroundUrl);
            }
        }
    }

    /**
     * scrollView must already exist here, because every lookup goes through it and it is only
     * assigned in createRecyclerView. scrollListener and refreshListener are field initializers,
     * which run before any constructor body, so they are non-null by the time this runs.
     */
    public void initViews() {
        // The scroll and refresh listeners are helper objects holding this view, so they can call
        // back into it.
        scrollView.setOnScrollListener(scrollListener);
        this.setOnRefreshListener(refreshListener);
        cover = (QDImageView) scrollView.findViewById(R.id.bookcover);
        bookName = (TextView) scrollView.findViewById(R.id.bookname);
        author = (TextView) scrollView.findViewById(R.id.author);
        authorLevel = (TextView) scrollView.findViewById(R.id.author_level);
        categoryName = (TextView) scrollView.findViewById(R.id.showbook_category_text);
        readCount = (TextView) scrollView.findViewById(R.id.bookreadcount);
        wordsStatus = (TextView) scrollView.findViewById(R.id.wordscount);
        statusLayout = ((LinearLayout) scrollView.findViewById(R.id.wordslayout));
        iconView = (TextView) scrollView.findViewById(R.id.icon_book_situation);
        // The situation icon is a glyph that only renders with the icon typeface.
        iconView.setTypeface(FontManager.getInstance().getIconTypeface());
        infoView = scrollView.findViewById(R.id.book_detail_info);
        // These statistics and description views are looked up inside the info block rather than
        // the whole scroll view, so ids that repeat elsewhere in the card cannot be picked by
        // mistake.
        monthTicketView = (TextView) infoView.findViewById(R.id.month_ticket_view);
        recommendView = (TextView) infoView.findViewById(R.id.recommend_view);
        donateView = ((TextView) infoView.findViewById(R.id.donate_view));
        fansView = (TextView) infoView.findViewById(R.id.fans_view);
        descriptionView = ((EllipsizingTextView) infoView.findViewById(R.id.description));
        lastChapterView = ((TextView) infoView.findViewById(R.id.last_chapter));
        updateTimeView = ((TextView) infoView.findViewById(R.id.last_update_date));
        readView = infoView.findViewById(R.id.read_section);
        // Kept as a stub; bindAroundInfo inflates it the first time there is around-info or honor
        // data to show.
        aroundStub = ((ViewStub) scrollView.findViewById(R.id.book_info_around));
        reviewSection = scrollView.findViewById(R.id.review_section);
        // Forum link and arrow belong to the review section, so they are searched within it.
        forumView = ((TextView) reviewSection.findViewById(R.id.forum_link));
        arrowView = ((ImageView) reviewSection.findViewById(R.id.arrow));
        labelLayout = ((LinearLayout) infoView.findViewById(R.id.linearlayout_labels));
        reviewLayout = ((LinearLayout) reviewSection.findViewById(R.id.review_layout));
        bookActionView = scrollView.findViewById(R.id.book_action_button);
        // Each recommendation row gets its own addfrom label from the same string resource that
        // bindBookInfo later passes as its title.
        authorRecommendView = ((ShowBookHorizontalView)scrollView.
                findViewById(R.id.show_book_other_recommend_view));
        authorRecommendView.setAddfrom((getResources().getString(R.string.book_detail_author_recommend)));
        // This container lives inside the author recommendation row; bindAuthorInfo adds the
        // author card to it and toggles its visibility, which bindBookInfo then reads to decide
        // whether the whole row hides.
        authorInfoLayout = ((RelativeLayout)authorRecommendView.findViewById(R.id.author_director_layout));
        friendsRecommendView = ((ShowBookHorizontalView)scrollView.findViewById(R.id.show_book_friends_relative_recommend_view));
        friendsRecommendView.setAddfrom(getResources().getString(R.string.book_detail_friends_recommend));
        sameRecommendView = ((ShowBookHorizontalView)scrollView.findViewById(R.id.show_book_same_recommend_view));
        sameRecommendView.setAddfrom(getResources().getString(R.string.book_detail_same_recommend));
        copyRightView = ((TextView) scrollView.findViewById(R.id.copyRightInfo));
        starLayout = (LinearLayout)scrollView.findViewById(R.id.star_layout);
        expandImage = (QDImageView)scrollView.findViewById(R.id.expand_desc_image);
        expandText = (TextView)scrollView.findViewById(R.id.expand_desc_text);
        reviewHeader = (RelativeLayout)reviewSection.findViewById(R.id.review_detail_header);
        // Tapping anywhere in the review section opens the evaluation interaction through onClick.
        reviewSection.setOnClickListener(this);
        fanFestivalView = (FanFestivalView)scrollView.findViewById(R.id.fan_festival_layout);
        // Must run after all lookups above, because it registers listeners on those fields.
        setClickListeners();
    }

    /**
     * 创建包含书籍详情卡片的滚动视图，只创建一次
     */
    @Override
    protected View createRecyclerView(Context context) {
        // The guard makes the inflation happen only once, so later calls return the same scroll
        // view and all cached child references stay valid.
        if (scrollView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.showbook_card, null);
            scrollView = new QDScrollView(context);
            // setOverScrollMode exists only from API 9, which is the Gingerbread code compared
            // here; older devices keep default overscroll.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
                disableOverScroll();
            }
            scrollView.setVerticalFadingEdgeEnabled(false);
            scrollView.setVerticalScrollBarEnabled(false);
            // The inflated card is the scroll view's only child, which is what ScrollView
            // subclasses expect.
            scrollView.addView(contentView);
        }
        return scrollView;
    }

    @TargetApi(9)
    private void disableOverScroll() {
        // Never shows the overscroll glow or stretch at either edge of the card.
        scrollView.setOverScrollMode(QDScrollView.OVER_SCROLL_NEVER);
    }

    OnScrollChangedListener scrollListener = new ShowBookScrollListener(this);

    SwipeRefreshLayout.OnRefreshListener refreshListener = new ShowBookRefreshListener(this);

    /**
     * 刷新数据
     */
    public void refresh() {
        // Passing false asks BookDetailApi with its third argument true, and
        // requestBookRecommend(false) likewise passes true, so a user refresh makes both requests
        // with the opposite flag from a first load.
        setRefreshingInternal(false);
        requestBookRecommend(false);
        loadAd();
    }

    /**
     * 加载广告数据
     */
    private void loadAd() {
        // The ad view is looked up every time rather than cached; the position key and the current
        // book id go with the request, and adListener receives the result.
        AdView adview = (AdView)scrollView.findViewById(R.id.ad_view);
        adview.setPos("newshowbook");
        adview.requestAd(activity.bookId, adListener);
    }

    /**
     * Ad result listener built with this view so it can change the ad area's visibility.
     */
    ToggleListener adListener = new ShowBookVisibilityListener(this);

    /**
     * 绑定书籍信息
     */
    final void bindBookInfo() {
        // Returns silently when no detail JSON has been stored.
        if (bookInfo != null) {
            if (bookInfo.has("IsOutBook")) {
                // The book state must be read before anything else, since bindBookDetail and the
                // review branch below both depend on it; without the key the previous value,
                // initially -1, is kept.
                outBookState = bookInfo.optInt("IsOutBook");
            }
            bindBookDetail(outBookState);

            // The around section is touched only when at least one of its keys exists, so a
            // response without either leaves an earlier inflated section as it was.
            if (bookInfo.has("AroundInfos") || bookInfo.has("BookHonor")) {
                bindAroundInfo();
            }

            // Both checks are needed: the key may be present with a JSON null, which optJSONObject
            // turns into null.
            if (bookInfo.has("AuthorInfo") && bookInfo.optJSONObject("AuthorInfo") != null) {
                bindAuthorInfo();
            }

            // A missing AuthorId becomes an empty string, which is also why the hide test below
            // checks the key itself.
            authorRecommendView.bindData(getResources().getString(R.string.book_detail_author_recommend),
                    bookInfo.has("AuthorId") ? bookInfo.optString("AuthorId") : "",
                    bookInfo.optJSONArray("AuthorRecommend"),
                    false,
                    ShowBookActivity.class,
                    activity.bookId,
                    true
                  );

            // This reads the recyclerView visibility that bindData has just set. The whole
            // author section is hidden only when there are no recommendations, no author card and
            // no AuthorId.
            boolean isNeedHide = ((authorRecommendView.recyclerView.getVisibility() == View.GONE)
                    && (authorInfoLayout.getVisibility() == View.GONE)
                    && !bookInfo.has("AuthorId")) ? true : false;
            authorRecommendView.setVisibility(isNeedHide ? View.GONE : View.VISIBLE);
            // Only state 0 shows reviews; any other state, including the initial -1, hides the
            // header, the section and the review list.
            if (outBookState == 0) {
                bindReviews();
            } else {
                reviewHeader.setVisibility(View.GONE);
                reviewSection.setVisibility(View.GONE);
                scrollView.findViewById(R.id.review_list_section).setVisibility(View.GONE);
            }

            // The friends row links to a URL built from the book id, while the same-category row
            // below builds its link from the numeric CategoryId; a missing CategoryId gives
            // optInt's default of 0.
            friendsRecommendView.bindData(getResources().getString(R.string.book_detail_friends_recommend),
                    Urls.getBookFriendsUrl(activity.bookId),
                    bookInfo.optJSONArray("BookFriendsRecommend"),
                    true,
                    ShowBookActivity.class,
                    activity.bookId,
                    true
                    );

            sameRecommendView.bindData(getResources().getString(R.string.book_detail_same_recommend),
                    Urls.getCategoryBookListUrl(129,
                    bookInfo.optInt("CategoryId")),
                    bookInfo.optJSONArray("SameRecommend"),
                    true,
                    ShowBookActivity.class,
                    activity.bookId,
                    true
                    );
            // The fan festival area always requests its content, keyed by the detail page tag and
            // the book id.
            fanFestivalView.loadAd(Urls.getFanFestivalUrl("bookdetail",activity.bookId));
            // Shows the related books if their request has already answered.
            bindRelatedBooks();
        }
    }

    /**
     * Sets the month ticket button's state and text; when disabled the label part uses the
     * disabled color span and the whole view switches to the dimmed base color.
     */
    private void setVoteText(boolean enabled, CharSequence text, int smallPos, int length) {
        monthTicketView.setEnabled(enabled);
        if (!enabled) {
            monthTicketView.setText(createStyledText(text, smallPos, length, R.color.book_detail_text_vote_disable));
            monthTicketView.setTextColor(activity.getResources().getColor(R.color.text_color_c106));
        } else {
            monthTicketView.setText(createStyledText(text, smallPos, length));
            monthTicketView.setTextColor(activity.getResources().getColor(R.color.text_color_c103));
        }
    }

    /**
     * Same scheme as setVoteText, applied to the donate button.
     */
    private void setDonateText(boolean enabled, CharSequence text, int smallPos, int length) {
        donateView.setEnabled(enabled);
        if (!enabled) {
            donateView.setText(createStyledText(text, smallPos, length, R.color.book_detail_text_vote_disable));
            donateView.setTextColor(activity.getResources().getColor(R.color.text_color_c106));
        } else {
            donateView.setText(createStyledText(text, smallPos, length));
            donateView.setTextColor(activity.getResources().getColor(R.color.text_color_c103));
        }
    }

    /**
     * 绑定书籍详情
     */
    private void bindBookDetail(int bookState) {
        // Overwrites the header fields that showBasicInfo filled, so detail data wins once it
        // arrives.
        cover.setBookid(bookInfo.optInt("BookId"));
        bookName.setText(bookInfo.optString("BookName"));
        author.setText(bookInfo.optString("Author"));
        // Missing keys give optString's empty string, so a book with neither category shows just
        // "/".
        categoryName.setText(bookInfo.optString("CategoryName") + "/"
                + bookInfo.optString("SubCategoryName"));
        // Only computes the category background when showBasicInfo did not, and then also caches
        // the category id for the shelf entry.
        if (StringUtils.isEmpty(backgroundUrl)) {
            backgroundUrl = Urls.getCategoryBackgroundUrl(bookInfo.optString("CategoryId"));
            ShelfBookManager.getInstance().saveExtra(bookInfo.optInt("BookId"), "QDCategoryId", bookInfo.optString("CategoryId"));
            activity.setCoverUrl(backgroundUrl);
        }
        // A rating of 0 or a missing BookStar clears the stars entirely.
        setStarRating(bookInfo.optInt("BookStar"));

        long readingCount = bookInfo.optLong("BssReadTotal");
        String readingCountString = String.format(activity.getString(R.string.book_detail_read_count),
                StringUtils.formatReadCount(readingCount));
        // State 1 replaces the read count with the unknown string even though the formatted value
        // was built above.
        if (bookState == 1) {
            readCount.setText(getResources().getString(R.string.unknown));
        } else {
            readCount.setText(readingCountString);
        }

        String bookStatus = bookInfo.optString("BookStatus");
        // A serializing book shows word count with its status; any other status shows word count
        // with the last week's update volume.
        if (bookStatus.equals(getResources().getString(R.string.running))) {
            wordsStatus.setText(StringUtils.formatWordCount(bookInfo.optInt("WordsCnt")) + "  | " + bookStatus);
        } else {
            long weekCount = (long) bookInfo.optInt("LastWeekWordsUpadteCnt");
            String weekCountString = StringUtils.formatWeekUpdateWords(activity, weekCount);
            // Below 10000 words the line is plain; from 10000 up, for example 12000, it is built
            // as HTML with the count in white and the weekly figure in a second color.
            if (weekCount < 10000) {
                wordsStatus.setText(StringUtils.formatWordCount(bookInfo.optInt("WordsCnt")) + "  | " + weekCountString);
            } else {
                wordsStatus.setText(Html.fromHtml("<font color='#ffffff'>" + StringUtils.formatWordCount(bookInfo.optInt("WordsCnt")) + "  | </font>" +
                        "<font color='#d5b285'>" + weekCountString + "</font>"));
            }
        }

        // The number is drawn large with its last part small: with counts above 100000 the final
        // two characters of the formatted string get the small span, otherwise smallTextPos equals
        // the string length and the small span is empty.
        String monthTicketString = StringUtils.formatCount(bookInfo.optLong("MonthTicketCount"));
        int smallTextPos = monthTicketString.length();
        if (bookInfo.optLong("MonthTicketCount") > 100000) {
            smallTextPos -= 2;
        }
        // The label follows a newline, so the styled text is number, newline, label; the label
        // range starts at the number's length and receives the normal size and label color.
        setVoteText(bookInfo.optInt("EnableVoteMonth") == 1, monthTicketString + "\n" + activity.getString(R.string.bookdetail_month_ticket_long), smallTextPos, monthTicketString.length());

        String recommendString = StringUtils.formatCount(bookInfo.optLong("RecommendAll"));
        smallTextPos = recommendString.length();
        if (bookInfo.optLong("RecommendAll") > 100000) {
            smallTextPos -= 2;
        }
        // The recommend counter has no enabled state, so it always uses the default label color.
        recommendView.setText(createStyledText(recommendString + "\n" + activity.getString(R.string.bookdetail_recommend_short),
                smallTextPos, recommendString.length()));

        String donateString = StringUtils.formatCount(bookInfo.optLong("DonateCount"));
        smallTextPos = donateString.length();
        if (bookInfo.optLong("DonateCount") > 100000) {
            smallTextPos -= 2;
        }
        setDonateText(bookInfo.optInt("EnableDonate") == 1, donateString + "\n" + activity.getString(R.string.bookdetail_donate_short), smallTextPos, donateString.length());

        // Fans use a different formatter and thresholds: above 999 the last two characters are
        // small, from 100 to 999 only the last one, and 99 or fewer none.
        String fansString = StringUtils.formatFansCount(bookInfo.optLong("BookFansCount"));
        smallTextPos = fansString.length();
        if (bookInfo.optLong("BookFansCount") > 999) {
            smallTextPos -= 2;
        } else if (bookInfo.optLong("BookFansCount") > 99) {
            smallTextPos -= 1;
        }
        fansView.setText(createStyledText(fansString + "\n" + activity.getString(R.string.bookdetail_fans_short), smallTextPos, fansString.length()));
        // Stored so onClick can tell an empty fan list by the formatted string "0".
        setFansValue(fansString);
        String description = bookInfo.optString("Description");
        // Same cleaning as showBasicInfo: line breaks, non-breaking spaces and bold tags are
        // removed so the folded text flows.
        description = description.replaceAll("<br>", "").replaceAll("\\n", "").replaceAll("&nbsp;", "")
                .replaceAll("<b>", "").replaceAll("</b>", "");
        // A JSON null comes back from optString as the text "null", so it is treated like an empty
        // description.
        if (description.length() != 0 && !description.equals("null")) {
            descriptionView.setText(description);
            descriptionView.setMaxLines(collapsedLines);
        } else {
            descriptionView.setText(activity.getString(R.string.bookshelf_no_description));
        }
        updateExpandButton();

        // Shows whichever of the VIP and regular chapters was updated later; on equal times the
        // regular chapter wins.
        long chapterUpdateTime = bookInfo.optLong("LastVipChapterUpdateTime");
        long lastChapterUpdateTime = bookInfo.optLong("LastChapterUpdateTime");
        String lastChapterName = bookInfo.optString("LastVipUpdateChapterName");
        String lastChapterName2 = bookInfo.optString("LastUpdateChapterName");
        // For state 1 the chapter line is hidden and the update time reads as unknown.
        if (bookState == 1) {
            updateTimeView.setText(getResources().getString(R.string.unknown));
            lastChapterView.setVisibility(View.GONE);
        } else {
            lastChapterView.setVisibility(View.VISIBLE);
            if (chapterUpdateTime > lastChapterUpdateTime) {
                lastChapterView.setText(lastChapterName);
                updateTimeView.setText(String.format(getResources().getString(R.string.bookstore_content_last_chapter_state),
                        StringUtils.formatUpdateTime(chapterUpdateTime)));
            } else {
                lastChapterView.setText(lastChapterName2);
                updateTimeView.setText(String.format(getResources().getString(R.string.bookstore_content_last_chapter_state),
                        StringUtils.formatUpdateTime(lastChapterUpdateTime)));
            }
        }
        String totalChapter = getResources().getString(R.string.bookdetail_all_chapter_title);
        // If the chosen chapter name is empty, and also when the line was hidden above, the text
        // falls back to the total chapter count pattern.
        if (StringUtils.isEmpty(lastChapterView.getText().toString()))
            lastChapterView.setText(String.format(totalChapter, bookInfo.optString("TotalChapterCount")));
        // At most three impression labels are shown in the header.
        bindLabels(3);

        // The review link text embeds the formatted forum post count.
        long totalForumCount = bookInfo.optLong("BookForumCount");
        String totalForumString = String.format(activity.getString(R.string.book_detail_review_link), StringUtils.formatCount(totalForumCount));
        forumView.setText(totalForumString);
        copyRightView.setText(bookInfo.optString("CopyRight"));
    }

    private void setStarRating(int rating) {
        // Cleared first so rebinding does not append a second row of stars.
        starLayout.removeAllViews();
        if (rating > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DensityUtil.dpToPx(activity, 5);
            // Always five stars: the first rating positions are full, the rest empty, so 3 gives
            // three full and two empty, and anything from 5 up gives five full.
            for (int i = 0; i < 5; i++) {
                QDImageView view = new QDImageView(activity);
                if (i < rating) {
                    view.setImageResource(R.drawable.bookstore_star_full);
                } else {
                    view.setImageResource(R.drawable.bookstore_star_empty);
                }
                // The last star gets a fresh params object with 10dp; changing the shared one
                // instead would also change the margins of the four stars already added with it.
                if (i == 4) {
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = DensityUtil.dpToPx(activity, 10);
                }
                starLayout.addView(view, params);
            }
        }
    }

    /**
     * Splits the text into three size ranges measured in dp: 16 from 0 to smallTextPos, 10 from
     * smallTextPos to length, and 12 plus the color from length to the end. Callers must keep 0 <=
     * smallTextPos <= length <= text length, since setSpan rejects ranges outside the text or
     * ending before they start.
     */
    private SpannableString createStyledText(CharSequence text, int smallTextPos, int length, int textColor) {
        AbsoluteSizeSpan smallSize = new AbsoluteSizeSpan(10, true);
        AbsoluteSizeSpan normalSize = new AbsoluteSizeSpan(12, true);
        AbsoluteSizeSpan largeSize = new AbsoluteSizeSpan(16, true);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(textColor));
        SpannableString ss = new SpannableString(text);
        ss.setSpan(largeSize, 0, smallTextPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(smallSize, smallTextPos, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(normalSize, length, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(colorSpan, length, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private SpannableString createStyledText(CharSequence text, int smallTextPos, int length) {
        // Default label color for enabled counters.
        return createStyledText(text, smallTextPos, length, R.color.text_color_c302);
    }

    private void updateExpandButton() {
        // Does nothing unless the description view exists and is visible, so a hidden description
        // leaves the hint as it was.
        if (descriptionView != null) {
            if (descriptionView.getVisibility() == View.VISIBLE) {
                // The hint appears only while folded and only when the laid-out text needs more
                // than the folded line count; it hides as soon as the text is expanded.
                if (descriptionView.getLineCount() > collapsedLines
                        && !descriptionExpanded) {
                    if (expandText != null)
                        expandText.setVisibility(View.VISIBLE);
                    if (expandImage != null)
                        expandImage.setVisibility(View.VISIBLE);
                } else {
                    if (expandText != null)
                        expandText.setVisibility(View.GONE);
                    if (expandImage != null)
                        expandImage.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindLabels(int count) {
        // Labels come from the DefaultLabel array inside the YinXiang object; any missing level
        // leaves the label row untouched.
        if (bookInfo != null && bookInfo.has("YinXiang")) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // One params object is shared by every label, so all of them get the same 13dp right
            // margin.
            params.rightMargin = DensityUtil.dpToPx(activity, 13);

            JSONObject yinXiang = bookInfo.optJSONObject("YinXiang");
            JSONArray labels = yinXiang != null ? yinXiang.optJSONArray("DefaultLabel") : null;
            // The row is rebuilt only when the first label has text; otherwise labels from an
            // earlier bind stay on screen.
            if (labels != null && labels.length() > 0 && labels.optString(0).length() != 0) {
                labelLayout.removeAllViews();
                // Caps the count at the array length, so asking for 3 with 2 labels adds 2.
                int j = count;

                if (j > labels.length()) {
                    j = labels.length();
                }
                for (int i = 0; i < j; i++) {
                    View view = createLabelView(i, labels);
                    labelLayout.addView(view, params);
                }
            }
        }
    }

    private View createLabelView(int i, JSONArray labels) {
        // Each label is a separate inflation of the label layout, with no parent passed.
        View view = activity.getLayoutInflater().inflate(R.layout.showbook_label, null);
        TextView text = ((TextView) view.findViewById(R.id.book_detail_icon_label_text));
        if (labels.length() > 0) {
            String label = labels.optString(i);
            text.setText(label);
            // The label text is also stored as the tag because onClick reads the tag, not the
            // displayed text, to start a search.
            text.setTag(label);
            text.setOnClickListener(this);
        }
        return view;
    }

    private void setClickListeners() {
        // This one is found through the whole view rather than scrollView.
        findViewById(R.id.book_description_layout).setOnClickListener(this);
        readView.setOnClickListener(this);
        monthTicketView.setOnClickListener(this);
        recommendView.setOnClickListener(this);
        donateView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
        bookActionView.setOnClickListener(this);
        categoryName.setOnClickListener(this);
    }

    public void setLoadingCallBack(ShowBookCallback callback) {
        loadingCallBack = callback;
    }

    @Override
    public void onClick(View view) {
        // Ignores every click until detail data is present, which covers early taps on views
        // painted by showBasicInfo.
        if (bookInfo == null) return;
        // The statistics event carries the list item's book id, or an empty string when the screen
        // was opened without one.
        StatEvent qdEvent = new StatEvent(20161017, (activity.bookListItem != null ?
                String.valueOf(activity.bookListItem.bookId) : ""));
        if (view.getId() == R.id.book_detail_icon_label_text) {
            activity.openSearch((String) view.getTag());
        } else if (view.getId() == R.id.recombook_list_item_favico) {
            onReviewClicked(view);
        } else if (view.getId() == R.id.book_description_layout) {
            toggleDescription();
            updateExpandButton();
        } else if (view.getId() == R.id.read_section) {
            // State 1 shows the activity's error dialog instead of opening the directory.
            if (outBookState == 1) {
                activity.showErrorDialog();
            } else {
                StatReporter.reportPage("qd_E12", false, qdEvent);
                activity.openDirectory();
            }
        } else if (view.getId() == R.id.month_ticket_view) {
            StatReporter.reportPage("qd_E08", false, qdEvent);
            activity.openInteraction("yp");
        } else if (view.getId() == R.id.recommend_view) {
            StatReporter.reportPage("qd_E09", false, qdEvent);
            activity.openInteraction("tj");
        } else if (view.getId() == R.id.donate_view) {
            StatReporter.reportPage("qd_E10", false, qdEvent);
            activity.openInteraction("ds");
        } else if (view.getId() == R.id.fans_view) {
            // Limited books block the fans list; otherwise a formatted count of "0" opens the
            // empty-fans page.
            if (activity.isLimitedBook()) {
                activity.showErrorDialog();
            } else {
                StatReporter.reportPage("qd_E11", false, qdEvent);
                if (getFansValue().equals("0")) {
                    activity.openNoFanci();
                } else {
                    activity.openFansList();
                }
            }
        } else if (view.getId() == R.id.update_book_btn) {
            // Opens the category action URL with a view intent when it is present and non-empty.
            if (bookInfo != null) {
                String categoryAction = bookInfo.optString("CategoryActionUrl");
                if (categoryAction != null && categoryAction.length() > 0) {
                    Uri uri = Uri.parse(categoryAction);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }
        } else if (view.getId() == R.id.book_action_button) {
            // The main action button opens reading unless the book is limited.
            if (activity.isLimitedBook()) {
                activity.showErrorDialog();
            }else {
                activity.startReadAction();
            }
        } else if (view.getId() == R.id.review_section) {
            activity.openInteraction("pj");
            StatReporter.reportPage("qd_E17", false, qdEvent);
        } else if(view.getId() == R.id.showbook_category_text){
            // Opens the category page with the book's category id and name.
            Intent intent = new Intent();
            intent.putExtra("CategoryId", bookInfo.optInt("CategoryId"));
            intent.putExtra("CategoryName", bookInfo.optString("CategoryName"));
            intent.setClass(activity, BookStoreCategoryDetailActivity.class);
            activity.startActivity(intent);
        } else if (view.getId() == R.id.showbook_honor_layout) {
            Intent intent = new Intent();
            JSONArray honors = bookInfo.optJSONArray("BookHonor");
            // Nothing opens when the honor array is missing or empty.
            if (honors == null || honors.length() < 1) return;
            ArrayList<HonorBadge> badges = new ArrayList<>();
            for (int i = 0; i < honors.length(); i++) {
                badges.add(new HonorBadge(honors.optJSONObject(i)));
            }
            // The parsed badge list is attached only when the first badge is in the default
            // category; the book id is always sent so the target page has a book to load.
            if (badges.get(0).category.equals(HonorBadge.defaultCategory)) {
                intent.putExtra("HonorsFromShowBook", badges);
            }
            intent.putExtra("QDBookId", bookInfo.optInt("BookId"));
            intent.setClass(activity, BookHonorListActivity.class);
            activity.startActivity(intent);
            StatReporter.reportPage("qd_E41",false,qdEvent);
        }
    }

    /**
     * One detail listener is reused for every detail request.
     */
    DataListener detailCallback = new ShowBookInfoCallback(this);

    public void setRefreshingInternal(boolean firstTime) {
        // firstTime is inverted before it reaches the API, so true for the first load passes
        // false.
        BookDetailApi.loadBookDetail(activity, activity.bookId, !firstTime, 0, detailCallback);
    }

    /**
     * needCache is inverted into the request flag; because the parameter is a boxed Boolean,
     * passing null throws NullPointerException on unboxing.
     */
    public void requestBookRecommend(Boolean needCache) {
        BookRequestApi.fetchRelativeBooks(activity, activity.bookId, 3, 1, !needCache, new ShowBookRelativeCallback(this));
    }

    /**
     * 绑定书籍的周边信息和荣誉
     */
    private void bindAroundInfo() {
        // Tracks whether any part of the around block is showing; the block's own visibility is
        // set from it at the end.
        boolean hasInfo = false;
        if (bookInfo.has("AroundInfos")) {
            JSONArray aroundInfos = bookInfo.optJSONArray("AroundInfos");
            if (aroundInfos != null
                    && aroundInfos.length() != 0) {
                // The stub is inflated at most once, because a ViewStub cannot be inflated again
                // after it has replaced itself.
                if (aroundLayout == null) {
                    aroundLayout = ((LinearLayout) aroundStub.inflate());
                }
                if (aroundInfoLayout == null) {
                    aroundInfoLayout = ((LinearLayout) aroundLayout
                            .findViewById(R.id.around_info_container));
                }
                // Keeps the container's first child and drops tags from an earlier bind so a
                // refresh does not duplicate them.
                aroundInfoLayout.removeViews(1, aroundInfoLayout.getChildCount() - 1);
                // Adds up to maxAroundCount tags, so an array of 8 adds 5.
                for (int i = 0; i < aroundInfos.length() && i < maxAroundCount; i++) {
                    JSONObject tag;
                    try {
                        tag = (JSONObject) aroundInfos.get(i);
                        aroundInfoLayout.addView(createTagView(tag.optString("name")));
                    } catch (Exception e) {
                        QDLog.exception(e);
                    }
                }
                aroundInfoLayout.setVisibility(View.VISIBLE);
                hasInfo = true;
            } else if (aroundInfoLayout != null) {
                aroundInfoLayout.setVisibility(View.GONE);
            }
        }

        if (bookInfo.has("BookHonor")) {
            JSONArray honors = bookInfo.optJSONArray("BookHonor");
            if (honors != null && honors.length() != 0) {
                // Honors alone can also inflate the block, using the same once-only guard.
                if (aroundLayout == null) {
                    aroundLayout = (LinearLayout) aroundStub.inflate();
                }
                if (honorLayout == null) {
                    honorLayout = (RelativeLayout) aroundLayout.findViewById(R.id.showbook_honor_layout);
                }
                HonorBadge badge = new HonorBadge(honors.optJSONObject(0));
                // Only default-category badges show the icon; other categories hide the image and
                // keep just the title.
                if (badge.category.equals(HonorBadge.defaultCategory)) {
                    QDImageView imageView = ((QDImageView) honorLayout.findViewById(R.id.showbook_honor_imageview));
                    imageView.setImageURI(Uri.parse(badge.icon));
                } else {
                    QDImageView imageView = ((QDImageView) honorLayout.findViewById(R.id.showbook_honor_imageview));
                    imageView.setVisibility(View.GONE);
                }
                TextView honorText = ((TextView) honorLayout.findViewById(R.id.showbook_honor_text));
                honorText.setText(badge.title);
                honorLayout.setVisibility(View.VISIBLE);
                // Clicks on the honor row go to onClick, which opens the honor list.
                honorLayout.setOnClickListener(this);
                // The divider between tags and honor appears only when tags were shown above it.
                aroundLayout.findViewById(R.id.around_info_divider).setVisibility(hasInfo ? View.VISIBLE : View.GONE);
                hasInfo = true;
            } else if (honorLayout != null) {
                honorLayout.setVisibility(View.GONE);
            }
        }
        if (aroundLayout != null) {
            // With neither tags nor honors the whole block hides, even if it was inflated for an
            // earlier book.
            aroundLayout.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 绑定书籍作者信息
     */
    private void bindAuthorInfo() {
        // The author card is inflated once and added to the container inside the author
        // recommendation row; later binds reuse it.
        if (authorLayout == null) {
            authorLayout = ((RelativeLayout) activity.getLayoutInflater().
                    inflate(R.layout.bookinfo_author_recommend_view, null));
            authorInfoLayout.addView(authorLayout);
        }
        QDImageView photo = ((QDImageView) authorLayout.findViewById(R.id.authorPhoto));
        photo.setPlaceholders(R.drawable.acaver_default, R.drawable.acaver_default);
        photo.setCircle();
        // This local authorLevel shadows the header field of the same name; the field is reached
        // as this.authorLevel below, so both labels are styled and get the same text.
        TextView authorLevel = ((TextView) authorLayout.findViewById(R.id.authorLevel));
        TextView authorName = ((TextView) authorLayout.findViewById(R.id.authorName));
        TextView authorIntro = ((TextView) authorLayout.findViewById(R.id.authorIntro));
        JSONObject info = bookInfo.optJSONObject("AuthorInfo");
        if (info != null) {
            String imageUrl = info.optString("RealImageUrl");
            String level = info.optString("AuthorLevel");
            String name = info.optString("AuthorName");
            String intro = info.optString("AuthorDesc");
            // When all four author fields are empty the card container is hidden and the method
            // stops, which makes the author row hide if it has nothing else either.
            if(StringUtils.isEmpty(imageUrl) && StringUtils.isEmpty(level) && StringUtils.isEmpty(name) && StringUtils.isEmpty(intro)){
                authorInfoLayout.setVisibility(View.GONE);
                return;
            }
            if (!StringUtils.isEmpty(imageUrl)) {
                photo.setImageURI(Uri.parse(imageUrl));
            }
            if (!StringUtils.isEmpty(level)) {
                // The level string is matched by prefix: gold, then silver, then a leading "L",
                // with anything else getting the no-level look; each branch styles both the card
                // badge and the header badge.
                if (level.startsWith(getResources().getString(R.string.author_info_level_gold))) {
                    authorLevel.setTextColor(getResources().getColor(R.color.auther_text_color_gold));
                    authorLevel.setBackgroundResource(R.drawable.auther_background_gold);
                    this.authorLevel.setTextColor(getResources().getColor(R.color.author_info_header_text_gold));
                    // The header badge is a rounded outline drawn in the same color as its text.
                    this.authorLevel.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.author_info_header_text_gold),
                            DensityUtil.dpToPx(activity,1),
                            DensityUtil.dpToPx(activity,6)));
                } else if (level.startsWith(getResources().getString(R.string.author_info_level_silver))) {
                    authorLevel.setBackgroundResource(R.drawable.auther_background_silver);
                    authorLevel.setTextColor(Color.WHITE);
                    this.authorLevel.setTextColor(getResources().getColor(R.color.author_info_header_text_silver));
                    this.authorLevel.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.author_info_header_text_silver),
                            DensityUtil.dpToPx(activity,1),
                            DensityUtil.dpToPx(activity,6)));
                } else if (level.startsWith("L")) {
                    authorLevel.setBackgroundResource(R.drawable.auther_background_level);
                    authorLevel.setTextColor(Color.WHITE);
                    this.authorLevel.setTextColor(getResources().getColor(R.color.author_info_header_text_level));
                    this.authorLevel.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.author_info_header_text_level),
                            DensityUtil.dpToPx(activity,1),
                            DensityUtil.dpToPx(activity,6)));
                } else {
                    authorLevel.setBackgroundResource(R.drawable.auther_background_nolevel);
                    authorLevel.setTextColor(Color.WHITE);
                    this.authorLevel.setTextColor(getResources().getColor(R.color.author_info_header_text_copper));
                    this.authorLevel.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.author_info_header_text_copper),
                            DensityUtil.dpToPx(activity,1),
                            DensityUtil.dpToPx(activity,6)));
                }
                authorLevel.setText(level);
                this.authorLevel.setText(level);
            }
            // Empty name or intro leaves whatever text the card already had.
            if (!StringUtils.isEmpty(name)) {
                authorName.setText(name);
            }
            if (!StringUtils.isEmpty(intro)) {
                authorIntro.setText(intro);
            }

            // Reached only when at least one author field had text.
            authorInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定书籍评论
     */
    private void bindReviews() {
        // A response without BookReviewList leaves the review area as it was.
        if (bookInfo != null && bookInfo.has("BookReviewList")) {
            JSONArray reviewArray = bookInfo.optJSONArray("BookReviewList");
            // An empty or null list hides both the section and the review list and ends here.
            if (reviewArray == null || reviewArray.length() == 0) {
                reviewSection.setVisibility(View.GONE);
                scrollView.findViewById(R.id.review_list_section).setVisibility(View.GONE);
                return;
            }
            if (reviewArray.length() > 0) {
                int count = reviewArray.length();
                reviewSection.setVisibility(View.VISIBLE);
                scrollView.findViewById(R.id.review_list_section).setVisibility(View.VISIBLE);
                reviewLayout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The signed-in user's id is read once, to swap in their current head image on
                // their own reviews.
                long userID = QDUserManager.getInstance().getUserId();
                for (int i = 0; i < count; i++) {
                    // No more than three reviews are shown, whatever the array length.
                    if (i == 3) {
                        break;
                    }
                    JSONObject reviewObj = reviewArray.optJSONObject(i);

                    ForumPost forum = new ForumPost(reviewObj);
                    View view = activity.getLayoutInflater().inflate(R.layout.recombook_list_item, null);

                    QDImageView recomHeader = (QDImageView) view.findViewById(R.id.recombook_list_item_header);
                    recomHeader.setPlaceholders(R.drawable.default_user_head, R.drawable.default_user_head);
                    recomHeader.setCircle();
                    TextView recomName = (TextView) view.findViewById(R.id.recombook_list_item_title);
                    TextView recomTime = (TextView) view.findViewById(R.id.recombook_list_item_date);
                    TextView recomFloor = (TextView) view.findViewById(R.id.recombook_list_item_floor_of_topic);
                    TextView favCount = (TextView) view.findViewById(R.id.recombook_list_item_favico_count);
                    favCount.setTextColor(getResources().getColor(R.color.text_edit_hint));
                    QDMessageTextView content = ((QDMessageTextView) view.findViewById(R.id.recombook_list_item_content));
                    content.setMaxLines(3);
                    View divider = view.findViewById(R.id.recombook_list_item_divider);
                    // The divider is hidden on the last review shown: with 5 reviews that is index
                    // 2, with 2 reviews index 1.
                    if (i == count - 1 || i == 2) {
                        divider.setVisibility(View.GONE);
                    } else {
                        divider.setVisibility(View.VISIBLE);
                    }
                    if (forum != null) {
                        long userId = Long.valueOf(forum.userId);
                        String imageUrl = forum.userHeadIcon;
                        // For the signed-in user's own review, a non-empty head image from the
                        // user manager replaces the one in the review data.
                        if( userID == userId && !StringUtils.isEmpty(QDUserManager.getInstance().getHeadImageUrl())){
                            imageUrl = QDUserManager.getInstance().getHeadImageUrl();
                        }
                        recomHeader.setImageUrl(imageUrl);

                        recomName.setText(forum.userName);
                        recomTime.setText(StringUtils.formatTime(forum.createTime));
                        recomFloor.setText(String.format(getResources().getString(R.string.showbook_comment_floor),forum.floor));
                        favCount.setText(" " + StringUtils.formatCount(forum.voteYes));
                        // All whitespace is removed from the review body before filtering and
                        // rich-text rendering, and the view shows at most three lines.
                        String formattedContent = forum.content.replaceAll("\\s", "");
                        formattedContent = StringUtils.filterContent(formattedContent);
                        content.setRichText(formattedContent, false);
                    }
                    reviewLayout.addView(view, params);
                    // The review JSON is kept as the tag so onReviewClicked can rebuild the post
                    // when the row is tapped.
                    view.setTag(reviewObj);
                    view.setOnClickListener(this);
                }
            } else {
                reviewSection.setVisibility(View.GONE);
                scrollView.findViewById(R.id.review_list_section).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定相关书籍
     */
    final void showRelativeBooks() {
        // Needs both the detail JSON and the related-book array, so nothing renders until both
        // have been stored.
        if (bookInfo != null && relativeBooks != null) {
            // The first call finds the list and sets its owner tag and book id; later calls only
            // clear the old items before binding again.
            if (relativeBookList == null) {
                relativeBookList = ((RecomBookListRelativeView)
                        scrollView.findViewById(R.id.show_book_relativebook));
                relativeBookList.setBelongTo("ShowBook");
                relativeBookList.setBookId(activity.bookId);
            } else {
                relativeBookList.removeAllViews();
            }
            QDLog.d("showBook : show relative book list");
            relativeBookList.setTitle(getContext().getString(R.string.relative_recommend));
            relativeBookList.bindData(relativeBooks);
            // The list is made visible only after binding, so it stays hidden until there is data.
            relativeBookList.setVisibility(View.VISIBLE);
        }
    }

    void bindRelatedBooks(){
        showRelativeBooks();
    }

    private void onReviewClicked(View view) {
        // Opens the comment detail only when the tag holds a review JSON, as set by bindReviews.
        if ((view.getTag() != null) && (view.getTag() instanceof JSONObject)) {
            activity.openCommentDetail(new ForumPost((JSONObject) view.getTag()));
        }
    }

    private void toggleDescription() {
        try {
            // getString throws when Description is missing; the catch below logs it and the
            // expanded flag stays unchanged.
            String description = bookInfo.getString("Description");
            // Unlike the binding code, line breaks become CRLF and bold tags and newlines are
            // kept, so after one toggle the text differs from the first folded rendering.
            description = description.replaceAll("<br>", "\r\n").replaceAll(
                    "&nbsp;", "");
            // Flips the state first, then applies the matching line limit with the same
            // placeholder rule for empty or "null" text.
            if (descriptionExpanded) {
                descriptionExpanded = false;
                if (description == null || description.length() == 0 || description.equals("null")) {
                    descriptionView.setText(activity.getString(R.string.bookshelf_no_description));
                } else {
                    descriptionView.setMaxLines(collapsedLines);
                    descriptionView.setText(description);
                }
            } else {
                descriptionExpanded = true;
                if (description == null || description.length() == 0 || description.equals("null")) {
                    descriptionView.setText(activity.getString(R.string.bookshelf_no_description));
                } else {
                    descriptionView.setMaxLines(expandedLines);
                    descriptionView.setText(description);
                }
                // Only expanding is reported to statistics; folding is not.
                StatReporter.reportPage("qd_E43", false, new StatEvent(20161017, String.valueOf(activity.bookId)));
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * 设置翻转按钮的动画
     */
    private boolean arrowRotated = true;
    /**
     * arrowRotated starts true, so the first call turns the view from 0 to 180 degrees around its
     * center and the next turns it back; fill-after keeps the end angle once the 200ms animation
     * finishes.
     */
    private void setRotateAnimation(View v) {
        RotateAnimation ra;
        if (arrowRotated) {
            arrowRotated = false;
            ra = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            arrowRotated = true;
            ra = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        ra.setFillAfter(true);
        ra.setDuration(200);
        v.startAnimation(ra);
    }

    /**
     * 创建标签view
     */
    private TextView createTagView(String tag) {
        // Builds one around-info tag: green text, size from the text_size_3 dimension in pixels,
        // small padding, a 4dp left margin and a rounded green outline.
        TextView view = new TextView(activity);
        view.setText(tag);
        view.setTextColor(getResources().getColor(R.color.book_detail_font_green));
        // The dimension is already converted to pixels, so it is applied with the pixel unit to
        // avoid scaling it again.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.text_size_3));
        view.setPadding(DensityUtil.dpToPx(activity,4), DensityUtil.dpToPx(activity,2), DensityUtil.dpToPx(activity,4), DensityUtil.dpToPx(activity,2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(DensityUtil.dpToPx(activity,4), 0, 0, 0);
        view.setLayoutParams(layoutParams);
        view.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.book_detail_font_green), DensityUtil.dpToPx(activity,1), DensityUtil.dpToPx(activity,1)));
        return view;
    }

    /**
     * Written only by bindBookDetail; until then getFansValue returns null.
     */
    private void setFansValue(String value) {
        fansValue = value;
    }

    public String getFansValue() {
        return fansValue;
    }
}
