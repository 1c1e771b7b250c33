/*
 * View hosted in a DialogBuilder that verifies a phone number by SMS code. The constructor reads
 * UserPhone and RiskLogID from the JSON's Data object, builds the layout and focuses the code
 * field. Send requests a code; SendSmsCallback then registers CountdownReceiver and starts
 * DailyWorksService, whose broadcasts drive the button's countdown label. Submit posts the typed
 * code with the risk log id, and SubmitSmsCallback releases the view and notifies the listener on
 * success. release() is called by the close button and by a successful submit.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.service.DailyWorksService;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

public class SmsCodeView extends RelativeLayout implements View.OnClickListener {
    ViewGroup.LayoutParams layoutParams;
    private Intent serviceIntent;

    /**
     * Last Time value from CountdownReceiver.
     */
    int countdown;

    private DialogBuilder dialog;
    EditText codeInput;
    OnResultListener listener;
    Context context;

    private View divider;
    private TextView hintText;
    private TextView phoneLabel;
    private TextView sendButton;
    TextView submitButton;
    private TextView closeButton;
    private long riskLogId;
    private String scene;
    /**
     * "-1" means no number is known; CountdownReceiver compares this against
     * DailyWorksService.getCurrentAction().
     */
    String phone;
    private String title;
    BroadcastReceiver receiver;
    /**
     * Set by SendSmsCallback after registering receiver; release() unregisters only when it is
     * true.
     */
    boolean receiverRegistered;


    public SmsCodeView(Context context, JSONObject json, DialogBuilder dialog, String title, String scene,
            OnResultListener listener) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.phone = "-1";
        this.receiverRegistered = false;
        this.receiver = new CountdownReceiver(this);
        this.context = context;
        this.dialog = dialog;
        this.listener = listener;
        this.scene = scene;
        // An empty title falls back to a string resource used as the submit label.
        if (StringUtils.isEmpty(title)) {
            this.title = context.getString(2131166118);
        } else {
            this.title = title;
        }

        if (json != null) {
            JSONObject data = json.optJSONObject("Data");
            if (data != null) {
                this.phone = data.optString("UserPhone");
                // optLong yields 0 when RiskLogID is missing.
                this.riskLogId = data.optLong("RiskLogID");
            }
        }

        // optString gives an empty string for a missing UserPhone; it is mapped back to "-1" so
        // that initViews shows the generic label.
        if (StringUtils.isEmpty(this.phone)) {
            this.phone = "-1";
        }

        this.initViews();
    }

    /**
     * Dismisses the dialog, then unregisters the receiver if it was registered. The try block
     * catches the exception Android throws when the receiver is not registered with this context.
     */
    public void release() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        if (this.receiverRegistered) {
            try {
                this.context.unregisterReceiver(this.receiver);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * Puts the time into a formatted string resource and makes the button unclickable, so no new
     * request can start during a countdown.
     */
    void showCountdown(String time) {
        this.sendButton.setText(String.format(this.context.getString(2131165751), time));
        this.sendButton.setTextColor(this.context.getResources().getColor(2131296330));
        this.sendButton.setClickable(false);
    }

    /**
     * Differs from resetSendButton only in its label: this one is used after a countdown ends or a
     * send fails, resetSendButton for the initial state.
     */
    void enableSendButton() {
        this.sendButton.setText(this.context.getString(2131165760));
        this.sendButton.setTextColor(this.context.getResources().getColor(2131296316));
        this.sendButton.setClickable(true);
    }

    private void resetSendButton() {
        this.sendButton.setText(this.context.getString(2131165756));
        this.sendButton.setTextColor(this.context.getResources().getColor(2131296316));
        this.sendButton.setClickable(true);
    }

    private void sendHongbao(Context context, long riskLogId) {
        ApiRequester.getWithCallback(context, riskLogId, new SendSmsCallback(this));
    }

    /**
     * The intent is built once, so phone and riskLogId are captured on the first call. Each call
     * still runs startService and delivers the command again.
     */
    void startSmsService() {
        if (this.serviceIntent == null) {
            this.serviceIntent = new Intent(this.context, DailyWorksService.class);
            this.serviceIntent.setAction("COMMAND_HONGBAO_SMS");
            Bundle bundle = new Bundle();
            bundle.putString("UserPhone", this.phone);
            bundle.putLong("RiskLogID", this.riskLogId);
            this.serviceIntent.putExtras(bundle);
        }

        this.context.startService(this.serviceIntent);
    }

    /**
     * Shows the message and recolors the divider; clearError reverses both.
     */
    void showError(String message) {
        this.hintText.setText(message);
        this.hintText.setVisibility(View.VISIBLE);
        this.layoutParams = this.divider.getLayoutParams();
        this.divider.setBackgroundColor(this.getResources().getColor(2131296493));
        this.divider.setLayoutParams(this.layoutParams);
    }

    void clearError() {
        this.hintText.setVisibility(View.INVISIBLE);
        this.layoutParams = this.divider.getLayoutParams();
        this.divider.setBackgroundColor(this.getResources().getColor(2131296397));
        this.divider.setLayoutParams(this.layoutParams);
    }

    private void initViews() {
        this.setOnClickListener(this);
        View view = LayoutInflater.from(this.context).inflate(2130903361, null);
        this.hintText = (TextView) view.findViewById(2131363453);
        this.codeInput = (EditText) view.findViewById(2131363451);
        this.divider = view.findViewById(2131363452);
        // Focus is requested before posting ShowKeyboardRunnable so the keyboard opens for this
        // field.
        this.codeInput.requestFocus();
        this.codeInput.post(new ShowKeyboardRunnable(this));
        this.sendButton = (TextView) view.findViewById(2131363450);
        this.resetSendButton();
        this.sendButton.setOnClickListener(this);
        this.phoneLabel = (TextView) view.findViewById(2131363449);
        // "-1" shows a generic label instead of the formatted number.
        if (!this.phone.equals("-1")) {
            this.phoneLabel.setText(this.formatPhone(this.phone));
        } else {
            this.phoneLabel.setText(this.context.getString(2131165759));
        }

        this.submitButton = (TextView) view.findViewById(2131362467);
        this.submitButton.setText(this.title);
        this.submitButton.setOnClickListener(this);
        this.closeButton = (TextView) view.findViewById(2131362122);
        this.closeButton.setOnClickListener(this);
        // Submit stays disabled until InputTextWatcher sees at least one character.
        this.submitButton.setEnabled(false);
        this.submitButton.setTextColor(this.context.getResources().getColor(2131296347));
        this.addView(view);
        // The dialog cannot be cancelled; it closes only through release(), on close or on
        // successful submit.
        this.dialog.setCancelable(false);
        this.codeInput.addTextChangedListener(new InputTextWatcher(this));
    }

    private String formatPhone(String phone) {
        return String.format(this.context.getString(2131165758), phone);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131363450) {
            // When the service's timer is not idle, an error is shown instead of sending another
            // request.
            if (!DailyWorksService.getTimerIdle()) {
                this.showError(this.context.getString(2131165755));
                return;
            }

            this.sendHongbao(this.context, this.riskLogId);
        } else if (view.getId() == 2131362467) {
            // The code is sent exactly as typed, with no trimming.
            ApiRequester.verifySmsCode(this.context, this.riskLogId, this.codeInput.getText().toString(), new SubmitSmsCallback(this));
        } else if (view.getId() == 2131362122) {
            this.release();
        }
    }
}
