/*
 * Collects a feedback message and an optional contact, then posts them as a review through
 * AutoBuyFeedbackApi with module ID 244. onCreate stores the device info and wires one focus
 * listener on the contact field and one click listener shared by the back, submit and reset views.
 * submitFeedback starts the button's loading state, rejects empty text with a toast, builds a
 * short title and a full content string, and hands the form fields with FeedBackSubmitCallback to
 * the API.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.AutoBuyFeedbackApi;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class SubmitFeedBackActivity extends BaseActivity
{

    ViewGroup.LayoutParams layoutParams;
    EditText contentEdit;
    EditText contactEdit;
    CircularProgressButton submitButton;
    private TextView resetText;
    private TextView backText;
    View rootView;
    private String deviceInfo;
    View.OnFocusChangeListener focusListener;
    View.OnClickListener clickListener;

    public SubmitFeedBackActivity()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        focusListener = new FeedBackFocusListener(this);
        clickListener = new FeedBackClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(0x7f030148);
        // Read once here for logging; submitFeedback reads the device info again from AppConfig
        // when it builds the content.
        deviceInfo = AppConfig.getInstance().getDeviceInfo();
        QDLog.d((new StringBuilder()).append("deviceInfo:").append(deviceInfo).toString());
        applyTheme();
    }

    private void applyTheme()
    {
        submitButton = (CircularProgressButton)findViewById(0x7f0a03a1);
        submitButton.setBackgroundResource(0x7f02030c);
        contentEdit = (EditText)findViewById(0x7f0a068f);
        contactEdit = (EditText)findViewById(0x7f0a0690);
        resetText = (TextView)findViewById(0x7f0a0691);
        rootView = findViewById(0x7f0a067c);
        backText = (TextView)findViewById(0x7f0a002a);
        contactEdit.setOnFocusChangeListener(focusListener);
        backText.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        resetText.setOnClickListener(clickListener);
    }

    final void submitFeedback()
    {
        // Loading starts before validation, so the empty-text branch must reset the button itself.
        submitButton.startLoading(0x7f0704a2);
        String feedbackText = contentEdit.getText().toString();
        if(feedbackText.length() <= 0)
        {
            QDToast.Show(this, getString(0x7f07038d), 0, DensityUtil.getToastOffset(this));
            submitButton.reset();
            return;
        }
        // The title only carries the first 50 characters, the content keeps the full text
        String summary = feedbackText.length() > 50 ? feedbackText.substring(0, 50) : feedbackText;
        // The title is "A", the app version, two spaces, then the summary; for example, a
        // 120-character message contributes only characters 0 to 49.
        String title = (new StringBuilder()).append("A").append(AppConfig.getInstance().getAppVersion()).append("  ").append(summary).toString();
        String contact = contactEdit.getText().toString();
        // The content joins three parts with "||": the full message, a localized label followed by
        // the contact text, and the device info in parentheses; an empty contact still yields its
        // label and separator.
        String content = (new StringBuilder()).append(feedbackText).append("||").append(getString(0x7f0702b4) + contact).append("||").append(" \u4FE1\u606F\u7EDF\u8BA1: (" + AppConfig.getInstance().getDeviceInfo() + ")").toString();
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("title", title));
        // Every parameter is sent as a string: module 244, and 0 for both isSaveSNSRecord and
        // SOPloyType.
        arraylist.add(new BasicNameValuePair("moduleID", String.valueOf(244)));
        arraylist.add(new BasicNameValuePair("content", content));
        arraylist.add(new BasicNameValuePair("isSaveSNSRecord", String.valueOf(0)));
        arraylist.add(new BasicNameValuePair("SOPloyType", String.valueOf(0)));
        AutoBuyFeedbackApi.postReview(this, arraylist, new FeedBackSubmitCallback(this));
    }

}
