/*
 * Stores string secrets encrypted with an RSA key pair held in the Android Keystore, writing the
 * ciphertext to a file in the app's files directory named after the key alias. saveAndEncrypt
 * creates the key pair for an alias on first use and encrypts the whole string as one RSA block.
 * loadAndDecrypt reverses this with the private key. The larger-secret variants split a string
 * into chunks stored under alias_0, alias_1 and so on, and rebuild it by reading chunk files in
 * order until one is missing. Checked errors are caught and handed to logError.
 */
package com.cytetro.care2.util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public class SecretManager {
    private static final String TAG = "SecretManager";

    /**
     * PKCS#1 v1.5 padding lets one RSA operation encrypt at most the key size in bytes minus 11,
     * which is 245 bytes with the keystore's default 2048-bit key.
     */
    private static final String CIPHER_TYPE = "RSA/ECB/PKCS1Padding";

    public static void saveAndEncrypt(Context context, String alias, String secret) {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android Keystore needs load(null) before any lookup; it has no backing file or
            // password.
            keyStore.load(null);

            // A key is generated only when the alias is absent, so an existing key is reused and
            // files written earlier under this alias stay decryptable.
            if (!keyStore.containsAlias(alias)) {
                // Create new key if needed
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The self-signed certificate the keystore attaches to the new pair is valid from
                // now for 100 years.
                end.add(Calendar.YEAR, 100);

                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setCertificateSubject(new X500Principal("CN=Sample Care, O=Sample Inc, C=US"))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setCertificateNotBefore(start.getTime())
                        .setCertificateNotAfter(end.getTime());

                KeyGenParameterSpec spec = builder.build();

                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                keyPairGenerator.initialize(spec);
                // Generation stores the pair in the keystore under the alias; the returned pair is
                // not kept because the entry is read back just below.
                keyPairGenerator.generateKeyPair();
            }

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

            // Encryption uses the public key from the entry's certificate, while the private key
            // is used only in loadAndDecrypt.
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

            String plainText = secret;

            // An empty or null secret returns after the key exists but before any file is written,
            // so an older file for this alias is left in place.
            if (TextUtils.isEmpty(plainText)) {
                return;
            }

            log("plainText = " + plainText);

            String fileName = getFileName(context, alias);

            Cipher inputCipher = Cipher.getInstance(CIPHER_TYPE);
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // The file is overwritten, and the whole plaintext is encrypted as a single RSA block,
            // which is why long secrets go through saveAndEncryptLargerSecret.
            CipherOutputStream cipherOutputStream = new CipherOutputStream(new FileOutputStream(fileName), inputCipher);
            cipherOutputStream.write(plainText.getBytes(StandardCharsets.UTF_8));
            cipherOutputStream.close();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | KeyStoreException | InvalidAlgorithmParameterException |
                UnrecoverableEntryException | NoSuchPaddingException | InvalidKeyException | CertificateException | UnsupportedOperationException | IOException e) {
            logError(Log.getStackTraceString(e));
        }
    }

    /**
     * Each chunk gets its own alias, key and file. Example: a 600-char secret becomes chunks of
     * 245, 245 and 110 chars under alias_0, alias_1 and alias_2.
     */
    public static void saveAndEncryptLargerSecret(Context context, String alias, String secret) {
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(secret)) {
            return;
        }

        int chunkNum = 0;
        int bytesEncrypted = 0;
        while (bytesEncrypted < secret.length()) {
            String currentAlias = alias + "_" + chunkNum;

            int bytesLeft = secret.length() - bytesEncrypted;

            // The limit is counted in chars; a chunk fits one RSA block only if its UTF-8 encoding
            // is at most 245 bytes, as it is for ASCII text.
            int bytesToEncryptThisRound = Math.min(bytesLeft, 245);

            String stringPart = secret.substring(bytesEncrypted, bytesEncrypted + bytesToEncryptThisRound);
            saveAndEncrypt(context, currentAlias, stringPart);

            bytesEncrypted += bytesToEncryptThisRound;
            chunkNum++;
        }

        // Starting at the first unused index, existing chunk files are deleted until one is
        // missing or cannot be deleted. Example: an old 3-chunk secret replaced by a 2-chunk one
        // loses alias_2, then stops at alias_3. Their keystore keys are not removed.
        File staleChunk = new File(getFileName(context, alias + "_" + chunkNum));
        while (staleChunk.exists() && staleChunk.delete()) {
            chunkNum++;
            staleChunk = new File(getFileName(context, alias + "_" + chunkNum));
        }
    }

    public static String loadAndDecrypt(Context context, String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            // No key means nothing can be decrypted, so null is returned without opening the file.
            if (!keyStore.containsAlias(alias)) {
                return null;
            }

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);

            Cipher output = Cipher.getInstance(CIPHER_TYPE);
            output.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            String fileName = getFileName(context, alias);
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new FileInputStream(fileName), output);
            // Bytes are collected first and decoded once at the end, so a multi-byte UTF-8
            // character is never split between reads.
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            String string = new String(bytes, 0, bytes.length, StandardCharsets.UTF_8);

            log("string = " + string);

            return string;
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableEntryException |
                NoSuchPaddingException | CertificateException | InvalidKeyException | UnsupportedOperationException | IOException e) {
            logError(Log.getStackTraceString(e));
        }

        return null;
    }

    /**
     * Probes alias_0, alias_1 and so on until a file is missing, then decrypts the chunks and
     * joins them in index order. With no alias_0 file the result is an empty string, not null.
     */
    public static String loadAndDecryptLargerSecret(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        List<String> aliases = new ArrayList<>();
        int count = 0;
        String currentAlias = alias + "_0";
        String encryptedDataFilePath = getFileName(context, currentAlias);
        File encryptedDataFile = new File(encryptedDataFilePath);
        while (encryptedDataFile.exists()) {
            aliases.add(currentAlias);
            currentAlias = alias + "_" + (count + 1);
            encryptedDataFilePath = getFileName(context, currentAlias);
            encryptedDataFile = new File(encryptedDataFilePath);
            count++;
        }

        StringBuilder secretBuilder = new StringBuilder();
        for (int i = 0; i < aliases.size(); i++) {
            String chunkAlias = aliases.get(i);
            String chunk = loadAndDecrypt(context, chunkAlias);
            secretBuilder.append(chunk);
        }

        return secretBuilder.toString();
    }

    /**
     * Removes only the keystore entry and leaves the encrypted file; loadAndDecrypt then returns
     * null for this alias because its key check fails.
     */
    public static void deleteFromKeyStore(String alias) {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (keyStore.containsAlias(alias)) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            logError(Log.getStackTraceString(e));

        }
    }

    /**
     * Single secrets and chunks share one naming scheme, the files directory plus "f_" plus the
     * alias, so alias "token_1" maps to files/f_token_1; dataDirectory is only logged.
     */
    private static String getFileName(Context context, String aliasName) {
        String dataDirectory = context.getApplicationInfo().dataDir;
        String filesDirectory = context.getFilesDir().getAbsolutePath();
        String encryptedDataFilePath = filesDirectory + File.separator + "f_" + aliasName;

        log("dataDirectory = " + dataDirectory);
        log("filesDirectory = " + filesDirectory);
        log("encryptedDataFilePath = " + encryptedDataFilePath);

        return encryptedDataFilePath;
    }

    /**
     * Returns the first 32 characters of the password, or the password unchanged when shorter; no
     * digest is computed, and a null password throws NullPointerException.
     */
    public static String getHashedPassword(String password) {
        String shortPassword = password;
        if (shortPassword.length() > 32) {
            shortPassword = shortPassword.substring(0, 32);
        }
        return shortPassword;
    }

    /**
     * Digests the password's ISO-8859-1 bytes with MD5 and writes each of the 16 digest bytes as
     * two hex digits, giving 32 characters.
     */
    public static String encryptToMd5(String password) {
        StringBuffer sb = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes("iso-8859-1"), 0, password.length());
            byte[] msg = md.digest();
            sb = new StringBuffer();
            for (int i = 0; i < msg.length; i++) {
                // high nibble first, then low nibble
                int half = (msg[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                do {
                    if ((half >= 0) && (half <= 9)) {
                        sb.append((char) ('0' + half));
                    } else {
                        sb.append((char) ('a' + (half - 10)));
                    }
                    half = msg[i] & 0x0F;
                } while (two_halfs++ < 1);
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uppercasing turns the 'a' to 'f' digits into capitals, so 0xA3 ends up as "A3".
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * log and logError discard their text, so the messages built across the class produce no
     * output.
     */
    private static void log(String text) {
    }

    private static void logError(String text) {
    }
}
