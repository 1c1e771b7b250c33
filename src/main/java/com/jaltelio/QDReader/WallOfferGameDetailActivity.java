/*
 * Shows one game offer and moves its action button through fetching, downloading, submitting and
 * installing. onCreate starts and binds the game download service; applyTheme then disables the
 * button and requests the offer detail through GameDetailHttpCallback. bindDetail fills the views
 * from a detail object. When the bound service already holds a running or completed download for
 * this offer, bindDetail sets clickState to 1, 2 or 3. onClick branches on clickState, and in
 * state 1 also on stage, typeId and isApk. Download progress broadcasts reach progressReceiver
 * from onStart until onDestroy.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.service.DownloadCounter;
import com.jaltelio.QDReader.service.DownloadItem;
import com.jaltelio.QDReader.service.WallOfferGameDownLoadService;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.yuewen.download.lib.DownloadTask;
import com.yuewen.download.lib.DownloadTaskBuilder;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallOfferGameDetailActivity extends BaseActivity implements View.OnClickListener {
    private QDImageView iconView;
    private TextView nameView;
    private TextView introView;
    private LinearLayout picturesContainer;
    TextView woodView, prizeView, descView;
    String bagName, packageName, downloadUrl;
    private String desc;

    private String gameUrl;
    private String taskId;

    /**
     * taskRewardId holds the total field of the service's DownloadCounter for this offer;
     * submitTask passes it to deleteDownload.
     */
    int objectId, taskRewardId, offerId;
    private int isApk, stage, typeId, taskStatus;
    long userId;
    /**
     * Set just before a reward request is sent. While it is true, a click at stage 2 takes the
     * download branch instead of sending another request.
     */
    private boolean submitting = false;
    View actionContainer;

    /**
     * Chooses what onClick does: 0 refetches the detail, 1 submits or downloads/opens, 2 is a
     * running download, and 3 is an apk ready to install. Apart from the initial zero, it is
     * written only through setMaskVisible.
     */
    private int clickState = 0;
    /**
     * True after onResume and false just before the installer opens. It is package-private, so
     * other classes in the package can read it.
     */
    Boolean resumed = false;

    TextView actionButton;
    WallOfferGameDownLoadService service;
    DownloadTask downloadTask;
    /**
     * Read only by onClick: a click in clickState 2 reaches submitTask only while this value is 0
     * or 3. It is package-private and is not assigned in this class.
     */
    int downloadState;
    ServiceConnection serviceConnection;
    BroadcastReceiver progressReceiver;
    Runnable refreshRunnable;

    /**
     * Each helper receives this activity, so the receiver, the service connection and the reset
     * runnable exist before onCreate binds the connection and onStart registers the receiver.
     */
    public WallOfferGameDetailActivity(){
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        submitting = false;
        clickState = 0;
        resumed = false;
        progressReceiver = new WallOfferGameReceiver(this);
        serviceConnection = new GameServiceConnection(this);
        refreshRunnable = new GameDetailResetRunnable(this);
    }

    /**
     * Only stores the click state. Callers set the button label separately, so the two must be
     * changed together.
     */
    void setMaskVisible(int clickState1) {
        clickState = clickState1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wall_offer_game_detail);
        // Without an id extra, offerId is 0, and every detail and download call uses that value.
        offerId = getIntent().getIntExtra("id", 0);
        Intent intent = new Intent(this, WallOfferGameDownLoadService.class);
        userId = QDUserManager.getInstance().getUserId();
        // The service is started as well as bound, so under Android's rules it keeps running
        // beyond this binding. bindDetail and installDownloadedApk check the service field for
        // null before using it.
        startService(intent);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        bindViews();
        bindListeners();
        // onResume repeats these two steps, so the detail is fetched again each time the screen
        // returns to the foreground.
        setMaskVisible(0);
        applyTheme();
        trackEvent("qd_P_UserCenter_free2", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts with exactly this action string, spelled as written, reach
        // progressReceiver.
        intentFilter.addAction("android.intent.action.GAMEDOWN_PROGESS");
        registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onStart.
        unregisterReceiver(progressReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QDLog.e("onResume");
        setMaskVisible(0);
        applyTheme();
        setResumed(true);
    }

    private void setResumed(Boolean paramResumed) {//设置恢复
        resumed = paramResumed;
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDLog.e("onPause");
    }

    private void applyTheme() {
        // The button and its container stay disabled with the loading label until bindDetail runs;
        // it is the only place in this class that enables them.
        actionButton.setEnabled(false);
        actionContainer.setEnabled(false);
        actionButton.setText(getString(R.string.loading));
        QDHttp qdHttp = new QDHttp();
        qdHttp.get(this, Urls.getGameTaskDetailUrl(offerId), new GameDetailHttpCallback(this));
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    private void bindViews() {
        iconView = (QDImageView) findViewById(R.id.icon);
        nameView = (TextView) findViewById(R.id.name);
        introView = (TextView) findViewById(R.id.intro);
        woodView = (TextView) findViewById(R.id.gold);
        picturesContainer = (LinearLayout) findViewById(R.id.pictures_container);
        actionContainer = findViewById(R.id.action_container);
        actionButton = (TextView) findViewById(R.id.action);
        prizeView = (TextView) findViewById(R.id.prize);
        descView = (TextView) findViewById(R.id.desc);
    }

    private void bindListeners() {
        findViewById(R.id.back).setOnClickListener(this);
        actionButton.setOnClickListener(this);
        actionContainer.setOnClickListener(this);
    }

    /**
     * Returns the view's text with explicit breaks wherever a line would overflow the text area at
     * the view's paint. Lines that fit are kept whole, and longer ones are cut character by
     * character. For example, with a width of 100 and characters 30 px wide, three characters fit
     * (90). The fourth brings the total to 120, so a break is inserted and that character starts
     * the next line.
     */
    String wrapText(TextView textView) {
        String text = textView.getText().toString();
        Paint p = textView.getPaint();

        // The usable width is the view width minus left and right padding, so the view must
        // already be laid out for the result to match what it shows.
        float width = (float) (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight());
        String line[] = text.replaceAll("\r", "").split("\n");

        StringBuilder sb = new StringBuilder();

        for (String i : line) {
            if (p.measureText(i) <= width)
                sb.append(i);
            else {
                float linewidth = 0;
                for (int j = 0; j != i.length(); j++) {
                    char s = i.charAt(j);
                    linewidth += p.measureText(String.valueOf(s));
                    if (linewidth <= width)
                        sb.append(s);
                    else {
                        sb.append("\n");
                        // Stepping j back makes the overflowing character get measured again on
                        // the new line instead of being lost.
                        j--;
                        linewidth = 0;
                    }
                }
            }


            // Every source line ends with a break, including the last. The check below drops that
            // final break unless the original text ended with a newline, so two input lines give
            // two output lines with no trailing break.
            sb.append("\n");
        }
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Fills the screen from one detail object. The first sicon entry gives the icon, and the first
     * element of the task array gives the download, package, type, status and reward fields. stage
     * picks the button label, and the bound service's maps can then override both the label and
     * clickState. A missing sicon or task array throws inside a try and is logged, so the rest of
     * the detail still binds.
     */
    void bindDetail(JSONObject jo) {
        actionButton.setEnabled(true);
        actionContainer.setEnabled(true);

        // Stays -1 when signprize or its wood value is missing; outside stage 3, that -1 is what
        // woodView shows.
        int taskNum = -1;

        stage = jo.optInt("bstage");

        try {
            JSONArray array = jo.optJSONArray("sicon");
            iconView.setImageUrl(array.optString(0));
        } catch (Exception e) {
            QDLog.exception(e);
        }

        bagName = jo.optString("sbagname");
        nameView.setText(bagName);

        introView.setText(jo.optString("sintroduction"));

        JSONArray array = jo.optJSONArray("sicon");
        try {
            iconView.setImageUrl(array.optString(0));
        } catch (Exception e) {
            QDLog.exception(e);
        }
        JSONObject task = null;
        try {
            task = jo.optJSONArray("task").getJSONObject(0);
        } catch (Exception e) {
            QDLog.exception(e);
        }

        if (task != null) {
            try {
                taskNum = task.getJSONObject("signprize").getInt("wood");
            } catch (Exception e) {
                QDLog.exception(e);
            }

            // optString returns an empty string for a missing key, so once a task is present these
            // fields are empty rather than null. openGameBrowser's null check catches only the
            // case where no task was ever bound.
            gameUrl = task.optString("game_url");
            downloadUrl = task.optString("download");

            objectId = task.optInt("iobject");
            typeId = task.optInt("itypeid");
            taskId = task.optString("itaskid");
            packageName = task.optString("package");
            isApk = task.optInt("isapk");
            desc = task.optString("desc");
            taskStatus = task.optInt("status");

            String wrappedText = desc;
            descView.setText(wrappedText);
            descView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleLayoutListener(this));

            // Stage 3 shows the fixed reward label and clears the prize label. At other stages,
            // iprizetype 1 to 6 picks the prize label, with 5 and 6 sharing one label; any other
            // value leaves the previous label in place.
            if (stage==3){
                woodView.setText(R.string.woodreward);
                prizeView.setText("");
            } else {
                switch (task.optInt("iprizetype")) {
                    case 1:
                        prizeView.setText(R.string.iw_gold);
                        break;
                    case 2:
                        prizeView.setText(R.string.iw_point);
                        break;
                    case 3:
                        prizeView.setText(R.string.iw_coupon);
                        break;
                    case 4:
                        prizeView.setText(R.string.iw_thousand);
                        break;
                    case 5:
                    case 6:
                        prizeView.setText(R.string.iw_ten);
                        break;
                    default: break;
                }
                woodView.setText(""+taskNum);
            }
        }

        // Only stage 2 gets the submit label. Every other stage, including 3, gets the download
        // label before the service checks below can override it.
        if (stage == 2) {
            actionButton.setText(R.string.action_submit);
        } else {
            actionButton.setText(R.string.action_download);
        }

        if (service!=null){
            if (service.getDownloaderMap() != null && service.getProgressMap() != null) {
                // A running download for this offer shows the counter's errorCount as the
                // percentage; for example, 42 puts "42%" into the downloading label. This branch
                // also stores the counter's total for submitTask and sets clickState to 2.
                if (service.getProgressMap().size() > 0 && service.getProgressMap().containsKey(String.valueOf(offerId))) {
                    DownloadCounter counter = service.getProgressMap().get(String.valueOf(offerId));
                    actionButton.setText(String.format(getString(R.string.action_downloading), counter.errorCount+"%"));
                    taskRewardId = counter.total;
                    setMaskVisible(2);
                }
            }

            if (service.getCompletedDownloads() != null){
                // This check runs after the running-download case, so a completed entry takes
                // precedence. If the package is installed, everything stays as set above.
                // Otherwise, an apk on disk gives the install label and clickState 3, and a
                // missing file gives the download label and clickState 1.
                if (service.getCompletedDownloads().size() > 0 && service.getCompletedDownloads().containsKey(String.valueOf(offerId))) {
                    if (!isPackageInstalled(packageName)) {
                        // The path joins the game directory and bagName with no separator added.
                        // deleteApkFile and onClick build the same string, so all three refer to
                        // one file.
                        if (new File(StoragePaths.getGameDir() + bagName + ".apk").exists()) {
                            actionButton.setText(getString(R.string.action_install));
                            setMaskVisible(3);
                        } else {
                            actionButton.setText(R.string.action_download);
                            setMaskVisible(1);
                        }
                    }
                }
            }
        }

        // A missing spictures array leaves the previous pictures in place, because only
        // addPictures clears the container.
        JSONArray picturesArray = jo.optJSONArray("spictures");
        if (picturesArray != null) {
            int length = picturesArray.length();
            String pictures[] = new String[length];
            for (int i = 0; i < length; i++) {
                pictures[i] = picturesArray.optString(i);
            }
            addPictures(pictures);
        }
    }

    /**
     * Opens the system installer for a completed download with the given id. It needs the bound
     * service, a completed task keyed by the id as a string, and a matching DownloadItem. If any
     * of these is missing, nothing happens, and any exception is logged rather than thrown.
     */
    final void installDownloadedApk(int id) {// 提示安装游戏

        try {

            if (service != null) {
                if (service.getCompletedDownloads() != null) {
                    if (service.getCompletedDownloads().size() > 0) {
                        downloadTask = (DownloadTask) service.getCompletedDownloads().get(String.valueOf(id));
                        if (downloadTask != null) {
                            if (service.getGameItemMap() != null) {
                                if (service.getGameItemMap().size() > 0) {
                                    DownloadItem item = service.getGameItemMap().get(String.valueOf(id));
                                    if (item != null) {
                                        // The task is stopped, and resumed is cleared, before the
                                        // installer activity is started.
                                        downloadTask.stop();
                                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                                        setResumed(false);
                                        // This path is built from the item's url field, while
                                        // onClick checks for the file named from bagName; both
                                        // must name the same apk.
                                        String url = StoragePaths.getGameDir() + item.url + ".apk";
                                        QDLog.e("save_path", String.valueOf(url));
                                        intent.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");
                                        startActivity(intent);
                                        // InstallWaitRunnable runs on a separate thread, so this
                                        // method returns right after the installer starts.
                                        new Thread(new InstallWaitRunnable(this, item)).start();
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    private void addPictures(String pictures[]) {
        // The detail loads again on every return to the screen, so the earlier pictures go first.
        picturesContainer.removeAllViews();
        for (int i = 0; i < pictures.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.wall_offer_game_detail_picture, null);
            final QDImageView imageView = (QDImageView) view.findViewById(R.id.picture);
            final int pictureMargin = getResources().getDimensionPixelSize(R.dimen.wall_offer_game_detail_picture_margin);
            // Only the first picture has no left padding, so the margin appears between pictures
            // and not before the first one.
            if (i == 0) {
                view.setPadding(0, 0, 0, 0);
            } else {
                view.setPadding(pictureMargin, 0, 0, 0);
            }
            picturesContainer.addView(view);

            imageView.setImageUrl(pictures[i]);
        }
    }

    //判断某个包名是否已安装
    Boolean isPackageInstalled(String packagename) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed. The
        // catch leaves packageInfo null, which gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Performs the same check as isPackageInstalled, applied to the packageName field taken from
     * the bound task.
     */
    private Boolean isTargetInstalled() {// 判断是否安装
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);// 应用包名
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called from startGameDownload before each new download, so a leftover apk from an earlier
     * download is removed first.
     */
    private void deleteApkFile() {
        String dir = StoragePaths.getGameDir();
        File file = new File(dir + bagName + ".apk");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Called only from onClick, for type 208 at stage 0 or 1 when the game is already installed,
     * right before the game is launched. The task is a local variable, so the downloadTask field
     * is not changed.
     */
    private void startDownload(){
        DownloadTask downloadTask = new DownloadTaskBuilder()
                .setType(1)
                .setObjectId(objectId)
                .setPackageName(packageName)
                .setUserId(userId)
                .build();
        downloadTask.init(AppConfig.getInstance().getContext());
        downloadTask.start();
    }

    /**
     * Back closes the screen. The action button and its container share one path that branches on
     * clickState.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.action || v.getId() == R.id.action_container) {
            QDLog.e(String.valueOf(clickState == 2));

            // State 0 is the value set on create and resume; a click in this state refetches the
            // detail.
            if (clickState == 0) {
                applyTheme();
            } else if (clickState == 1) {
                // 点击提交按钮 则提交
                if (stage == 2 && !submitting) {
                    requestTaskReward();
                    trackEvent("qd_D19", false);
                } else { // 点击下载

                    // At task status 0 and stage 0, the offer is first reported through
                    // fetchOfferStatus. The open-or-download logic below runs in every case.
                    if (taskStatus == 0) {
                        if (stage == 0){
                            fetchOfferStatus();
                        }
                    }

                    // 安装的 直接打开 未安装则下载
                    if (typeId == 208) {
                        // For type 208 at stage 0 or 1, an installed game also gets a DownloadTask
                        // started before launch; at later stages it is only launched. If the game
                        // is not installed, both paths start a download after the network check.
                        if (stage == 0 || stage == 1){
                            if (isTargetInstalled()) {//已安装
                                startDownload();
                                launchGame();
                                trackEvent("qd_D20", false);
                            } else {
                                checkNetworkAndStart();
                            }
                        } else {
                            if (isTargetInstalled()) {//已安装
                                launchGame();
                                trackEvent("qd_D20", false);
                            } else {
                                checkNetworkAndStart();
                            }
                        }
                    } else {
                        // For other types, an apk offer is launched or downloaded in the same way,
                        // and any other offer opens game_url in GameBrowserActivity.
                        if (isApk == 1) {//apk
                            if (isTargetInstalled()) {
                                launchGame();
                                trackEvent("qd_D20", false);
                            } else {
                                checkNetworkAndStart();
                            }
                        } else {
                            openGameBrowser();
                            trackEvent("qd_D20", false);
                        }
                    }



                }
            } else if (clickState == 2) {
                // In state 2, a click does something only while downloadState is 0 or 3.
                if (downloadState == 0 || downloadState == 3) {
                    submitTask();
                }
            } else if (clickState == 3){
                // If the apk was deleted after bindDetail ran, the state falls back to 1 with the
                // download label, and a toast asks for a new download.
                if (new File(StoragePaths.getGameDir() + bagName + ".apk").exists()){
                    installDownloadedApk(offerId);
                }else{
                    setMaskVisible(1);
                    actionButton.setText(getString(R.string.action_download));
                    QDToast.Show(this, getString(R.string.game_apk_not_exist_please_download_again), 1);
                }
            }
        }
    }

    /**
     * Removes this offer's download from the service, using the counter total saved in bindDetail.
     * Any failure, such as a null service, is logged.
     */
    private void submitTask(){
        try{
            QDLog.e("taskid",String.valueOf(taskRewardId));
            service.deleteDownload(offerId,taskRewardId);
        }catch (Exception e){
            QDLog.exception(e);
        }

    }



    /**
     * With no network, shows the message for error -10004, the same code the shelf callbacks
     * handle.
     */
    private void checkNetworkAndStart() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            startGameDownload();
        } else {
            QDToast.Show(this, ErrorCode.getResultMessage(-10004), 1);
        }
    }

    private void startGameDownload(){
        // The old apk is deleted first so that the existence checks in bindDetail and onClick do
        // not find a leftover file.
        deleteApkFile();
        // On Wi-Fi, the download starts at once and clickState becomes 2. On other networks, a
        // confirm dialog with GameInstallConfirmListener is shown, and clickState is not changed
        // here.
        if (NetworkUtil.isWifiConnected(this)){
            setMaskVisible(2);
            service.startDownLoad(offerId, bagName, downloadUrl,packageName, objectId, userId);
        }else{
            CommonDialogs.showConfirmDialog(this,
                    getResources().getString(R.string.xiaoxi),
                    getResources().getString(R.string.game_download_NETWORK_Mobile_network),
                    getResources().getString(R.string.download_tips1),
                    getResources().getString(R.string.cancel),
                    new GameInstallConfirmListener(this), null);
        }

    }

    private void launchGame(){
        try{
            // getLaunchIntentForPackage returns null when the package has no launch entry. That
            // failure, like any other exception here, ends in the game_can_launch toast.
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));//应用包名
        } catch (Exception e){
            Toast.makeText(this, getString(R.string.game_can_launch), Toast.LENGTH_LONG).show();
        }

    }

    private void fetchOfferStatus() {
        // Reports the offer with action 1 and an empty task id, and ignores the response; this
        // stage 0 check repeats the caller's check.
        if (stage == 0) {
            QDHttp qdHttp = new QDHttp();
            qdHttp.get(this, Urls.getGameDoTaskUrl(offerId, 1, ""), new GameDetailEmptyCallback(this));
        }
    }

    private void openGameBrowser() {
        if (gameUrl != null) {
            Intent intent = new Intent(this, GameBrowserActivity.class);
            intent.putExtra("isShowTop", false);
            intent.putExtra("Url", gameUrl);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, such as the game browser, triggers a new detail fetch, whatever
        // the request code.
        applyTheme();
    }

    private void requestTaskReward() {
        QDHttp qdHttp = new QDHttp();
        // Set before the action 2 request with taskId, so that repeated clicks at stage 2 do not
        // send another request.
        submitting = true;
        qdHttp.get(this, Urls.getGameDoTaskUrl(offerId, 2, taskId), new GameOfferSubmitCallback(this));
    }

    /**
     * Shows the message in a dialog with only a confirm button. The method is package-private, so
     * other classes in the package can call it.
     */
    void showMessageDialog(final String message) {
        CommonDialogs.showConfirmDialog(this,
                getString(R.string.xiaoxi), message, getString(R.string.sure),
                null, null, null);
    }
}
