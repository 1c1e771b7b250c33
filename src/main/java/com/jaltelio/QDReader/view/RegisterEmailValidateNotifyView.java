/*
 * Shown after an email registration is submitted. It displays the pending address held by
 * RegisterActivity, links to that address's mail website, lets the user go back and edit, and can
 * resend the validation mail. updateEmailInfo rebuilds its text from the activity's pending pair
 * and keeps no copy, so it must be called after that pair is set. The resend dialog's submit
 * button goes through ResendClickListener, and resendEmailValidate sends its result to
 * validateApi.
 */
package com.jaltelio.QDReader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.api.LoginHelper;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.components.api.MessageListener;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.EmailUtil;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

public class RegisterEmailValidateNotifyView extends RelativeLayout
        implements View.OnClickListener
{
    /**
     * Created in each constructor before initViews; in this file only resendEmailValidate uses it.
     */
    MessageListener validateApi;
    RegisterActivity activity;
    private TextView emailText;
    private TextView hintText;
    private TextView titleText;

    public RegisterEmailValidateNotifyView(Context paramContext)
    {
        super(paramContext);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        validateApi = new EmailValidateApiCallback(this);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    public RegisterEmailValidateNotifyView(Context paramContext, AttributeSet paramAttributeSet)
    {
        super(paramContext, paramAttributeSet);
        validateApi = new EmailValidateApiCallback(this);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    public RegisterEmailValidateNotifyView(Context paramContext, AttributeSet paramAttributeSet, int defStyle)
    {
        super(paramContext, paramAttributeSet, defStyle);
        validateApi = new EmailValidateApiCallback(this);
        activity = (RegisterActivity)paramContext;
        initViews();
    }

    @Override
    public void onClick(View paramView)
    {
        if (paramView.getId() == R.id.alert_text)
        {
            // Without pending info the hint click does nothing; otherwise the mail website for the
            // stored address is opened.
            KeyValue localKeyValue = activity.getPendingInfo();
            if (localKeyValue != null)
                activity.openWebsite(EmailUtil.getMailWebsite(activity, localKeyValue.value));
        }
        else if (paramView.getId() == R.id.edit_email_text)
        {
            KeyValue localKeyValue = activity.getPendingInfo();
            if (localKeyValue != null)
            {
                // Hands the stored pair back to the caller: "UserName" gets value (the address)
                // and "PassWord" gets key (the password), matching how the email form stored them.
                Intent localIntent = new Intent();
                localIntent.putExtra("UserName", localKeyValue.value);
                localIntent.putExtra("PassWord", localKeyValue.key);
                activity.setResult(Activity.RESULT_OK, localIntent);
                activity.finish();
            }
        }
        else if (paramView.getId() == 2131363281)
        {
            showResendDialog();
        }
        else if (paramView.getId() == R.id.back_button)
        {
            // Back moves the activity to page 0 instead of finishing it.
            activity.showPage(0);
        }
    }

    private void showResendDialog()
    {
        DialogBuilder localDialogBuilder = new DialogBuilder(activity);
        View localView = LayoutInflater.from(activity).inflate(R.layout.fragment_layout_resend_email_popup, null);
        // ResendClickListener gets both this view and the dialog builder.
        localView.findViewById(R.id.submit_button).setOnClickListener(new ResendClickListener(this, localDialogBuilder));
        localDialogBuilder.setCustomView(localView);
        localDialogBuilder.show();
    }

    public void resendEmailValidate(String email)
    {
        LoginHelper.bindAccount(activity, email, validateApi);
    }

    public void updateEmailInfo()
    {
        KeyValue localKeyValue = activity.getPendingInfo();
        // Without pending info, the texts set earlier are left as they were.
        if (localKeyValue == null)
            return;
        emailText.setText(localKeyValue.value);
        boolean suffixSupported = EmailUtil.isEmailSuffixSupported(activity, localKeyValue.value);
        String domain = EmailUtil.getEmailDomain(localKeyValue.value);
        // There are three outcomes: an unsupported suffix hides the hint; a supported one with a
        // non-empty domain shows the formatted message; a supported one whose domain comes back
        // empty also hides it.
        if (!suffixSupported)
        {
            hintText.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(domain))
        {
            // Inserts the domain into the email_validate_from string with String.format.
            hintText.setText(String.format(getResources().getString(R.string.email_validate_from), domain));
            hintText.setVisibility(View.VISIBLE);
            return;
        }
        hintText.setVisibility(View.GONE);
    }

    private void initViews()
    {
        LayoutInflater.from(activity).inflate(R.layout.fragment_layout_email_register_notify, this, true);
        emailText = ((TextView)findViewById(R.id.email_input));
        hintText = ((TextView)findViewById(R.id.alert_text));
        titleText = ((TextView)findViewById(R.id.top_bar_name));
        // hintText and alert_text are the same view, so the hint itself is the clickable link.
        findViewById(R.id.alert_text).setOnClickListener(this);
        findViewById(R.id.edit_email_text).setOnClickListener(this);
        findViewById(2131363281).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        titleText.setText(R.string.register_title);
    }
}
