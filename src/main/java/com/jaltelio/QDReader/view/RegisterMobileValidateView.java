/*
 * Handles the second step of mobile registration: the user enters the SMS code and a password and
 * submits them. updateRegisterInfo fills in the pending country code and number from
 * RegisterActivity. It starts the resend countdown when the activity holds a non-empty
 * pendingValue. submitValidateCode checks the password and sends the number, password,
 * pendingValue and code to LoginHelper.registerAccount; the resend link asks LoginHelper for a new
 * code. The callback classes hold this view and report back through fields such as submitButton
 * and through setValidateInfosTextView.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.api.LoginHelper;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.util.ValidateUtil;
import com.jaltelio.QDReader.util.SmsCountdownButton;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

public class RegisterMobileValidateView extends LinearLayout
        implements View.OnClickListener
{
    SmsCountdownButton countdown;
    EditText codeInput;
    CircularProgressButton submitButton;
    TextView validateInfoText;
    EditText passwordInput;
    TextView togglePasswordButton;
    boolean passwordVisible = false;
    TextView resendText;
    RegisterActivity activity;
    private EditText mobileInputDisplay;
    private TextView mobileText;
    private TextView titleText;

    public RegisterMobileValidateView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    public RegisterMobileValidateView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    @TargetApi(11)
    public RegisterMobileValidateView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.fragment_layout_mobile_validate, this, true);
        resendText = ((TextView)findViewById(R.id.resend_text));
        // mobileText, found by the register_country_code id, shows the pending country code;
        // mobileInputDisplay shows the number.
        mobileText = ((TextView)findViewById(R.id.register_country_code));
        mobileInputDisplay = ((EditText)findViewById(2131363285));
        codeInput = ((EditText)findViewById(R.id.code_input));
        submitButton = ((CircularProgressButton)findViewById(R.id.btn_submit));
        validateInfoText = ((TextView)findViewById(R.id.main_text));
        passwordInput = ((EditText)findViewById(R.id.password_input));
        togglePasswordButton = ((TextView)findViewById(R.id.toggle_code_button));
        titleText = ((TextView)findViewById(R.id.top_bar_name));
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.toggle_code_button).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        // The resend link is wired to this view's click handler but starts out not clickable.
        resendText.setClickable(false);
        resendText.setOnClickListener(this);
        initCodeInput();
        initPasswordInput();
        submitButton.setEnabled(false);
        // validateInfoText stays hidden until setValidateInfosTextView shows it.
        validateInfoText.setVisibility(View.GONE);
        titleText.setText(R.string.request_register);
    }

    public void updateRegisterInfo()
    {
        KeyValue localKeyValue = activity.getPendingInfo();
        if (localKeyValue != null)
        {
            mobileText.setText(localKeyValue.key);
            mobileInputDisplay.setText(localKeyValue.value);
        }
        findViewById(R.id.main_text).setVisibility(View.VISIBLE);
        // main_text is made visible either way, but the countdown starts only when pendingValue is
        // non-empty.
        if (!TextUtils.isEmpty(activity.pendingValue))
            startCountdown();
    }

    public void startCountdown()
    {
        findViewById(R.id.main_text).setVisibility(View.VISIBLE);
        // One SmsCountdownButton is created lazily and reused on later calls.
        if (countdown == null)
            countdown = new SmsCountdownButton();
        // A new timer is set up only when the countdown reports ready, and it is started under the
        // same test; the button and the finish listener are reattached on every call.
        if (countdown.ready)
        {
            countdown.setDuration(60, 1);
            countdown.createTimer();
        }
        countdown.setButton(resendText);
        countdown.setFinishListener(new ValidateLoadCompleteListener(this));
        if (countdown.ready)
            countdown.start();
    }

    private void initCodeInput()
    {
        codeInput.requestFocus();
        codeInput.addTextChangedListener(new ValidateCodeTextWatcher(this));
        codeInput.setOnEditorActionListener(new ValidateEditorActionListener(this));
        codeInput.setOnFocusChangeListener(new ValidateFocusListener(this));
    }

    private void initPasswordInput()
    {
        passwordInput.addTextChangedListener(new ValidateInputWatcher(this));
        passwordInput.setOnFocusChangeListener(new ValidatePasswordFocusListener(this));
    }

    private void requestValidateCode(String account, boolean redirect)
    {
        LoginHelper.loginWithCallback(activity, account, redirect, new ValidateCodeApiCallback(this));
    }

    private void submitValidateCode()
    {
        String codeString = codeInput.getText().toString().trim();
        String passwordString = passwordInput.getText().toString().trim();
        // Only the password is checked here; the code is sent as typed, after trimming.
        if (!ValidateUtil.isValidPassword(passwordString))
        {
            QDToast.Show(activity, activity.getString(R.string.format_of_errors_in_password), Toast.LENGTH_LONG);
            return;
        }
        // The button shows its loading state before the request goes out.
        submitButton.startLoading(R.string.submitting);
        QDLog.d((new StringBuilder()).append("\u624b\u673a\u6ce8\u518cRequestId = ").append(activity.pendingValue).toString());
        KeyValue keyvalue = activity.getPendingInfo();
        // The number is sent without the country code even for a foreign country, while the resend
        // path below prefixes it; nothing is sent when there is no pending info.
        if (keyvalue != null)
            LoginHelper.registerAccount(activity, keyvalue.value, passwordString, activity.pendingValue, codeString, activity.isForeignCountry(), new RegisterApiCallback(this));
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.back_button)
        {
            // Back calls the activity's setMaskVisible(0) rather than finishing the activity.
            activity.setMaskVisible(0);
            return;
        }
        if (view.getId() == R.id.btn_submit)
        {
            submitValidateCode();
            // The event is logged after every submit click, including those the password check
            // rejects.
            activity.trackEvent("qd_O02", false);
            return;
        }
        if (view.getId() == R.id.resend_text)
        {
            String account = "";
            if (activity.getPendingInfo() != null)
            {
                // Domestic resends use the bare number and foreign ones prefix the country code,
                // the same rule as the mobile input form; with no pending info the account stays
                // "".
                if (!activity.isForeignCountry())
                {
                    account = activity.getPendingInfo().value;
                } else
                {
                    account = (new StringBuilder()).append(activity.getPendingInfo().key).append(activity.getPendingInfo().value).toString();
                }
            }
            requestValidateCode(account, activity.isForeignCountry());
            return;
        }
        if (view.getId() == R.id.toggle_code_button)
            togglePasswordVisibility();
    }

    private void setSection(EditText ed)
    {
        // Moves the caret to the end when the text is Spannable, so it stays at the end after the
        // input type change.
        CharSequence charsequence = ed.getText();
        if ((charsequence instanceof Spannable))
            Selection.setSelection((Spannable)charsequence, charsequence.length());
    }

    private void togglePasswordVisibility()
    {
        // Works like the email form's toggle: the flag picks 144 or 129 and the matching eye
        // drawable, then setSection moves the caret to the end.
        if (!passwordVisible)
        {
            passwordInput.setInputType(144);
            passwordVisible = true;
            togglePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_button_watch_02));
        } else if (passwordVisible)
        {
            passwordInput.setInputType(129);
            passwordVisible = false;
            togglePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_button_watch_01));
        }
        setSection(passwordInput);
    }

    public void setValidateInfosTextView(String text)
    {
        // Makes the info text visible, then replaces its content.
        validateInfoText.setVisibility(View.VISIBLE);
        validateInfoText.setText(text);
    }
}
