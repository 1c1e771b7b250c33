/*
 * Runs the email registration form: the user enters an address and a password, accepts the
 * agreement, and taps register. onClick dispatches every bound view by its id. The register path
 * checks the agreement, then the password, then the email, stores the pair on RegisterActivity as
 * pending info, and asks QDLoginManager to prepare a login; EmailRegisterCallback carries on from
 * there. requestEmailRegister sends the request through LoginHelper, with registerApi receiving
 * the outcome. showExistingEmailDialog offers a login when the address is already taken.
 */
package com.jaltelio.QDReader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.api.ActionCallback;
import com.jaltelio.QDReader.components.api.LoginHelper;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.ValidateUtil;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDAutoCompleteTextView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDToast;

public class RegisterEmailInputView extends LinearLayout
        implements View.OnClickListener
{
    TextView registerButton;
    private TextView tipText;
    private RelativeLayout passwordContainer;
    RelativeLayout passwordToggleContainer;
    ImageView togglePasswordButton;
    ImageView clearEmailButton;
    ImageView clearPasswordButton;
    EditText passwordInput;
    QDAutoCompleteTextView emailInput;
    /**
     * Records which of the two input types the password field has now; togglePasswordVisibility
     * reads it and flips it.
     */
    boolean passwordVisible = false;
    /**
     * Receives the result of requestEmailRegister; each constructor assigns it before initViews
     * runs.
     */
    ActionCallback registerApi;
    RegisterActivity activity;
    private RelativeLayout emailContainer;
    private QDListViewCheckBox agreementCheckBox;
    /**
     * Mirrors the checkbox for the click toggle, but submitRegistration reloads it from the
     * checkbox before using it.
     */
    private boolean agreementChecked = false;

    public RegisterEmailInputView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        registerApi = new EmailInputApiCallback(this);
        // The context must be a RegisterActivity, because the cast fails otherwise, and openUrl,
        // finish and the pending info all go through it.
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    public RegisterEmailInputView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        registerApi = new EmailInputApiCallback(this);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    @TargetApi(11)
    public RegisterEmailInputView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        registerApi = new EmailInputApiCallback(this);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.email_tab_layout)
        {
            selectEmailTab();
        }
        else if (paramView.getId() == R.id.agreement_text)
        {
            activity.openUrl(Urls.getRegisterAndChargeProtocolUrl(), false);
        }
        else if (paramView.getId() == R.id.back_button)
        {
            activity.finish();
        }
        else if (paramView.getId() == R.id.toggle_password_container)
        {
            togglePasswordVisibility();
        }
        else if (paramView.getId() == R.id.register_button)
        {
            submitRegistration(paramView);
        }
        else if (paramView.getId() == R.id.clear_email_button)
        {
            emailInput.setText("");
        }
        else if (paramView.getId() == R.id.clear_password_button)
        {
            passwordInput.setText("");
        }
        else if (paramView.getId() == R.id.jointword_checkbox)
        {
            // Flips the local flag and animates the checkbox to match; the next submit reads the
            // checkbox itself, not this flag.
            agreementChecked = !agreementChecked;
            agreementCheckBox.setCheckAnimation(agreementChecked);
        }
    }

    public void requestEmailRegister(String userName, String password, String verifyCode, String captchaCode)
    {
        // Passes the four values straight to LoginHelper, and registerApi gets the outcome.
        LoginHelper.loginWithRedirect(activity, userName, password, verifyCode, captchaCode, registerApi);
    }

    private void bindClickListeners()
    {
        findViewById(R.id.email_tab_layout).setOnClickListener(this);
        findViewById(R.id.agreement_text).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        // Clicks for the password toggle land on the container; the image inside is only redrawn.
        passwordToggleContainer.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        clearEmailButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);
        agreementCheckBox.setOnClickListener(this);
    }

    private void initEmailInput()
    {
        // Makes the suggestion drop-down as wide as the default display.
        emailInput.setDropDownWidth(getScreenWidth());
        emailInput.setOnEditorActionListener(new EmailEditorActionListener(this));
        emailInput.setOnFocusChangeListener(new EmailFocusChangeListener(this));
        emailInput.addTextChangedListener(new PasswordTextWatcher(this));
        emailInput.requestFocus();
    }

    private int getScreenWidth()
    {
        // "window" is the window service name; the value is the default display's width.
        return ((WindowManager)getContext().getSystemService("window")).getDefaultDisplay().getWidth();
    }

    private void initPasswordInput()
    {
        passwordInput.addTextChangedListener(new ClearButtonTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new EmailFocusListener(this));
        EditTextUtils.moveCursorToEnd(passwordInput);
    }

    private void initViews()
    {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.fragment_layout_email_input, this, true);
        emailContainer = ((RelativeLayout)findViewById(R.id.email_input_layout));
        passwordContainer = ((RelativeLayout)findViewById(R.id.password_input_layout));
        emailInput = ((QDAutoCompleteTextView)findViewById(R.id.email_input));
        togglePasswordButton = ((ImageView)findViewById(R.id.toggle_password_button));
        passwordToggleContainer = ((RelativeLayout)findViewById(R.id.toggle_password_container));
        passwordInput = ((EditText)findViewById(R.id.password_input));
        registerButton = ((TextView)findViewById(R.id.register_button));
        agreementCheckBox = ((QDListViewCheckBox)findViewById(R.id.jointword_checkbox));
        tipText = ((TextView)findViewById(R.id.top_bar_name));
        clearEmailButton = ((ImageView)findViewById(R.id.clear_email_button));
        // Both clear buttons start hidden, and nothing in initViews shows them.
        clearEmailButton.setVisibility(View.INVISIBLE);
        clearPasswordButton = ((ImageView)findViewById(R.id.clear_password_button));
        clearPasswordButton.setVisibility(View.INVISIBLE);
        bindClickListeners();
        initEmailInput();
        initPasswordInput();
        // The register button starts disabled, and nothing in this file enables it.
        registerButton.setEnabled(false);
        tipText.setText(R.string.register_title);
        // The agreement starts accepted, with the flag and the checkbox set together.
        agreementChecked = true;
        agreementCheckBox.setCheck(agreementChecked);
    }

    private void selectEmailTab()
    {
        // This tab sets screenIndex 0 on the activity, then applyTheme repaints for it.
        activity.screenIndex = 0;
        activity.applyTheme();
    }

    void showExistingEmailDialog(KeyValue paramKeyValue)
    {
        // The confirm button hands the pending pair to LoginRedirectClickListener; the cancel
        // button gets no listener.
        CommonDialogs.showConfirmDialog(activity, "温馨提示", "该邮箱已经注册,是否直接登录", "确定", "取消", new LoginRedirectClickListener(this, paramKeyValue), null);
    }

    private void submitRegistration(View paramView)
    {
        // The checks stop at the first failure. An unticked agreement hides any problem with the
        // fields, and if both the password and the email are bad, only the password message
        // appears. Both inputs are trimmed first, so surrounding spaces never count.
        agreementChecked = agreementCheckBox.isChecked();
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (!agreementChecked)
        {
            QDToast.Show(activity, activity.getString(R.string.please_agree_clause), Toast.LENGTH_SHORT);
            return;
        }
        if (!ValidateUtil.isValidPassword(password))
        {
            QDToast.Show(activity, activity.getString(2131166034), Toast.LENGTH_SHORT);
            return;
        }
        if (!ValidateUtil.isValidEmail(email))
        {
            QDToast.Show(activity, activity.getString(R.string.format_of_errors_in_email), Toast.LENGTH_SHORT);
            return;
        }
        KeyValue localKeyValue = new KeyValue();
        // The email goes in value and the password in key; RegisterEmailValidateNotifyView reads
        // them back the same way when it returns them to the caller.
        localKeyValue.value = email;
        localKeyValue.key = password;
        activity.setPendingInfo(localKeyValue);
        // Nothing is sent from here; the prepareLogin callback receives the clicked view and
        // continues the flow.
        loginBeforeRegister(paramView);
    }

    private void togglePasswordVisibility()
    {
        // The else-if re-tests the flag, but the two branches still cover both states: false
        // switches to 144 and true to 129, each with the matching eye drawable.
        if (!passwordVisible)
        {
            passwordInput.setInputType(144);
            passwordVisible = true;
            togglePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_button_watch_02));
        }
        else if (passwordVisible)
        {
            passwordInput.setInputType(129);
            passwordVisible = false;
            togglePasswordButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_button_watch_01));
        }
        // Puts the caret back at the end of the text after the input type change.
        EditTextUtils.moveCursorToEnd(passwordInput);
    }

    public void loginBeforeRegister(View paramView)
    {
        QDLoginManager.getInstance().prepareLogin(activity, new EmailRegisterCallback(this, paramView));
    }
}
