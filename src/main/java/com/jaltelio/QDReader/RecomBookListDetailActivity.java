/*
 * Shows one recommended book list. It reads the list id from the launching intent, creates a
 * BookListDetailPresenter, and draws a header and a RecomBookListAdapter list from the JSON that
 * showInfo receives. The presenter reaches this activity in onResult and is stored only there.
 * After that it reports outcomes through the ChapterView methods: loaded data, errors, collect and
 * favor toggles, shelf adds, deletions and failed requests. Clicks are dispatched by view id in
 * handleClick, which starts presenter requests and opens editor, comment and detail screens. The
 * flags needsReload, dataLoaded and dataChanged link onResume, the callbacks and finish, which
 * returns RESULT_OK once anything changed.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.RecomBookListAdapter;
import com.jaltelio.QDReader.callback.ChapterView;
import com.jaltelio.QDReader.callback.ItemHandler;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.FavoriteBookInfo;
import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.components.entity.BookList;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.EventBus;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.hongbao.BookListDetailPresenter;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDActionBarView;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.ChoiceDialogHelper;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.RoundRectDrawable;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecomBookListDetailActivity extends BaseActivity
        implements ChapterView {
    private QDActionBarView actionBar;
    /**
     * Popup menu created on the first showMoreMenu call, then cleared and refilled on each later
     * call.
     */
    private PopupListMenu actionDialog;

    /**
     * Assigned only in onResult; initPresenter constructs the presenter but keeps no reference to
     * it.
     */
    BookListDetailPresenter presenter;
    /**
     * List model. readIntent creates it holding only the id, and showInfo later fills it or
     * updates it in place.
     */
    BookList recomBookList;
    QDRefreshRecyclerView recyclerView;
    private RecomBookListAdapter adapter;

    private View.OnClickListener clickListener;
    private LinearLayout creatorLayout;
    private QDImageView coverImage;
    private TextView titleView;
    private TextView commentCountView;
    private ImageView shareButton;
    /**
     * handleClick replaces this with the tapped view so that showWarning or showSubtitle
     * re-enables the same button it disabled.
     */
    private ImageView collectionButton;
    /**
     * Like favorLayout, replaced in handleClick by the tapped row view; isSelfCreate decides which
     * of the two fields holds it.
     */
    private LinearLayout favorLayout;
    private LinearLayout likeLayout;

    /**
     * Only ever set to 1 in this class; showInfo passes pageIndex == 1 to updateFromJson as the
     * first-page flag.
     */
    int pageIndex = 1;
    /**
     * Page size sent with each load: onResume uses 50 for self-created lists and 20 for others,
     * and showStatus always uses 50.
     */
    int pageSize = 50;
    /**
     * Becomes true on the first showInfo. It gates showMoreMenu and the rebind in onResume, keeps
     * the creator header visible, and decides whether showError hides the footer.
     */
    private boolean dataLoaded = false;
    /**
     * True makes the next onResume load page 1. It starts true for the first load, is set again
     * after each editor launch, and is cleared when the editor returns RESULT_CANCELED.
     */
    private boolean needsReload = true;
    /**
     * Set by edits, collect toggles, reloads after deletion and closing; finish turns it into
     * RESULT_OK for the caller.
     */
    private boolean dataChanged = false;

    public RecomBookListDetailActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Order matters: initListeners uses views and the adapter made by initViews.
     * setStatusBarTranslucent(true) then starts the spinner before any data arrives.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntent();

        // readIntent falls back to -1 when the RecomBookListId extra is missing, and leaves the
        // model null when there is no intent; either case ends the screen.
        if (recomBookList == null || recomBookList.getId() < 0) {
            finish();
        }
        this.setContentView(R.layout.recombooks_detail);

        initViews();
        initListeners();
        initPresenter();
        setStatusBarTranslucent(true);
    }

    /**
     * onActivityResult runs before onResume, so an editor that returns RESULT_CANCELED has already
     * cleared needsReload and no refetch happens. Once data exists, rows are rebound every time
     * the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needsReload) {
            pageIndex = 1;
            pageSize = recomBookList.isSelfCreate() ? 50 : 20;
            presenter.loadListDetail(recomBookList.getId(), pageIndex, pageSize);
            needsReload = false;
        }
        if (dataLoaded) {
            bindAdapter();
        }
    }

    /**
     * presenter is null-checked because only the onResult callback sets it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    /**
     * 1016 is the request code of every CreateRecomBookListActivity launch and 1018 that of the
     * comments screen. For 1016, RESULT_OK marks the list changed and leaves needsReload set from
     * the launch, so onResume refetches.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1016) {
            if (resultCode == RESULT_OK) {
                dataChanged = true;
            } else if (resultCode == RESULT_CANCELED) {
                needsReload = false;
            }
        } else if (requestCode == 1018) {
            if (resultCode == RESULT_OK && data != null) {
                // The comments screen may send back a new CommentCount; when the extra is absent,
                // the current count is kept.
                int count = data.getIntExtra("CommentCount", recomBookList.getCommentCount());
                recomBookList.setCommentCount(count);
                commentCountView.setText(String.valueOf(recomBookList.getCommentCount()));
            }
        }
    }

    /**
     * setResult has to come before super.finish for the caller to receive it; without a change the
     * result is left at its default.
     */
    @Override
    public void finish() {
        if (dataChanged) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * With no intent the model stays null; with no extra its id is -1. onCreate treats both as
     * invalid.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            recomBookList = new BookList();
            recomBookList.setId(intent.getIntExtra("RecomBookListId", -1));
        }
    }

    /**
     * The collect, like and favor views are looked up inside the recycler view, so they may be
     * null before rows exist.
     */
    private void initViews() {
        actionBar = (QDActionBarView) findViewById(R.id.action_bar);
        recyclerView = (QDRefreshRecyclerView) findViewById(R.id.recyclerView);
        adapter = new RecomBookListAdapter(this);
        recyclerView.setAdapter(adapter);
        creatorLayout = (LinearLayout) findViewById(R.id.creator_layout);
        coverImage = (QDImageView) findViewById(R.id.iv_cover);
        coverImage.setPlaceholders(R.drawable.author_head, R.drawable.author_head);
        coverImage.setCircle();
        titleView = (TextView) findViewById(R.id.tv_title);
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        collectionButton = (ImageView) recyclerView.findViewById(R.id.iv_collect);
        likeLayout = (LinearLayout) recyclerView.findViewById(R.id.like_layout);
        favorLayout = (LinearLayout) recyclerView.findViewById(R.id.favor_layout);
    }

    /**
     * One clickListener is shared by the action bar, the adapter rows and the header views;
     * refresh and load-more get listeners of their own.
     */
    private void initListeners() {
        clickListener = new UserInfoTask(this);
        actionBar.setBackButtonOnClickListener(clickListener);
        actionBar.setRightIvButtonOnClickListener(clickListener);
        recyclerView.setOnRefreshListener(new RecomRefreshListener(this));
        recyclerView.setLoadMoreListener(new RecomLoadMoreListener(this));
        if (adapter != null) {
            adapter.setClickListener(clickListener);
        }
        creatorLayout.setOnClickListener(clickListener);
        findViewById(R.id.tv_comment).setOnClickListener(clickListener);
        commentCountView.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
    }

    private void initPresenter() {
        new BookListDetailPresenter(this, this);
    }

    /**
     * The cast assumes the handler is a BookListDetailPresenter; any other ItemHandler would throw
     * ClassCastException.
     */
    @Override
    public void onResult(ItemHandler handler) {
        presenter = (BookListDetailPresenter) handler;
    }

    /**
     * Gives the adapter the model only when it has none yet. Later updates depend on showInfo
     * changing recomBookList in place; every row is then redrawn.
     */
    private void bindAdapter() {
        if (adapter == null) {
            adapter = new RecomBookListAdapter(this);
            adapter.setClickListener(clickListener);
            recyclerView.setAdapter(adapter);
        }
        if (adapter.getBookList() == null) {
            adapter.setBookList(recomBookList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * true turns the refresh spinner on and hides the creator header unless data has loaded; false
     * stops the spinner and shows the header.
     */
    private void setStatusBarTranslucent(boolean show) {
        recyclerView.setRefreshing(show);
        setCreatorVisible(!show);
    }

    /**
     * After the first load the header stays visible whatever show is.
     */
    private void setCreatorVisible(boolean show) {
        creatorLayout.setVisibility(show || dataLoaded ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHint(String info) {
        QDToast.Show(this, info, 1);
    }

    /**
     * An empty author name is shown as an empty string.
     */
    private void bindHeader() {
        coverImage.setImageUrl(recomBookList.getAuthorHeadImg());
        coverImage.setCircle();
        titleView.setText(StringUtils.isEmpty(recomBookList.getAuthorName())
                        ? ""
                        : recomBookList.getAuthorName()
        );
        commentCountView.setText(String.valueOf(recomBookList.getCommentCount()));
    }

    /**
     * Dispatches a click by view id. The StatEvent built first carries the list id for every
     * statistics call below. Row views carry their data in the tag, so each branch checks the tag
     * type and ignores the click when it does not match.
     */
    void handleClick(View view) {
        final int id = view.getId();
        final Object objTag = view.getTag();
        StatEvent event = new StatEvent(20161023, String.valueOf(recomBookList.getId()));
        switch (id) {
            case R.id.item_back:
            case R.id.btn_back:
                finish();
                break;
            case R.id.item_right_image:
            case R.id.btn_more:
                showMoreMenu();
                break;
            case R.id.creator_layout:
                QDLog.message("recomBookList : clicked <Creator Detail>");
                StatReporter.reportPage("qd_Q15", false, event);
                showCreatorDialog();
                break;
            case R.id.iv_share:
                QDLog.message("recomBookList : clicked <Share>");
                StatReporter.reportPage("qd_Q31", false, event);
                share();
                break;
            case R.id.tv_comment:
            case R.id.tv_comment_count:
                QDLog.message("recomBookList : clicked <Comment>");
                StatReporter.reportPage("qd_Q25", false, event);
                openComments();
                break;
            case R.id.iv_collect:
                QDLog.message("recomBookList : clicked <Collection>");
                if (!recomBookList.isCollected()) {
                    StatReporter.reportPage("qd_Q06", false, event);
                }
                // The button stays disabled until showWarning (success) or showSubtitle (failure)
                // re-enables it, which blocks a second request while one is pending. The flag sent
                // is 1 when the list is already collected and 0 otherwise.
                collectionButton = (ImageView) view;
                collectionButton.setClickable(false);
                presenter.loadBookItems(recomBookList.getId(), recomBookList.isCollected() ? 1 : 0);
                break;
            case R.id.compose_book_layout:
                QDLog.message("recomBookList ：clicked <Add Book To List>");
                StatReporter.reportPage("qd_Q34", false, event);
                StatReporter.reportPage("qd_Q36", false, event);
                addBook();
                break;
            case R.id.book_item:
                // Book rows are tagged with an Integer book id; with any other tag the click does
                // nothing.
                if (objTag instanceof Integer) {
                    QDLog.message("recomBookList ：clicked <Show Book Detail>");
                    openBookDetail(new BookRecommendation((Integer) objTag));
                }
                break;
            case R.id.like_layout:
            case R.id.favor_layout:
                if (objTag instanceof FavoriteBookInfo) {
                    // The isSelfCreate test here matches the one setMaskVisible and showSubtitle
                    // use when re-enabling the view.
                    if (recomBookList.isSelfCreate()) {
                        likeLayout = (LinearLayout) view;
                        likeLayout.setClickable(false);
                    } else {
                        favorLayout = (LinearLayout) view;
                        favorLayout.setClickable(false);
                    }
                    QDLog.message("recomBookList : clicked <Favor Book>");
                    final FavoriteBookInfo book = (FavoriteBookInfo) objTag;
                    // The statistics event goes out only for a book not yet favored; the request
                    // sends 1 if favored and 0 otherwise.
                    if (!book.isSelfFavored()) {
                        StatReporter.reportPage("qd_Q07", false,
                                new StatEvent(20161017, String.valueOf(book.getBookId())),
                                event);
                    }
                    presenter.saveListInfo(recomBookList.getId(),
                            book.getBookId(),
                            book.isSelfFavored() ? 1 : 0);
                }
                break;
            case R.id.add_to_shelf_layout:
                if (objTag instanceof FavoriteBookInfo) {
                    QDLog.message("recomBookList : clicked <Add Book>");
                    FavoriteBookInfo bookInfo = (FavoriteBookInfo) objTag;
                    StatReporter.reportPage("qd_Q08", false,
                            new StatEvent(20161017, String.valueOf(bookInfo.getBookId())),
                            event);
                    presenter.addLocalBook(bookInfo.getBookId(), bookInfo.getBookName(), bookInfo.getBookAuthor());
                }
                break;
            case R.id.edit_view:
                if (objTag instanceof FavoriteBookInfo) {
                    QDLog.message("recomBookList : clicked <Edit Book>");
                    openEditBook((FavoriteBookInfo) objTag);
                    StatReporter.reportPage("qd_Q42", false, event);
                }
                break;
            case R.id.delete_view:
                if (objTag instanceof FavoriteBookInfo) {
                    QDLog.message("recomBookList : clicked <Delete Book>");
                    FavoriteBookInfo bookInfo = (FavoriteBookInfo) objTag;
                    // Type 1 selects the single-item delete message in showDeleteDialog.
                    showDeleteDialog(1,
                            bookInfo.getBookName(),
                            bookInfo.getBookId()
                    );
                    StatReporter.reportPage("qd_Q43", false, event);
                }
                break;
            case R.id.book_count_layout:
                if (objTag instanceof Integer) {
                    QDLog.message("recomBookList : clicked Specific List");
                    openBookListDetail((Integer) objTag);
                }
                break;
            default:
                break;
        }
    }

    /**
     * typeId 0 selects the whole-list delete message and any other value the single-item message;
     * both are formatted with bookName. DeleteBookListener receives the type and the id.
     */
    public void showDeleteDialog(final int typeId, final String bookName, final int bookId) {
        CommonDialogs.showConfirmDialog(this,
                null,
                String.format(getString(typeId == 0 ? R.string.delete_book_list_hint : R.string.delete_book_list_item_hint), bookName),
                getString(R.string.positive),
                getString(R.string.negative),
                new DeleteBookListener(this, typeId, bookId),
                null
        );
    }

    /**
     * A missing title falls back to a default string and a missing description to empty text; the
     * URLs are passed as they are.
     */
    private void share() {
        if (recomBookList != null) {
            String title = recomBookList.getShareTitle();
            String desc = recomBookList.getDes();
            String targetUrl = recomBookList.getShareUrl();
            String imgUrl = recomBookList.getShareImgUrl();

            ShareHelper.shareContent(this,
                    StringUtils.isEmpty(title) ? getString(R.string.recommend_string_new) : title,
                    StringUtils.isEmpty(desc) ? "" : desc,
                    targetUrl,
                    imgUrl,
                    6);
        }
    }

    /**
     * Posts an IdRequest with code 201 on the shared EventBus. showWarning, showStatus and
     * showTitle call it, and each also sets dataChanged.
     */
    private void postRefreshEvent() {
        IdRequest idRequest = new IdRequest(201);
        EventBus.getInstance().post(idRequest);
    }

    // more menu
    private void showMoreMenu() {
        // Does nothing before the first load, because the items depend on isSelfCreate. Reusing
        // and clearing the popup keeps items from piling up. Creators get modify, create and
        // delete items; others get report and delete, each set with its own listener class.
        if (dataLoaded) {
            if (actionDialog == null) {
                actionDialog = new PopupListMenu(this);
            } else {
                actionDialog.clearItems();
            }
            StatEvent e = new StatEvent(20161023, String.valueOf(recomBookList.getId()));
            if (recomBookList.isSelfCreate()) {
                actionDialog.addItem(getString(R.string.modify_book_list), R.drawable.analytics);
                actionDialog.addItem(getString(R.string.create_booklist), R.drawable.day_writer);
                actionDialog.addItem(getString(R.string.delete_book_list), R.drawable.night_writer);
                actionDialog.setOnItemSelectedListener(new CreatorMenuListener(this, e));
                StatReporter.reportPage("qd_Q37", false, e);
            } else {
                actionDialog.addItem(getString(R.string.report), R.drawable.stamp);
                actionDialog.addItem(getString(R.string.delete_book_list), R.drawable.night_writer);
                actionDialog.setOnItemSelectedListener(new MemberMenuListener(this, e));
                StatReporter.reportPage("qd_Q09", false, e);
            }
            actionDialog.showAtAnchor(actionBar.findViewById(R.id.btn_more), false);
        }
    }

    /**
     * Opens the list's help URL; any exception is logged instead of propagating.
     */
    final void reloadData() {
        if (recomBookList != null) {
            try {
                openUrl(recomBookList.getHelpUrl());
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * Type 2 edits the list itself, so its name is passed. Setting needsReload after the launch
     * makes onResume refetch unless the editor returns RESULT_CANCELED.
     */
    final void editBookList() {
        Intent intent = new Intent(this, CreateRecomBookListActivity.class);
        intent.putExtra("recomBookListType", 2);
        intent.putExtra("recomBookListId", recomBookList.getId());
        intent.putExtra("recomBookListName", recomBookList.getName());
        startActivityForResult(intent, 1016);
        needsReload = true;
    }

    /**
     * If the list accepts more books, opens the editor with type 1. Otherwise it shows the
     * server's message, or when that is empty a limit hint formatted with the total book count.
     */
    private void addBook() {
        if (recomBookList.isAddBook()) {
            Intent intent = new Intent(this, CreateRecomBookListActivity.class);
            intent.putExtra("recomBookListType", 1);
            intent.putExtra("recomBookListId", recomBookList.getId());
            startActivityForResult(intent, 1016);
            needsReload = true;
        } else {
            String hint = recomBookList.getAddBookMsg();
            showHint(StringUtils.isEmpty(hint)
                            ? String.format(getString(R.string.reach_booklist_book_max_hint), recomBookList.getTotalBookCount())
                            : hint
            );
        }
    }

    /**
     * Type 3 edits one entry, so the book's id, name and author are passed along with the list id.
     */
    private void openEditBook(FavoriteBookInfo bookInfo) {
        if (bookInfo != null) {
            Intent intent = new Intent(this, CreateRecomBookListActivity.class);
            intent.putExtra("recomBookListType", 3);
            intent.putExtra("recomBookListId", recomBookList.getId());
            intent.putExtra("recomBookListItemId", bookInfo.getBookId());
            intent.putExtra("recomBookListItemName", bookInfo.getBookName());
            intent.putExtra("recomBookListItemAuthor", bookInfo.getBookAuthor());
            startActivityForResult(intent, 1016);
            needsReload = true;
        }
    }

    /**
     * Opens another instance of this activity for the tapped list; startActivity is used, so no
     * result comes back here.
     */
    private void openBookListDetail(Integer bookListId) {
        Intent intent = new Intent(this, RecomBookListDetailActivity.class);
        intent.putExtra("RecomBookListId", bookListId);
        startActivity(intent);
    }

    /**
     * The current count goes along so the comments screen can return an updated one under request
     * 1018.
     */
    private void openComments() {
        Intent intent = new Intent(this, QDRecomBooksCommentsActivity.class);
        intent.putExtra("BookListId", recomBookList.getId());
        intent.putExtra("CommentCount", recomBookList.getCommentCount());
        startActivityForResult(intent, 1018);
    }

    /**
     * Creates the model from JSON only when none exists; otherwise it updates the existing one in
     * place. Load-more is turned off for self-created lists and once bookCount reaches
     * totalBookCount, for example 20 of 20. dataLoaded is set before
     * setStatusBarTranslucent(false) so the header stays shown.
     */
    @Override
    public void showInfo(JSONObject bookListJson) {
        QDLog.message("recomBookList : @showData");
        if (recomBookList == null) {
            recomBookList = new BookList(bookListJson);
        } else {
            recomBookList.updateFromJson(bookListJson, pageIndex == 1);
        }
        if (recomBookList.isSelfCreate() || recomBookList.getBookCount() >= recomBookList.getTotalBookCount()) {
            recyclerView.setLoadMoreEnable(false);
        }
        dataLoaded = true;
        adapter.setShowFooter(true);
        bindHeader();
        bindAdapter();
        setStatusBarTranslucent(false);
    }

    /**
     * Before the first successful load the footer and header are hidden; after it, the rows
     * already shown remain.
     */
    @Override
    public void showError(String info) {
        recyclerView.setLoadingError(info);
        if (!dataLoaded) {
            adapter.setShowFooter(false);
            setCreatorVisible(false);
        }
    }

    /**
     * Runs after a collect request succeeds. It re-enables the button, flips the collected flag
     * locally instead of reloading, and broadcasts a refresh.
     */
    @Override
    public void showWarning(String info) {
        QDLog.message("recomBookList : @showChangeCollectionView");
        if (collectionButton != null) {
            collectionButton.setClickable(true);
        }
        boolean collected = recomBookList.isCollected();
        recomBookList.setCollected(!collected);
        bindAdapter();
        dataChanged = true;
        postRefreshEvent();
    }

    /**
     * Runs after a favor request succeeds. It re-enables the view picked by the same isSelfCreate
     * test as handleClick, toggles the book with the given id in the model, then redraws.
     */
    @Override
    public void setMaskVisible(int id) {
        QDLog.message("recomBookList : @showChangeFavorView");
        if (recomBookList.isSelfCreate() && likeLayout != null) {
            likeLayout.setClickable(true);
        } else if (favorLayout != null) {
            favorLayout.setClickable(true);
        }
        recomBookList.toggleBookSelected(id);
        bindAdapter();
    }

    /**
     * After a book is added to the shelf, the rows are redrawn so they show the new state.
     */
    @Override
    public void setState(int msgId) {
        QDLog.message("recomBookList : @showAddBookToShelfSuccess");
        bindAdapter();
    }

    /**
     * Shows the add-book-failed hint and changes nothing else.
     */
    @Override
    public void applyTheme() {
        QDLog.message("recomBookList : @showAddBookFailed");
        showHint(getString(R.string.add_book_failed));
    }

    /**
     * Shows the message, reloads page 1 with size 50 whatever the owner, then marks the list
     * changed and broadcasts a refresh.
     */
    @Override
    public void showStatus(String info, int sign) {
        showHint(info);
        pageIndex = 1;
        pageSize = 50;
        presenter.loadListDetail(recomBookList.getId(), pageIndex, pageSize);

        dataChanged = true;
        postRefreshEvent();
    }

    /**
     * Marks the list changed before finish so the caller gets RESULT_OK, then broadcasts and
     * closes the screen.
     */
    @Override
    public void showTitle(String title) {
        showHint(title);
        dataChanged = true;
        postRefreshEvent();
        finish();
    }

    /**
     * dip2px converts the 3dp and 32dp values of the rounded cover background into pixels for this
     * screen.
     */
    public void showCreatorDialog() {
        QDLog.message("recomBookList : @showCreatorDetailDialog");
        View view = getLayoutInflater().inflate(R.layout.recom_booklis_owner, null);
        QDImageView coverImageView = (QDImageView) view.findViewById(R.id.iv_cover);
        coverImageView.setBackgroundDrawable(new RoundRectDrawable(getResources().getColor(R.color.qd_color_recom_cover),
                DensityUtil.dip2px(this, 3.0f),
                DensityUtil.dip2px(this, 32.0f))
        );
        coverImageView.setPlaceholders(R.drawable.author_head, R.drawable.author_head);
        coverImageView.setImageUrl(recomBookList.getAuthorHeadImg());
        coverImageView.setCircle();
        TextView nameView = (TextView) view.findViewById(R.id.name_view);
        TextView descView = (TextView) view.findViewById(R.id.desc_view);
        nameView.setText(recomBookList.getAuthorName());
        descView.setText(recomBookList.getOwnerDes());
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.getView().findViewById(R.id.rootView).setBackgroundColor(getResources().getColor(R.color.white_30));
        dialogBuilder.setTransparentBackground(true);
        dialogBuilder.addCustomView(view, 0, 0).show();
    }

    /**
     * Report options are shown in the same order as items; ReportItemListener receives that same
     * list.
     */
    @Override
    public void showChapters(List<IdNamePair> items) {
        QDLog.message("recomBookList : @showReportDialog");
        List<String> reportTypes = new ArrayList<>();
        for (IdNamePair pair : items) {
            reportTypes.add(pair.getName());
        }
        ChoiceDialogHelper.showSingleChoice(this,
                getString(R.string.report),
                reportTypes,
                getString(R.string.report),
                new ReportItemListener(this, items));
    }

    /**
     * Failure handler: re-enables every control handleClick may have disabled, stops the spinner,
     * and shows the message, or a network-error default when the message is empty.
     */
    @Override
    public void showSubtitle(String info) {
        QDLog.message("recomBookList : @handleRequestFailed");
        if (collectionButton != null) {
            collectionButton.setClickable(true);
        }
        if (recomBookList.isSelfCreate() && likeLayout != null) {
            likeLayout.setClickable(true);
        } else if (favorLayout != null) {
            favorLayout.setClickable(true);
        }
        setStatusBarTranslucent(false);
        showHint(StringUtils.isEmpty(info) ? getString(R.string.network_error_please_try_later) : info);
    }
}
