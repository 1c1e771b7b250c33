/*
 * Abstract contract for the "WeiXin" plugin: getInstance reads that plugin's entry from
 * ConfigManager and returns the object built by ShareBaseFactory.create only when the entry exists
 * and its state is 1.
 */
package com.jaltelio.QDReader.components.utils;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.plugin.ConfigManager;
import com.jaltelio.QDReader.components.plugin.ShareBaseFactory;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public abstract class WeiXinUtil
{

	public WeiXinUtil()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Null comes back for a missing entry, for any state other than 1, or when an exception
	 * occurs, which is logged and swallowed, so callers must check for null.
	 */
	public static WeiXinUtil getInstance()
	{

		try
		{
			PluginItem plugItem = ConfigManager.getPluginItem(
					ApplicationContext.getInstance(), "WeiXin", true);

			if (plugItem == null)
			{

				return null;
			}

			if (plugItem.getState() == 1)
			{

				return ShareBaseFactory.create(ApplicationContext
						.getInstance());
			}
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}

		return null;
	}

	public abstract boolean isVersionSupported(Context context);

	public abstract boolean isInstalled(Context context);

	public abstract void sendLoginRequest(Context context);

	public abstract void payAttention(final Context context);

	public abstract void registerApp(Context context, String URL_IMG);
}
