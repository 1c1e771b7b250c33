/*
 * A process-wide entry point for account login, registration and third-party logins. Most login
 * methods check their inputs and create a Handler on the calling thread. They then either post an
 * error through that handler or submit a task to pool 0 of QDThreadPool, and the task receives
 * this manager so it can begin its request with buildCommonParams. Registration and lookup calls
 * use QDHttp.postAsync with callback wrappers instead. The QQ login process is created on first
 * use from plugin config and is kept until releaseQQLoginProcess.
 */
package com.jaltelio.QDReader.components.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.StringResourceIds;
import com.jaltelio.QDReader.components.book.BookShelfManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.entity.TextInfo;
import com.jaltelio.QDReader.components.plugin.ConfigManager;
import com.jaltelio.QDReader.components.plugin.ShareBaseFactory;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.utils.WeiXinUtil;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.core.util.HashUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class QDLoginManager {
	/**
	 * Passed straight to the IQQLoginProcess; this class itself only calls onError, with code
	 * -9999, when no process could be created.
	 */
	public interface QQLoginCallBack {

		void onStart();

		void onSuccess(String userId,String userName);

		void onImageVerify(String url,byte[] urlArray);

		void onError(String error,int errorCode);

	}

	/**
	 * Passed to the picture methods of IQQLoginProcess; this class only calls onError, when no
	 * process could be created.
	 */
	public interface QQLoginImageVerifyCallBack {

		void onError(String error);

		void OnRefreshPicture(Bitmap bitmap);

		void OnCheckPicture(int errorCode, Bitmap bitmap,String message, String msg);

	}

	/**
	 * Read once in the constructor from ApplicationContext.getInstance, so the application must be
	 * registered there before the first getInstance of this class. It supplies the error strings,
	 * the Weixin checks and the QQ process.
	 */
	private Context appContext;
	/**
	 * Set to the current time by loginWithUserId, loginWithPhone, refreshUserInfo and
	 * loginWithWeixin; the other entry points leave it unchanged. It stays 0 until one of them or
	 * setLoginTime runs.
	 */
	private long loginTime = 0;
	private String wxCode;
	private static QDLoginManager instance;
	/**
	 * Null until initQQLoginProcess finds an enabled plugin, and null again after
	 * releaseQQLoginProcess.
	 */
	private IQQLoginProcess qqLoginProcess;

	public QDLoginManager() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		appContext = ApplicationContext.getInstance();
	}

	/**
	 * synchronized so that threads calling this at the same time share one instance.
	 */
	public static synchronized QDLoginManager getInstance() {
		if (instance == null) {
			instance = new QDLoginManager();
		}
		return instance;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long startTime) {
		loginTime = startTime;
	}

	/**
	 * Returns a new list on each call, so callers can append their own fields without changing
	 * other requests. The frame type and endpoint OS are fixed at "4" and the format at json.
	 */
	public ArrayList<NameValuePair> buildCommonParams() {
		ArrayList<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("appid", AppConfig.getInstance().getAppId() + ""));
		params.add(new BasicNameValuePair("areaid", AppConfig.getInstance().getAreaId() + ""));
		params.add(new BasicNameValuePair("serviceurl", Urls.getAcsServiceUrl()));
		params.add(new BasicNameValuePair("frametype", "4"));
		params.add(new BasicNameValuePair("endpointos", "4"));
		params.add(new BasicNameValuePair("format", "json"));

		return params;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, and the error callback later runs on that thread.
	 */
	public void loginWithUserId(Context context, String userId, String pwd, FullLoginCallback callback) {
		Handler handler = new Handler();
		// loginTime is updated before the check, so it changes even when the input is rejected.
		setLoginTime(System.currentTimeMillis());
		// If the user id or password is empty, nothing is submitted and -20017 is reported
		// through the handler.
		if ((!TextUtils.isEmpty(userId)) && (!TextUtils.isEmpty(pwd))) {
			AccountLoginTask task = new AccountLoginTask(this, userId, pwd, context, handler, callback);
			QDThreadPool.getInstance(0).submit(task);
		} else {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
		}
	}

	/**
	 * Same pattern as loginWithUserId, with a phone number and an SMS code; SessionKeyLoginTask
	 * does the request.
	 */
	public void loginWithPhone(Context context, String phone, String smsCode, FullLoginCallback callback) {
		Handler handler = new Handler();
		setLoginTime(System.currentTimeMillis());
		if ((!TextUtils.isEmpty(phone)) && (!TextUtils.isEmpty(smsCode))) {
			SessionKeyLoginTask task = new SessionKeyLoginTask(this, phone, smsCode, context, handler, callback);
			QDThreadPool.getInstance(0).submit(task);
		} else {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
		}
	}

	/**
	 * Needs a non-empty challenge and at least one guid; unlike the two methods above, it does not
	 * update loginTime.
	 */
	public void loginWithChallengeCodes(Context context, String challenge, String[] guids, FullLoginCallback callback) {
		Handler handler = new Handler();
		if ((TextUtils.isEmpty(challenge)) || (guids == null) || (guids.length == 0)) {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
			return;
		}
		BatchPasswordLoginTask task = new BatchPasswordLoginTask(this, challenge, guids, context, handler, callback);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * Rejects an empty guid or ticket through the handler; otherwise it runs PasswordLoginTask on
	 * the pool.
	 */
	public void loginWithTicket(Context context, String guid, String ticket, FullLoginCallback callback) {
		Handler handler = new Handler();
		if ((TextUtils.isEmpty(guid)) || (TextUtils.isEmpty(ticket))) {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
			return;
		}
		PasswordLoginTask task = new PasswordLoginTask(this, guid, ticket, context, handler, callback);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * Both email and code must be non-empty; GuidPasswordLoginTask does the request.
	 */
	public void loginWithEmail(Context context, String email, String code, FullLoginCallback callback) {
		Handler handler = new Handler();
		if ((TextUtils.isEmpty(email)) || (TextUtils.isEmpty(code))) {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
			return;
		}
		GuidPasswordLoginTask task = new GuidPasswordLoginTask(this, email, code, context, handler, callback);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * Both sessionKey and validateCode must be non-empty; CheckCodeLoginTask does the request.
	 */
	public void loginWithToken(Context context, String sessionKey, String validateCode, FullLoginCallback callback) {
		Handler handler = new Handler();
		if ((TextUtils.isEmpty(sessionKey)) || (TextUtils.isEmpty(validateCode))) {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
			return;
		}
		CheckCodeLoginTask task = new CheckCodeLoginTask(this, sessionKey, validateCode, context, handler, callback);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * Takes no Context. Only phoneNumber is checked here; sessionKey and isPhone84 go to
	 * RegisterCodeTask as given.
	 */
	public void loginWithAreaCode(String phoneNumber, boolean isPhone84, String sessionKey, FullLoginCallback callback) {
		Handler handler = new Handler();
		if ((TextUtils.isEmpty(phoneNumber)) || (TextUtils.isEmpty(phoneNumber))) {
			postError(-20017, ErrorCode.getResultMessage(-20017), handler, callback);
			return;
		}
		RegisterCodeTask task = new RegisterCodeTask(this, sessionKey, phoneNumber, isPhone84, handler, callback);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * need84 only switches QDHttp's cache use for this request; UserListCallback, wrapping the
	 * listener, handles the response asynchronously.
	 */
	public void fetchCountryList(Context context, boolean need84, UserListListener callback) {
		ArrayList<NameValuePair> params = buildCommonParams();
		QDHttp http = new QDHttp();
		http.setUseCache(need84);
		http.postAsync(context, Urls.getSmsCountryListUrl(), params, new UserListCallback(this, callback));
	}

	/**
	 * Posts only the common fields; the answer reaches the callback through CheckCodeCallback.
	 */
	public void fetchSecurityQuestions(Context context, ResultCallback callback) {
		ArrayList<NameValuePair> params = buildCommonParams();
		QDHttp http = new QDHttp();
		http.postAsync(context, Urls.getRegistNeedVerifyUrl(), params, new CheckCodeCallback(this, callback));
	}

	/**
	 * Bad input is reported to the callback at once on the calling thread, not through a Handler.
	 * isPhone84 becomes isabroadphone "1" or "0".
	 */
	public void sendMobileVerifyCode(Context context, String phone, boolean isPhone84, ResultCallback callback) {
		if ((TextUtils.isEmpty(phone)) || (TextUtils.isEmpty(phone))) {
			callback.onError(-20017, ErrorCode.getResultMessage(-20017));
			return;
		}
		ArrayList<NameValuePair> params = buildCommonParams();
		params.add(new BasicNameValuePair("mobile", phone));
		params.add(new BasicNameValuePair("isabroadphone", isPhone84 ? "1" : "0"));
		QDHttp http = new QDHttp();
		http.postAsync(context, Urls.getRegistSmsVerifyUrl(), params, new ApiStatusCallback(this, callback));
	}

	/**
	 * usertype 1: the phone is the username, and requestId and phoneCode are sent.
	 */
	public void registerWithMobile(Context context, String phone, String password, String requestId, String phoneCode, String sessionKey, String validateCode, boolean isPhone84, ResultCallback callback) {
		submitRegistration(context, phone, 1, password, requestId, phoneCode, sessionKey, validateCode, null, isPhone84, callback);
	}

	/**
	 * An empty uuid is reported as -20019 directly to the callback; otherwise the uuid is sent as
	 * the sessionKey field.
	 */
	public void checkSession(Context context, String uuid, ResultCallback callback) {
		if (TextUtils.isEmpty(uuid)) {
			callback.onError(-20019, ErrorCode.getResultMessage(-20019));
			return;
		}
		ArrayList<NameValuePair> params = buildCommonParams();
		params.add(new BasicNameValuePair("sessionKey", uuid));
		QDHttp http = new QDHttp();
		http.postAsync(context, Urls.getRegistResendEmailUrl(), params, new ApiDataCallback(this, callback));
	}

	/**
	 * usertype 2: the email is the username, backUrl is sent, and isabroadphone is always "0".
	 */
	public void registerWithCode(Context context, String email, String password, String sessionKey, String validateCode, String backUrl, ResultCallback callback) {
		submitRegistration(context, email, 2, password, null, null, sessionKey, validateCode, backUrl, false, callback);
	}

	/**
	 * Builds the registration request for both registerWith methods. sessionkey is added only when
	 * it is non-null, while the other fields are added even when their value is null. Type 1 adds
	 * requestid and phonecode, type 2 adds backurl, and any other type adds neither. ListPostTask
	 * receives the type along with the fields.
	 */
	private void submitRegistration(Context context, String username, int type, String password, String requestId, String phoneCode, String sessionKey, String validateCode, String backUrl, boolean isPhone84, ResultCallback callback) {
		ArrayList<NameValuePair> params = buildCommonParams();
		params.add(new BasicNameValuePair("usertype", type + ""));
		if (sessionKey != null)
			params.add(new BasicNameValuePair("sessionkey", sessionKey));
		params.add(new BasicNameValuePair("validatecode", validateCode));
		params.add(new BasicNameValuePair("registersource", AppConfig.getInstance().getRegisterSource()));
		params.add(new BasicNameValuePair("autologinflag", "1"));
		params.add(new BasicNameValuePair("autologinkeeptime", "30"));
		params.add(new BasicNameValuePair("isabroadphone", isPhone84 ? "1" : "0"));
		params.add(new BasicNameValuePair("regtype", AppConfig.getInstance().getRegType()));
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		if (type == 1) {
			params.add(new BasicNameValuePair("requestid", requestId));
			params.add(new BasicNameValuePair("phonecode", phoneCode));
		} else if (type == 2) {
			params.add(new BasicNameValuePair("backurl", backUrl));
		}
		// Created here rather than in the callers, so whichever thread calls registerWithMobile or
		// registerWithCode must have a Looper.
		Handler handler = new Handler();
		ListPostTask task = new ListPostTask(this, params, context, handler, callback, type);
		QDThreadPool.getInstance(0).submit(task);
	}

	/**
	 * Always posts rather than calling the callback directly, so even when called on the handler's
	 * own thread, the error arrives only after the current method has returned.
	 */
	void postError(int resultCode, String resultMessage, Handler handler, LoginCallback callback) {
		handler.post(new PostedErrorNotifyTask(this, callback, resultCode, resultMessage));
	}

	public void loginByPassword(Context context, String userId, String pwd, FullLoginCallback callback) {
		loginWithUserId(context, userId, pwd, callback);
	}

	public void loginByAuthCode(Context context, String phone, String smsCode, FullLoginCallback callback) {
		loginWithPhone(context, phone, smsCode, callback);
	}

	public void loginByToken(Context context, String sessionKey, String validateCode, FullLoginCallback callback) {
		loginWithToken(context, sessionKey, validateCode, callback);
	}

	/**
	 * Asks the server to send the login SMS code to the phone (loginWithAreaCode).
	 */
	public void submitTicket(String phoneNumber, boolean isPhone84, String sessionKey, FullLoginCallback callback) {
		loginWithAreaCode(phoneNumber, isPhone84, sessionKey, callback);
	}

	/**
	 * Logs in with the image check code the server asked for (loginWithEmail).
	 */
	public void verifyCheckCode(Context context, String guid, String code, FullLoginCallback callback) {
		loginWithEmail(context, guid, code, callback);
	}

	/**
	 * Asks whether registering needs a check code (fetchSecurityQuestions).
	 */
	public void prepareLogin(Context context, ResultCallback callback) {
		fetchSecurityQuestions(context, callback);
	}

	/**
	 * A null array gives an empty list. Each entry becomes a TextInfo with CountryCode as its url
	 * and Country as its name. The first nine entries (indexes 0 to 8) are tagged with a star and
	 * the rest with the initial letter of their name, so for 12 countries, indexes 9, 10 and 11
	 * get letters.
	 */
	static List<TextInfo> parseCountryList(JSONArray countries) {
		List<TextInfo> result = new ArrayList<>();
		if (countries == null)
			return result;
		if (countries.length() > 0) {
			for (int i = 0; i < countries.length(); i++) {
				JSONObject cn = countries.optJSONObject(i);
				TextInfo location = new TextInfo();
				location.setUrl(cn.optString("CountryCode"));
				location.setName(cn.optString("Country"));
				if ((i >= 0) && (i < 9)) {
					location.setTag("☆");
				} else {
					location.setTag(getInitialLetter(cn.optString("Country")));
				}
				result.add(location);
			}
		}
		return result;
	}

	/**
	 * The text is converted with HashUtil.toPinyin and its first character is upper-cased. If the
	 * pinyin is "brazil" the result is "B", while a first character outside A to Z, such as a
	 * digit, gives "#".
	 */
	private static String getInitialLetter(String text) {
		String result = HashUtil.toPinyin(text).substring(0, 1).toUpperCase();
		if (result.matches("[A-Z]")) {
			return result.toUpperCase();
		}
		return "#";
	}

	/**
	 * There is no input check: the ticket goes to TokenRequestTask on the pool as given, and
	 * loginTime is reset.
	 */
	public void refreshUserInfo(Context context, String ticket, LoginTokenCallback listener) {
		Handler handler = new Handler();
		setLoginTime(System.currentTimeMillis());
		QDThreadPool.getInstance(0).submit(new TokenRequestTask(this, context, handler, ticket, listener));
	}

	/**
	 * Clears the cookies and the saved token before the shelf caches and refreshes, so anything
	 * that reads QDUserManager during those refreshes sees no user. Last, it marks the config
	 * request time and asks CloudConfig for config again, with no callback.
	 */
	public static void logout(Context context) {
		CookieStore.getInstance().setCookies(null);
		QDUserManager.getInstance().saveUserToken(null);
		ShelfBookManager.getInstance().clearAllCaches();
		ShelfBookManager.getInstance().migrateCache();
		ShelfBookManager.getInstance().refresh();
		BookShelfManager.getInstance().refresh();
		RequestThrottle.setConfRequestTime(true);
		CloudConfig.getInstance().requestConfig(context, null);
	}
	/** 
     * 微信登录 
     */
	public void loginWithWeixin(ErrorCallback callback) {
		// loginTime is set before the checks. Failures go to the callback, which may be null: 3003
		// when WeiXinUtil has no instance, 3001 when the app is not installed and 3002 when its
		// version is too low. The first failing check ends the call. On success it only sends the
		// request and reports nothing here.
		setLoginTime(System.currentTimeMillis());
		WeiXinUtil weixin = WeiXinUtil.getInstance();
		if (weixin == null) {
			if(callback != null){
				callback.onError(3003, appContext.getString(StringResourceIds.init_fail));
			}
			return;
		}
		if (!weixin.isInstalled(appContext)) {
			if(callback != null){
				callback.onError(3001, appContext.getString(StringResourceIds.weixing_not_exisits));
			}
			return;
		}
		if (!weixin.isVersionSupported(appContext)) {
			if(callback != null){
				callback.onError(3002, appContext.getString(StringResourceIds.weixing_low_version));
			}
			return;
		}
		weixin.sendLoginRequest(appContext);
	}
	
	/**
	 * Runs ThirdPartyAuthTask with the code as given; there is no empty check, and loginTime is
	 * not touched.
	 */
	public void loginWithWeixinCode(Context context, String code,
			LoginTokenCallback listener) {
		Handler handler = new Handler();
		ThirdPartyAuthTask task = new ThirdPartyAuthTask(this, code, context, handler, listener);
		QDThreadPool.getInstance(0).submit(task);
	}

	public void setmWXCode(String code) {
		wxCode = code;
	}

	/**
	 * Forwards to ChannelStats under the action name DEV_LOGIN.
	 */
	public void reportLoginEvent(boolean isSuccess, long time, long loginId, String message) {
		ChannelStats.reportAction(isSuccess, time, loginId, message, "DEV_LOGIN");
	}
	
	/**
	 * Only tries while no process exists. The QQLogin plugin item must be present with state 1;
	 * otherwise the field stays null and each QQ method reports init_fail. Exceptions are logged
	 * and swallowed, so the next call tries again.
	 */
	private void initQQLoginProcess(){
		if(qqLoginProcess == null){
			try{
				PluginItem item = ConfigManager.getPluginItem(appContext,"QQLogin" , true);
				if (item != null && item.getState() == 1) {
					qqLoginProcess = ShareBaseFactory.createQQLoginProcess(appContext);
				}
			}catch(Exception e){
				QDLog.exception(e);
			}
		}
	}
	
	/**
	 * Takes the error text from the activity rather than from appContext, with the same -9999 code
	 * as the other QQ methods.
	 */
	public void startQQLogin(Activity activity,final QQLoginCallBack callBack){
		initQQLoginProcess();
		if(qqLoginProcess == null){
			callBack.onError(activity.getString(StringResourceIds.init_fail), -9999);
		}else{
			qqLoginProcess.sendLoginRequest(activity, callBack);	
		}
	}
	
	public void loginByQQPassword(String qqId,String pwd,final QQLoginCallBack callBack){
		initQQLoginProcess();
		if(qqLoginProcess == null){
			callBack.onError(appContext.getString(StringResourceIds.init_fail), -9999);
			return;
		}
		qqLoginProcess.loginByPwd(appContext, qqId, pwd, callBack);
	}
	
	public void loginByQQIntent(Intent data,final QQLoginCallBack callBack){
		initQQLoginProcess();
		if(qqLoginProcess == null){
			callBack.onError(appContext.getString(StringResourceIds.init_fail), -9999);
			return;
		}
		qqLoginProcess.loginByQQ(appContext, data, callBack);
	}
	
	public void handleQQLoginResult(Intent data, final QQLoginCallBack callBack) {
		loginByQQIntent(data, callBack);
	}

	public void refreshQQPicture(String refreshUrl,final QQLoginImageVerifyCallBack callBack){
		initQQLoginProcess();
		if(qqLoginProcess == null){
			callBack.onError(appContext.getString(StringResourceIds.init_fail));
			return;
		}
		qqLoginProcess.refreshPictureData(appContext, refreshUrl, callBack);
	}
	
	public void checkQQPicture(String inputCode,byte[] img,final QQLoginImageVerifyCallBack callBack){
		initQQLoginProcess();
		if(qqLoginProcess == null){
			callBack.onError(appContext.getString(StringResourceIds.init_fail));
			return;
		}
		qqLoginProcess.checkPictureAndGetSt(appContext, inputCode, img, callBack);
	}
	
	/**
	 * Calls onDestory and drops the reference, so the next QQ call reads the plugin config again
	 * and creates a new process.
	 */
	public void releaseQQLoginProcess(){
		if(qqLoginProcess != null){
			qqLoginProcess.onDestory();
			qqLoginProcess = null;
		}
	}
}
