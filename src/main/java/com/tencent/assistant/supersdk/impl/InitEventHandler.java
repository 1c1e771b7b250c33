/*
 * Reacts to the three UI events that SuperSdkImpl registers it for (1026, 1027, 1028): it finishes
 * start-up, records a failure, or forwards a reward. On 1026 it creates the download, stat,
 * install, app-list, launcher and settings singletons, may wake the reward and app-monitor classes
 * by reflection, then sets the owner's init state to 3 and reports code 0. On 1027 it sets the
 * state back to 1 and reports the error code carried in the message. On 1028 it passes a
 * RewardInfo to the caller's callback and re-dispatches it as event 1029.
 */
package com.tencent.assistant.supersdk.impl;

import android.os.Message;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.download.DownloadProxy;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.event.listener.UiEventListener;
import com.tencent.assistant.install.InstallManager;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.manager.AppLauncherManager;
import com.tencent.assistant.model.RewardInfo;
import com.tencent.assistant.model.TaskRewardMessage;
import com.tencent.assistant.module.GetSettingsEngine;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.StatManager;
import com.tencent.assistant.supersdk.PrizeInfo;
import com.tencent.assistant.utils.AppUtils;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class InitEventHandler implements UiEventListener {

	/**
	 * Owner whose initCallback this handler reads and whose initState it writes; it is used
	 * without a null check.
	 */
	private SuperSdkImpl sdkImpl;

	InitEventHandler(SuperSdkImpl sdkImpl) {
		this.sdkImpl = sdkImpl;
		// The class reference is printed only when both flags are true; otherwise the constructor
		// just stores the owner.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Wraps the code with SdkHelper.buildInitResult; when no callback has been set, the result is
	 * dropped here.
	 */
	private void notifyInitFinished(int code) {
		if (this.sdkImpl.initCallback != null) {
			this.sdkImpl.initCallback.onInitFinished(SdkHelper
					.buildInitResult(code));
		}
	}

	@Override
	public final void handleUIEvent(Message msg) {

		// msg.what selects the branch: 1026 success, 1027 failure, 1028 reward, anything else is
		// only logged.
		switch (msg.what) {
		case 1026: // 初始化成功
			// getInstance is called only to create the singletons; the returned objects are
			// discarded.
			DownloadProxy.getInstance();
			StatManager.getInstance();
			// 初始化下载安装
			InstallManager.getInstance().init();
			// 初始化应用列表
			LocalAppCache.getInstance().register();
			// 初始化应用拉起管理
			AppLauncherManager.getInstance();
			// 拉取配置
			GetSettingsEngine.getInstance().requestSettings();
			AppUtils.initUtils();

			// 接入页面1或2时，初始化奖励管理和应用监控
			if (SdkInfoHelper.getPageIds().contains(1)
					|| SdkInfoHelper.getPageIds().contains(2)) {

				// Reflection lets these classes be absent; if any of the five caught exception
				// types is thrown, it is printed and start-up still reaches state 3 below.
				try {
					Class<?> rewardManager = Class
							.forName("com.tencent.assistant.oem.superapp.scorewall.RewardManager");
					Method method = rewardManager
							.getDeclaredMethod("getInstance");
					method.invoke(null);

					Class<?> appMonitorManager = Class
							.forName("com.tencent.assistant.oem.superapp.scorewall.AppMonitorManager");
					// getInstance is looked up as a declared method, but reCheckTask through
					// getMethod, so reCheckTask must be public.
					method = appMonitorManager.getDeclaredMethod("getInstance");
					Object object = method.invoke(null);
					method = appMonitorManager.getMethod("reCheckTask");
					method.invoke(object);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

			DebugManager.getInstance().printUILog("初始化成功");
			// The state is set before the callback runs, so a callback that calls isInit() already
			// sees true.
			this.sdkImpl.setInitState(3);
			notifyInitFinished(0);

			break;
		case 1027: // 初始化失败
			Integer errCode;

			// A missing or non-Integer payload falls back to 0, which is then reported as the
			// failure code.
			if (msg.obj instanceof Integer) {
				errCode = (Integer) msg.obj;
			} else {
				errCode = new Integer(0);
			}

			DebugManager.getInstance().printUILog(
					"初始化失败, 错误码：" + errCode.toString());
			// Resetting to 1 lets the next initSDK call go through startInit again.
			this.sdkImpl.setInitState(1);
			notifyInitFinished(errCode);
			break;
		case 1028: // UI_EVENT_REWARD_GIVE
			LogUtil.debug("SDKInterfaceInner",
					">>handleUIEvent UI_EVENT_REWARD_GIVE");
			// 奖励回调
			if (this.sdkImpl.initCallback != null
					&& msg.obj instanceof RewardInfo) {
				LogUtil.debug("SDKInterfaceInner",
						">>handleUIEvent UI_EVENT_REWARD_GIVE ok");
				RewardInfo rewardInfo = (RewardInfo) msg.obj;

				if (this.sdkImpl.initCallback != null) {
					LogUtil.debug(
							"SDKInterfaceInner",
							">>callbackUserTaskCompleted mInitCallback != null UI_EVENT_REWARD_GIVE");
					// PrizeInfo combines the user id and mid from SdkInfoHelper with the reward's
					// task, reward and icon fields.
					this.sdkImpl.initCallback
							.onUserTaskCompleted(new PrizeInfo(
									SdkInfoHelper.getUserId(), SdkInfoHelper
											.getMid(), rewardInfo.taskName,
									rewardInfo.taskId, rewardInfo.rewardName,
									rewardInfo.rewardCount, rewardInfo.amount,
									rewardInfo.rewardType, rewardInfo.icon,
									rewardInfo.iconUrl, rewardInfo.extra,
									rewardInfo.remark));
				}

				// Re-dispatches the same reward as event 1029; the TaskRewardMessage carries true,
				// the reward's success flag, task name and id, reward name, amount and extra.
				GlobalManager
						.self()
						.getEventDispatcher()
						.sendMessage(
								GlobalManager
										.self()
										.getEventDispatcher()
										.obtainMessage(
												1029,
												new TaskRewardMessage(
														true,
														((RewardInfo) msg.obj).success,
														((RewardInfo) msg.obj).taskName,
														((RewardInfo) msg.obj).taskId,
														((RewardInfo) msg.obj).rewardName,
														((RewardInfo) msg.obj).amount,
														((RewardInfo) msg.obj).extra)));
			}

			break;
		// Codes other than the three above never reach the callback.
		default:
			// 未知事件，不通知上层
			DebugManager.getInstance().printUILog("初始化返回值异常");
			break;
		}
	}

}
