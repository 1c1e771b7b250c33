/*
 * Shows custom-layout toasts from any thread. Every Show overload ends in one of the two
 * five-argument Show methods. These first ask shouldShow whether the named activity is on top,
 * then build a QDToast holding text, duration and icon status, and post a ToastShowTask with it to
 * the main looper. display reuses one Android Toast per application context from the static
 * toastCache, inflates a view through inflateView, and places it by mode: 0 at the bottom with the
 * default offset, 1 in the centre, 3 at the bottom with bottomOffset. The static offsets and
 * lastShowTime are shared by all instances.
 */
package com.jaltelio.QDReader.widget;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.HashMap;
import java.util.List;

public class QDToast {
	private Context context;
	private View view;
	String text;
	int duration;
	/**
	 * Icon state: -1 and 0 hide the icon and 1 shows the success icon. Any other value leaves the
	 * icon as the layout defines it.
	 */
	private int status = -1;
	/**
	 * One Toast per application Context, created on first display and reused after that.
	 */
	public static HashMap<Context, Toast> toastCache = new HashMap<Context, Toast>();
	/**
	 * Set by the offset overload and read by every later mode 3 display, so the last offset given
	 * stays in effect.
	 */
	private static int bottomOffset = 0;
	/**
	 * Y offset the cached Toast had when it was created, used for mode 0; it is -1 until the first
	 * display.
	 */
	private static int defaultYOffset = -1;


	private QDToast(Context context)
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		System.out.print(AntiLazyLoad.class);
		this.context = context;
	}

	private static QDToast createToast(Context context, String text, int duration) {
		return createToastWithStatus(context, text, duration, -1);
	}
	
	private static QDToast createToastWithStatus(Context context, String text, int duration, int status) {
		QDToast toast = new QDToast(context);
		toast.text = text;
		toast.duration = duration;
		toast.status = status;
		return toast;
	}
	
	/**
	 * A null or empty name always allows the toast. Otherwise the toast shows only when the top
	 * activity of the most recent running task has exactly that fully qualified class name. An
	 * empty task list blocks it.
	 */
	private static Boolean shouldShow(Context context, String ActivityName) {
		Boolean b = true;
		if (TextUtils.isEmpty(ActivityName))
			b = true;
		else {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
			List<ActivityManager.RunningTaskInfo> ar = am.getRunningTasks(1);  
			b = false;
			if (ar != null && ar.size() > 0)
			{
				ComponentName cpn = ar.get(0).topActivity;
				QDLog.e("cpn.getClassName()", cpn.getClassName() );
				if (ActivityName.equals(cpn.getClassName()))
				{
					b = true;
				}
			}
		}
		if (b)
			QDLog.e("QDToast需要显示");
		else 
			QDLog.e("QDToast无需显示");
			
		return b;
	}
	public static void Show(Context context, int stringId, int duration) {
		Show(context, context.getString(stringId), duration);
	}
	
	public static void Show(Context context, int stringId, int duration, String ActivityName) {
		Show(context, context.getString(stringId), duration, ActivityName);
	}
	public static void Show(Context context, int stringId, boolean isLong) {
		Show(context, context.getString(stringId), isLong);
	}
	public static void Show(Context context, int stringId, boolean isLong, String ActivityName) {
		Show(context, context.getString(stringId), isLong, ActivityName);
	}

	public static void Show(Context context, String text, int duration) {
		Show(context, text, duration, null);
	}

	/**
	 * Stores offset in the shared bottomOffset before posting, then uses mode 3 with no activity
	 * check.
	 */
	public static void Show(Context context, String text, int duration, int offset) {
		bottomOffset = offset;
		Show(context, text, duration, null, 3);
	}

	public static void Show(Context context, String text, int duration, String ActivityName) {
		Show(context, text, duration, ActivityName, 0);
	}
	
	public static void Show(Context context, String text, boolean isLong) {
		Show(context, text, isLong, null);
	}
	public static void Show(Context context, String text, boolean isLong, String ActivityName) {
		Show(context, text, isLong, ActivityName, 0);
	}
	
	
	/**
	 * The toast length is fixed at 3000, and isLong only chooses status 1 (success icon) or 0.
	 */
	public static void Show(Context context, String text, boolean isLong, String ActivityName, int mode) {
		if (shouldShow(context, ActivityName)) {
			QDToast toast = QDToast.createToastWithStatus(context, text, 3000, isLong ? 1 : 0);
			toast.postShow(mode);
		}
	}

	/**
	 * duration is stored on the toast, and mode is the display mode.
	 */
	public static void Show(Context context, String text, int duration, String ActivityName, int mode) {
		if (shouldShow(context, ActivityName)) {
			QDToast toast = QDToast.createToast(context, text, duration);
			toast.postShow(mode);
		}
	}

	
	/**
	 * Posting lets Show be called off the main thread; the task runs later, after Show has
	 * returned.
	 */
	private void postShow(int mode) {
		new Handler(Looper.getMainLooper()).post(new ToastShowTask(this, mode));
	}

	final void display(int mode) {
		if (context != null) {
			Context appContext = context.getApplicationContext();
			Toast localToast = toastCache.get(appContext);
			if (localToast == null) {
				localToast = new Toast(appContext);
				toastCache.put(appContext, localToast);
				defaultYOffset = localToast.getYOffset();
			}
			inflateView(mode);
			localToast.setView(view);

			// Because the Toast is reused, a mode other than 0, 1 or 3 keeps whatever gravity the
			// previous display set.
			if (mode == 3) {
				localToast.setGravity(Gravity.BOTTOM, 0, bottomOffset);
			}
			if (mode == 0) {
				localToast.setGravity(Gravity.BOTTOM, 0, defaultYOffset);
			}
			if(mode == 1)
			{
				localToast.setGravity(Gravity.CENTER, 0, 0);
			}
			localToast.setDuration(duration);
			QDToast.lastShowTime = System.currentTimeMillis();
			localToast.show();
		}
	}

	/**
	 * 加载自定义View
	 */
	private void inflateView(int mode) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int nightMode = ReadModeSettings.getNightMode();
		if (mode == 0 || mode == 3) {
			// view starts null on each new instance, so this reuse applies only if the same
			// instance is displayed again.
			if (view == null) {
				view = inflater.inflate(R.layout.qd_toast_bottom_layout,null);
			}

			//夜间模式加载
			if (nightMode == 1) {
				View night = view.findViewById(R.id.night);
				if (night != null) {
					night.setVisibility(View.VISIBLE);
					night.setBackgroundResource(R.drawable.qdtoast_background_night_42);
				}else {
					night.setVisibility(View.GONE);
				}
			}
			// With empty text the layout's default icon and message are kept.
			if (TextUtils.isEmpty(text))
				return;
		} else {
			// This branch always inflates afresh. Night mode 0 gets v5_qdtoast_bg, and any other
			// value gets the _light variant.
			view = inflater.inflate(R.layout.qd_toast_layout, null);
			if (TextUtils.isEmpty(text))
				return;
			if (nightMode == 0)
				view.setBackgroundResource(R.drawable.v5_qdtoast_bg);
			else 
				view.setBackgroundResource(R.drawable.v5_qdtoast_bg_light);
		}
		

		ImageView imageView = (ImageView) view.findViewById(R.id.qdtoast_img);
		switch (status) {
		case -1:
			imageView.setVisibility(View.GONE);
			break;
		case 0:
			imageView.setVisibility(View.GONE);
			imageView.setImageResource(R.drawable.qdtoast_failure);
			break;
		case 1:
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.qdtoast_sucess);
			break;
		}

		TextView textView_message = (TextView) view.findViewById(R.id.qdtoast_text);
		textView_message.setText(text);
	}

	static String lastMessage;
	static long lastShowTime;
}
