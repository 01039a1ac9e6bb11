package com.example.huanyou_n.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.example.huanyou_n.ShopApplication;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The app's stored settings: String and Integer values under string keys.
 */
public class SharePerferenceUtil {

    private static final SharePerferenceUtil INSTANCE = new SharePerferenceUtil();

    public static SharePerferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The preferences are fetched on every call, so the application instance must exist first.
        return ShopApplication.Companion.getMInstance().getSharedPreferences("huanyou_n", Context.MODE_PRIVATE);
    }

    public void setValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Anything that is not an Integer is stored as text: true becomes "true" and null
            // becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * Returns the stored value of the default's type (Integer or String), or the default.
     */
    public Object getValue(String key, Object defaultValue) {
        // The default's type picks the getter. Reading a key stored as a String with an Integer
        // default throws ClassCastException.
        if (defaultValue instanceof Integer) {
            return preferences().getInt(key, (Integer) defaultValue);
        }
        return preferences().getString(key, String.valueOf(defaultValue));
    }

    /**
     * Stores the value encrypted (AES-GCM, "iv:ciphertext" in Base64) with a key that stays in the
     * Android Keystore; if that fails, an empty value is stored instead of the plain text.
     */
    public void setSecret(String key, String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey());
            byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // Base64 never contains ':', so the single colon splits the IV from the ciphertext.
            // The keystore gives the cipher a fresh random IV on each init.
            setValue(key, Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP));
        } catch (Exception e) {
            setValue(key, "");
        }
    }

    /**
     * The value stored by setSecret, or "" when there is none or it cannot be decrypted.
     */
    public String getSecret(String key) {
        // An empty or malformed value leaves parts[1] missing. The exception falls to the catch
        // and gives "".
        String[] parts = getValue(key, "").toString().split(":");
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag matches the GCM default used when encrypting. A changed value fails
            // the tag check and also returns "".
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private SecretKey secretKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded, with null, before any lookup.
        keyStore.load(null);
        // The key is created once and then reused. If the alias is lost, secrets stored earlier no
        // longer decrypt and read as "".
        if (keyStore.containsAlias("huanyou_n_secret")) {
            return (SecretKey) keyStore.getKey("huanyou_n_secret", null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder("huanyou_n_secret", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
