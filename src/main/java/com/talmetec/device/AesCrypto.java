package com.talmetec.device;

import com.tencent.assistant.global.SdkInfoHelper;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the server's AES answers: AES/CBC/PKCS5Padding, the first 16 bytes being the IV, with a
 * key made from the config's secret and the client version (MD5 of "secret:version").
 */
public final class AesCrypto {
    /** Which secret the key is made from. */
    public static final class Config {
        final String secret;

        public Config(String secret) {
            this.secret = secret;
        }
    }

    private final Config config;
    private int version;

    private AesCrypto(Config config) {
        this.config = config;
    }

    /** The host app's secret. */
    public static Config defaultConfig() {
        return new Config(SdkInfoHelper.getAppSecret());
    }

    public static AesCrypto create(Config config) {
        return new AesCrypto(config);
    }

    public AesCrypto withVersion(int clientVersion) {
        this.version = clientVersion;
        return this;
    }

    public byte[] decrypt(byte[] data) {
        if (data == null || data.length <= 16 || config.secret == null) {
            return new byte[0];
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest((config.secret + ":" + version).getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return cipher.doFinal(data, 16, data.length - 16);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
