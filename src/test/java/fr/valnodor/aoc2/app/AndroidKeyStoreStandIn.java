/*
 * A JCA provider registered under the name "AndroidKeyStore" that offers a KeyStore and an AES
 * KeyGenerator. Both work on one static map from alias to key: generating a key stores it under
 * the alias read from the spec, and the KeyStore reads, lists and deletes entries from that same
 * map. The keys exist only in memory, in this class loader, and nothing is written out. install()
 * must run before code asks for the "AndroidKeyStore" provider.
 */
package fr.valnodor.aoc2.app;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore, which a device has and Robolectric has not: the JCA provider
 * "AndroidKeyStore", whose AES keys (made from the app's KeyGenParameterSpec: alias and size) are
 * kept in memory. The app's encrypted preferences (androidx.security) keep their master key there.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    /**
     * Static and concurrent: every Store and generator instance that the JCA creates shares these
     * entries.
     */
    private static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        // Code looks the provider up by this exact name, so it cannot be renamed.
        super("AndroidKeyStore", "1.0", "Stand-in for the Android Keystore");
        // The JCA creates these classes reflectively by name through a public no-argument
        // constructor, so both stay public static nested classes.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesKeyGenerator.class.getName());
    }

    /** Installs the provider in place of one that an earlier sandbox's class loader installed. */
    public static void install() {
        // addProvider does nothing when a provider of the same name is already installed, so the
        // old one is removed first.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored; an unknown alias gives null.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        /**
         * Only secret keys are held, so every certificate query answers null or false.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * A second key set for the same alias replaces the first.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
        /**
         * Only Key objects can be stored; encoded keys and certificates are refused.
         */
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * The enumeration runs over the live key set of the shared map.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is persisted, so store and load do nothing; load(null) leaves the key store
         * ready for use.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }

    /** Reads the spec by its methods: the spec's class is the sandbox's android.security.keystore one. */
    public static final class AesKeyGenerator extends KeyGeneratorSpi {
        private String alias;
        private int keySize;

        /**
         * The alias comes only from a spec, so initializing without one is refused.
         */
        @Override protected void engineInit(SecureRandom random) { throw new UnsupportedOperationException("A KeyGenParameterSpec is needed"); }
        @Override protected void engineInit(int keysize, SecureRandom random) { throw new UnsupportedOperationException("A KeyGenParameterSpec is needed"); }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            try {
                // The spec is read by reflection because its class comes from the sandbox's
                // loader; an object without these two methods gets an IllegalArgumentException.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                keySize = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Not a KeyGenParameterSpec: " + params, e);
            }
        }

        @Override protected SecretKey engineGenerateKey() {
            // The size is in bits and becomes bytes: 256 gives 32 bytes and 128 gives 16; a size
            // of zero or less falls back to 32 bytes.
            byte[] bytes = new byte[keySize > 0 ? keySize / 8 : 32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            // The key is stored before it is returned, so the KeyStore finds it under the spec's
            // alias; generating again for the same alias replaces it.
            KEYS.put(alias, key);
            return key;
        }
    }
}
