package com.jaltelio.QDReader.readerengine.hongbao;

import android.os.HandlerThread;
import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The looper thread the preload tasks run on. Only posted tasks are used, so messages are left
 * unhandled.
 */
class ChapterLoadThread extends HandlerThread implements Handler.Callback
{
	final ChapterPreloader preloader;

	ChapterLoadThread(ChapterPreloader preloader, String name, int priority)
	{
		super(name, priority);
		this.preloader = preloader;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}
}
