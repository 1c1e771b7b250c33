/*
 * Shows the administrators of one book's discussion area and lets a user remove one after
 * confirming, or pick a fan level from a single-choice list. onCreate runs readIntent, initViews,
 * registerReceiver3 and loadData in that order. loadAdmins and setStatusBarTranslucent pass this
 * activity to request task objects. parseAdmins and parseFans fill the shared admins, adminCount
 * and fans fields, which refreshAdapter, updateEmptyView and showFansDialog then read. Broadcasts
 * for two message actions reach a receiver that holds this activity, and handleResultIntent checks
 * such an intent for a notice about this book.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.adapter.UserListAdapter;
import com.jaltelio.QDReader.adapter.UserListListener;
import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.entity.IdNamePair;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.UserProfile;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.ChoiceDialogHelper;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscussAreaManageActivity extends BaseActivity implements View.OnClickListener, UserListListener {


    /**
     * Passed to the adapter as its hint on every refresh; this class itself never assigns it.
     */
    String keyword;
    QDRefreshRecyclerView refreshRecyclerView;
    /**
     * Set only by parseAdmins to the length of the admin array, so it matches admins.size(); 0
     * makes updateEmptyView show the empty layout.
     */
    int adminCount;
    List<UserProfile> admins = new ArrayList<UserProfile>();
    UserListAdapter adminAdapter;
    List<IdNamePair> fans = new ArrayList<IdNamePair>();
    /**
     * When extras are missing these fall back to -1, -1 and 0.
     */
    private int bookId, userType, maxAdminNum;
    private String fromPage;
    private BroadcastReceiver receiver;
    private LinearLayout emptyLayout;

    public DiscussAreaManageActivity() {
        // Dalvik class-verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Only code 401 does anything, opening the login screen; every other code is ignored.
     */
    void setMaskVisible(int code) {
        if (code == 401) {
            openLoginActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discuss_area_manage);
        // readIntent must run before initViews because isAdmin, used to build the adapter, reads
        // userType. Calling finish inside readIntent does not stop this method, so the later steps
        // still run.
        readIntent();
        initViews();
        registerReceiver3();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created only in registerReceiver3, so this guard skips unregistering
        // when it was never set.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    private void readIntent() {
        // Each extra is read only if an intent exists; otherwise the same fallback is used, for
        // example -1 for UserType.
        userType = getIntent() != null ? getIntent().getIntExtra("UserType", -1) : -1;
        bookId = getIntent() != null ? getIntent().getIntExtra("BookId", -1) : -1;
        maxAdminNum = getIntent() != null ? getIntent().getIntExtra("MaxAdminNum", 0) : 0;
        // This can still be null when the intent lacks "From"; the checks below call equals on the
        // constant, so null is handled.
        fromPage = getIntent() != null ? getIntent().getStringExtra("From") : "";
        // Leaves when the user type lacks readable power or no book id arrived.
        if (!FansPermission.isReadablePower(userType) || bookId == -1) {
            this.finish();
        }
    }

    private void initViews() {
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        refreshRecyclerView = (QDRefreshRecyclerView) findViewById(R.id.manageList);
        refreshRecyclerView.setOnRefreshListener(new DiscussAreaManageRefreshListener(this));

        // The adapter gets the admin flag once; userType is not changed afterwards in this class.
        adminAdapter = new UserListAdapter(this, isAdmin());
        refreshRecyclerView.setAdapter(adminAdapter);
        findViewById(R.id.btnManageBack).setOnClickListener(this);
    }

    private void registerReceiver3() {
        // The receiver object is reused, but each call registers it again.
        if (receiver == null) {
            receiver = new DiscussAreaManageMessageReceiver(this);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jaltelio.QDReader.message.NEW");
        intentFilter.addAction("com.jaltelio.QDReader.components.push.MDSHandler.ACTION_SEND_COMOLATE");
        registerReceiver(receiver, intentFilter);
    }

    private void loadData() {
        loadAdmins();
        // Only users with postable power fetch the fan list here, with init false.
        if (isAdmin()) {
            setStatusBarTranslucent(false);
        }
    }

    final void loadAdmins() {
        refreshRecyclerView.setRefreshing(true);
        ApiRequester.requestById(this, bookId, new DiscussAreaManageAdminLoadTask(this));
    }

    void parseAdmins(JSONArray list) {
        // Cleared first so a reload replaces the list instead of appending to it.
        admins.clear();
        // A null or empty array gives adminCount 0; an array of 3 objects gives adminCount 3 and 3
        // profiles, in array order.
        if (list == null || list.length() == 0) {
            adminCount = 0;
        } else {
            adminCount = list.length();
            for (int i = 0; i < adminCount; i++) {
                UserProfile item = new UserProfile(list.optJSONObject(i));
                admins.add(item);
            }
        }
    }


    final void updateEmptyView() {
        emptyLayout.setVisibility(adminCount == 0 ? View.VISIBLE : View.GONE);
    }

    final void refreshAdapter() {
        // Users, hint and max count are all set before refresh so the redraw uses the new values.
        adminAdapter.setUsers(admins);
        adminAdapter.setHint(keyword);
        adminAdapter.setMaxCount(maxAdminNum);
        adminAdapter.refresh();
        updateEmptyView();
    }

    private void setStatusBarTranslucent(boolean init) {
        // Starts the config request; init is true when showFansDialog found no fans and false from
        // loadData.
        ApiRequester.requestConfig(this, new DiscussAreaManageListLoadTask(this, init));
    }

    void parseFans(JSONArray list) {
        // A null or empty response leaves the earlier fans untouched, unlike parseAdmins, which
        // clears first.
        if (list == null || list.length() == 0) {
            return;
        }
        fans.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject fanJson = list.optJSONObject(i);
            // Missing keys fall back to id -1 and name "".
            fans.add(new IdNamePair(fanJson.optInt("FansId", -1), fanJson.optString("FansLevel", "")));
        }
    }

    private boolean isAdmin() {
        return FansPermission.isPostablePower(userType);
    }

    final void showFansDialog() {
        // With no fans yet, a network check runs (toasting when offline) and the fans are
        // requested again; the dialog is not shown in this call.
        if (fans == null || fans.size() == 0) {
            checkNetwork();
            setStatusBarTranslucent(true);
            return;
        }
        // Choices are added in fans order, so a choice's index equals its pair's index in fans.
        List<String> choices = new ArrayList<String>();
        for (IdNamePair idNamePair : fans) {
            choices.add(idNamePair.getName());
        }
        ChoiceDialogHelper.showSingleChoice(this, getString(R.string.select_new_admin), choices, getString(R.string.cancels), new DiscussAreaManageSelectListener(this));
    }

    void removeFan(final IdNamePair idNamePair) {
        // Sends the book id and the pair's id; the task also keeps the pair itself.
        ApiRequester.requestFansLevel(this, bookId, idNamePair.getId(), new DiscussAreaManageTransferTask(this, idNamePair));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnManageBack:
                this.finish();
                break;

        }
    }

    private void checkNetwork() {
        // error becomes true only when both the availability check and the connection check fail.
        boolean error = false;
        if (!NetworkUtil.isNetworkAvailable(this)) {
            if (!NetworkUtil.isNetworkConnected(DiscussAreaManageActivity.this)) {
                error = true;
            }
        }
        if (error && error) {
            showToast(ErrorCode.getResultMessage(-10004));
        }
    }

    void showToast(final String text) {
        QDToast.Show(DiscussAreaManageActivity.this, text, Toast.LENGTH_LONG);
    }

    /**
     * A request refused for want of a login (code 401) sends the user to log in.
     */
    void handleError(int errorCode) {
        if (errorCode == 401) {
            openLoginActivity();
        }
    }

    @Override
    public void applyTheme() {
        // Opens the fan choice dialog, or fetches fans when none are loaded, and reports the page
        // stat only when opened from QDReaderActivity.
        showFansDialog();
        if ("QDReaderActivity".equals(fromPage)) {
            StatReporter.reportPage("qd_F86", false, new StatEvent(20161017, String.valueOf(bookId)));
        }
    }

    @Override
    public void onItemClick(final UserProfile user) {
        // Login is checked first; a logged-out user goes to the login screen with no stat and no
        // dialog.
        if (!checkLoginState()) {
            openLoginActivity();
            return;
        }
        if ("QDReaderActivity".equals(fromPage)) {
            StatReporter.reportPage("qd_F87", false, new StatEvent(20161017, String.valueOf(bookId)));
        }
        // The user's name fills the removal hint; the confirm listener keeps the user, and the
        // second button has no listener.
        CommonDialogs.showConfirmDialog(this, " ", String.format(getString(R.string.remove_administor_hint), user.getUserName()), getString(R.string.is), getString(R.string.no), new DiscussAreaManageConfirmListener(this, user), null);
    }

    void removeAdmin(final UserProfile user) {
        // Sends 0 as the operation value for this user on this book; the callback keeps the user.
        ApiRequester.updateBookOperation(this, bookId, user.getUserId(), 0, new DiscussAdminResponseCallback(DiscussAreaManageActivity.this, user));
    }

    void handleResultIntent(final Intent data) {
        ChatMessage chatMessage = null;
        try {
            // The extra is type-checked before the cast; any exception is logged and leaves
            // chatMessage null, so no toast follows.
            if (data.hasExtra("data") && data.getParcelableExtra("data") instanceof NoticeMessage) {
                NoticeMessage noticeMessage = data.getParcelableExtra("data");
                chatMessage = noticeMessage.data;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        // Toasts only for a message about this same book with type 4 and isSetAdmin 0; for
        // example, with bookId 7 a message carrying bookId 8 is ignored.
        if (chatMessage != null && chatMessage.bookId == bookId && chatMessage.type == 4 && chatMessage.isSetAdmin == 0) {
            showNotAdminToast();
        }
    }

    private void showNotAdminToast() {
        showToast(getString(R.string.not_admin));
    }

}
