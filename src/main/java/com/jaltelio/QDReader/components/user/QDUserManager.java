/*
 * Keeps the logged-in user as a record parsed from the SettingUserToken value in QDConfig. The
 * record is read lazily and cached in userInfo until saveUserToken stores a new value. Login
 * state, user id and name all come from that record, and the per-user sync time and head image
 * paths are keyed by the id. The token is a pipe-separated string whose fields updateTokenField
 * can rewrite one at a time. The head image resolves to a local file when one exists, otherwise to
 * the saved URL.
 */
package com.jaltelio.QDReader.components.user;

import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.DownloadRecord;
import com.jaltelio.QDReader.components.sqlite.UserExtraDao;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.bitmap.CachedBitmapFactory;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;
import java.util.UUID;

public class QDUserManager {
	private static QDUserManager instance;
	private DownloadRecord userInfo;

	public QDUserManager() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public static QDUserManager getInstance() {
		if (instance == null) {
			instance = new QDUserManager();
		}
		return instance;
	}

	/**
	 * The id is the record's bookId. With no record it is 0, so id-keyed paths and extras then use
	 * 0.
	 */
	public long getUserId() {
		DownloadRecord info = getUserInfo();
		return info != null ? info.bookId : 0L;
	}

	/**
	 * The name is the record's coverUrl, or "" when there is no record.
	 */
	public String getUserName() {
		DownloadRecord info = getUserInfo();
		return info != null ? info.coverUrl : "";
	}

	/**
	 * An empty token leaves the cache null, and a parse failure is logged and leaves it null too,
	 * so each later call reads the setting again.
	 */
	public DownloadRecord getUserInfo() {
		if (userInfo == null) {
			try {
				String tokenString = QDConfig.getInstance().GetSetting("SettingUserToken", "");
				if ((tokenString != null) && (tokenString.length() > 0)) {
					userInfo = DownloadRecord.parse(tokenString);
				}
			} catch (Exception e) {
				QDLog.exception(e);
			}
		}
		return userInfo;
	}

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

	/**
	 * The nick name is the user name the login's UserInfo carries.
	 */
	public String getNickName() {
		return getUserName();
	}

	/**
	 * The head image to show for url: the local image while url is the one saved.
	 */
	public String getRealImageUrl(String url) {
		return updateHeadImageUrl(url);
	}

	/**
	 * The cache is cleared and refilled at once, so isLoggedIn and getUserId reflect the new value
	 * right away.
	 */
	public void saveUserToken(String token) {
		QDConfig.getInstance().SetSetting("SettingUserToken", token);
		userInfo = null;
		getUserInfo();
	}

	public long getLastSyncTime() {
		String timeString = UserExtraDao.getUserExtra(getUserId(), "UserExtraLastSyncTime");
		if ((timeString != null) && (timeString.length() > 0)) {
			return Long.parseLong(timeString);
		}
		return 0L;
	}
	
	public boolean setLastSyncTime(long time) {
		return UserExtraDao.saveUserExtra(getUserId(), "UserExtraLastSyncTime", String.valueOf(time));
	}
	
	/**
	 * For user 42 this is the image dir followed by "42_temp.jpg"; getHeadImagePath gives
	 * "42_real.jpg" in the same dir.
	 */
	public String getTempHeadImagePath() {
		return StoragePaths.getImageDir() + getUserId() + "_temp.jpg";
	}
	
	public String getHeadImagePath() {
		return StoragePaths.getImageDir() + getUserId() + "_real.jpg";
	}

	public boolean hasExtraSynced() {
		return UserExtraDao.updateUserExtraValue("UserExtraLastSyncTime", "0");
	}

	public String getHeadImageUrl() {
		if(new File(getInstance().getHeadImagePath()).exists()) {
			return CachedBitmapFactory.toFileUri(getInstance().getHeadImagePath()).toString();
		} else {
			return QDConfig.getInstance().GetSetting("SettingHeadImageUrl", "");
		}
	}

	/**
	 * An empty url is returned unchanged. A url that differs from the saved one deletes the local
	 * image, so the old picture is no longer shown, and is then saved. The result comes from
	 * getHeadImageUrl, which is a file URI while a local image exists.
	 */
	public String updateHeadImageUrl(String url)
	{
		if(!TextUtils.isEmpty(url))
		{
			String oldUrl = QDConfig.getInstance().GetSetting("SettingHeadImageUrl", "");
			if (!url.equals(oldUrl)) {
				AssetReader.deleteFile(getInstance().getHeadImagePath());
				QDConfig.getInstance().SetSetting("SettingHeadImageUrl", url);
			}
			return getHeadImageUrl();
		}
		return url;
	}

	/**
	 * Returns null unless the token has at least seven pipe-separated fields and index is below
	 * their count. For "a|b|c|d|e|f|g", index 2 and "X" give "a|b|X|d|e|f|g". split drops trailing
	 * empty fields, so "a|b|c|d|e|f||" counts only six.
	 */
	private String replaceTokenField(String oldUserToken, int index, String content) {
        String sUserToken = null;
		StringBuffer sb = new StringBuffer();
		if (oldUserToken != null && oldUserToken.length() > 0) {
			String[] tokenParts = oldUserToken.split("\\|");
			if (tokenParts != null && tokenParts.length >= 7 && index < tokenParts.length) {
				tokenParts[index] = content;

				for (int i = 0; i < tokenParts.length; i++) {
					sb.append(tokenParts[i]);
					if (i == tokenParts.length - 1) {
						sb.append("");
					} else {
						sb.append("|");
					}
				}
				QDLog.d("New UserToken updated");

                sUserToken = sb.toString();
			}
		}
        return sUserToken;
	}
	
	/**
	 * A null result from replaceTokenField is saved as is, which is the same value logout saves to
	 * clear the token.
	 */
	public void updateTokenField(int index, String content) {
		String oldUserToken = QDConfig.getInstance().GetSetting("SettingUserToken", "");
		saveUserToken(replaceTokenField(oldUserToken, index, content));
	}

	/**
	 * Returns a fresh random UUID on each call and logs it; nothing is stored.
	 */
	public String getGUID() {
		UUID uuid = UUID.randomUUID();
		QDLog.d("----QDUserManager---GUID:" + uuid.toString());
		return uuid.toString();
	}
	
}
