package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import java.security.Signature;

public abstract class SignatureCryptoObjectFactory {

    /**
     * Create a crypto object with the given Signature instance.
     */
    public static FingerprintManager.CryptoObject createCryptoObject(Signature signature) {
        // Holds the given Signature. The Cipher and Mac forms have matching factories.
        return new FingerprintManager.CryptoObject(signature);
    }
}
