/*
 * Stand-in for the voice SDK's auth buffer maker: a SHA-256 digest of its arguments.
 */
package com.gme.av.sig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthBuffer {

    private static final AuthBuffer instance = new AuthBuffer();

    public static AuthBuffer getInstance() {
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String openId, String key) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(
                    (appId + ":" + roomId + ":" + openId + ":" + key)
                            .getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
