/*
 * Uses the same day-file buffering as the client log reporter, but for page-view records, and ties
 * the upload to tracking values issued by the server. onFlush appends each record's
 * toPageViewString output to "uedas_" plus local midnight, folding in yesterday's file when it is
 * at most 512000 bytes. onPrepare compresses today's file and posts it, with the stored GlobalId
 * and LastTime settings and the in-memory sessionId in the query. On a zero Result it saves the
 * returned values and deletes the day file.
 */
package com.jaltelio.QDReader.core.stat;

import com.jaltelio.QDReader.core.BatchQueue;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.core.io.AssetReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class UedasLogReporter extends BatchQueue<StatRecord> {

	private static UedasLogReporter instance;

	/**
	 * Starts at 0 for each instance and changes only after an accepted upload; unlike GlobalId and
	 * LastTime it is not stored in settings.
	 */
	private long sessionId;
	
	public UedasLogReporter() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	public static UedasLogReporter getInstance() {
		if(instance == null) {
			instance = new UedasLogReporter();
		}
		return instance;
	}
	
	private long getDayStartMillis() {
		Calendar instance = Calendar.getInstance();
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND,0);
		return instance.getTimeInMillis(); 
	}
	
	private long getYesterdayStartMillis() {
		// 86400000 ms is 24 hours.
		return getDayStartMillis() - 86400000;
	}
	
	@Override
	protected void onFlush(ArrayList<StatRecord> items) {
		if(items == null || items.size() == 0) {
			return;
		}
		
		String todayCacheFile = StoragePaths.getRootDir() + "uedas_" + getDayStartMillis();
		String yesterdayCacheFile = StoragePaths.getRootDir() + "uedas_"  + getYesterdayStartMillis();
		
		// 昨天的缓存并入今天的文件，过大则在退出时删除
		File yesterdayFile = new File(yesterdayCacheFile);
		long fileSize = AssetReader.getFileSize(yesterdayFile);
		if(fileSize > 512000)  {
			yesterdayFile.deleteOnExit();
		}else {
			yesterdayFile.renameTo(new File(todayCacheFile));
		}
		
		File todayFile = new File(todayCacheFile);
		fileSize = AssetReader.getFileSize(todayFile);
		if(fileSize > 512000)  {
			todayFile.deleteOnExit();
		}
		
		try {
			FileOutputStream outputStream = new FileOutputStream(todayCacheFile, true);
			try {
				StatRecord sr;
				for(int i = 0; i < items.size(); i++){
					sr = items.get(i);
					// Each record is written with the platform default charset, in append mode, so
					// earlier batches of the day are kept.
					outputStream.write(sr.toPageViewString().getBytes());
				}
			} finally {
				outputStream.close();
			}
		} catch (FileNotFoundException e) {
			QDLog.exception(e);
		} catch (IOException e) {
			QDLog.exception(e);
		}
	}

	@Override
	protected void onPrepare() {
		File zipFile = new File(StoragePaths.getRootDir() + "uedas_zip");
		String todayCacheFile = StoragePaths.getRootDir() + "uedas_" + getDayStartMillis();
		File todayFile = new File(todayCacheFile);
		if(todayFile.exists()) {
			AssetReader.compress(todayFile, zipFile);
			if(zipFile.exists()) {
				byte[] postData = AssetReader.readBytes(zipFile);
				if(postData != null && postData.length > 10) {
					// Both settings default to "0". A stored value that is not a decimal long
					// makes Long.valueOf throw here, outside the try below, so the exception
					// leaves onPrepare.
					long remoteGlobalId = Long.valueOf(QDConfig.getInstance().GetSetting("SettingUedasGlobalId", "0"));
					long remoteLastTime = Long.valueOf(QDConfig.getInstance().GetSetting("SettingUedasLastTime", "0"));
					// Example: with GlobalId 5, LastTime 0 and sessionId 0,
					// "?GlobalId=5&LastTime=0&SessionId=0" is appended to the server form of
					// StatReporter.reportUrl.
					String statUrl = RequestConst.toServer(StatReporter.reportUrl) + "?GlobalId=" + remoteGlobalId + "&LastTime=" + remoteLastTime + "&SessionId=" + sessionId;
					try {
						QDHttp http = new QDHttp();
						QDHttpResp resp = http.post(statUrl, postData);
						if(resp.isSuccess()) {
							JSONObject jsonObj = resp.getJson();
							// A missing Result reads as -1, so only an explicit 0 counts as
							// accepted; an HTTP success with any other Result keeps the day file.
							int result = jsonObj.optInt("Result", -1);
							if(result == 0) {
								// optLong gives 0 for a missing key, so absent fields store "0"
								// for the next upload.
								QDConfig.getInstance().SetSetting("SettingUedasGlobalId", String.valueOf(jsonObj.optLong("GlobalId")));
								QDConfig.getInstance().SetSetting("SettingUedasLastTime", String.valueOf(jsonObj.optLong("LastTime")));
								sessionId = jsonObj.optLong("SessionId");
								todayFile.delete();
							}
						}
						
					} catch (Exception e) {
						QDLog.exception(e);
					} finally {
						// The zip is removed whether the post succeeded, failed or threw.
						zipFile.delete();
					}
				}else {
					zipFile.delete();
				}
			}
		}
	}


}
