/*
 * Encrypts and decrypts strings with AES, using a key derived from this device's identifier.
 * getInstance builds one shared instance lazily. Its constructor reads the serial number or the
 * secure Android ID, hashes it with a fixed suffix through SHA-256, and keeps the first 16 hex
 * characters as the key. encrypt and decrypt both use AES/ECB/PKCS5Padding with Base64 NO_WRAP
 * text. Neither throws: on failure encrypt returns its input and decrypt returns an empty string.
 */
package com.syrovex.fastaward.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DeviceAesCipher {

    /**
     * Created once by getInstance and shared by every caller, so the Context passed on any later
     * call is ignored.
     */
    private static DeviceAesCipher instance;
    /**
     * Holds sixteen hex characters, whose bytes form a 128-bit AES key in encrypt and decrypt.
     */
    private String aesKey;

    private DeviceAesCipher(Context context) {

        final String deviceId = getDeviceId(context);
        // Whatever the identifier's length, the two checks below end with keyLength set to 16. For
        // example, a 16-character serial gives 22, which is then reset to 16.
        int keyLength = 6;

        if (!TextUtils.isEmpty(deviceId)) {
            keyLength += deviceId.length();
        }

        if (keyLength != 16) {
            keyLength = 16;
        }

        // If deviceId is null, string concatenation yields the text "null" before the suffix. The
        // digest input is therefore never empty, and sha256Hex returns its 64-character hex
        // string.
        final String digest = sha256Hex(deviceId + "KEY_SALT_PLACEHOLDER");

        // Keeps the first 16 of the 64 hex characters.
        aesKey = digest.substring(0, keyLength);

    }

    public static DeviceAesCipher getInstance(Context context) {
        // Uses double-checked locking. The outer check skips the lock once the instance exists,
        // and the inner one stops two threads that both passed the outer check from each building
        // an instance.
        if (null == instance) {
            synchronized (DeviceAesCipher.class) {
                if (null == instance) {
                    instance = new DeviceAesCipher(context);
                }
            }
        }
        return instance;
    }

    @SuppressLint("HardwareIds")
    private String getDeviceId(Context context) {

        String deviceKey;

        try {
            // 优先使用系统序列号，取不到时使用 ANDROID_ID
            final Class<?> mBuild = Build.class;
            // Build.SERIAL is read through reflection. Any failure here, such as the field being
            // absent, falls to the catch and uses ANDROID_ID instead.
            final Field field = mBuild.getField("SERIAL");
            deviceKey = (String) field.get(null);
            if (TextUtils.isEmpty(deviceKey)) {
                deviceKey = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            deviceKey = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return deviceKey;

    }

    /**
     * 计算 SHA-256 摘要
     *
     * @param msg 待计算的字符串
     * @return 摘要的十六进制字符串
     */
    private String sha256Hex(String msg) {

        String cipherString = null;

        // Null or empty input skips hashing and returns null, and a missing SHA-256 provider also
        // leaves null.
        if ((null != msg) && (msg.length() > 0)) {
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                // getBytes uses the platform default charset.
                instance.update(msg.getBytes());
                byte[] digest = instance.digest();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < digest.length; i++) {
                    // Masking with 255 turns the signed byte into 0 to 255, and the padding below
                    // keeps two digits per byte. For example, byte -1 becomes 255 and then "ff",
                    // and byte 10 becomes "a" and then "0a".
                    int temp = 255 & digest[i];
                    String str = Integer.toHexString(temp);
                    if (str.length() == 1) {
                        sb.append('0');
                    }
                    sb.append(str);
                }
                cipherString = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return cipherString;

    }

    /**
     * AES加密
     *
     * @param strPlain 待加密的明文字符串
     * @return 加密后的密文
     */
    public String encrypt(String strPlain) {

        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  //创建密码器
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));// 初始化加密器
            byte[] ciphertextBytes = cipher.doFinal(strPlain.getBytes());  //加密
            // On any failure strPlain keeps its value, so the caller gets the plaintext back
            // unchanged instead of an exception.
            strPlain = Base64.encodeToString(ciphertextBytes, Base64.NO_WRAP); // 使用Base64转换密文
        } catch (Exception e) {
            e.printStackTrace();
        }

        return strPlain;

    }

    /**
     * AES解密
     *
     * @param strCipher 待解密的密文字符串
     * @return 解密后的字符明文字符串
     */
    public String decrypt(String strCipher) {

        // Stays empty when Base64 decoding, key setup or padding removal fails.
        String plaintext = "";

        try {
            byte[] ciphertextBytes = Base64.decode(strCipher, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(), "AES"));
            byte[] result = cipher.doFinal(ciphertextBytes);
            plaintext = new String(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return plaintext;

    }

}
