/*
 * Shows or hides FloatViewService around one activity. When that activity resumes with the
 * expected "url" extra and the cloud setting "EnableCPAAlert" equals "1", the watcher starts the
 * service with ViewType 0. When the same activity pauses, it stops the service. All other
 * lifecycle callbacks are empty, and both the start and the stop use the application context of
 * the stored BaseApplication.
 */
package com.jaltelio.QDReader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.service.FloatViewService;

class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {

	/**
	 * Supplies the application context that builds and sends both service intents.
	 */
	final BaseApplication application;

	ActivityLifecycleWatcher(BaseApplication application){
		this.application = application;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	};
	
	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {
		// Pausing the matching activity always stops the service, whatever its "url" was, so
		// a resumed-then-paused sequence leaves nothing running.
		if (activity != null && activity.getLocalClassName() != null
				&& activity.getLocalClassName().equals(
						"com.tencent.assistant.oem.superapp.activity.HomeActivity")) {
			Intent intent = new Intent(
					application.getApplicationContext(),
					FloatViewService.class);
			application.getApplicationContext()
					.stopService(intent);
		}

	}

	/**
	 * The fixed URL literal is the receiver of equals, so a missing "url" extra (null) fails the
	 * test instead of throwing.
	 */
	@Override
	public void onActivityResumed(Activity activity) {
		// All of these must hold: the class name and "url" must match exactly.
		if (activity != null
				&& activity.getLocalClassName() != null
				&& activity.getLocalClassName()
						.equals("com.tencent.assistant.oem.superapp.activity.HomeActivity")
				&& "http://pages.example/open/yyb/superapp_integral_wall/index.html"
						.equals(activity.getIntent().getStringExtra("url"))) {
			// A null setting, or any value other than "1", skips starting the service even when
			// the activity and URL match.
			String sign = CloudConfig.getInstance().getCloudSetting(
					"EnableCPAAlert");
			if (sign != null && sign.equals("1")) {
				// ViewType 0 travels in an extras Bundle, while the stop in onActivityPaused uses
				// a plain intent for the same class; services are matched by component, so the two
				// intents still refer to the same service.
				Intent intent = new Intent(
						application
								.getApplicationContext(),
						FloatViewService.class);
				Bundle bundle = new Bundle();
				bundle.putInt("ViewType", 0);
				intent.putExtras(bundle);
				application
						.getApplicationContext()
						.startService(intent);
			}
		}

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

}
