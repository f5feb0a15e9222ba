/*
 * Verifies a signature with a digest algorithm chosen from the key's own algorithm.
 */
package com.vivo.push.util;

import java.security.PublicKey;
import java.security.Signature;

/** Checks a payload's signature against a public key (SHA-256 with the key's algorithm). */
public final class SignatureUtils {

    public static boolean verify(byte[] data, PublicKey key, byte[] signature) throws Exception {
        // The name is built from the key, so an RSA key gives SHA256withRSA. An algorithm the
        // provider lacks, or an unusable key, throws instead of returning false.
        Signature verifier = Signature.getInstance("SHA256with" + key.getAlgorithm());
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(signature);
    }
}
