/*
 * Persists one row per tracked app install in the install_infos table and turns stored rows back
 * into install statistics. insertInstallInfo writes a row; queryInstallRecords reads every row,
 * checks the device's installed version of each package, and builds a success or failure record
 * paired with the row id. Callers can then remove handled rows through deleteByIds or
 * deleteByApkId. All data methods are synchronized on the instance and reach the database through
 * getDbHelper, which needs the global context to be set first.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.helper.DatabaseProvider;
import com.tencent.assistant.db.helper.DatabaseManager;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.model.InstallFailureStat;
import com.tencent.assistant.st.model.InstallInfo;
import com.tencent.assistant.st.model.InstallSuccessModel;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

public class PageCache implements DatabaseTable {
	public PageCache() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Yields null when the global context is not yet set; every data method below dereferences the
	 * result directly, so a context must exist before any of them runs.
	 */
	private static DatabaseProvider getDbHelper() {
		Context c = GlobalManager.self().getContext();
		return c != null ? DatabaseManager.getProvider(c) : null;
	}

	/**
	 * Copies each InstallInfo field into its matching column and returns the row id reported by
	 * insert; _id is left out so the AUTOINCREMENT key assigns it.
	 */
	public final synchronized long insertInstallInfo(InstallInfo installInfo) {
		ContentValues cv = new ContentValues();
		cv.put("apk_id", installInfo.apkId);
		cv.put("app_id", installInfo.appId);
		cv.put("channel_id", installInfo.channelId);
		cv.put("package_name", installInfo.packageName);
		cv.put("recoomend_id", installInfo.recommendId);
		cv.put("scene", installInfo.scene);
		cv.put("slot", installInfo.slot);
		cv.put("source_scene", installInfo.sourceScene);
		cv.put("start_time", installInfo.startTime);
		cv.put("version_code", Integer.valueOf(installInfo.versionCode));
		cv.put("h5_append_stat_data", installInfo.h5AppendStatData);
		return getDbHelper().getWritableHelper().insert("install_infos", null, cv);
	}

	/**
	 * Returns rows in ascending _id order, each paired with its row id, or null rather than an
	 * empty list when the table has no rows.
	 */
	public final synchronized List<Pair<Long, com.tencent.assistant.st.model.StatRecord>> queryInstallRecords() {
		List<Pair<Long, com.tencent.assistant.st.model.StatRecord>> listPair = null;
		Cursor c = getDbHelper().getReadableHelper().query("install_infos", null, null, null, null, null, "_id asc");

		if (c.moveToFirst()) {
			listPair = new ArrayList<Pair<Long, com.tencent.assistant.st.model.StatRecord>>();
			do {
				long id = c.getLong(c.getColumnIndex("_id"));
				com.tencent.assistant.st.model.StatRecord record = null;
				String packageName = c.getString(c.getColumnIndex("package_name"));
				int versionCode = c.getInt(c.getColumnIndex("version_code"));
				// Rows with an empty package name or a version code of zero or below still get a
				// pair, but with a null record, so the caller still receives their ids.
				if (!TextUtils.isEmpty(packageName) && versionCode > 0) {
					InstallSuccessModel successModel = null;
					InstallFailureStat failModel = null;
				
					boolean hasPackageName = !TextUtils.isEmpty(packageName);
					LocalAppInfo appInfo = null;
					if (hasPackageName) {
						// The local app cache is checked first; the package lookup through
						// SdkHelper runs only when the cache has no entry.
						appInfo = LocalAppCache.getInstance().getApp(packageName);
						if (appInfo == null) {
							appInfo = SdkHelper.loadPackageInfo(packageName, true);
						}
					}
					// A row counts as installed when the device holds the package at the stored
					// version or later: stored 10 with installed 12 gives a success record, while
					// installed 9 or no package at all gives a failure record.
					boolean installed = appInfo != null && appInfo.versionCode >= versionCode;
					if (installed) {
						successModel = new InstallSuccessModel();
						successModel.apkId = c.getLong(c.getColumnIndex("apk_id"));
						successModel.appId = c.getLong(c.getColumnIndex("app_id"));
						// The system-package flag is computed when the row is read, because no
						// column stores it.
						successModel.packageFlag = SdkHelper.isSystemPackage(packageName) ? 1 : 0;
						successModel.channelId = c.getString(c.getColumnIndex("channel_id"));
						successModel.startTime = c.getLong(c.getColumnIndex("start_time"));
						successModel.fromDb = true;
						successModel.packageName = packageName;
						successModel.recommendId = c.getString(c.getColumnIndex("recoomend_id"));
						successModel.scene = c.getString(c.getColumnIndex("scene"));
						successModel.slot = c.getString(c.getColumnIndex("slot"));
						successModel.sourceScene = c.getString(c.getColumnIndex("source_scene"));
						successModel.versionCode = versionCode;
						successModel.h5AppendStatData = c.getString(c.getColumnIndex("h5_append_stat_data"));
						record = successModel;
					} else {
						failModel = new InstallFailureStat();
						failModel.apkId = c.getLong(c.getColumnIndex("apk_id"));
						failModel.appId = c.getLong(c.getColumnIndex("app_id"));
						failModel.packageFlag = SdkHelper.isSystemPackage(packageName) ? 1 : 0;
						failModel.channelId = c.getString(c.getColumnIndex("channel_id"));
						// Every failure built here carries this same fixed code and message,
						// whatever the real cause was.
						failModel.errorCode = -1001;
						failModel.errorMessage = "SYSTEM_INSTALL_FAILED";
						failModel.startTime = c.getLong(c.getColumnIndex("start_time"));
						failModel.fromDb = true;
						failModel.packageName = packageName;
						failModel.recommendId = c.getString(c.getColumnIndex("recoomend_id"));
						failModel.scene = c.getString(c.getColumnIndex("scene"));
						failModel.slot = c.getString(c.getColumnIndex("slot"));
						failModel.sourceScene = c.getString(c.getColumnIndex("source_scene"));
						failModel.versionCode = versionCode;
						failModel.h5AppendStatData = c.getString(c.getColumnIndex("h5_append_stat_data"));
						record = failModel;
					}

				}
				listPair.add(new Pair<Long, com.tencent.assistant.st.model.StatRecord>(id, record));
			} while (c.moveToNext());
		}
		c.close();
		return listPair;
	}

	/**
	 * Returns the first row whose package name and version code both match, or null when the
	 * package name is empty, the version is zero or below, or no row matches; the version is bound
	 * as its decimal string.
	 */
	public final synchronized InstallInfo queryInstallInfo(String packageName, int versionCode) {
		if (!TextUtils.isEmpty(packageName) && versionCode > 0) {
			Cursor c = getDbHelper().getWritableHelper().query("install_infos", null, "package_name =? and version_code =?",
					new String[] { packageName, String.valueOf(versionCode) }, null, null, null);

			if (c != null && c.moveToFirst()) {
				InstallInfo installInfo = new InstallInfo();
				installInfo.apkId = c.getLong(c.getColumnIndex("apk_id"));
				installInfo.appId = c.getLong(c.getColumnIndex("app_id"));
				installInfo.packageFlag = SdkHelper.isSystemPackage(packageName) ? 1 : 0;
				installInfo.channelId = c.getString(c.getColumnIndex("channel_id"));
				installInfo.startTime = c.getLong(c.getColumnIndex("start_time"));
				installInfo.fromDb = true;
				installInfo.packageName = packageName;
				installInfo.recommendId = c.getString(c.getColumnIndex("recoomend_id"));
				installInfo.scene = c.getString(c.getColumnIndex("scene"));
				installInfo.slot = c.getString(c.getColumnIndex("slot"));
				installInfo.sourceScene = c.getString(c.getColumnIndex("source_scene"));
				installInfo.versionCode = versionCode;
				installInfo.h5AppendStatData = c.getString(c.getColumnIndex("h5_append_stat_data"));

				// The cursor is closed on both the match path and the no-match path below.
				c.close();
				return installInfo;
			}
			if (c != null) {
				c.close();
			}
		}
		return null;
	}

	/**
	 * Returns -1 without touching the database when the id is zero or below; otherwise returns how
	 * many rows had that apk id.
	 */
	public final synchronized int deleteByApkId(long apkId) {
		return apkId > 0L ? getDbHelper().getWritableHelper().delete("install_infos", "apk_id =?", new String[] { String.valueOf(apkId) })
				: -1;
	}

	/**
	 * Builds the IN list straight into the SQL instead of binding arguments; for ids 3, 7 and 9
	 * the clause becomes "_id in (3,7,9)". An empty list returns 0 and runs no query.
	 */
	public final synchronized int deleteByIds(List<Long> ids) {
		if (ids.size() == 0) {
			return 0;
		}

		StringBuffer sb = new StringBuffer("(");

		for (Long id : ids) {
			sb.append(id);
			sb.append(",");
		}

		// Drops the comma left after the last id, so "(3,7," becomes "(3,7" before the closing
		// parenthesis is added.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}

		sb.append(")");

		return getDbHelper().getWritableHelper().delete("install_infos", "_id in " + sb.toString(), (String[]) null);
	}

	@Override
	public final String getTableName() {
		return "install_infos";
	}

	@Override
	public final String getCreateTableSql() {
		return "CREATE TABLE if not exists install_infos(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "app_id INTEGER,apk_id INTEGER,channel_id TEXT,recoomend_id TEXT,scene TEXT,source_scene TEXT,"
				+ "slot TEXT,h5_append_stat_data TEXT,version_code INTEGER,package_name TEXT,start_time INTEGER)";
	}

	/**
	 * Only the step from version 1 to version 2 adds the h5_append_stat_data column; any other
	 * pair reruns the create statement, which leaves an existing table as it is because of "if not
	 * exists".
	 */
	@Override
	public final String[] getUpgradeSqls(int oldVersion, int newVersion) {
		String[] sqls = null;

		if (oldVersion == 1 && newVersion == 2) {
			sqls = new String[] { "alter table install_infos add column h5_append_stat_data TEXT;" };
		} else {
			sqls = new String[] { getCreateTableSql() };
		}

		return sqls;
	}

}
