/*
 * Builds the verification-code step of registration as a vertical LinearLayout. It inflates the
 * form, wires the code field's listeners, and drives two requests through one LoginDialogHelper.
 * refreshInfo, or a tap on the send-code text, requests a code for the activity's pending account.
 * RegisterCallbackAdapter then stores the returned key in activity.pendingValue and starts the
 * countdown. Submitting sends pendingValue together with the typed code, and
 * RegisterResultCallback handles the outcome.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.util.LoginDialogHelper;
import com.jaltelio.QDReader.util.PluginResultListener;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.util.SmsCountdownButton;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

public class RegisterFormView extends LinearLayout implements View.OnClickListener
{

	private EditText nameInput;
	private TextView hintText;
	TextView errorText;
	EditText codeInput;
	TextView sendCodeText;
	private TextView nameText;

	CircularProgressButton submitButton;

	private LoginDialogHelper requester;
	RegisterActivity activity;

	SmsCountdownButton countdownTimer;

	/**
	 * callback receives the result of the code request and resultCallback the result of the login.
	 * Both are created during field initialization, before the constructor body runs.
	 */
	PluginResultListener callback = new RegisterCallbackAdapter(this);

	ProgressListener resultCallback = new RegisterResultCallback(this);

	public RegisterFormView(Context context)
	{
		super(context);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		// The cast throws ClassCastException unless the context is a RegisterActivity.
		activity = (RegisterActivity) context;
		this.setOrientation(VERTICAL);

		initViews();

	}

	private void initViews()
	{
		requester = new LoginDialogHelper(activity);

		LayoutInflater.from(activity).inflate(R.layout.registerform, this, true);

		sendCodeText = (TextView) findViewById(R.id.sendcodetext);
		nameText = (TextView) findViewById(R.id.nameText);
		nameInput = (EditText) findViewById(R.id.nameinput);
		codeInput = (EditText) findViewById(R.id.codeinput);
		submitButton = (CircularProgressButton) findViewById(R.id.registersubmitbtn);

		errorText = (TextView) findViewById(R.id.error);
		hintText = (TextView) findViewById(R.id.hint);

		findViewById(R.id.registersubmitbtn).setOnClickListener(this);
		findViewById(R.id.registerback).setOnClickListener(this);
		// The send-code text starts as non-clickable; CountdownFinishCallback makes it clickable
		// again when a countdown ends.
		sendCodeText.setClickable(false);
		sendCodeText.setOnClickListener(this);
		bindListeners();

		// The submit button stays disabled until InputEnableWatcher sees text in the code field.
		submitButton.setEnabled(false);
		errorText.setVisibility(GONE);
		findViewById(R.id.verifylayout).setVisibility(GONE);
		hintText.setText(R.string.bound_name_hint_begin);

	}

	private void bindListeners()
	{
		codeInput.addTextChangedListener(new InputEnableWatcher(this));
		codeInput.setOnEditorActionListener(new EditorActionHandler(this));
		codeInput.setOnFocusChangeListener(new HintClearFocusListener(this));
	}


	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.registerback)
		{
			activity.notifyVerifyFragment(0);
		} else if (v.getId() == R.id.registersubmitbtn)
		{
			codeInput.clearFocus();
			codeInput.setEnabled(false);
			submitRegister();
		} else if (v.getId() == R.id.sendcodetext && activity.getPendingInfo() != null)
		{
			// Domestic accounts send only the pending value. Foreign ones send key and value
			// joined, so key "a" and value "b" give "ab".
			if (!activity.isForeignCountry())
			{
				requestVerify(activity.getPendingInfo().value, activity.isForeignCountry());
			} else
			{
				requestVerify(activity.getPendingInfo().key + activity.getPendingInfo().value, activity.isForeignCountry());
			}
		}
	}

	private void requestVerify(String value, boolean isforeign)
	{
		if (requester != null)
		{
			requester.setVerifyListener(callback);
			requester.submitTicket(value, isforeign);
		}
	}

	public void refreshInfo()
	{
		KeyValue v = activity.getPendingInfo();
		if (v != null)
		{
			nameText.setText(v.key);
			nameInput.setText(v.value);
		}
		// The error view is hidden here, but startCountdown shows it again after a successful code
		// request. Each call with pending info below sends a new code request right away.
		findViewById(R.id.error).setVisibility(GONE);
		if (activity.getPendingInfo() != null)
		{
			if (!activity.isForeignCountry())
			{
				requestVerify(activity.getPendingInfo().value, activity.isForeignCountry());
			} else
			{
				requestVerify(activity.getPendingInfo().key + activity.getPendingInfo().value, activity.isForeignCountry());
			}
		}
	}


	private void submitRegister()
	{
		// RegisterResultCallback makes the field editable again in setCancelable and
		// showLoadingMessage once the login answers.
		codeInput.setEnabled(false);
		submitButton.startLoading(R.string.support_submiting);
		String code = codeInput.getText().toString().trim();

		if (requester != null)
		{
			requester.setLoginListener(resultCallback);
			// pendingValue is set in RegisterCallbackAdapter.onSuccess, so it only holds that key
			// after a code request has succeeded.
			requester.loginWithToken(activity.pendingValue, code);
		}
	}


	public void startCountdown()
	{
		findViewById(R.id.error).setVisibility(View.VISIBLE);

		if (countdownTimer == null)
			countdownTimer = new SmsCountdownButton();

		// setDuration, createTimer and start run only while the timer reports ready. Otherwise
		// only the button and finish listener are bound again.
		if (countdownTimer.ready)
		{
			countdownTimer.setDuration(60, 1);
			countdownTimer.createTimer();
		}


		countdownTimer.setButton(sendCodeText);

		countdownTimer.setFinishListener(new CountdownFinishCallback(this));

		if (countdownTimer.ready)
			countdownTimer.start();
	}
}
