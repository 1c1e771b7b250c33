/*
 * A list menu for the user center with four entries whose captions come from the user center
 * view's resources. onItemSelected dismisses the menu and then acts on the chosen position, so the
 * order in loadItems and the cases in onItemSelected must stay in step.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.UserCenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心设置窗口
 */
public class UserCenterMenuDialog extends ListChoiceContent {

    private UserCenterView userCenter;

    public UserCenterMenuDialog(Context context, UserCenterView uv) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.userCenter = uv;
    }

    @Override
    protected List<String> loadItems() {
        // Positions follow this order: 0 change user, 1 the avatar entry, 2 modify nickname, 3
        // logout.
        List<String> items = new ArrayList<String>();
        items.add(userCenter.getResources().getString(
                R.string.usercenter_change_user));
        items.add(userCenter.getResources().getString(
                R.string.usercenter_read_avatar_defLoad));
        items.add(userCenter.getResources().getString(
                R.string.usercenter_modify_nickName));
        items.add(userCenter.getResources().getString(R.string.Logout));
        return items;
    }

    @Override
    protected void onItemSelected(int position) {
        // Dismissed before acting, so the menu closes even when no branch runs.
        dismiss();
        switch (position) {
            case 1:
                // The avatar entry calls initScrollListener on the user center view.
                if (userCenter != null)
                    userCenter.initScrollListener();
                break;
            case 0:
                // Requires the context to be a BaseActivity; any other context throws
                // ClassCastException here.
                if (userCenter != null)
                    ((BaseActivity) context).openLoginActivity();
                break;
            case 2:
                if (userCenter != null) {
                    userCenter.modifyNickName();
                }
                break;
            case 3:
                if (userCenter != null) {
                    // Logout runs first, then the view's refreshing state is switched off.
                    QDLoginManager.logout(context);
                    userCenter.setRefreshingInternal(false);
                }
                break;
        }
    }
}
