/*
 * Buffers StatRecord batches as log lines in a per-day cache file and uploads that file
 * compressed. onFlush appends each record's toLogString output to a file named after local
 * midnight, first folding in yesterday's file when it is small enough. onPrepare compresses
 * today's file into a zip and posts it, removing the day file only after a successful response.
 * The two methods share state only through these file names, which both derive from
 * getDayStartMillis.
 */
package com.jaltelio.QDReader.core.stat;

import com.jaltelio.QDReader.core.BatchQueue;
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

public class ClientLogReporter extends BatchQueue<StatRecord> {

	private static ClientLogReporter instance;
	public static String url = "http://path.book.qq.com/qdclientlogreport";
	
	public ClientLogReporter() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	/**
	 * Lazily creates one shared instance on the first call.
	 */
	public static ClientLogReporter getInstance() {
		if(instance == null) {
			instance = new ClientLogReporter();
		}
		return instance;
	}
	
	/**
	 * Local midnight of the current day in milliseconds; it becomes the file suffix, as in root +
	 * "uedas_news_" + that value.
	 */
	private long getDayStartMillis() {
		Calendar instance = Calendar.getInstance();
		instance.set(Calendar.HOUR_OF_DAY, 0);
		instance.set(Calendar.MINUTE, 0);
		instance.set(Calendar.SECOND, 0);
		instance.set(Calendar.MILLISECOND,0);
		return instance.getTimeInMillis(); 
	}
	
	private long getYesterdayStartMillis() {
		// 86400000 ms is 24 hours, giving the suffix of the previous day's file.
		return getDayStartMillis() - 86400000;
	}
	
	@Override
	protected void onFlush(ArrayList<StatRecord> items) {
		if(items == null || items.size() == 0) {
			return;
		}
		
		String todayCacheFile = StoragePaths.getRootDir() + "uedas_news_" + getDayStartMillis();
		String yesterdayCacheFile = StoragePaths.getRootDir() + "uedas_news_"  + getYesterdayStartMillis();
		
		// 昨天的缓存并入今天的文件，过大则在退出时删除
		File yesterdayFile = new File(yesterdayCacheFile);
		long fileSize = AssetReader.getFileSize(yesterdayFile);
		// 512000 bytes is 500 KiB. A larger yesterday file is only marked for deletion when the
		// JVM exits, and a smaller one is renamed to today's name.
		if(fileSize > 512000)  {
			yesterdayFile.deleteOnExit();
		}else {
			yesterdayFile.renameTo(new File(todayCacheFile));
		}
		
		File todayFile = new File(todayCacheFile);
		fileSize = AssetReader.getFileSize(todayFile);
		// deleteOnExit only marks the file; this flush still appends to it.
		if(fileSize > 512000)  {
			todayFile.deleteOnExit();
		}
		
		try {
			// Append mode keeps earlier batches; getBytes() encodes with the platform default
			// charset.
			FileOutputStream outputStream = new FileOutputStream(todayCacheFile, true);
			try {
				StatRecord sr;
				for(int i = 0; i < items.size(); i++){
					sr = items.get(i);
					outputStream.write(sr.toLogString().getBytes());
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
		File zipFile = new File(StoragePaths.getRootDir() + "uedas_news_zip");
		String todayCacheFile = StoragePaths.getRootDir() + "uedas_news_" + getDayStartMillis();
		File todayFile = new File(todayCacheFile);
		if(todayFile.exists()) {
			AssetReader.compress(todayFile, zipFile);
			if(zipFile.exists()) {
				byte[] postData = AssetReader.readBytes(zipFile);
				// A zip of 10 bytes or fewer is not sent and is deleted right away; otherwise the
				// finally block deletes it whatever the post does.
				if(postData != null && postData.length > 10) {
					try {
						QDHttp http = new QDHttp();
						QDHttpResp resp = http.post(RequestConst.toServer(url), postData);
						// Only a successful response removes the day file, so after a failed post
						// its data stays for a later call.
						if(resp.isSuccess()) {
							todayFile.delete();
						}
					} catch (Exception e) {
						QDLog.exception(e);
					} finally {
						zipFile.delete();
					}
				}else {
					zipFile.delete();
				}
			}
		}
	}


}
