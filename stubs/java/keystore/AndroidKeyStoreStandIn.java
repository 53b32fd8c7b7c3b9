/*
 * Stand-in for the device's Android Keystore (the "AndroidKeyStore" JCA provider), which exists only on a
 * device and not under Robolectric. Keys are made in software and kept in memory for the life of the
 * process: AES secret keys from KeyGenerator and EC key pairs from KeyPairGenerator, each under the alias
 * of its KeyGenParameterSpec. Installed for the tests and the start through keystore.security
 * (java.security.properties), as a device would provide it.
 */
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreStandIn extends Provider {
    private static final ConcurrentHashMap<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "Software stand-in for the Android Keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.EC", EcGenerator.class.getName());
    }

    /** The alias a KeyGenParameterSpec names; read by name, since the spec's class is Android's. */
    static String aliasOf(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        try {
            return (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;

        /**
         * Android's provider throws when initialised without a KeyGenParameterSpec; here both
         * inits are accepted, and a key made after them is returned but kept under no alias.
         */
        @Override protected void engineInit(SecureRandom random) { }
        @Override protected void engineInit(int keySize, SecureRandom random) { }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = aliasOf(spec);
        }

        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                // Always a 256-bit software key whose bytes getEncoded returns; Android's provider
                // makes the size the spec asks for, and its keys give null from getEncoded.
                aes.init(256);
                SecretKey key = aes.generateKey();
                if (alias != null) ENTRIES.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class EcGenerator extends KeyPairGeneratorSpi {
        private String alias;

        @Override public void initialize(int keySize, SecureRandom random) { }
        @Override public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = aliasOf(spec);
        }

        @Override public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
                // Always P-256, whatever curve or size the spec names, where Android's provider
                // follows the spec.
                ec.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = ec.generateKeyPair();
                if (alias != null) ENTRIES.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The certificate of a key pair: only its public key is read. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey key;

        PublicKeyCertificate(PublicKey key) { super("X.509"); this.key = key; }
        @Override public PublicKey getPublicKey() { return key; }
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * Both verify overloads accept any key; a certificate from Android's provider is checked
         * against its signature and throws on a mismatch.
         */
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "Certificate(" + key + ")"; }
    }

    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
        }
        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate c = engineGetCertificate(alias);
            return c == null ? null : new Certificate[] {c};
        }
        @Override public Certificate engineGetCertificate(String alias) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? new PublicKeyCertificate(((KeyPair) entry).getPublic()) : null;
        }
        /**
         * The time of the call, not the time the key was made, which is what Android's provider
         * gives.
         */
        @Override public Date engineGetCreationDate(String alias) { return ENTRIES.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { ENTRIES.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
