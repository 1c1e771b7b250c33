/*
 * Hosts the registration flow as fragments in one container. onCreate first picks up fragments the
 * FragmentManager already holds; a RegisterPagerAdapter then shows the screen for screenIndex,
 * taken from the intent's ScreenIndex extra or left at 0. The activity keeps values the fragments
 * share (country code, nickname, phone, verify code, pending text and info). It forwards page
 * changes and messages to the phone, email and verify fragments, skipping any that are null.
 * Results from the country-code screen update countryCode or screenIndex and refresh the affected
 * fragment.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.fragment.RegisterFragment;
import com.jaltelio.QDReader.fragment.RegisterEmailFragment;
import com.jaltelio.QDReader.fragment.RegisterMobileFragment;

import java.util.List;

public class RegisterActivity extends BaseActivity {
    /**
     * 记录当前选中的国家码&地区
     */
    public String countryCode = "+86";

    /**
     * 当前显示的界面
     */
    public int screenIndex = 0;

    private String nickname;
    private String phone;
    private String verifyCode;
    public String pendingValue = "";
    private String pendingText = "";
    private KeyValue pendingInfo;

    /**
     * Pager adapter driven without a ViewPager: showScreen calls instantiateItem, setPrimaryItem
     * and finishUpdate itself.
     */
    private RegisterPagerAdapter fragmentHelper;

    // 以下Controls
    private FrameLayout container;
    /**
     * These three are set only by restoreFragments; when the manager held no such fragment they
     * stay null and the forwarding methods do nothing.
     */
    RegisterMobileFragment phoneFragment;
    RegisterEmailFragment emailFragment;
    RegisterFragment verifyFragment;

    private android.support.v4.app.FragmentManager fragmentManager;

    public RegisterActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * restoreFragments reads only the FragmentManager, so it runs before the adapter is built and
     * before initViews shows a screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        fragmentManager = getSupportFragmentManager();
        restoreFragments();
        fragmentHelper = new RegisterPagerAdapter(this, fragmentManager);
        initViews();
    }

    /**
     * The intent's ScreenIndex replaces the default 0 only when the extra is present.
     */
    private void initViews() {
        container = (FrameLayout) findViewById(R.id.container);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("ScreenIndex")) {
                screenIndex = intent.getIntExtra("ScreenIndex", 0);
            }
        }
        applyTheme();
    }

    /**
     * Re-shows the screen for the current screenIndex; onActivityResult calls it after changing
     * the index.
     */
    public void applyTheme() {
        showScreen(screenIndex);
    }

    /**
     * instantiateItem supplies the fragment for the index inside the container, and setPrimaryItem
     * marks it current, always with position 0 whatever the index. finishUpdate then closes the
     * update.
     */
    private void showScreen(int screenIndex) {
        Fragment fragment = (Fragment) fragmentHelper.instantiateItem(container, screenIndex);
        fragmentHelper.setPrimaryItem(container, 0, fragment);
        fragmentHelper.finishUpdate(container);
    }

    /**
     * Keeps references to fragments already held by the manager and, in one transaction, shows the
     * phone fragment and hides the email and verify ones. The checks are independent ifs, so a
     * fragment matching several types is handled by each. A null or empty list leaves all three
     * null, and exceptions are logged.
     */
    private void restoreFragments() {
        List<Fragment> list = fragmentManager.getFragments();
        if (list != null && list.size() > 0) {
            try {
                android.support.v4.app.FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                for (int i = 0; i < list.size(); i++) {
                    Fragment fragment = list.get(i);
                    if (fragment instanceof RegisterMobileFragment) {
                        phoneFragment = (RegisterMobileFragment) fragment;
                        beginTransaction.show(phoneFragment);
                    }
                    if (fragment instanceof RegisterEmailFragment) {
                        emailFragment = (RegisterEmailFragment) fragment;
                        beginTransaction.hide(emailFragment);
                    }
                    if (fragment instanceof RegisterFragment) {
                        verifyFragment = (RegisterFragment) fragment;
                        beginTransaction.hide(verifyFragment);
                    }
                }
                beginTransaction.commit();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    public void setMaskVisible(int id) {
        if (phoneFragment != null) {
            phoneFragment.showPage(id);
        }
    }

    public void notifyEmailFragment(int type) {
        if (emailFragment != null) {
            emailFragment.selectPage(type);
        }
    }

    public void notifyVerifyFragment(int type) {
        if (verifyFragment != null) {
            verifyFragment.selectPage(type);
        }
    }

    public void setPendingInfo(KeyValue info) {
        this.pendingInfo = info;
    }

    public KeyValue getPendingInfo() {
        return this.pendingInfo;
    }

    /*
     * The names the register views and dialogs call; each hands the work to the member above.
     */
    public KeyValue getAccountInfo() {
        return getPendingInfo();
    }

    public void setLoadingState(int type) {
        notifyEmailFragment(type);
    }

    public void showPage(int type) {
        notifyEmailFragment(type);
    }

    /**
     * Returns the nickname field set through setNickname.
     */
    public String getCaptchaUrl() {
        return getNickname();
    }

    public void openWebsite(String url) {
        openUrl(url);
    }

    /**
     * Sends the tips to the phone fragment's validation display.
     */
    public void showMessage(String tips) {
        if (this.phoneFragment != null) {
            this.phoneFragment.setValidateInfo(tips);
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Shows the phone stored by setPhone, so setPhone has to be called first.
     */
    public void updatePhone() {
        if (this.emailFragment != null) {
            this.emailFragment.showEmailNotice(this.phone);
        }
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public void setVerifyCode(String code) {
        this.verifyCode = code;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPendingText() {
        return this.pendingText;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    /**
     * For request 104 only RESULT_OK counts, and either extra may update state. Request 113
     * handles two codes. RESULT_OK with CountryCode refreshes the verify fragment. 114 with
     * ScreenIndex switches screens: RegisterCountryCodeActivity's next button returns 114 with
     * ScreenIndex 1, so screenIndex becomes 1 and applyTheme shows that screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 104
                && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("CountryCode")) {
                this.countryCode = data.getStringExtra("CountryCode");
                refreshPhoneFragment();
            }
            if (data != null && data.hasExtra("ScreenIndex")) {
                screenIndex = data.getIntExtra("ScreenIndex", 0);
                applyTheme();
            }
        } else if (requestCode == 113) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("CountryCode")) {
                    this.countryCode = data.getStringExtra("CountryCode");
                    refreshVerifyFragment();
                }
            }
            if (resultCode == 114) {
                if (data != null && data.hasExtra("ScreenIndex")) {
                    screenIndex = data.getIntExtra("ScreenIndex", 0);
                    applyTheme();
                }
            }
        }
    }

    /**
     * Compares the exact string, so any other value, "86" without the plus included, counts as
     * foreign.
     */
    public boolean isForeignCountry() {
        return !this.countryCode.equals("+86");
    }

    private void refreshPhoneFragment() {
        if (this.phoneFragment != null) {
            this.phoneFragment.resetInputView();
        }
    }

    private void refreshVerifyFragment() {
        if (this.verifyFragment != null) {
            this.verifyFragment.refreshFirstPage();
        }
    }
}
