/*
 * Runs one screen with four modes picked by the intent's list type: 0 creates a book list, 1 adds
 * a searched book with a recommendation, 2 edits a list, and 3 edits a book's recommendation.
 * onCreate reads the intent, binds views, shows the matching panel and asks a
 * RecomBookListPresenter for length limits or current content. The presenter answers through the
 * DownloadView callbacks below, which fill fields, set length caps or report results. submit sends
 * trimmed text and disables the button until a failure callback re-enables it, or a success
 * callback sets submitted and finishes.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.callback.DownloadView;
import com.jaltelio.QDReader.callback.ResultHandler;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.EventDispatcher;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.hongbao.RecomBookListPresenter;
import com.jaltelio.QDReader.util.KeyboardUtil;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

public class CreateRecomBookListActivity extends BaseActivity implements
        DownloadView, View.OnTouchListener {
    /** 新建书单界面 */
    private TextView cancelButton, titleView, submitButton; // 取消按钮, 标题, 提交按钮
    private ScrollView editScrollView; // 编辑区域
    private TextView nameHintView; // "书单名称"提示
    private EditText nameEdit; // 书单名称编辑框
    private TextView nameCounter; // 书单名称输入计数
    private TextView descHintView; // "简介"提示
    private EditText descEdit; // "简介" 框
    private TextView descCounter; // "简介" 输入计数
    private TextView reasonHintView; // "推荐理由" 提示
    private EditText reasonEdit; // "推荐理由" 框
    private TextView reasonCounter; // "推荐理由" 输入计数

    /** 推荐本书界面 */
    private ScrollView bookScrollView; // 推荐页滚动框
    private QDImageView bookCover; // 书封面
    private TextView bookNameView; // 书名
    private TextView bookAuthorView; // 书的作者
    private TextView recommendHintView; // 推荐理由提示
    private EditText recommendEdit; // 推荐理由框
    private TextView recommendCounter; // 推荐理由计数

    /** 传递参数 */
    private int listId; // 书单Id
    private int itemId; // 书Id
    private int listType = 0;// 0新建书单，1搜索后添加书籍，2编辑书单，3编辑书籍推荐语
    private String listName; // 书单名称
    private String listDescription; // 书单简介
    private String itemName, itemAuthor; // 书名、作者

    /** MVP模式架构 */
    private RecomBookListPresenter presenter;

    /** 界面控制相关 */
    private int nameMaxLength = 25; // 默认25
    private int descMaxLength = 500; // 默认500
    private int reasonMaxLength = 100; // 默认100
    private int recommendMaxLength = 1000; // 默认1000
    /**
     * Cleared after the first onResume, so the type-1 item check waits until the search screen has
     * come back.
     */
    private boolean firstResume = true; // 首次resume
    /**
     * Set only by the success callbacks; finish turns it into RESULT_OK, otherwise
     * RESULT_CANCELED.
     */
    private boolean submitted = false; // 是否点了提交，影响finish

    public CreateRecomBookListActivity() {
        // 避免类被预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_recom_book_list);
        // On KitKat and later with a tinted status bar, the content view's padding is zeroed; any
        // exception is logged so this layout tweak cannot stop creation.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (shouldTintStatusBar()) {
                    ViewGroup mContentView = (ViewGroup) getWindow().getDecorView();
                    View mChildView = mContentView.findViewById(Window.ID_ANDROID_CONTENT);
                    mChildView.setPadding(0, 0, 0, 0);
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        // 检查登录与网络
        checkLogin();
        checkNetwork();

        // The order matters: the intent sets listType before the views are bound, and
        // updateViewsByType needs the bound views.
        readIntent();
        bindViews();
        updateViewsByType();
        setListeners();
        setStatusBarTranslucent(true);
        /** 设置P层（由setPresenter回填） */
        new RecomBookListPresenter(this);
        /** 按类型拉取配置或已有信息 */
        if (listType == 0 || listType == 1) {
            presenter.requestCreateConfig(this);
        }else if(listType == 2){
            presenter.requestListInfo(this, listId);
        } else if (listType == 3) {
            presenter.requestRecomWord(this, listId, itemId);
        }
        // 尝试置灰
        updateSubmitState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return from search, so itemId is already
        // updated when this check runs.
        checkFinishConditions();
        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    public void finish() {
        // The caller can tell a completed submission from a cancel.
        if (submitted) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }

    /**
     * 接收选中搜索结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1016 matches the request code used in openSearch; only result code 1 with data counts as
        // a chosen book, which switches the screen to mode 1 and redraws it.
        if (requestCode == 1016) {// 自己搜索到书籍后的回调
            if (resultCode == 1 && data != null) {
                listType = 1;
                itemId = data.getIntExtra("recomBookListItemId", -1);
                itemName = data.getStringExtra("recomBookListItemName");
                itemAuthor = data.getStringExtra("recomBookListItemAuthor");
                updateViewsByType();
            }
        }
    }

    @Override
    public void onResult(ResultHandler presenter) {
        this.presenter = (RecomBookListPresenter) presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the two multi-line inputs are handled; their ScrollView parent is told not to steal
        // the drag while the field itself can still scroll, and it is released on ACTION_UP.
        if (v.getId() == R.id.et_desc || v.getId() == R.id.et_comment2) {
            if (canScroll((EditText) v)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false lets the EditText still handle the touch itself.
        return false;
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. For
     * example, a 600px layout in a 400px extent gives a difference of 200, so scrollY 0 returns
     * true. A 300px layout gives -100, so scrollY 0 fails both tests and returns false.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /** 检查登录状态 */
    private void checkLogin() {
        if (!this.checkLoginState()) {
            this.openLoginActivity();
        }
    }

    /** 检查网络 */
    private boolean checkNetwork() {
        boolean network = true;
        // Offline only when both the general and the mobile check fail; the toast shows the
        // message ErrorCode maps to -10004.
        if (!NetworkUtil.isNetworkAvailable(this) && !NetworkUtil.isMobileNetworkAvailable(this)) {
            showToast2(ErrorCode.getResultMessage(-10004));
            network = false;
        }
        return network;
    }

    /** 检查关闭 */
    private void checkFinishConditions() {
        // Every mode except 0 needs a list id. Mode 1 skips the item check on the first resume
        // because search was only just launched, then closes if nothing was picked. Mode 3 always
        // needs an item.
        if (listType != 0) {
            if (listId < 0)
                finish();
        }
        if (listType == 1) {
            if (!firstResume) {
                if (itemId < 0)
                    finish();
            }
        }
        if (listType == 3) {
            if (itemId < 0)
                finish();
        }
    }

    /** 获取入口(listId:更新某个书单，listType决定操作类型，itemId书籍Id) */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type falls back to 0 and missing ids to -1, the value
            // checkFinishConditions treats as absent.
            listType = intent.getIntExtra("recomBookListType", 0);
            listId = intent.getIntExtra("recomBookListId", -1);
            listName = intent.getStringExtra("recomBookListName");
            itemId = intent.getIntExtra("recomBookListItemId", -1);
            itemName = intent.getStringExtra("recomBookListItemName");
            itemAuthor = intent.getStringExtra("recomBookListItemAuthor");
        }
        // Mode 1 goes straight to search; its result comes back through onActivityResult.
        if (listType == 1) {
            openSearch();
        }
    }

    private void openSearch() {
        Intent intent = new Intent(CreateRecomBookListActivity.this, QDSearchActivity.class);
        intent.putExtra("ClickFrom", "CreateRecomBookListActivity");
        startActivityForResult(intent, 1016);
    }

    /** 绑定控件 */
    private void bindViews() {
        cancelButton = (TextView) findViewById(R.id.tv_negative);
        titleView = (TextView) findViewById(R.id.tv_title);
        submitButton = (TextView) findViewById(R.id.tv_positive);
        editScrollView = (ScrollView) findViewById(R.id.sv_content_input);

        nameHintView = (TextView) findViewById(R.id.tv_input_title);
        nameEdit = (EditText) findViewById(R.id.et_input);
        nameCounter = (TextView) findViewById(R.id.tv_input_cnt);

        descHintView = (TextView) findViewById(R.id.tv_desc_title);
        descEdit = (EditText) findViewById(R.id.et_desc);
        // Only the description and recommendation inputs get the touch listener that handles
        // nested scrolling.
        descEdit.setOnTouchListener(this);
        descCounter = (TextView) findViewById(R.id.tv_desc_cnt);

        reasonHintView = (TextView) findViewById(R.id.tv_comment_title);
        reasonEdit = (EditText) findViewById(R.id.et_comment);
        reasonCounter = (TextView) findViewById(R.id.tv_comment_cnt);

        bookScrollView = (ScrollView) findViewById(R.id.sv_content_book);
        bookCover = (QDImageView) findViewById(R.id.book_imageview);
        bookNameView = (TextView) findViewById(R.id.tv_book_title);
        bookAuthorView = (TextView) findViewById(R.id.tv_book_author);

        recommendHintView = (TextView) findViewById(R.id.tv_comment_title2);
        recommendEdit = (EditText) findViewById(R.id.et_comment2);
        recommendEdit.setOnTouchListener(this);
        recommendCounter = (TextView) findViewById(R.id.tv_comment_cnt2);

        setInputFilters();
    }

    /** 设置长度校验 */
    private void setInputFilters() {
        // The filter arrays are replaced wholesale, so this method can be called again when
        // showProgress changes the limits.
        nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(nameMaxLength)});
        descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(descMaxLength)});
        reasonEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(reasonMaxLength)});
        recommendEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(recommendMaxLength)});
    }

    private void updateViewsByType() {
        // Modes 1 and 3 show the book panel and the others show the edit panel, which matches the
        // split made by isCreatingList. The default branch covers 0 and any unknown type.
        switch (listType) {
            case 1:
                /** 1搜索后添加书籍 */
                titleView.setText(getString(2131166150));
                submitButton.setText(R.string.share_pre_text);
                editScrollView.setVisibility(View.GONE);
                bookScrollView.setVisibility(View.VISIBLE);
                bookCover.setBookid(itemId);
                bookNameView.setText(itemName);
                bookAuthorView.setText(itemAuthor);
                break;
            case 2:
                /** 2编辑书单 */
                titleView.setText(getString(2131166165));
                submitButton.setText(R.string.share_pre_text);
                editScrollView.setVisibility(View.VISIBLE);
                bookScrollView.setVisibility(View.GONE);
                fillListFields();
                break;
            case 3:
                /** 3编辑书籍推荐语 */
                titleView.setText(getString(2131166163));
                submitButton.setText(R.string.share_pre_text);
                editScrollView.setVisibility(View.GONE);
                bookScrollView.setVisibility(View.VISIBLE);
                fillItemFields();
                break;
            default:
                /** 默认启动新建书单 */
                titleView.setText(getString(2131166156));
                submitButton.setText(R.string.xiayibu);
                editScrollView.setVisibility(View.VISIBLE);
                bookScrollView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each hint label shows only when its value is non-empty. The name cursor goes to the end of
     * the text, and a null name places it at 0.
     */
    private void fillListFields() {
        nameHintView.setVisibility(StringUtils.isEmpty(listName) ? View.INVISIBLE : View.VISIBLE);
        nameEdit.setText(listName);
        nameEdit.setSelection(listName != null ? listName.length() : 0);
        descHintView.setVisibility(StringUtils.isEmpty(listDescription) ? View.INVISIBLE : View.VISIBLE);
        descEdit.setText(listDescription);
        reasonHintView.setVisibility(StringUtils.isEmpty(listReason) ? View.INVISIBLE : View.VISIBLE);
        reasonEdit.setText(listReason);
    }

    private void fillItemFields() {
        bookCover.setBookid(itemId);
        bookNameView.setText(itemName);
        bookAuthorView.setText(itemAuthor);
        // The hint label and the cursor position follow the same rules as fillListFields.
        recommendHintView.setVisibility(StringUtils.isEmpty(recommendText) ? View.INVISIBLE : View.VISIBLE);
        recommendEdit.setText(recommendText);
        recommendEdit.setSelection(recommendText != null ? recommendText.length() : 0);
    }

    /** 提示 */
    private void showToast2(String msg) {
        QDToast.Show(this, msg, Toast.LENGTH_LONG);
    }

    /** 设置监听器 */
    private void setListeners() {
        cancelButton.setOnClickListener(new CreateRecomBookCancelListener(this));
        submitButton.setOnClickListener(new CreateRecomBookSubmitListener(this));
        bindCounter(nameHintView, nameEdit, nameCounter);
        bindCounter(descHintView, descEdit, descCounter);
        bindCounter(reasonHintView, reasonEdit, reasonCounter);
        bindCounter(recommendHintView, recommendEdit, recommendCounter);
    }

    /** 绑定input、counter */
    private void bindCounter(TextView hint, EditText editText, TextView counter) {
        if (hint != null && editText != null && counter != null) {
            // Each input gets a watcher and a focus listener that share its hint and counter; the
            // null check skips any view that was not found.
            editText.addTextChangedListener(new RecomBookSearchWatcher(this, hint, counter, editText));
            editText.setOnFocusChangeListener(new RecomBookFocusListener(this, counter, editText));
        }
    }

    /** 更新计数 */
    void updateCounter(TextView counter, int current) {
        if (counter != null) {
            // Any counter that is not one of the first three falls through to the recommendation
            // limit. For example, 10 characters in the name field are formatted against 25.
            int max = 0;
            if (counter == nameCounter) {
                max = nameMaxLength;
            } else if (counter == descCounter) {
                max = descMaxLength;
            } else if (counter == reasonCounter) {
                max = reasonMaxLength;
            } else {
                max = recommendMaxLength;
            }
            counter.setText(String.format(getString(R.string.shudan_remain_word), current, max));
        }
    }

    /**
     * 清掉空白内容
     */
    private void clearBlankText(EditText editText) {
        if (editText != null) {
            // A field holding only whitespace, such as "   ", is emptied so the empty-field checks
            // treat it as blank; a field that is already empty is left alone.
            if (editText.getText().toString().length() > 0 &&
                    editText.getText().toString().trim().length() == 0) {// 是一串空白
                editText.setText("");
            }
        }
    }

    /** 显示或隐藏软键盘 */
    void setStatusBarTranslucent(boolean enable) {
        if (enable) {
            // Shows or hides the soft keyboard on the name field in list modes and on the
            // recommendation field in book modes.
            KeyboardUtil.showKeyboard(isCreatingList() ? nameEdit : recommendEdit, this);
        } else {
            KeyboardUtil.hideKeyboard(isCreatingList() ? nameEdit : recommendEdit, this);
        }
    }

    /** 校验提交按钮 */
    final void updateSubmitState() {
        boolean enable = true;
        // List modes need both name and description, while the reason is optional; book modes need
        // only the recommendation. Untrimmed text is checked here, and submit sends trimmed text.
        if (isCreatingList()) {
            enable = presenter.areNonEmpty(getNameText(false), getDescText(false));
        } else {
            enable = presenter.isNotEmpty(getRecommendText(false));
        }
        submitButton.setEnabled(enable);
    }

    private boolean isCreatingList() {
        return listType == 0
                || listType == 2;
    }

    /** 提交，封装各接口 */
    final void submit() {
        // Nothing is sent without a presenter or a network. The button stays unclickable until
        // refresh, a failure callback or applyTheme restores it.
        if (presenter == null || !checkNetwork())
            return;
        checkLogin(); // 保持登录
        submitButton.setClickable(false);
        // Mode 1 adds a book to the list given by listId, and mode 3 updates the recommendation of
        // an existing item.
        switch (listType) {
            case 0:
                presenter.requestCreateList(this, getNameText(true), getDescText(true), getReasonText(true));
                break;
            case 2:
                presenter.requestUpdateList(this, listId, getNameText(true), getDescText(true), getReasonText(true));
                break;
            case 3:
                presenter.requestUpdateBook(this, listId, itemId, getRecommendText(true));
                break;
            case 1:
                presenter.requestAddBook(this, listId, itemId, getRecommendText(true));
                break;
            default:
                break;
        }
    }

    private String getNameText(boolean trim) {
        return readText(nameEdit, trim);
    }

    private String getDescText(boolean trim) {
        return readText(descEdit, trim);
    }

    private String getReasonText(boolean trim) {
        return readText(reasonEdit, trim);
    }

    private String getRecommendText(boolean trim) {
        return readText(recommendEdit, trim);
    }

    /** 取文本，若boolean项true，则取处理值 */
    private String readText(EditText editText, boolean trim) {
        // A missing view yields "" instead of null.
        String content = "";
        if (editText != null)
            content = trim ? editText.getText().toString().trim() : editText.getText().toString();
        return content;
    }

    /** 发送书单变更事件 */
    private void postEvent() {
        // The success callbacks post this event, except showUpdate.
        EventDispatcher.getInstance().post(new IdRequest(201));
    }

    /** 创建成功，进入书单详情 */
    @Override
    public void showData(JSONObject result, String method) {
        QDLog.message("recomBookList : goto my list detail");
        Intent intent = new Intent(this, RecomBookListDetailActivity.class);
        // The new list's id comes from the result, or -1 if the result has none; the same value
        // goes into the stat event.
        intent.putExtra("RecomBookListId", result.optInt("id", -1));
        startActivity(intent);
        setStatusBarTranslucent(false);
        // 统计新建书单成功
        StatReporter.reportPage("qd_Q33", false, new StatEvent(20161023, String.valueOf(result.optInt("id", -1))));
        postEvent();
        // Set before finish so that finish returns RESULT_OK.
        submitted = true;
        finish();
    }

    /** 提交成功提示 */
    @Override
    public void showDetail(JSONObject result, String method) {
        String msg = result.optString("Message", "");
        // The server's Message is used when it is present, otherwise a built-in success string.
        showToast2(StringUtils.isEmpty(msg) ? getString(R.string.xinjianshudan_tishi) : msg);
        setStatusBarTranslucent(false);
        postEvent();
        submitted = true;
        finish();
    }

    /** 提交成功提示 */
    @Override
    public void showList(JSONObject result, String method) {
        String msg = result.optString("Message", "");
        showToast2(StringUtils.isEmpty(msg) ? getString(R.string.xinjianshudan_tishi_1) : msg);
        setStatusBarTranslucent(false);
        postEvent();
        submitted = true;
        finish();
    }

    /** 提交成功提示，不发送事件 */
    @Override
    public void showUpdate(JSONObject result, String method) {
        String msg = result.optString("Message", "");
        showToast2(StringUtils.isEmpty(msg) ? getString(R.string.xinjianshudan_tishi_1) : msg);
        setStatusBarTranslucent(false);
        submitted = true;
        finish();
    }

    @Override
    public void showNetworkError(QDHttpResp resp) {
        // A null response or an empty error falls back to the generic network string. Submit is
        // re-enabled, and only mode 0 records the failure.
        String msg = "";
        if (resp != null) {
            msg = resp.getErrorMessage();
        }
        showToast2(StringUtils.isEmpty(msg) ? getString(R.string.wangluo_yichang) : msg);
        submitButton.setClickable(true);
        if (listType == 0) {
            trackEvent("qd_Q33", false);
        }
    }

    @Override
    public void showToast(String msg) {
        // Same fallback and recovery as showNetworkError, but for a plain message.
        showToast2(StringUtils.isEmpty(msg) ? getString(R.string.wangluo_yichang) : msg);
        submitButton.setClickable(true);
        if (listType == 0) {
            trackEvent("qd_Q33", false);
        }
    }

    /** 提示并清除纯空白输入 */
    @Override
    public void applyTheme() {
        String msg = getString(R.string.shudan_tishi_3);
        showToast2(msg);
        // The reason field is not cleared here, while the name, description and recommendation
        // fields are.
        clearBlankText(nameEdit);
        clearBlankText(descEdit);
        clearBlankText(recommendEdit);
        submitButton.setClickable(true);
    }

    /** config返回值调整输入框长度上限 */
    @Override
    public void showProgress(int nameMax, int descMax, int reasonMax, int recommendMax) {
        QDLog.message("recomBookList : config = " + nameMax + " / " + descMax + " / " + reasonMax + " / " + recommendMax);
        // For example, config values 30/600/100/1000 reapply the filters, and a 12-character name
        // is then shown against 30. Only the counters of the visible panel are refreshed.
        nameMaxLength = nameMax;
        descMaxLength = descMax;
        reasonMaxLength = reasonMax;
        recommendMaxLength = recommendMax;
        setInputFilters();
        /** 刷新计数 */
        if (isCreatingList()) {
            updateCounter(nameCounter, nameEdit.getText().length());
            updateCounter(descCounter, descEdit.getText().length());
            updateCounter(reasonCounter, reasonEdit.getText().length());
        } else {
            updateCounter(recommendCounter, recommendEdit.getText().length());
        }
    }

    /** desc、reason */
    private String listReason;

    @Override
    public void showMessage(String desc, String reason) {
        // Stores the fetched description and reason, then refills the list fields, name included.
        listDescription = desc;
        listReason = reason;
        fillListFields();
    }

    private String recommendText;

    /** recommendText */
    @Override
    public void showFailure(String recommendText) {
        // Stores the fetched recommendation, then refills the book panel with it.
        this.recommendText = recommendText;
        fillItemFields();
    }

    /** 恢复按钮点击 */
    @Override
    public void refresh() {
        // The null check covers a call that arrives before the views are bound.
        if (submitButton != null) {
            submitButton.setClickable(true);
        }
    }
}
