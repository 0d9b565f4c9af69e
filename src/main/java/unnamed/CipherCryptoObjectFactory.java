package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Cipher;

public abstract class CipherCryptoObjectFactory {

    /**
     * Create a crypto object with the given Cipher instance.
     */
    public static FingerprintManager.CryptoObject createCryptoObject(Cipher cipher) {
        // Holds the given Cipher. The Mac and Signature forms have matching factories.
        return new FingerprintManager.CryptoObject(cipher);
    }
}
