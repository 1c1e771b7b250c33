/*
 * Shows the user-centre screen inside MainGroupActivity. onCreate takes the host activity and
 * reports a page event. onCreateView inflates the layout, finds the UserCenterView and the
 * settings entry, and hands any check-in callback to the view. Later lifecycle calls and the
 * public refresh methods are forwarded to that view, each behind a null check, so they do nothing
 * before onCreateView has run. A click on the settings entry opens MoreActivity and reports a
 * second event.
 */
package com.jaltelio.QDReader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.MoreActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RefreshCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.UserCenterView;

public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private View settingsEntry; // 进入更多设置的入口
    private MainGroupActivity mainActivity;
    private UserCenterView userCenterView;
    private RefreshCallback checkInCallback; // 检查当前签到信息的回调

    public ProfileFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // mainActivity is later used for event reports and as the Intent context in onClick.
        mainActivity = (MainGroupActivity)getActivity();
        mainActivity.reportEvent("qd_P_UserCenter", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmenview_profile, container, false);
        userCenterView = (UserCenterView)rootView.findViewById(R.id.user_center_view);
        settingsEntry = rootView.findViewById(R.id.settings_entry);

        bindClickListeners();

        // The callback is forwarded only here, so setCheckInCallback must be called before
        // onCreateView. A later call stores it but never reaches the view that already exists.
        if (checkInCallback != null)
            userCenterView.setmUpdateCheckInStatusCallBack(checkInCallback);

        return rootView;
    }

    private void bindClickListeners() {
        settingsEntry.setOnClickListener(this);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.settings_entry) {
            Intent intent = new Intent();
            intent.setClass(mainActivity, MoreActivity.class);
            startActivity(intent);
            mainActivity.reportEvent("qd_D23", false);
        }
    }

    public void reload() {
        if (userCenterView != null) {
            // Passes false to the view's refreshing flag and logs. Nothing happens if the view has
            // not been created yet.
            userCenterView.setRefreshingInternal(false);
            QDLog.d("ProfileFragment  onReload  ");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (userCenterView != null){
            userCenterView.onActivityResult(requestCode, resultCode, data);
        }
    }
    public void setCheckInCallback(RefreshCallback checkInCallback) {
        this.checkInCallback = checkInCallback;
    }
    @Override
    public void onStop(){
        if(userCenterView != null){
            userCenterView.unregisterMessageReceiver();
        }
        super.onStop();
    }
    @Override
    public void onStart(){
        // Registration here pairs with unregistration in onStop, so the receiver is active only
        // while the fragment is started. Before onCreateView neither call happens.
        if(userCenterView != null){
            userCenterView.registerMessageReceiver();
        }
        super.onStart();
    }

    public void refreshUserCenter() {
        if (userCenterView != null) {
            userCenterView.updateInfoLayout();
        }
    }
}
