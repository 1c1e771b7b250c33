package app.crypto;

import android.content.Context;

import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.util.CipherUtil;
import com.jaltelio.QDReader.core.util.SignatureUtil;
import com.jaltelio.QDReader.core.text.StringCipher;
import com.jaltelio.QDReader.core.text.StringUtils;

import java.security.NoSuchAlgorithmException;

/**
 * Only the signatures of c, e and b live here; their bodies come from the load-jni library loaded
 * below.
 */
@SuppressWarnings("JniMissingFunction")
public class NativeSecurity {
	public native static void c(Context c);
	
	public native static void e(String packageName, int versionCode);
	
	public native static byte[] b(int mode, int key, byte[] text, long arrayPtr, String method);

	static {
		// Runs once when the class initializes, before any native method can be called; a missing
		// library fails class initialization.
		System.loadLibrary("load-jni");
	}

    public NativeSecurity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Returns null if signing throws, including when sign gives null and length() fails. Keys of
     * 24 or more characters are returned unchanged.
     */
    public static String deriveKey(String password, String salt) {
        String key = null;
        try {
            key = SignatureUtil.sign(password, salt);
            // pad short keys with '\0' to 24 characters
            if (key.length() < 24) {
                key = StringUtils.pad(key, 24, '\0');
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return key;
    }

    /**
     * Returns null only when the digest algorithm is unavailable; other exceptions reach the
     * caller.
     */
    public static String hash(String source, String target) {
        String ret = null;
        try {
            ret = StringCipher.digest(source, target);
        } catch (NoSuchAlgorithmException e) {
            QDLog.exception(e);
        }
        return ret;
    }

    /**
     * Any decryption failure is logged and turns into a null result, so callers must check for
     * null.
     */
    public static byte[] decryptBytes(byte[] source, String password) {
        byte[] result = null;
        try {
            result = CipherUtil.decrypt(source, password);
        } catch (Exception e) {
            QDLog.exception(e);
        }
        return result;
    }
    /**
     * The VIP chapter content (the .qd file's second block) as plain bytes, or null when it can't
     * be decrypted. The keys come from the user, the chapter, the device id the app sends to its
     * server and the app's secret key: k2 = deriveKey(imei, userId + imei + chapterId + key), k1 =
     * the first 24 characters of StringCipher.encrypt(userId, k2 + imei), and the content is
     * encrypted with k2, then with k1.
     */
    public static byte[] decryptChapter(int bookId, long chapterId, byte[] data, long userId, String key) {
        if (data == null) {
            return null;
        }
        try {
            String imei = AppConfig.getInstance().getImei();
            String k2 = deriveKey(imei, userId + imei + chapterId + key);
            if (k2 == null) {
                return null;
            }
            String k1 = StringUtils.pad(StringCipher.encrypt(String.valueOf(userId), k2 + imei), 24, '\0');
            if (k1.length() > 24) {
                k1 = k1.substring(0, 24);
            }
            byte[] inner = decryptBytes(data, k1);
            return inner == null ? null : decryptBytes(inner, k2);
        } catch (Exception e) {
            QDLog.exception(e);
            return null;
        }
    }
}
