package com.ralvevan.securemygate.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's encryption: AES (ECB, PKCS5 padding) with the key's UTF-8 bytes used as
 * they are, not hashed with SHA first, so the key must be 16, 24 or 32 characters. Cipher text
 * travels as Base64 without line breaks. The checksum is the lower-case hex HMAC-SHA256 of the
 * plain text under the checksum key.
 */
public class AesEncryptionWithOutSHA {

    private static AesEncryptionWithOutSHA instance = null;

    private AesEncryptionWithOutSHA() {
    }

    public static AesEncryptionWithOutSHA getInstance() {
        if (instance == null) {
            instance = new AesEncryptionWithOutSHA();
        }
        return instance;
    }

    private Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public String encrypt(String plainText, String key) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public String decrypt(String cipherText, String key) throws Exception {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    public String calculateChecksum(String plainText, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(plainText.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
