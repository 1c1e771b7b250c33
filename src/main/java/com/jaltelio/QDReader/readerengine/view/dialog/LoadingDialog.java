package com.jaltelio.QDReader.readerengine.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * Small modal spinner with a line of text, shown while the reader loads or buys.
 */
public class LoadingDialog extends Dialog
{
	private final Context context;
	private final TextView messageView;

	public LoadingDialog(Context context, int theme)
	{
		this(context, theme, true);
	}

	/**
	 * cancelable says whether the back key closes the dialog.
	 */
	public LoadingDialog(Context context, int theme, boolean cancelable)
	{
		super(context, theme);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		messageView = new TextView(context);
		messageView.setPadding(padding, 0, 0, 0);
		layout.addView(messageView);
		setContentView(layout);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
	}

	public void setBackCancelable(boolean cancelable)
	{
		setCancelable(cancelable);
	}

	/**
	 * Changes the text only.
	 */
	public void setText(String text)
	{
		messageView.setText(text == null ? "" : text);
		messageView.setVisibility(TextUtils.isEmpty(text) ? TextView.GONE : TextView.VISIBLE);
	}

	/**
	 * Changes the text and shows the dialog if it is hidden.
	 */
	public void setMessage(String message)
	{
		setText(message);
		if (!isShowing())
			show();
	}

	public void show(String message)
	{
		setMessage(message);
	}

	public void showWithMessage(String message)
	{
		setMessage(message);
	}

	/**
	 * Skipped while the owning activity is finishing; a failing show is only logged.
	 */
	@Override
	public void show()
	{
		if (context instanceof Activity && ((Activity) context).isFinishing())
			return;
		try
		{
			super.show();
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}

	@Override
	public void dismiss()
	{
		try
		{
			super.dismiss();
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}
}
