package com.taldatec.abroad.utils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class RSAUtil {
    private static PublicKey publicKey;

    /**
     * Parses an X.509 RSA public key given as Base64 text, line breaks allowed, and keeps it. A
     * bad key is logged and the kept key stays as it was.
     */
    public static void loadPublicKey(String key) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(key);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LKLog.i("RSA public key not loaded: " + e);
        }
    }
}
