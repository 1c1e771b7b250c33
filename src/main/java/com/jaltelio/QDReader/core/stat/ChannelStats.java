/*
 * Maps channel names to channel id strings and sends custom events through the beacon UserAction
 * API. toChannelId fills a static name-to-id table on first use, then looks up the trimmed name. A
 * name missing from the table is kept only if it is all digits; otherwise it becomes "9999999".
 * reportAction uses no shared state.
 */
package com.jaltelio.QDReader.core.stat;

import android.text.TextUtils;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ChannelStats {

	/**
	 * Shared by all callers; it starts empty and is filled by ensureChannelIds. Keys are
	 * case-sensitive, so "applink" misses the "Applink" entry.
	 */
	private static HashMap<String, String> channelIds = new HashMap<String, String>();

	private static Pattern digitsPattern = Pattern.compile("[0-9]+");

	public ChannelStats() {
		// Touches the AntiLazyLoad class only when the flag is set, printing it to standard
		// output; no state is set.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * 自定义事件上报，failCode 非空时作为 param_FailCode 参数附带。
	 */
	public static void reportAction(boolean success, long elapse, long size, String failCode, String eventName) {
		// info stays null unless a fail code is given, so a null or empty failCode sends the event
		// with no extra parameters.
		Map<String, String> info = null;
		if(!TextUtils.isEmpty(failCode)) {
			info = new HashMap<String, String>();
			info.put("param_FailCode", failCode);
		}

		UserAction.onUserAction(eventName, success, elapse, size, info, false);
	}

	private static void initChannelIds() {
		channelIds.put("36", "1000001");
		channelIds.put("gfan", "1000002");
		channelIds.put("91", "1000003");
		channelIds.put("ggm3g", "1000004");
		channelIds.put("hiapk", "1000005");
		channelIds.put("goapk", "1000006");
		channelIds.put("163", "1000007");
		channelIds.put("appchina", "1000008");
		channelIds.put("qq", "1000009");
		channelIds.put("lenovomm", "1000010");
		channelIds.put("lenovozhushou", "1000011");
		channelIds.put("eoemarket", "1000012");
		channelIds.put("nduoa", "1000013");
		channelIds.put("xiaomi", "1000014");
		channelIds.put("nearme", "1000015");
		channelIds.put("mumayi", "1000016");
		channelIds.put("baidu", "1000017");
		channelIds.put("sougoushoujizhushou", "1000018");
		channelIds.put("wandoujiashichang", "1000019");
		channelIds.put("taobaozhushou", "1000020");
		channelIds.put("wostore", "1000021");
		channelIds.put("android", "1000022");
		channelIds.put("huaweidevice", "1000023");
		channelIds.put("aliyun", "1000024");
		channelIds.put("189store", "1000025");
		channelIds.put("mmmarket", "1000026");
		channelIds.put("vivomarket", "1000027");
		channelIds.put("meizu", "1000028");
		channelIds.put("intouch", "1000029");
		channelIds.put("zhifubao", "1000030");
		channelIds.put("qidian", "1000031");
		channelIds.put("mzhan", "1000032");
		channelIds.put("Applink", "1000033");
		channelIds.put("saoyisao", "1000034");
		channelIds.put("weixintuiguang", "1000035");
		channelIds.put("hongbao", "1000036");
	}

	private static void ensureChannelIds() {
		// Fills the table only while it is null or empty, so later calls reuse the loaded entries.
		if (channelIds == null || channelIds.size() < 1) {
			channelIds = new HashMap<String, String>();
			initChannelIds();
		}
	}

	public static String toChannelId(String channelName) {
		ensureChannelIds();

		String channelId;
		// channelName must not be null; trim() strips surrounding whitespace first, so " android "
		// finds "android" and yields "1000022".
		channelId = channelName.trim();
		if (channelIds.containsKey(channelId)) {
			channelId = channelIds.get(channelId);
		} else {
			// matches() is anchored, so "12345" passes unchanged, while "abc" or an empty string,
			// which the + in the pattern rejects, becomes "9999999".
			if(!digitsPattern.matcher(channelId).matches()) {
				channelId = "9999999";
			}
		}

		return channelId;
	}
}
