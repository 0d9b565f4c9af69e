package unnamed;

import android.hardware.fingerprint.FingerprintManager;

import javax.crypto.Mac;

public abstract class MacCryptoObjectFactory {

    /**
     * Create a crypto object with the given MAC instance.
     */
    public static FingerprintManager.CryptoObject createCryptoObject(Mac mac) {
        // Wraps the given Mac. The Cipher and Signature forms have sibling factories.
        return new FingerprintManager.CryptoObject(mac);
    }
}
