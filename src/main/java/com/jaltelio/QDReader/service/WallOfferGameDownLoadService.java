/*
 * Bound service that runs game APK downloads and reports their state by broadcasting
 * progressAction intents carrying a game id and an action string. Clients reach it through the
 * ServiceBinder returned by onBind, call startDownLoad and deleteDownload, and read the shared
 * maps, all keyed by the game id as a string. downloaderMap holds the active downloaders,
 * gameItemMap and progressMap hold per-game details, and each download gets a GameDownloadListener
 * built with this service and its game id.
 */
package com.jaltelio.QDReader.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WallOfferGameDownLoadService extends Service
{
	int count;
	/**
	 * Active downloaders keyed by game id string; its size decides whether startDownLoad accepts a
	 * new download.
	 */
	Map<String, com.yuewen.download.lib.Downloader> downloaderMap = new HashMap<String, com.yuewen.download.lib.Downloader>();//下载器
	Map<String, com.yuewen.download.lib.Downloader> completedDownloads;
	Map<String, DownloadCounter> progressMap = new HashMap<String, DownloadCounter>();//下载进度信息
	private Map<String, DownloadItem> gameItemMap = new HashMap<String, DownloadItem>();//游戏信息
	public ArrayList<String> gameIdList = new ArrayList<String>();//游戏Id数组
	String downloadDir = "QDReader/game/";//下载路径
	
	/**
	 * Receivers filter on this action and read the "id" and "action" extras from the bundle.
	 */
	final String progressAction = "android.intent.action.GAMEDOWN_PROGESS"; //下载进度广播

	public WallOfferGameDownLoadService()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		completedDownloads = new HashMap<String, com.yuewen.download.lib.Downloader>();
	}
	
	// put progress 
	void putProgress(int k, int progress, int errorCount)
	{
		// Stores k both as the map key and in the progress field, and stores the progress argument
		// in total.
		DownloadCounter p = new DownloadCounter(this);
		p.progress = k;
		p.total = progress;
		p.errorCount = errorCount;
		progressMap.put(String.valueOf(k), p);
		
		QDLog.e("downloadProcessMap.size()=", String.valueOf(progressMap.size()));
	}
	
	// put gameItem
	private void putGameItem(int gameId, String apkName, String packageName)
	{
		// apkName goes into the url field and packageName into the path field.
		DownloadItem gameItem = new DownloadItem(this);
		gameItem.taskId = gameId;
		gameItem.url = apkName;
		gameItem.path = packageName;
		QDLog.e("gameItem.gameId", String.valueOf(gameItem.taskId));
		QDLog.e("gameItem.apkName", String.valueOf(gameItem.url));
		QDLog.e("gameItem.packageName", String.valueOf(gameItem.path));
		gameItemMap.put(String.valueOf(gameId), gameItem);
		
		QDLog.e("gameItemMap.size()=", String.valueOf(gameItemMap.size()));
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}
	
	public Map<String, DownloadItem> getGameItemMap()
	{
		return this.gameItemMap;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Each bind returns a new ServiceBinder holding this service.
		return new ServiceBinder(this);
	}

	public Map<String, com.yuewen.download.lib.Downloader> getDownloaderMap()
	{
		return this.downloaderMap;
	}

	public Map<String, com.yuewen.download.lib.Downloader> getCompletedDownloads()
	{
		return this.completedDownloads;
	}

	public Map<String, DownloadCounter> getProgressMap()
	{
		return this.progressMap;
	}

	/**
	 * With two or more downloaders in the map, a new request is refused with an "OnlyOne"
	 * broadcast. Otherwise a game id already in the map gets "reclick", and a new one is recorded
	 * and announced with "preStart" before the download begins.
	 */
	public void startDownLoad(int gameId, String apkName, String url,
			String packageName, int state, long concurrentTime)
	{
		QDLog.e("startDownLoad");
		QDLog.e("map.size() = ", String.valueOf(downloaderMap.size()));
		
		if (downloaderMap.size() > 1)
		{
			Intent proIntent = new Intent();
			proIntent.setAction(progressAction);
			Bundle bun = new Bundle();
			bun.putInt("id", gameId);
			bun.putString("action", "OnlyOne");
			proIntent.putExtras(bun);
			this.sendBroadcast(proIntent);
		}
		else
		{
			// Created before the duplicate check; on a reclick it is dropped unused.
			com.yuewen.download.lib.Downloader downloader = new com.yuewen.download.lib.Downloader();
			downloader.setRootPath(AppConfig.getInstance().getDownloadPath());
			if (!downloaderMap.containsKey(String.valueOf(gameId)))
			{
				downloaderMap.put(String.valueOf(gameId), downloader);
				// put gameItem
				putGameItem(gameId, apkName, packageName);
				//通知点击了开始下载
				Intent proIntent = new Intent();
				proIntent.setAction(progressAction);
				Bundle bun = new Bundle();
				bun.putInt("id", gameId);
				bun.putString("action", "preStart");
				proIntent.putExtras(bun);
				this.sendBroadcast(proIntent);
				downloader.init(this, downloadDir, packageName, 1, state,
						concurrentTime, 
						new GameDownloadListener(this, gameId));  
				
				downloader.download(apkName, url, true);
			}
			else
			{
				//通知再重复点击了开始下载
				Intent proIntent = new Intent();
				proIntent.setAction(progressAction);
				Bundle bun = new Bundle();
				bun.putInt("id", gameId);
				bun.putString("action", "reclick");
				proIntent.putExtras(bun);
				this.sendBroadcast(proIntent);
			}
		}
	}

	public void deleteDownload(int gameId, int mode)
	{
		// An id with no downloader makes the cancel call throw after the "Del" broadcast is sent;
		// the exception is logged and both maps stay unchanged.
		com.yuewen.download.lib.Downloader downloader = downloaderMap.get(String.valueOf(gameId));
		try
		{
			//通知取消了下载
			Intent proIntent = new Intent();
			proIntent.setAction(progressAction);
			Bundle bun = new Bundle();
			bun.putInt("id", gameId);
			bun.putString("action", "Del");
			proIntent.putExtras(bun);
			this.sendBroadcast(proIntent);
			
			downloader.cancel(mode);
			downloader.delete(mode, true);
			// Only downloaderMap and progressMap are cleared; the gameItemMap entry stays.
			downloaderMap.remove(String.valueOf(gameId));
			progressMap.remove(String.valueOf(gameId));
		}
		catch (Exception e)
		{
			QDLog.exception(e);
		}
	}
}
