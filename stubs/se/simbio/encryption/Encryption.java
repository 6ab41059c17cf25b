/*
 * Stand-in for se.simbio.encryption.Encryption (the "Encryption" library), which no registry here
 * serves. SessionManager builds its user secret with getDefault(key, salt, iv).encryptOrNull(text).
 * Written with javax.crypto: an AES-256 key is derived from the key (hashed with SHA-256) and salt
 * with PBKDF2WithHmacSHA256, the text (UTF-8) is encrypted with AES/CBC/PKCS5Padding under the given IV,
 * and the result is Base64. The same key, salt, IV and text always give the same result.
 */
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    private static final String KEY_ALGORITHM = "PBKDF2WithHmacSHA256";
    private static final int ITERATIONS = 10000;
    private static final int KEY_LENGTH_BITS = 256;
    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    private final String key;
    private final String salt;
    private final byte[] iv;

    private Encryption(String key, String salt, byte[] iv) {
        this.key = key;
        this.salt = salt;
        this.iv = iv.clone();
    }

    /** iv must be 16 bytes (the AES block size). */
    public static Encryption getDefault(String key, String salt, byte[] iv) {
        return new Encryption(key, salt, iv);
    }

    /** The Base64 cipher text of data, or null when data is null or encryption fails. */
    public String encryptOrNull(String data) {
        if (data == null) {
            return null;
        }
        try {
            // The key is empty for SSO sessions (no user name), and some providers refuse an empty
            // PBKDF2 password: the password is the Base64 SHA-256 of the key.
            char[] password = Base64.encodeToString(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP).toCharArray();
            PBEKeySpec spec = new PBEKeySpec(password, salt.getBytes(StandardCharsets.UTF_8),
                    ITERATIONS, KEY_LENGTH_BITS);
            byte[] keyBytes = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec).getEncoded();
            spec.clearPassword();
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
