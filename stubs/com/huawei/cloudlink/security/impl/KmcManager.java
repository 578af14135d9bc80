/* Stand-in for the KMC (key management) security component: encrypts and decrypts with javax.crypto. */
package com.huawei.cloudlink.security.impl;

import android.content.Context;
import android.util.Base64;

import com.huawei.cloudlink.security.model.ProxyPassword;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts secrets with AES-GCM. The master key is created once and kept in the app's files
 * folder; each secret gets its own random (the key is HMAC-SHA256(master, random)) and IV.
 */
public final class KmcManager {
    private static final String MASTER_KEY_FILE = "kmc_master.key";

    private static volatile KmcManager instance;

    private final SecureRandom secureRandom = new SecureRandom();

    private final byte[] masterKey;

    private KmcManager(Context context) {
        this.masterKey = loadOrCreateMasterKey(new File(context.getFilesDir(), MASTER_KEY_FILE));
    }

    public static KmcManager getInstance(Context context) {
        if (instance == null) {
            synchronized (KmcManager.class) {
                if (instance == null) {
                    instance = new KmcManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private static byte[] loadOrCreateMasterKey(File file) {
        try {
            if (file.exists()) {
                return Files.readAllBytes(file.toPath());
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            byte[] key = generator.generateKey().getEncoded();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            Files.write(file.toPath(), key);
            return key;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("KMC master key unavailable", e);
        }
    }

    private SecretKey deriveKey(byte[] random) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(masterKey, "HmacSHA256"));
        return new SecretKeySpec(mac.doFinal(random), "AES");
    }

    /**
     * Encrypts a secret; emits its ciphertext with the random and IV needed to decrypt it.
     */
    public Observable<ProxyPassword> encryptPassword(String plain) {
        return Observable.fromCallable(() -> {
            byte[] random = new byte[16];
            byte[] iv = new byte[12];
            secureRandom.nextBytes(random);
            secureRandom.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(random), new GCMParameterSpec(128, iv));
            byte[] cipherText = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return new ProxyPassword(Base64.encodeToString(cipherText, Base64.NO_WRAP),
                    Base64.encodeToString(random, Base64.NO_WRAP), Base64.encodeToString(iv, Base64.NO_WRAP));
        });
    }
}
