/*
 * Static helpers and one small HTTP client for an app-side SDK: they turn crash and device info
 * into report structures, encode and decode JCE request and response bytes, round-trip maps
 * through Parcel bundles, build notifications, read logs and thread stacks, and copy native
 * libraries and settings out of assets or an APK. decodeResponse finds a request's response type
 * by name, replacing the last three characters of the request class name with "Rsp"; getCmdId also
 * drops the last three characters. buildCrashPackage calls buildCrashReport once per crash, which
 * calls createZipAttachment for trace files, and buildRequestPackage yields an aw that
 * encodeRequestPackage serializes under "detail", the key decodeResponsePackage reads back. The
 * instance part is set up by the constructor, used through sendRequest and torn down by close,
 * after which sendRequest can no longer run. The static appAnalytics is read by onUserAction as a
 * fallback.
 */
package com.talmetec.device;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talmetec.device.sdk.util.CommonUtils;
import com.talmetec.device.sdk.util.NetworkEnvironment;
import com.talmetec.device.sdk.util.RsaCodec;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.protocol.jce.SuperAppSDK.CMD;
import com.tencent.assistant.protocol.jce.SuperAppSDK.PkgRsp;
import com.tencent.assistant.supersdk.SDKInitResult;
import com.tencent.beacon.event.UserAction;
import com.tencent.bugly.crashreport.common.info.b_2;
import com.tencent.bugly.crashreport.common.info.d;
import com.tencent.bugly.crashreport.crash.a_2;
import com.tencent.bugly.proguard.C;
import com.tencent.bugly.proguard.L;
import com.tencent.bugly.proguard.an;
import com.tencent.bugly.proguard.ao;
import com.tencent.bugly.proguard.ar;
import com.tencent.bugly.proguard.at;
import com.tencent.bugly.proguard.au;
import com.tencent.bugly.proguard.av;
import com.tencent.bugly.proguard.aw;
import com.tencent.bugly.proguard.ax;
import com.tencent.bugly.proguard.az;
import com.tencent.bugly.proguard.ba;
import com.tencent.bugly.proguard.m;
import com.tencent.bugly.proguard.r;
import com.tencent.bugly.proguard.s;
import com.tencent.bugly.proguard.t;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Instance state is only the HTTP client and its request settings; every other member is static
 * and needs no instance.
 */
public class SdkHelper {
	/**
	 * Taken from NetworkEnvironment in the constructor; when non-null, sendRequest sends the
	 * target in X-Online-Host and the body encoding in X-Content-Encoding instead of
	 * Content-Encoding.
	 */
	private HttpHost proxyHost = null;
	/**
	 * Set to null by close(), so a later sendRequest fails when it reaches the client.
	 */
	private DefaultHttpClient httpClient = null;
	private String baseUrl = null;
	/**
	 * Appended to every request URL by buildQueryString; values are written as given, with no URL
	 * encoding.
	 */
	private Map<String, String> extraParams = null;
	private CommonUtils logger = null;
	/**
	 * Fallback event sink for onUserAction, used only when the UserAction call returns false or
	 * throws; leaving it null turns the fallback off.
	 */
	public static com.tencent.halley.a_2 appAnalytics;
	/**
	 * Read only in the constructor for both the connect and the socket read timeout, so changing
	 * it afterwards does not reach the already built client.
	 */
	private int timeoutMs = 30000;
	
	/**
	 * Type 1 yields an ao and type 3 an an; every other value yields null, so callers must check
	 * the result.
	 */
	public static com.tencent.bugly.proguard.l createForType(int type) {
		return type == 1 ? new ao() : type == 3 ? new an() : null;
	}
	
	/**
	 * Maps internal status codes to SDKInitResult codes: 0 stays 0, -1003 becomes -2 and -800
	 * becomes -1, each with its own message. Any other code passes through unchanged with a
	 * generic message, e.g. -500 gives a result with code -500.
	 */
	public static SDKInitResult buildInitResult(int errorCode) {
		SDKInitResult initResult;
		
		switch(errorCode) {
			case 0:
				{
					initResult = new SDKInitResult(0, "初始化成功");
				}
				break;
			case -1003:
				{
					initResult = new SDKInitResult(-2, "认证不通过");
				}
				break;
			case -800:
				{
					initResult = new SDKInitResult(-1, "网络不可用");
				}
				break;
			default:
				{
					initResult = new SDKInitResult(errorCode, "其他异常");
				}
				break;	
		}
		
		return initResult;
	}
	
	
	/**
	 * Forwards the tag and message to a static i(String, String) method looked up by class name,
	 * and only when SdkInfoHelper.hasBugly() is false. Because the call goes through reflection, a
	 * missing class or method surfaces as a caught exception that is logged, not as a link error.
	 */
	public static void logToBugly(String tag, String logMsg) {
		Log.d("buglylog","bugly appId = "+com.tencent.assistant.global.SdkInfoHelper.getOpenAppId()+", isbugly = "+com.tencent.assistant.global.SdkInfoHelper.hasBugly());
		if(!com.tencent.assistant.global.SdkInfoHelper.hasBugly()) {
			try {
				Class loggerCls = Class.forName("com.tencent.bugly.crashreport.a");
				Method m = loggerCls.getMethod("i", String.class, String.class);
				if(m!=null) {
					Log.i("buglylog","buglyLog tag = "+tag+", msg="+logMsg);
				    m.invoke(null, tag, logMsg);
				}
			}
			catch(Exception e) {
				Log.i("buglylog","buglyLog e = "+e);
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isListEmpty(List<?> list) {
		return list == null || list.size() <= 0;
	}
	
	/**
	 * Writes a static field through reflection, including private ones thanks to setAccessible.
	 * Every failure, such as a wrong field name or a type mismatch, is swallowed, so the caller
	 * gets no sign that nothing was set.
	 */
	public static <T> void setStaticField(Class<?> cls, String fieldName, Object value, T param) {
		try {
			Field field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(null, value);
		}
		catch(Exception e) {
		}
	}
	
	public static int intOrZero(Integer i) {
		return i == null ? 0 : i.intValue();
	} 
	
	
	/**
	 * Builds the notification through the plain constructor and setLatestEventInfo. A
	 * NullPointerException from setLatestEventInfo is caught, so the notification is still
	 * returned, just without its content set. The two flags are OR-ed in, so both can be set at
	 * once.
	 */
	@SuppressLint("NewApi")
	public static Notification buildLegacyNotification(Context context, int iconId, Bitmap icon,
			CharSequence contentTitle, CharSequence contentText, CharSequence tickerText,
			long when,
			PendingIntent intent, PendingIntent deleteIntent,
			boolean isAutoCancel, boolean isNoClear
			) {
		Notification legacyNt = new Notification();
		legacyNt.icon = iconId;
		legacyNt.largeIcon = icon;
		legacyNt.when = when;
		if (tickerText != null) {
			legacyNt.tickerText = tickerText;
		}
		try {
			legacyNt.setLatestEventInfo(context, contentTitle, contentText, intent);
		} catch (java.lang.NullPointerException e) {
			e.getStackTrace();
		}
		if(deleteIntent!=null)  legacyNt.deleteIntent = deleteIntent;

		if(isAutoCancel)
			legacyNt.flags |= Notification.FLAG_AUTO_CANCEL;
		
		if(isNoClear)
			legacyNt.flags |= Notification.FLAG_NO_CLEAR;
		return legacyNt;
	}
	
	/**
	 * Tries the NotificationCompat builder first; any Throwable during building switches to
	 * buildLegacyNotification. That fallback drops the large icon and delete intent, uses time 0,
	 * is not auto-cancel and always sets the no-clear flag, so it looks and behaves differently
	 * from the normal path.
	 */
	public static Notification buildNotification(Context context, int iconId, Bitmap icon,
			String contentTitle, String contentText, CharSequence tickerText,
			long when,
			PendingIntent intent,PendingIntent deleteIntent,
			boolean isOngoing, boolean isAutoCancel
		) {
		
		Notification nf = null;
		try {
			// An empty content info string is set explicitly, and the content text, title and
			// large icon are always applied, even when null.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentInfo("").setAutoCancel(isAutoCancel).setOngoing(isOngoing).setWhen(when)
					.setContentText(contentText).setContentTitle(contentTitle).setLargeIcon(icon);
			if (intent != null) {
				builder.setContentIntent(intent);
			}
			if (deleteIntent != null) {
				builder.setDeleteIntent(deleteIntent);
			}
			// A small icon is set only for a non-zero id, since 0 is never a valid resource id.
			if(iconId != 0) {
				builder.setSmallIcon(iconId);
			}
			builder.setTicker(tickerText);
			nf = builder.build();
		}
		catch (Throwable e) {
			nf = buildLegacyNotification(context, iconId, null,
					contentTitle, contentText, tickerText, 0,
					intent, null, false, true);
		}
		return nf;
	}
	
	/**
	 * A null message gives "". Messages up to 1000 characters are returned as they are; longer
	 * ones are cut to their first 1000 characters with a marker line appended, so a 1500-character
	 * message comes back as 1000 characters plus the marker.
	 */
	public static String truncateMessage(Throwable error, int level) {
		if (error.getMessage() == null)
			return "";
		if (error.getMessage().length() <= 1000) {
			return error.getMessage();
		}
		return error.getMessage().substring(0, 1000) + "\n[Message over limit size:1000, has been cutted!]";
	}
	
	/**
	 * Accepts null, and swallows any exception thrown by close().
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Both null and "" come back as the literal text "empty".
	 */
	public static String defaultIfEmpty(String value) {
		return TextUtils.isEmpty(value) ? "empty" : value;
	}
	
	/**
	 * Null, blank or out-of-range input gives 0, so a result of 0 cannot tell a parsed "0" from a
	 * failure.
	 */
	public static long parseLongSafe(String value) {
		try {
			return Long.parseLong(value);
		} catch (Exception e) {
			return 0;
		}
	}
	
	/**
	 * Stores the map in a Bundle as two parallel lists, "pluginKeys" and "pluginValues", filled in
	 * one pass over the entry set so index i of both lists belongs to the same entry. A null or
	 * empty map writes a null bundle, which readPluginMap turns back into null rather than an
	 * empty map.
	 */
	public static void writePluginMap(Parcel out, Map<String, b_2> map) {
		if (map == null || map == null || map.size() <= 0) {
			out.writeBundle(null);
			return;
		}
		// construct bundle
		int size = map.size();
		ArrayList<String> al = new ArrayList<String>(size);
		ArrayList<b_2> ac = new ArrayList<b_2>(size);
		for (Map.Entry<String, b_2> entry : map.entrySet()) {
			al.add(entry.getKey());
			ac.add(entry.getValue());
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("pluginKeys", al);
		bundle.putParcelableArrayList("pluginValues", ac);

		out.writeBundle(bundle);
	}
	
	/**
	 * Returns the caller's default i on any failure, including a null value.
	 */
	public static int parseIntSafe(String value, int i) {
		try {
			return Integer.parseInt(value);
		} catch (Exception e) {
			return i;
		}
	}
	
	/**
	 * Adds the value from environment.e.a().j() to the given time; when that value is 0 the input
	 * comes back unchanged.
	 */
	public static long offsetByEnvironment(long localTime) {
		return com.tencent.assistant.protocol.environment.e.a().j() + localTime;
	}
	
	/**
	 * Asks PackageManager for the package together with its signatures; a missing package or any
	 * lookup failure returns null. The resulting LocalAppInfo takes lastModified from
	 * lastUpdateTime, and a null versionName becomes "".
	 */
	public static com.tencent.assistant.localres.LocalAppInfo loadPackageInfo(String pkgName, boolean ignoreSignature) {
		Context context = GlobalManager.self().getContext();
		PackageManager pm = context.getPackageManager();

		PackageInfo pkgInfo = null;
		try {
			pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
		} catch (Exception e) {
		}
		if (pkgInfo == null) return null;

		// 如果存在后，需要进行信息收集
		ApplicationInfo appInfo = pkgInfo.applicationInfo;
		com.tencent.assistant.localres.LocalAppInfo ainfo = new com.tencent.assistant.localres.LocalAppInfo();
		ainfo.packageName = pkgInfo.packageName;
		ainfo.versionName = pkgInfo.versionName == null ? "" : pkgInfo.versionName;
		ainfo.versionCode = pkgInfo.versionCode;
		ainfo.apkPath = appInfo.sourceDir;
		ainfo.flags = appInfo.flags;
		final int icon = appInfo.icon;
		// The label is loaded through PackageManager and trimmed before it is stored.
		ainfo.appName = appInfo.loadLabel(pm).toString().trim();
		ainfo.lastModified = pkgInfo.lastUpdateTime;
		// Only the last signature is passed to utils.i.a, and only when signatures are wanted and
		// present; nothing from that call is stored in the returned object.
		if (!ignoreSignature && pkgInfo.signatures.length > 0) {
			com.tencent.assistant.utils.i.a(pkgInfo.signatures[pkgInfo.signatures.length - 1].toCharsString());
		}
		return ainfo;
	}
	
	/**
	 * Copies strategy info into a ba. Type codes are remapped (1 to 1, 3 to 2, 4 to 3, 2 to 4),
	 * and codes 10 to 19 are kept as they are, so info.b = 12 gives r.b = 12, while info.b = 7
	 * returns null. The extra-values map uses the same C01 to C04 key scheme as buildCrashReport.
	 */
	public static ba toSummaryRecord(com.tencent.bugly.crashreport.common.strategy.d info) {
		if (info == null) return null;
		ba r = new ba();
		r.a = info.e;
		r.d = info.c;
		r.c = info.d;
		r.g = C.a();
		r.h = info.h == 1 ? true : false;
		switch (info.b) {
		case 1:
			r.b = 1;
			break;
		case 3:
			r.b = 2;
			break;
		case 4:
			r.b = 3;
			break;
		case 2:
			r.b = 4;
			break;
		default: {
			if (info.b < 10 || info.b >= 20) {
				L.e("unknown uinfo type %d ", info.b);
				return null;
			}
			r.b = (byte) info.b;
		}
		}
		r.f = new HashMap<String, String>();
		// C01 and C02 are added only for non-negative values, so a negative one is left out rather
		// than sent.
		if (info.i >= 0) {
			r.f.put("C01", info.i + "");
		}
		if (info.j >= 0) {
			r.f.put("C02", info.j + "");
		}
		if (info.k != null && info.k.size() > 0) {
			for (Map.Entry<String, String> e : info.k.entrySet()) {
				r.f.put("C03_" + e.getKey(), e.getValue());
			}
		}
		if (info.l != null && info.l.size() > 0) {
			for (Map.Entry<String, String> e : info.l.entrySet()) {
				r.f.put("C04_" + e.getKey(), e.getValue());
			}
		}
		L.c("summary type %d vm:%d", r.b, r.f.size());

		return r;
	}

	/**
	 * Reverses writePluginMap. It returns null for a null bundle, for a missing list, or when the
	 * two lists differ in length. Each value is cast to b_2, so a bundle holding some other
	 * Parcelable throws ClassCastException here.
	 */
	public static Map<String, b_2> readPluginMap(Parcel in) {
		Map<String, b_2> pluginMap = null;
		// pluginKeys
		Bundle bundle = in.readBundle();
		if (bundle != null) {
			ArrayList<String> al = bundle.getStringArrayList("pluginKeys");
			ArrayList<Parcelable> ac = bundle.getParcelableArrayList("pluginValues");

			if (al == null || ac == null || al.size() != ac.size()) {
				L.e("map plugin parcel error!");
			} else {
				pluginMap = new HashMap<String, b_2>(al.size());
				for (int i = 0; i < al.size(); i++) {
					String key = al.get(i);
					b_2 value = b_2.class.cast(ac.get(i));
					pluginMap.put(key, value);
				}
			}
		}
		return pluginMap;
	}
	
	/**
	 * Same two-list Bundle layout as writePluginMap, but under the keys "keys" and "values";
	 * readStringMap reads it back, and a null or empty map again becomes a null bundle.
	 */
	public static void writeStringMap(Parcel out, Map<String, String> map) {
		if (map == null || map == null || map.size() <= 0) {
			out.writeBundle(null);
			return;
		}
		// construct bundle
		int size = map.size();
		ArrayList<String> al = new ArrayList<String>(size);
		ArrayList<String> ac = new ArrayList<String>(size);
		for (Map.Entry<String, String> entry : map.entrySet()) {
			al.add(entry.getKey());
			ac.add(entry.getValue());
		}

		Bundle bundle = new Bundle();
		bundle.putStringArrayList("keys", al);
		bundle.putStringArrayList("values", ac);

		out.writeBundle(bundle);
	}
	
	/**
	 * Writes one frame per line and returns null only for a null throwable. The length is checked
	 * before each append, so the text can pass 20000 characters by one frame before the cut marker
	 * is added and the loop stops. A failure while walking the frames is logged, and whatever was
	 * built so far is returned.
	 */
	public static String getStackTraceString(Throwable tr, int level) {
		if (tr == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		try {
			if (tr.getStackTrace() != null) {
				for (StackTraceElement i : tr.getStackTrace()) {
					if (sb.length() >= 20000) {
						sb.append("\n[Stack over limit size :" + 20000 + " , has been cutted !]");
						break;
					}
					sb.append(i.toString()).append("\n");
				}
			}
		} catch (Throwable thr) {
			L.e("gen stack error %s", thr.toString());
		}
		return sb.toString();
	}
	
	/**
	 * Looks in LocalAppCache first and falls back to loadPackageInfo without signatures. The
	 * result is true only when isFlagEnabled accepts the flags, meaning a system app with no
	 * installed update; an empty or null name, or an unknown package, gives false.
	 */
	public static boolean isSystemPackage(String pkg) {
		boolean ret = false;
		if(!(TextUtils.isEmpty(pkg))) {
			com.tencent.assistant.localres.LocalAppInfo info = com.tencent.assistant.localres.LocalAppCache.getInstance().getApp(pkg);
			if(info==null) {
				info = loadPackageInfo(pkg, true);
			}
			if(info!=null) {
				ret = isFlagEnabled(info.flags);
			}
		}

		return ret;
	}
	
	/**
	 * Assembles an au from one crash record plus device info ai, and returns null if any argument
	 * is null. The type code combines acrashInfo.b with the j flag: b from 0 to 4 gives "10b" or
	 * "20b", but 5 gives "107"/"207" and 6 gives "106"/"206". An unknown b is logged and leaves
	 * rp.a unset, while the rest of the report is still built. Attachments in rp.q follow a fixed
	 * order.
	 */
	public static au buildCrashReport(Context context, a_2 acrashInfo, d ai) {
		if ((context == null) || (acrashInfo == null) || (ai == null)) {
			L.d("enExp args == null");
			return null;
		}

		au rp = new au();
		switch (acrashInfo.b) {
		case 0:
			rp.a = acrashInfo.j ? "200" : "100";
			break;
		case 1:
			rp.a = acrashInfo.j ? "201" : "101";
			break;
		case 2:
			rp.a = acrashInfo.j ? "202" : "102";
			break;
		case 3:
			rp.a = acrashInfo.j ? "203" : "103";
			break;
		case 4:
			rp.a = acrashInfo.j ? "204" : "104";
			break;
		case 5:
			rp.a = acrashInfo.j ? "207" : "107";
			break;
		case 6:
			rp.a = acrashInfo.j ? "206" : "106";
			break;
		default: {
			L.e("crash type error! %d", acrashInfo.b);
		}
		}
		rp.b = acrashInfo.r;
		rp.c = acrashInfo.n;
		rp.d = acrashInfo.o;
		rp.e = acrashInfo.p;
		rp.g = acrashInfo.q;
		rp.h = acrashInfo.y;
		rp.i = acrashInfo.c;
		rp.j = null;
		rp.l = acrashInfo.m;
		rp.m = acrashInfo.e;
		rp.f = acrashInfo.A;
		rp.n = null;
		rp.t = C.a();

		// Both plugin maps, i into rp.o and h into rp.p, copy fields a and c straight across and
		// put the plugin's b into ar.e.
		if (acrashInfo.i != null && acrashInfo.i.size() > 0) {
			rp.o = new ArrayList<ar>();
			for (Map.Entry<String, b_2> e : acrashInfo.i.entrySet()) {
				ar pluginInfo = new ar();
				pluginInfo.a = e.getValue().a;
				pluginInfo.c = e.getValue().c;
				pluginInfo.e = e.getValue().b;
				rp.o.add(pluginInfo);
			}
		}
		if (acrashInfo.h != null && acrashInfo.h.size() > 0) {
			rp.p = new ArrayList<ar>();
			for (Map.Entry<String, b_2> e : acrashInfo.h.entrySet()) {
				ar pluginInfo = new ar();
				pluginInfo.a = e.getValue().a;
				pluginInfo.c = e.getValue().c;
				pluginInfo.e = e.getValue().b;
				rp.p.add(pluginInfo);
			}
		}
		// Only when j is true: the count t goes into rp.k and the text in s is attached as
		// alltimes.txt in UTF-8.
		if (acrashInfo.j) {
			rp.k = acrashInfo.t;
			if (acrashInfo.s != null && acrashInfo.s.length() > 0) {
				if (rp.q == null) {
					rp.q = new ArrayList<at>();
				}
				try {
					rp.q.add(new at((byte) 1, "alltimes.txt", acrashInfo.s.getBytes("utf-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					rp.q = null;
				}
			}
			L.c("crashcount:%d sz:%d", rp.k, rp.q != null ? rp.q.size() : 0);

		}

		if (acrashInfo.w != null) {
			if (rp.q == null) {
				rp.q = new ArrayList<at>();
			}
			try {
				rp.q.add(new at((byte) 1, "log.txt", acrashInfo.w.getBytes("utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				rp.q = null;
			}
		}

		// The buglylog.zip attachment is added every time, whatever acrashInfo.x holds, so rp.q is
		// never null past this point unless a later encoding failure resets it.
		at buglyLog = new at((byte) 2, "buglylog.zip", acrashInfo.x);
		L.c("attach user log");
		if (rp.q == null) {
			rp.q = new ArrayList<at>();
		}
		rp.q.add(buglyLog);

		// For type 3, the BUGLY_CR_01 entry is moved out of N into an anrMessage.txt attachment
		// and then removed from N, so it is not sent again in rp.s below. This changes the
		// caller's acrashInfo.N. The file at v is then zipped as trace.zip.
		if (acrashInfo.b == 3) { // anr
			if (rp.q == null) {
				rp.q = new ArrayList<at>();
			}
			if (acrashInfo.N != null && acrashInfo.N.containsKey("BUGLY_CR_01")) {
				try {
					rp.q.add(new at((byte) 1, "anrMessage.txt", acrashInfo.N.get("BUGLY_CR_01").getBytes(
							"utf-8")));
					L.c("attach anr message");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					rp.q = null;
				}
				acrashInfo.N.remove("BUGLY_CR_01");
			}

			if (acrashInfo.v != null) {
				at traceFile = createZipAttachment("trace.zip",
						context, acrashInfo.v);
				if (traceFile != null) {
					L.c("attach traces");
					rp.q.add(traceFile);
				}
			}
		}
		// For type 1, the same file path v is zipped under the name tomb.zip instead.
		if (acrashInfo.b == 1) {
			if (rp.q == null) {
				rp.q = new ArrayList<at>();
			}

			if (acrashInfo.v != null) {
				at traceFile = createZipAttachment("tomb.zip",
						context, acrashInfo.v);
				if (traceFile != null) {
					L.c("attach tombs");
					rp.q.add(traceFile);
				}
			}
		}
		// Raw extra bytes are attached without any encoding, and only when non-empty.
		if (acrashInfo.S != null && acrashInfo.S.length > 0) {
			if (rp.q == null) {
				rp.q = new ArrayList<at>();
			}
			rp.q.add(new at((byte) 1, "userExtraByteData", acrashInfo.S));
			L.c("attach extraData");
		}

		// Every value is turned into text with + "", so a null field is sent as the text "null".
		rp.r = new HashMap<String, String>();
		rp.r.put("A9", acrashInfo.B + "");
		rp.r.put("A11", acrashInfo.C + "");
		rp.r.put("A10", acrashInfo.D + "");
		rp.r.put("A23", acrashInfo.f + "");
		rp.r.put("A7", ai.j() + "");
		rp.r.put("A6", ai.x() + "");

		rp.r.put("A5", ai.w() + "");

		rp.r.put("A22", ai.n() + "");
		rp.r.put("A2", acrashInfo.F + "");
		rp.r.put("A1", acrashInfo.E + "");
		rp.r.put("A24", ai.l() + "");

		rp.r.put("A17", acrashInfo.G + "");
		rp.r.put("A3", ai.p() + "");
		rp.r.put("A16", ai.r() + "");
		rp.r.put("A25", ai.s() + "");
		rp.r.put("A14", ai.q() + "");

		rp.r.put("A15", ai.z() + "");
		rp.r.put("A13", ai.B() + "");

		rp.r.put("A34", acrashInfo.z + "");

		try {
			// A26 is URL-encoded as UTF-8, unlike the other values, which are sent as plain text.
			rp.r.put("A26", URLEncoder.encode(acrashInfo.H, "utf-8"));

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();

		}

		// A27 to A29 are filled only for type 1 records.
		if (acrashInfo.b == 1)
		{
			rp.r.put("A27", acrashInfo.J + "");
			rp.r.put("A28", acrashInfo.I + "");
			rp.r.put("A29", acrashInfo.k + "");

		}

		rp.r.put("A30", acrashInfo.K + "");
		rp.r.put("A18", acrashInfo.L + "");

		// A36 holds the negation of M, so true here means M was false.
		rp.r.put("A36", !acrashInfo.M + "");

		if (acrashInfo.O >= 0) {
			rp.r.put("C01", acrashInfo.O + "");
		}
		if (acrashInfo.P >= 0) {
			rp.r.put("C02", acrashInfo.P + "");
		}
		if (acrashInfo.Q != null && acrashInfo.Q.size() > 0) {
			for (Map.Entry<String, String> e : acrashInfo.Q.entrySet()) {
				rp.r.put("C03_" + e.getKey(), e.getValue());
			}
		}
		if (acrashInfo.R != null && acrashInfo.R.size() > 0) {
			for (Map.Entry<String, String> e : acrashInfo.R.entrySet()) {
				rp.r.put("C04_" + e.getKey(), e.getValue());
			}

		}

		// message
		rp.s = null;
		// rp.s holds the N map itself rather than a copy, and only when N is non-empty; for type 3
		// this runs after BUGLY_CR_01 has been removed.
		if (acrashInfo.N != null && acrashInfo.N.size() > 0) {
			rp.s = acrashInfo.N;
			L.a("setted message size %d", rp.s.size());
		}
		// The ls value is (r - L) / 1000 in integer division, e.g. a difference of 65400 logs as
		// 65.
		L.c("%s rid:%s sess:%s ls:%ds isR:%b isF:%b isM:%b isN:%b mc:%d ,%s ,isUp:%b ,vm:%d",
				acrashInfo.n, acrashInfo.c, ai.a(),
				((acrashInfo.r - acrashInfo.L) / 1000), acrashInfo.k, acrashInfo.M, acrashInfo.j,
				acrashInfo.b == 1, acrashInfo.t, rp.s, acrashInfo.d, rp.r.size());
		return rp;
	}
	
	/**
	 * Returns null when info.a_2.c(context) is false. Otherwise it runs logcat in dump mode (-d),
	 * which exits after printing, and keeps only the last 20000 characters: whenever the buffer
	 * grows past that, the front is deleted, so 20050 characters lose the first 50. On failure it
	 * returns what was read so far plus an error marker. The finally block closes all three
	 * process streams.
	 */
	public static String readLogcat(Context context, int level) {
		String[] cmdStr = new String[] { "logcat", "-d", "-v", "threadtime" };
		if (!com.tencent.bugly.crashreport.common.info.a_2.c(context)) {
			L.d("no read_log permission!");
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			Process process = null;
			try {
				process = Runtime.getRuntime().exec(cmdStr);
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String str = "";
				while ((str = bufferedReader.readLine()) != null) {
					sb.append(str).append("\n");
					if (sb.length() > 20000) {
						sb.delete(0, sb.length() - 20000);
					}
				}
				str = sb.toString();
				return str;
			} catch (Throwable t) {
				if (!L.a(t)) {
					t.printStackTrace();
				}
				return (sb.append("\n[error:" + t.toString() + "]").toString());
			} finally {
				if (process != null) {
					try {
						process.getOutputStream().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try {
						process.getInputStream().close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					try {
						process.getErrorStream().close();
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * raw must be non-null. setDataPosition(0) is needed because unmarshall leaves the read
	 * position at the end of the data. A failure in the creator returns null, and the parcel is
	 * recycled on every path.
	 */
	public static <T> T unmarshallParcelable(byte[] raw, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(raw, 0, raw.length);
		parcel.setDataPosition(0);
		try {
			return creator.createFromParcel(parcel);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			if (parcel != null) {
				parcel.recycle();
			}
		}
	}
	
	/**
	 * Writes with flags 0 and returns the marshalled bytes; unmarshallParcelable turns them back
	 * into an object when given the matching creator.
	 */
	public static byte[] marshallParcelable(Parcelable p) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		byte[] raw = parcel.marshall();
		parcel.recycle();
		return raw;
	}
	
	/**
	 * Returns null for a null struct or when writing fails; strings are encoded as UTF-8.
	 */
	public static byte[] encodeJceStruct(JceStruct s) {
		if (s == null)
			return null;
		JceOutputStream jo = new JceOutputStream();
		jo.setServerEncoding("utf-8");
		try {
			s.writeTo(jo);
		} catch (Throwable thr) {
			thr.printStackTrace();
			return null;
		}
		return jo.toByteArray();
	}
	
	/**
	 * The response type comes from newResponseInstance, so req must be a ...Req class with a
	 * matching ...Rsp class. Null is returned for null input, a missing or non-instantiable
	 * response class, or a read failure.
	 */
	public static JceStruct decodeResponse(JceStruct req, byte[] data, ClassLoader classLoader) {
		if (req == null || data == null)
			return null;
		JceStruct jceRsp = newResponseInstance(req, classLoader);
		if (jceRsp == null)
			return null;
		try {
			JceInputStream jiStream = new JceInputStream(data);
			jiStream.setServerEncoding("utf-8");
			jceRsp.readFrom(jiStream);
			return jceRsp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * cls needs an accessible no-argument constructor; every failure, including that one, returns
	 * null without logging.
	 */
	public static JceStruct decodeJceStruct(byte[] raw, Class<? extends JceStruct> cls) {
		if (raw == null)
			return null;
		try {
			JceInputStream jiStream = new JceInputStream(raw);
			jiStream.setServerEncoding("utf-8");
			JceStruct response = cls.newInstance();
			response.readFrom(jiStream);
			return response;
		} catch (Throwable thr) {
			return null;
		}
	}
	
	/**
	 * Replaces the last three characters of the request class name with "Rsp", so "a.b.GetInfoReq"
	 * gives "a.b.GetInfoRsp". It loads through the given class loader, initializing the class,
	 * when one is passed, and otherwise through Class.forName. Only the three listed checked
	 * exceptions are caught and turned into null.
	 */
	private static JceStruct newResponseInstance(JceStruct foo, ClassLoader multiClsLoader) {
		if (foo == null)
			return null;
		String className = foo.getClass().getName();
		className = className.substring(0, className.length() - 3) + "Rsp";
		try {
			Class<?> bar = null;
			if (multiClsLoader == null) {
				bar = Class.forName(className);
			} else {
				bar = Class.forName(className, true, multiClsLoader);
			}
			return (JceStruct) bar.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The path is added straight onto the base directory with no separator, so it should start
	 * with "/": "/log" gives ".../super_app/log". Missing directories are created.
	 */
	public static String getSubDir(String path) {
		String p = getSuperAppDir();
		if (!TextUtils.isEmpty(path)) {
			p += path;
		}
		File f = new File(p);
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	/**
	 * Returns null for missing input or an empty list. Otherwise it builds one au per crash in
	 * list order; a null from buildCrashReport is added to the list as a null element.
	 */
	public static av buildCrashPackage(Context ctx, List<a_2> list, d info) {
		if (ctx == null || list == null || list.size() == 0 || info == null) {
			L.d("enEXPPkg args == null!");
			return null;
		}
		av rp = new av();
		rp.a = new ArrayList<au>();
		for (a_2 crashInfo : list) {
			au report = buildCrashReport(ctx, crashInfo, info);
			rp.a.add(report);
		}
		return rp;
	}
	
	/**
	 * Any failure while reading is logged and gives null.
	 */
	public static az decodeRecord(byte[] raw) {
		az recordUpload = null;
		try {
			recordUpload = new az();
			r jceInputStream = new r(raw);
			jceInputStream.a("utf-8");
			recordUpload.a(jceInputStream);
		} catch (Throwable throwable) {
			if (!L.b(throwable)) {
				throwable.printStackTrace();
			}
			recordUpload = null;
		}
		return recordUpload;
	}
	
	/**
	 * Wraps req under the key "detail" after setting UTF-8 and the values 1, "RqdServer" and
	 * "sync" on a fresh e; decodeResponsePackage reads the same "detail" key. Any failure gives
	 * null.
	 */
	public static byte[] encodeRequestPackage(aw req) {
		byte[] bytes = null;
		try {
			com.tencent.bugly.proguard.e buguly = new com.tencent.bugly.proguard.e();
			buguly.b();
			((m) buguly).a("utf-8");
			buguly.a(1);
			buguly.b("RqdServer");
			buguly.c("sync");
			buguly.a("detail", req);
			bytes = buguly.a();
		} catch (Throwable th) {
			if (!L.b(th)) {
				th.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * In this method the name s in expressions means the parameter of type t, while in
	 * declarations it means the class s. The struct is written into a fresh s set to UTF-8, and
	 * its bytes are returned, or null on failure.
	 */
	public static byte[] encodeBuglyStruct(t s) {
		byte[] bytes = null;
		try {
			s buglyOut = new s();
			buglyOut.a("utf-8");
			s.a(buglyOut);
			bytes = buglyOut.b();
		} catch (Throwable th) {
			if (!L.b(th)) {
				th.printStackTrace();
			}
		}
		return bytes;
	}
	
	/**
	 * Zips the file into the cache directory under the given name, reads the whole zip into memory
	 * and returns it as an at of type 2 named after the zip. The temporary zip is deleted in
	 * finally, on success as well. Null comes back for null arguments, a failed zip or a read
	 * error.
	 */
	public static at createZipAttachment(String name, Context ctx, String filePath) {
		// zip file
		if (filePath == null || ctx == null) {
			L.d("rqdp{  createZipAttachment sourcePath == null || context == null ,pls check}");
		} else {
			L.c("zip %s", filePath);
			File traceFile = new File(filePath);

			byte[] bs = null;
			File zipFile = new File(ctx.getCacheDir(), name);
			if (CommonUtils.zipFile(traceFile, zipFile, 5000)) {
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(zipFile);
					byte[] buf = new byte[1000];
					int i;
					while ((i = fis.read(buf)) > 0) {
						data.write(buf, 0, i);
						data.flush();
					}
					bs = data.toByteArray();
					L.c("read bytes :%d", bs.length);
					return (new at((byte) 2, zipFile.getName(), bs));
				} catch (Throwable e) {
					if (!L.a(e))
						e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							if (!L.a(e))
								e.printStackTrace();
						}
					}
					if (zipFile.exists()) {
						L.c("del tmp");
						zipFile.delete();
					}
				}
			} else {
				L.d("zip fail!");
			}
		}
		return null;
	}
	
	/**
	 * Returns false when the path is missing or names a directory, and otherwise whatever delete()
	 * reports.
	 */
	public static boolean deleteFileIfExists(String filePath) {
		File file = new File(filePath);
		return file.exists() && file.isFile() ? file.delete() : false;
	}
	
	/**
	 * Appends the file's bytes to out. The result is true whenever out is non-empty afterwards, so
	 * an empty file gives false, while an out that already held bytes gives true even if the read
	 * failed.
	 */
	public static boolean readFileToStream(String filePath, ByteArrayOutputStream out) {
		boolean ok = false;
		File file = new File(filePath);
		if (out != null && file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				byte[] buf = new byte[1024];
				int readNum;
				while (-1 != (readNum = fis.read(buf))) {
					out.write(buf, 0, readNum);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (out.size() > 0) {
				ok = true;
			}
		}
		return ok;
	}
	
	/**
	 * Returns null when ai or strategy is null. The fields are copied while holding ai's monitor,
	 * so they form one snapshot with respect to any other code that locks ai. uu.h falls back to
	 * empty bytes. Only a caller-supplied buffer goes through CommonUtils.encodeBuffer with
	 * strategy.p, and a null result there aborts the whole package.
	 */
	public static aw buildRequestPackage(Context context, int kind, byte[] buffer, d ai,
			com.tencent.bugly.crashreport.common.strategy.b_2 strategy) {
		if (ai == null || strategy == null) { 
			L.e("illigle access to create req pkg!");
			return null;
		}
		aw uu = null;
		try {
			uu = new aw();
			synchronized (ai) {
				uu.a = ai.c();
				uu.b = ai.d();
				uu.c = ai.f();
				uu.d = ai.e();
				uu.e = ai.A();
				uu.f = d.h();
				uu.g = kind;
				uu.h = buffer == null ? "".getBytes() : buffer;
				uu.i = ai.k();
				uu.j = ai.l();
				uu.k = new HashMap<String, String>();
				uu.l = ai.a();
				uu.m = strategy.l;
				uu.o = ai.n();
				uu.p = com.tencent.bugly.crashreport.crash.jni.d.e(context);
				uu.q = System.currentTimeMillis();
				uu.r = ai.p();
				uu.s = C.b();
				uu.t = ai.r();
				uu.u_2 = ai.q();
				uu.v = ai.s();
				// w repeats the value already stored in p.
				uu.w = uu.p;
				uu.n = d.g();
			}

			if (buffer != null) { 
				uu.h = CommonUtils.encodeBuffer(uu.h, 2, 1, strategy.p);
				if (uu.h == null) {
					L.e("reqPkg sbuffer error!");
					return null;
				}
			}
		} catch (Throwable e) {
			if (!L.b(e))
				e.printStackTrace();
			return null;
		}
		return uu;
	}
	
	/**
	 * Reads the "detail" entry as an ax; anything else leaves the result null. A non-empty body c
	 * is run through CommonUtils.decodeBuffer with the static key b_2.a, and a null result there,
	 * or any exception, returns null.
	 */
	public static ax decodeResponsePackage(byte[] input, com.tencent.bugly.crashreport.common.strategy.b_2 strategy) {
		ax rp = null;
		if (input != null) {
			try {
				com.tencent.bugly.proguard.e buguly = new com.tencent.bugly.proguard.e();
				buguly.b();
				((m) buguly).a("utf-8");
				buguly.a(input);
				Object obj = buguly.b("detail", new ax());
				if (ax.class.isInstance(obj)) {
					rp = ax.class.cast(obj);
				}
				if (rp != null && rp.c != null && rp.c.length > 0) {
					L.c("resp buf %d", rp.c.length);
					rp.c = CommonUtils.decodeBuffer(rp.c, 2, 1, com.tencent.bugly.crashreport.common.strategy.b_2.a);
					if (rp.c == null) {
						L.e("resp sbuffer error!");
						return null;
					}
				}
			} catch (Throwable e) {
				if (!L.b(e))
					e.printStackTrace();
				rp = null;
			}
		}
		return rp;
	}
	
	/**
	 * Keys have the form "name(id)", e.g. "main(1)". Threads with no frames are left out. Each
	 * stack gets the same 20000-character limit as getStackTraceString, and the single
	 * StringBuilder is cleared before each thread.
	 */
	public static Map<String, String> getAllThreadStacks(int stackLimitSize, boolean checkDumpStack) {
		Map<String, String> maps = new HashMap<String, String>(12);
		Map<Thread, StackTraceElement[]> ts = Thread.getAllStackTraces();
		if (ts == null) {
			return null;
		}
		long curThreadID = Thread.currentThread().getId();
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<Thread, StackTraceElement[]> entry : ts.entrySet()) {
			sb.setLength(0);
			if (entry.getValue() == null || entry.getValue().length == 0) {
			} else {
				for (StackTraceElement element : entry.getValue()) {
					if (sb.length() >= 20000) {
						sb.append("\n[Stack over limit size :" + 20000 + " , has been cutted !]");
						break;
					}
					sb.append(element.toString()).append("\n");
				}
				maps.put(entry.getKey().getName() + "(" + entry.getKey().getId() + ")", sb.toString());
			}
		}
		return maps;
	}
	
	/**
	 * True only for a system app that has no installed update: FLAG_SYSTEM must be set and
	 * FLAG_UPDATED_SYSTEM_APP clear.
	 */
	public static boolean isFlagEnabled(int flags) {
		return ((flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0)
				& ((flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0);
	}
	
	/**
	 * Drops the last three characters of the simple class name before looking up the command, so
	 * GetInfoReq is looked up as "GetInfo".
	 */
	public static int getCmdId(JceStruct req) {
		String simpleName = req.getClass().getSimpleName();
		CMD cmd = CMD.convert(simpleName.substring(0, simpleName.length() - 3));
		return cmd.value();
	}
	
	/**
	 * True only when storage is mounted and its root is writable; any exception or error gives
	 * false.
	 */
	public static boolean isExternalStorageWritable() {
		boolean externalStorageAvailable = false;
		try {
			if(Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())
					&& Environment.getExternalStorageDirectory()
							.canWrite()) {
				externalStorageAvailable = true;
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		catch(Throwable e) {
		}
		return externalStorageAvailable;
	}
	
	/**
	 * Uses "/tencent/super_app" under the external storage root when it is writable, and otherwise
	 * "/super_app" under the app's internal files directory. The directory is created if missing,
	 * and null comes back only when the internal lookup throws.
	 */
	public static String getSuperAppDir() {
		String path = null;
		boolean isExternalStorageWriteable = isExternalStorageWritable();
		if (isExternalStorageWriteable) {
			path = Environment.getExternalStorageDirectory().getPath();
			path += "/tencent/super_app";
		} else {
			try {
				path = GlobalManager.self().getContext().getFilesDir().getAbsolutePath();
				path += "/super_app";
			}
			catch(Exception e) {
				return null;
			}
		}
		File f = new File(path);
		if (false == f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	/**
	 * Runs "mount" and skips lines containing "secure" or "asec". From lines containing "fat" it
	 * keeps the second space-separated column when it differs from the primary storage path and
	 * contains the first segment of that path's parent. For example, a primary path of
	 * /storage/emulated/0 has the parent /storage/emulated, whose first segment is "/storage", so
	 * a fat mount at /storage/sdcard1 is kept.
	 */
	public static List<String> listFatMountPoints() {
		Runtime runtime = Runtime.getRuntime();
		List<String> mountedDeviceName = new ArrayList<String>();
		String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String[] split = Environment.getExternalStorageDirectory().getParent().split("/");
		String sdDirName;
		if (split != null && split.length > 1) {
			sdDirName = "/" + split[1];
		} else {
			sdDirName = Environment.getExternalStorageDirectory().getParent();
		}
		
		
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader bufferedReader = null;
		try {
			Process process = runtime.exec("mount");
			is = process.getInputStream();
			isr = new InputStreamReader(is);
			bufferedReader = new BufferedReader(isr);
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("secure")) continue;
				if (line.contains("asec")) continue;
				if (line.contains("fat")) {
					String columns[] = line.split(" ");
					if (columns != null && columns.length > 1) {
						if (externalPath.equals((columns[1])) == false
								&& columns[1].contains(sdDirName)) {
							mountedDeviceName.add(columns[1]);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		
		return mountedDeviceName;
	}
	
	/**
	 * Data shorter than 4 bytes returns null without parsing, and a read failure also returns
	 * null.
	 */
	public static PkgRsp decodePkgRsp(byte[] data) {
		PkgRsp rsp = null;
		if (data != null && data.length >= 4) {
			rsp = new PkgRsp();
			try {
				JceInputStream jin = new JceInputStream(data);
				jin.setServerEncoding("utf-8");
				rsp.readFrom(jin);
			} catch (Exception ex) {
				ex.printStackTrace();
				rsp = null;
			}
		}
		return rsp;
	}
	
	/**
	 * Builds a client with equal connect and read timeouts and installs the proxy from
	 * NetworkEnvironment as the default route. It also sets a KeepAliveStrategy bound to this
	 * instance. Call close() when done so the connection manager is shut down.
	 */
	public SdkHelper(String baseURL, Map<String, String> extraQueryParams) {
		this.logger = NetworkEnvironment.getLogger();
		this.proxyHost = NetworkEnvironment.getProxyHost();
		
		
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, this.timeoutMs);
		HttpConnectionParams.setSoTimeout(httpParameters, this.timeoutMs);// 读取超时
		this.httpClient = new DefaultHttpClient(httpParameters);

		
		this.logger.log((Object) ("proxy==" + (this.proxyHost == null ? "null" : this.proxyHost.getHostName())));
		if (this.proxyHost != null) {
			this.httpClient.getParams().setParameter("http.route.default-proxy",
					this.proxyHost);
		}
		// Credentials are added for AuthScope.ANY only when the proxy host name equals that fixed
		// address; any other proxy runs without credentials.
		if (this.proxyHost != null && this.proxyHost.getHostName().equals("10.0.0.200")) {
			UsernamePasswordCredentials localUsernamePasswordCredentials = new UsernamePasswordCredentials(
					"ctwap@mycdma.cn", "vnet.mobi");
			this.httpClient.getCredentialsProvider().setCredentials(AuthScope.ANY, localUsernamePasswordCredentials);
		}

		// These logger levels and system properties apply to the whole process, not only to this
		// client.
		Logger wirelog = Logger.getLogger("org.apache.http.wire");
		wirelog.setLevel(Level.FINEST);
		Logger headerslog = Logger.getLogger("org.apache.http.headers");
		headerslog.setLevel(Level.FINEST);
		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.showdatetime", "true");
		System.setProperty("org.apache.commons.logging.simplelog.log.httpclient.wire", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http", "debug");
		System.setProperty("org.apache.commons.logging.simplelog.log.org.apache.http.headers", "debug");

		
		this.httpClient.setKeepAliveStrategy(new KeepAliveStrategy(this));
		this.baseUrl = baseURL;
		this.extraParams = extraQueryParams;
	}

	/**
	 * Returns null every time and reads no state.
	 */
	public synchronized Map<String, String> getStringMap() {
		return null;
	}

	public synchronized byte[] getByteData() {
		return null;
	}

	/**
	 * Gives "" when there are no parameters; otherwise the first pair is prefixed with "?" and the
	 * rest with "&", in the map's iteration order, so {a=1, b=2} can give "?a=1&b=2".
	 */
	private String buildQueryString() {
		StringBuilder string = new StringBuilder();
		if (extraParams == null || extraParams.size() == 0) return string.toString();
		int i = 0;
		for (Map.Entry<String, String> entry : extraParams.entrySet()) {
			string.append(i++ == 0 ? "?" : "&");
			string.append(entry.getKey());
			string.append("=");
			string.append(entry.getValue());
		}
		return string.toString();
	}

	/**
	 * Posts data to baseUrl + path + query string; data must be non-null, and the call must come
	 * before close(). The response body is decoded according to its Content-Encoding header. A
	 * header containing AES, RSA or IDENTITY selects that decoding; the checks are independent, so
	 * when several match, the last one wins. A missing header or no match leaves the content as
	 * "". IOException is rethrown unchecked through sneakyThrow.
	 */
	public final com.tencent.bugly.crashreport.crash.jni.d sendRequest(String path, byte[] data, String contentType, int clientVersion) {
		try {
			String queryPramas = buildQueryString();
			String url = baseUrl + path + queryPramas;
			logger.log((Object) ("[" + url + "]Send request(" + data.length + "bytes):" + data));
			HttpPost post = new HttpPost(url);
			post.setHeader("Connection", "Keep-Alive");
			post.removeHeaders("Cache-Control");
			post.removeHeaders("User-Agent");
			if (proxyHost != null) {
				post.addHeader("X-Online-Host", baseUrl);
				post.addHeader("Accept", "*/*");
				post.addHeader("Content-Type", "json");
			} else {
				// Clears any default proxy route from the client's shared parameters so that a
				// direct request does not go through one.
				httpClient.getParams().removeParameter("http.route.default-proxy");
			}
			if (proxyHost == null) {
				post.addHeader("Content-Encoding", contentType);
			} else {
				post.addHeader("X-Content-Encoding", contentType);
			}
			post.setEntity(new ByteArrayEntity(data));
			HttpResponse resp = httpClient.execute(post);
			HttpEntity entity = resp.getEntity();
			int stausCode = resp.getStatusLine().getStatusCode();
			long contentLength = entity.getContentLength();
			logger.log((Object) ("recv response status code:" + stausCode + ", content length:" + contentLength));
			// The whole body is read into memory before the encoding header is checked.
			byte[] bytesEntity = EntityUtils.toByteArray(entity);
			// 获取content
			Header encodeHeader = resp.getFirstHeader("Content-Encoding");
			String respContent = "";
			if (encodeHeader != null) {
				// 判断生成类型
				if (encodeHeader.getValue().toUpperCase().contains("AES")) {
					byte[] ret = AesCrypto.create(AesCrypto.defaultConfig()).withVersion(clientVersion).decrypt(bytesEntity);
					respContent = new String(ret, "UTF-8");
				}
				if (encodeHeader.getValue().toUpperCase().contains("RSA")) {
					// 走rsa解密
					respContent = RsaCodec.decode(bytesEntity);
				}
				if (encodeHeader.getValue().toUpperCase().contains("IDENTITY")) {
					String utf8String = new String(bytesEntity, "UTF-8");
					respContent = utf8String;

				}
			}
			logger.log((Object) ("recv response status code:" + stausCode + ", content :" + respContent));
			// 返回信息
			return new com.tencent.bugly.crashreport.crash.jni.d(stausCode, respContent);
		} catch (IOException e) {
			// sneakyThrow always throws, so this throw is never reached; it only satisfies the
			// compiler that the method does not fall through.
			throw sneakyThrow(e);
		}
	}


	/**
	 * Creates missing parents first by recursion, then this directory. The result of mkdir is not
	 * checked, so the returned File may name a directory that does not exist.
	 */
	public static File ensureDirectory(String path) {
		File ret = new File(path);
		if (!ret.exists()) {
			if (!ret.getParentFile().exists()) ensureDirectory(ret.getParentFile().getAbsolutePath());
			ret.mkdir();
		}
		return ret;
	}

	/**
	 * Safe to call more than once, since the second call sees a null client. The logger is kept,
	 * but sendRequest cannot be used afterwards.
	 */
	public final void close() {
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();
			httpClient = null;
			baseUrl = null;
			extraParams = null;
			proxyHost = null;
		}
	}



	/**
	 * Each line is trimmed, and blank lines are kept as "". An IOException from reading or closing
	 * reaches the caller.
	 */
	public static List<String> readLines(File file) throws IOException {
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		List<String> sb = new ArrayList<String>();
		try {
			while (true) {
				String line = br.readLine();
				if (line == null) break ;
				sb.add(line.trim());
			}
		} finally {
			fr.close();
			br.close();
		}
		return sb;
	}


	/**
	 * Passes the call on to the scheduler instance when b_2.a() returns one; otherwise, or on any
	 * Exception, the result is null.
	 */
	public static List queryTasks(String s, int n, long l, boolean b) {
		try {
			if (com.tencent.halley.scheduler.access.b_2.a() != null) {
				return com.tencent.halley.scheduler.access.b_2.a().a(s, n, l, b);
			}
		}
		catch (Exception e) {
		}
		return null;
	}

	/**
	 * Tries UserAction first and falls back to appAnalytics only when that returned false or
	 * threw. Errors in each step are swallowed, and the result is true if either call reported
	 * success.
	 */
	public static boolean onUserAction(String eventId, Map<String, String> params)
	{
		boolean result = false;
		try {
			result = UserAction.onUserAction(eventId, true, 0, 0, params, true);
			com.tencent.halley.common.c_2.c("UserActionWrapper", "UserActionWrapper onUserAction event:" + eventId + ",ret:" + result);
		}
		catch (Throwable th) {
		}
		try {
			if (!result && appAnalytics != null) {
				result = appAnalytics.a(eventId, true, 0, 0, params, true);
				com.tencent.halley.common.c_2.c("UserActionWrapper", "UserActionWrapper...call App UserAction event:" + eventId + ",ret:" + result);
			}
		}
		catch (Throwable th) {
		}
		return result;
	}

	/**
	 * Decodes the bytes into a scheduler response and calls b.a_2.a(). When the response code b is
	 * non-empty it is passed to b.b_2.a under the key "detectTaskCode". Every Exception is
	 * swallowed.
	 */
	public static void parseTaskData(byte[] bytes) {
		try {
			com.tencent.halley.scheduler.c.b_2 rsp = new com.tencent.halley.scheduler.c.b_2();
			rsp.a(new com.tencent.halley.common.b.a_2(bytes));
			List<com.tencent.halley.scheduler.c.a_2> jTasks = rsp.a;
			List<com.tencent.halley.scheduler.a.a_2> tasks = new ArrayList<com.tencent.halley.scheduler.a.a_2>();
			for (com.tencent.halley.scheduler.c.a_2 t : jTasks) {
				com.tencent.halley.scheduler.a.a_2 task = new com.tencent.halley.scheduler.a.a_2();
				for (Object s : t.c) {
					task.a.add(new com.tencent.halley.scheduler.a.b_2());
				}
				tasks.add(task);
			}

			String uncode = rsp.b;
			com.tencent.halley.scheduler.b.a_2.a();
			if (uncode != null && !"".equals(uncode))
				com.tencent.halley.scheduler.b.b_2.a("detectTaskCode", uncode);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Puts commas only between elements: ["a", "b"] gives "a,b", a single element gives itself and
	 * an empty list gives "".
	 */
	public static String joinWithComma(List<String> l) {
		StringBuilder sb = new StringBuilder();
		int size = l.size();
		for (int i=0; i<size; ++i) {
			if (i < size-1) {
				sb.append(l.get(i)).append(",");
			}
			else {
				sb.append(l.get(i));
			}
		}
		return sb.toString();
	}

	/**
	 * Reverses writeStringMap. It returns null for a null bundle, a missing list or lists of
	 * different lengths, and otherwise pairs keys and values by index.
	 */
	public static Map<String, String> readStringMap(Parcel in) {
		Map<String, String> map = null;
		Bundle bundle = in.readBundle();
		if (bundle != null) {
			ArrayList<String> al = bundle.getStringArrayList("keys");
			ArrayList<String> ac = bundle.getStringArrayList("values");

			if (null == al || null == ac || al.size() != ac.size()) {
				L.e("map parcel error!");
			} else {
				map = new HashMap<String, String>(al.size());
				for (int i = 0; i < al.size(); i++) {
					String key = al.get(i);
					map.put(key, ac.get(i));
				}
			}
		}
		return map;
	}

	/**
	 * Only acts when the CPU ABI string contains "x86". It then copies the asset
	 * superapp/lib/x86/libsuperapp_base.so into the target directory, overwriting any existing
	 * file; on other ABIs it does nothing. IOExceptions are printed, not rethrown, so the caller
	 * cannot tell whether the copy happened.
	 */
	public static void extractBaseSo(String targetSaveSoDir) {
		Log.d("superapp_cscomm","extractSoToPath targetSaveSoDir="+targetSaveSoDir);
			
		byte[] buffer = new byte[1024];
		InputStream input = null;
		FileOutputStream output = null;
			
		try {
			String path = null;
			String assetSuperAppDir;
			Context context = GlobalManager.self().getContext();
			String cpuABI = Build.CPU_ABI;
			if (cpuABI != null && cpuABI.contains("x86")) {
				path = "superapp/lib/x86/";
			}
			if (path != null) {
				assetSuperAppDir = path + "libsuperapp_base.so";
				Log.d("superapp_cscomm","extractSoToPath path="+assetSuperAppDir);
				input = context.getAssets().open(assetSuperAppDir);
				output = new FileOutputStream(targetSaveSoDir + File.separator + "libsuperapp_base.so");
				Log.d("superapp_cscomm","extract so:"+"libsuperapp_base.so" + " to path:"+targetSaveSoDir);
				for (int readBytes = 0; (readBytes = input.read(buffer)) != -1;) {
					output.write(buffer, 0, readBytes);
				}
			}
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (output != null) {
				try {
					output.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (input != null) {
				try {
					input.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies every .so under lib/ whose path matches the device ABI into one flat directory. An
	 * ABI of exactly "x86" takes paths containing "x86"; any other ABI takes paths containing
	 * neither "x86" nor "mips". On armeabi-v7a, both lib/armeabi/libfoo.so and
	 * lib/armeabi-v7a/libfoo.so match and go to the same file name, so the later entry in the
	 * archive overwrites the earlier. Failures are printed.
	 */
	public static void extractNativeLibs(String Apkpath, String targetSoPath) {
		FileOutputStream fos = null;
		InputStream is = null;
		JarFile jarFile = null;

		try {
			jarFile = new JarFile(Apkpath);
			Enumeration<JarEntry> entries = jarFile.entries();

			byte[] buf = new byte[1024];
			int readNum = 0;

			JarEntry entry = null;

			while (entries.hasMoreElements()) {
				entry = entries.nextElement();
				String name = entry.getName();
				String fileName = name.substring(name.lastIndexOf('/') + 1);
				String cpu = Build.CPU_ABI;

				boolean isMatchCpu = false;
				if (cpu != null && cpu.equals("x86")) {
					if (name != null) {
						isMatchCpu = name.contains("x86") ? true : false;
					}
				} else {
					isMatchCpu = ((name != null) && !name.contains("x86") && !name.contains("mips")) ? true
							: false;
				}
				// Only entries under lib/ ending in .so are copied, and the directory part is
				// dropped from the target name.
				if (fileName.endsWith(".so") && name.startsWith("lib/") && isMatchCpu) {
					fos = null;
					is = null;
					try {
						is = jarFile.getInputStream(entry);
						fos = new FileOutputStream((targetSoPath + File.separator + fileName));

						if (com.tencent.assistant.global.SdkInfoHelper.isEnabled())
							com.tencent.assistant.utils.LogUtil.debug("BaoSo", "extract so:" + fileName + " to path:" + targetSoPath);
						while ((readNum = is.read(buf)) != -1) {
							fos.write(buf, 0, readNum);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						if (is != null) {
							try {
								is.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			try {
				if (jarFile != null) {
					jarFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Gives "" for a missing file or a read error, but null for an empty file, because readLine
	 * returns null there.
	 */
	static public String readFirstLine(String filePath) {
		FileReader fr = null;
		String firstLine = null;
		File file = new File(filePath);
		if(file.exists() == false) {
			return "";
		}
		BufferedReader br = null;
		try {
			fr = new FileReader(file);
			br = new BufferedReader(fr);
			firstLine = br.readLine();
		}
		catch(IOException e) {
			return "";
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}
		}
		return firstLine;
	}

	/**
	 * Returns false for an empty key or empty data. The data is written with the platform default
	 * charset to a private app file named key; mode 0 replaces any existing content. The result is
	 * also false when close() fails, even after a successful write.
	 */
	static public boolean writeFile(String key, String data, int permission) {
		boolean ok = false;
		if(TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
			return ok;
		}
		FileOutputStream outputStream = null;
		try {
			outputStream = GlobalManager.self().getContext().openFileOutput(key, 0);
			outputStream.write(data.getBytes());
			ok = true;
		}
		catch(FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(IOException e) {
			e.printStackTrace();
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch(IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return ok;
	}

	/**
	 * Parses the asset superapp/settings.ini line by line. Empty and "#" lines are skipped, every
	 * ";" is removed, and only the first two "="-separated parts are kept, trimmed: "timeout =
	 * 30;" gives timeout = 30, and "a=b=c" gives a = b. A later duplicate key overwrites an
	 * earlier one, and on any error the pairs parsed so far are returned.
	 */
	public static Map<String, String> loadSettingsIni(Context context) {
		BufferedReader in = null;
		Map<String, String> values = new HashMap<String, String>();
		try {
			AssetManager assetManager = context.getAssets();
			InputStream fileInputStream = assetManager.open("superapp/settings.ini");
			InputStreamReader isr = new InputStreamReader(fileInputStream);
			in = new BufferedReader(isr);
			String line;
			while ((line = in.readLine()) != null) {
				if(line==null
						||line.length()==0
						||line.startsWith("#")) {
					continue;
				}

				line = line.replace(";", "");
				String[] items = line.split("=");
				if(items!=null && items.length>1) {
					values.put(items[0].trim(), items[1].trim());
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally{
			if(in!=null) {
				try {
					in.close();
				}
				catch(IOException e) {
					e.printStackTrace();
				}
			}
		}

		return values;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so a checked exception passes through without a
		// throws clause; the method never returns normally.
		throw (T) thrown;
	}
}
