/*
 * Runs the mobile registration form: the user picks a country code, types a number, accepts the
 * agreement and submits. submitMobile validates the input, stores the code and number on
 * RegisterActivity as pending info, and asks LoginHelper to send a code, with
 * MobileCodeApiCallback taking the reply. The code is picked in RegisterCountryCodeActivity, which
 * is started for a result. refreshCountryCode copies the activity's chosen code into the label.
 * showExistingMobileDialog offers to log in to the existing account or to finish.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.RegisterCountryCodeActivity;
import com.jaltelio.QDReader.components.api.LoginHelper;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.MobileUtil;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

public class RegisterMobileInputView extends LinearLayout
        implements View.OnClickListener
{
    private TextView countryCodeText;
    EditText mobileInput;
    CircularProgressButton submitButton;
    String pendingMobile;
    boolean pendingFlag;
    private TextView titleText;
    ImageView clearMobileButton;
    private QDListViewCheckBox agreementCheckBox;
    private boolean agreementChecked = false;
    RegisterActivity activity;
    /**
     * Each constructor fetches this after initViews, so nothing that initViews runs can use it.
     */
    private InputMethodManager inputMethodManager;

    public RegisterMobileInputView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        activity = (RegisterActivity)paramContext;
        initViews();
        inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
    }

    public RegisterMobileInputView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        activity = (RegisterActivity)paramContext;
        initViews();
        inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
    }

    @TargetApi(11)
    public RegisterMobileInputView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        activity = (RegisterActivity)paramContext;
        initViews();
        inputMethodManager = (InputMethodManager)activity.getSystemService("input_method");
    }

    final void submitMobile()
    {
        // Reads the checkbox rather than the toggled field, so the checkbox state decides.
        agreementChecked = agreementCheckBox.isChecked();
        String mobile = mobileInput.getText().toString().trim();
        if (!agreementChecked)
        {
            QDToast.Show(activity, activity.getString(R.string.please_agree_clause), Toast.LENGTH_SHORT);
            return;
        }
        KeyValue localKeyValue = new KeyValue();
        // key holds the label text, for example "+86", and value holds the trimmed number.
        localKeyValue.key = countryCodeText.getText().toString();
        localKeyValue.value = mobile;
        // Only numbers under "+86" are checked with MobileUtil; numbers under any other code go
        // through unchecked.
        if ((localKeyValue.key.equals("+86")) && (!MobileUtil.isValidMobile(localKeyValue.value)))
        {
            QDToast.Show(activity, activity.getString(R.string.invalid_mobile), Toast.LENGTH_SHORT);
            return;
        }
        activity.setPendingInfo(localKeyValue);
        // For a foreign country the code is prefixed and redirect is true, so key "+852" and value
        // "12345678" send "+85212345678"; otherwise the bare trimmed number is sent with redirect
        // false.
        sendMobileCode(activity.isForeignCountry() ? localKeyValue.key + localKeyValue.value : mobile, activity.isForeignCountry());
    }

    public void hideKeyboard(View paramView)
    {
        // Sets the window's soft input mode, then hides the keyboard for the given view's window
        // token.
        activity.getWindow().setSoftInputMode(32);
        inputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }

    private void sendMobileCode(String account, boolean redirect)
    {
        // The callback holds this view so the reply can update it.
        LoginHelper.loginWithCallback(activity, account, redirect, new MobileCodeApiCallback(this));
    }

    public void refreshCountryCode()
    {
        // Shows whatever activity.countryCode holds, so call it after the picker result has been
        // stored there.
        countryCodeText.setText(activity.countryCode);
    }

    @Override
    public void onClick(View paramView)
    {
        // The ids are tested in order and each branch returns, so a click triggers at most one
        // action.
        if (paramView.getId() == R.id.register_button)
        {
            submitMobile();
            return;
        }
        if (paramView.getId() == R.id.back_button)
        {
            activity.finish();
            return;
        }
        if (paramView.getId() == R.id.register_country_code)
        {
            openCountryCodeList();
            return;
        }
        if (paramView.getId() == R.id.email_tab_layout)
        {
            // This tab sets screenIndex 1, while the email form's tab sets 0.
            selectMobileTab();
            return;
        }
        if (paramView.getId() == R.id.clear_mobile_button)
        {
            clearMobileInput();
            return;
        }
        if (paramView.getId() == R.id.agreement_text)
        {
            activity.openUrl(Urls.getRegisterAndChargeProtocolUrl(), false);
            return;
        }
        if (paramView.getId() == R.id.jointword_checkbox)
        {
            // Flips the local flag and animates the checkbox; submitMobile later reads the
            // checkbox, not this flag.
            agreementChecked = !agreementChecked;
            agreementCheckBox.setCheckAnimation(agreementChecked);
        }
    }

    private void initInputListeners()
    {
        mobileInput.addTextChangedListener(new MobileInputTextWatcher(this));
        mobileInput.setOnEditorActionListener(new MobileEditorActionListener(this));
        mobileInput.setOnFocusChangeListener(new MobileFocusListener(this));
    }

    private void bindClickListeners()
    {
        // register_button is the same view later stored in submitButton, so both calls set the
        // listener on one view.
        findViewById(R.id.register_button).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countryCodeText.setOnClickListener(this);
        clearMobileButton.setOnClickListener(this);
        findViewById(R.id.email_tab_layout).setOnClickListener(this);
        findViewById(R.id.agreement_text).setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.fragment_layout_mobile_input, this, true);
        countryCodeText = ((TextView)findViewById(R.id.register_country_code));
        mobileInput = ((EditText)findViewById(R.id.mobile_input));
        submitButton = ((CircularProgressButton)findViewById(R.id.register_button));
        agreementCheckBox = ((QDListViewCheckBox)findViewById(R.id.jointword_checkbox));
        titleText = ((TextView)findViewById(R.id.top_bar_name));
        clearMobileButton = ((ImageView)findViewById(R.id.clear_mobile_button));
        clearMobileButton.setVisibility(View.INVISIBLE);
        // The agreement starts accepted and the submit button starts disabled; nothing in this
        // file enables the button.
        agreementChecked = true;
        agreementCheckBox.setCheck(agreementChecked);
        bindClickListeners();
        initInputListeners();
        submitButton.setEnabled(false);
        titleText.setText(R.string.request_register);
    }

    private void clearMobileInput()
    {
        mobileInput.setText("");
    }

    private void selectMobileTab()
    {
        activity.screenIndex = 1;
        activity.applyTheme();
    }

    private void openCountryCodeList()
    {
        Intent localIntent = new Intent();
        localIntent.setClass(activity, RegisterCountryCodeActivity.class);
        // 104 is the request code, and the activity's result handling must match it to receive the
        // chosen country.
        activity.startActivityForResult(localIntent, 104);
    }

    void showExistingMobileDialog(KeyValue keyValue)
    {
        // The confirm button passes the pair to MobileAccountSwitchClickListener; the other button
        // goes through FinishClickListener.
        CommonDialogs.showConfirmDialog(activity, activity.getString(R.string.dialog_title), activity.getString(R.string.mobile_register_back), activity.getString(R.string.dialog_confirm), activity.getString(R.string.new_account_login), new MobileAccountSwitchClickListener(this, keyValue), new FinishClickListener(this));
    }
}
