/*
 * Runs a two-page search screen: pager page 0 holds a SearchKeyView and page 1 a SearchLayout that
 * loads result URLs. search() builds a request URL from baseUrl, or from the book-store search URL
 * when baseUrl is empty, adding the URL-encoded keyword. It then switches the pager to page 1,
 * hands the URL to the result view and stores non-empty keywords in SearchHistoryStore. The back
 * button, the hardware back key and the clear button return to page 0 while currentPage is 1, and
 * the activity finishes only from page 0. The listener objects built in bindListeners and
 * initPager receive this activity, so its public fields and methods form their shared state.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.SearchHistoryStore;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.util.KeyboardUtil;
import com.jaltelio.QDReader.view.QDNoScrollViewPager;
import com.jaltelio.QDReader.view.SearchKeyView;
import com.jaltelio.QDReader.view.SearchLayout;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class QDSearchActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    public EditText searchEditText;
    private ImageView searchButton;
    ImageView clearButton;
    private QDNoScrollViewPager viewPager;
    ArrayList<View> pageViews;
    private TitledPagerAdapter pagerAdapter;
    /**
     * Starts empty rather than null, so the length checks in search never see null before the
     * first search.
     */
    public String keyword = "";
    /**
     * Taken from the "ClickFrom" extra; the value "BookStoreFilter" lets search run with an empty
     * keyword.
     */
    public String clickFrom = "";
    /**
     * When non-empty, this replaces Urls.getBookStoreSearchUrl as the URL prefix; no code in this
     * class assigns it.
     */
    public String baseUrl = "";
    /**
     * Index of the page the pager was last sent to (0 keywords, 1 results); within this class only
     * setMaskVisible writes it.
     */
    private int currentPage=0;
    SearchKeyView searchKeyView;
    SearchLayout resultView;
    public int searchType=0;
    /**
     * The default "0" is replaced by "type=-1" in onCreate before any search can read it.
     */
    public String typeParams="0";
    public JSONObject configJson;

    public QDSearchActivity() {
        // Dalvik pre-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search2);
        // Must be set before initViews, because initViews may start a search at once and search
        // reads typeParams.
        typeParams = "type=-1";
        initViews();
        //埋点

        trackPageView("qd_P_Search",false);
    }

    private void initViews() {

        backButton = findViewById(R.id.layout_back);
        searchEditText = (EditText) findViewById(R.id.editText_search);
        searchButton = (ImageView) findViewById(R.id.bt_search);
        clearButton = (ImageView) findViewById(R.id.imageViewClear);

        viewPager = (QDNoScrollViewPager) findViewById(R.id.viewpager);

        applyTheme();

        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        final Intent intent = getIntent();
        if(intent.hasExtra("ClickFrom"))
            clickFrom = intent.getStringExtra("ClickFrom");
        // The pager has to exist before any search below, since search calls setMaskVisible, which
        // uses viewPager.
        initPager();
        bindListeners();
        // A "KeyWord" extra searches right away as type 1; with no keyword but ClickFrom
        // "BookStoreFilter", search runs with the empty keyword, which that caller is allowed.
        if(intent.hasExtra("KeyWord")){
            KeyboardUtil.hideKeyboardFrom(QDSearchActivity.this, searchEditText);
            keyword = intent.getStringExtra("KeyWord");
            searchType = 1;
            search(keyword);
            searchEditText.setText(keyword);
        }else{
            if(this.clickFrom.equals("BookStoreFilter")){
                searchType = 1;
                search(keyword);
                if(!TextUtils.isEmpty(keyword))
                    searchEditText.setText(keyword);
            }

        }

    }

    private void bindListeners() {
        searchEditText.setOnTouchListener(new SearchBoxTouchListener(this));


        searchEditText.addTextChangedListener(new SearchTextWatcher(this));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusListener(this));
    }

    private void initPager() {
        pageViews = new ArrayList<View>();
        searchKeyView = new SearchKeyView(this);
        searchKeyView.onComplete();
        pageViews.add(searchKeyView);
        resultView = new SearchLayout(this);
        pageViews.add(resultView);
        pagerAdapter = new TitledPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new SearchPageChangeListener(this));
    }

    /**
     * Records the page and scrolls the pager to it with animation; 1 shows results, 0 the keyword
     * page.
     */
    public void setMaskVisible(int current){
        currentPage=current;
        viewPager.setCurrentItem(current,true);
    }

    public void search(String currentKeyWord){
        keyword = currentKeyWord;
        // An empty keyword only shows a toast, and nothing else changes, unless the screen was
        // opened from "BookStoreFilter".
        if(keyword.length()==0 && !this.clickFrom.equals("BookStoreFilter")){
            QDToast.Show(QDSearchActivity.this, getResources().getString(R.string.keyword_can_not_null), 0, DensityUtil.getToastOffset(QDSearchActivity.this));

        }else{
            EditTextUtils.moveCursorToEnd(searchEditText);
            KeyboardUtil.hideKeyboardFrom(QDSearchActivity.this, searchEditText);
            hideKeyboard();
            String url="";
            // Example: with baseUrl empty, typeParams "type=-1" and keyword "a b", the URL is
            // Urls.getBookStoreSearchUrl("type=-1&key=a+b"); the single-argument URLEncoder.encode
            // uses the platform default charset.
            if(baseUrl.length()==0){
                if(TextUtils.isEmpty(this.keyword))
                    url = Urls.getBookStoreSearchUrl(typeParams);
                else
                    url = Urls.getBookStoreSearchUrl(typeParams+"&key="+java.net.URLEncoder.encode(this.keyword));
            }else{
                if(TextUtils.isEmpty(this.keyword)){
                    url = baseUrl;
                }else{
                    url = baseUrl+"&key="+java.net.URLEncoder.encode(this.keyword);
                }
            }

            setMaskVisible(1);
            if(this.resultView!=null)
                this.resultView.search(url);
            // Uses the raw argument, so empty filter searches never reach the history store.
            if (currentKeyWord.length() > 0) {
                SearchHistoryStore.getInstance().addKeyword(currentKeyWord);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.layout_back){
            // On the results page, back returns to the keyword page and empties the box instead of
            // closing the screen.
            if(currentPage==1){
                setMaskVisible(0);
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.setText("");
                }
            }else{
                finish();
            }
        }else if(v.getId()==R.id.bt_search){
            String currentKeyWord = searchEditText.getText().toString();
            // The result view gets type 1 before search hands it the URL.
            this.searchType=1;
            if(this.resultView!=null)
                this.resultView.setType(this.searchType);
            search(currentKeyWord);
        }else if(v.getId()==R.id.imageViewClear){
            // Clearing resets searchType to 0 and leaves the results page if it is showing.
            searchEditText.setText("");
            this.searchType=0;
            if(currentPage==1){
                setMaskVisible(0);
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused edit text the keyboard is hidden; the event is
        // still passed to super, so views receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.isTouchOutsideEditText(getCurrentFocus(), ev)) {
                KeyboardUtil.hideKeyboardFrom(QDSearchActivity.this, searchEditText);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as the layout_back click; returning true consumes the key, so the default
        // back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(currentPage==1){
                setMaskVisible(0);
                if (searchEditText.getText().toString().length() > 0) {
                    searchEditText.setText("");
                }
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows the clear button only while the box has text; the null check covers calls made before
     * initViews has found both views.
     */
    public void applyTheme(){
        if(clearButton!=null && searchEditText!=null){
            if (searchEditText.getText().toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
        }

    }
    /**
     * Drops focus and hides the cursor; the soft keyboard itself is hidden by KeyboardUtil in
     * search.
     */
    public void hideKeyboard(){
        if(searchEditText!=null){
            searchEditText.clearFocus();
            searchEditText.setCursorVisible(false);
        }
    }

}
