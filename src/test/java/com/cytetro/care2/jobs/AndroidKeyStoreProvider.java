/*
 * Stands in for the device's key-store provider in JVM tests. Once registered, KeyPairGenerator
 * "RSA" and KeyStore lookups under the provider name resolve to the nested generator and store
 * classes. The generator makes a JDK RSA pair and files it under the spec's alias in one static
 * map, and the store reads and deletes from that same map, so every generator and store instance
 * sees the same entries. install must run before code asks for the provider, and because it
 * empties the map, each test starts with no keys. Each entry carries a one-element certificate
 * chain whose stub certificate holds only the public key.
 */
package com.cytetro.care2.jobs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's "AndroidKeyStore" JCA provider, which Robolectric lacks, as far as the app's
 * SecretManager uses it: RSA key pairs generated from a KeyGenParameterSpec under its alias, and a
 * KeyStore holding them as private-key entries (load, containsAlias, getEntry, getKey,
 * deleteEntry). Keys live in memory for one test; the keys and ciphers are the JDK's own.
 */
public final class AndroidKeyStoreProvider extends Provider {

    /**
     * Used as the provider name, as the KeyStore type and by Security.removeProvider, so all three
     * must stay the same string.
     */
    private static final String NAME = "AndroidKeyStore";

    /**
     * Static because the JCA creates generator and store instances separately by reflection, and
     * they must still share aliases. A ConcurrentHashMap keeps puts and lookups from different
     * threads consistent.
     */
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();

    /**
     * The JCA instantiates the registered classes by name through public no-arg constructors,
     * which is why both nested classes are public and static. The constructor is private, so only
     * install creates a provider.
     */
    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory AndroidKeyStore");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    /** Registers a fresh, empty provider (replacing one an earlier test or sandbox left). */
    public static void install() {
        // Clearing first keeps keys from an earlier test from satisfying containsAlias.
        // removeProvider comes before addProvider because addProvider returns -1 and adds nothing
        // while a provider of the same name is installed.
        ENTRIES.clear();
        Security.removeProvider(NAME);
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** KeyPairGenerator.getInstance("RSA", "AndroidKeyStore") initialised with a KeyGenParameterSpec. */
    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        /**
         * Set only by the spec-taking initialize. generateKeyPair reads it, so that initialize has
         * to be called first.
         */
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // A size alone carries no alias to store the pair under, so only the spec form is
            // accepted.
            throw new UnsupportedOperationException("the AndroidKeyStore needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // Any parameter type other than KeyGenParameterSpec fails here with a
            // ClassCastException.
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Security.addProvider appends at the lowest priority, so this lookup without a
                // provider name finds the JDK's RSA generator ahead of this one and does not
                // recurse.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                // 2048 bits is the AndroidKeyStore's RSA size when the spec gives none
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = rsa.generateKeyPair();
                // Stored under the spec's alias, so generating again with the same alias replaces
                // the earlier pair.
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] {new KeyCertificate(pair.getPublic())}));
                return pair;
            } catch (GeneralSecurityException e) {
                // generateKeyPair cannot throw checked exceptions, so failures are wrapped.
                throw new IllegalStateException(e);
            }
        }
    }

    /** A device's entry holds a self-signed X.509 certificate; callers read only its public key. */
    private static final class KeyCertificate extends Certificate {
        private final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public byte[] getEncoded() throws CertificateEncodingException {
            throw new CertificateEncodingException("not encoded");
        }

        @Override
        public void verify(PublicKey key) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String toString() {
            return "certificate of " + publicKey;
        }
    }

    /** KeyStore.getInstance("AndroidKeyStore"): the generated entries by alias. */
    public static final class Store extends KeyStoreSpi {

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // nothing to read: the entries live in memory
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            // The protection parameter is ignored. An unknown alias gives null.
            return ENTRIES.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            // A missing alias returns null rather than throwing, as KeyStore.getKey does for
            // unknown aliases.
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Enumeration<String> engineAliases() {
            // ConcurrentHashMap key views are weakly consistent, so the enumeration does not fail
            // if entries change while it is read.
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a private-key entry, so a key entry exists exactly when the
            // alias does, and engineIsCertificateEntry is always false.
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Entries arrive only through RsaGenerator, so writing, storing and reverse lookups
            // are refused.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }
    }
}
