/*
 * Computes a message digest of a byte array with the named algorithm, returning null for null or
 * empty input or when the algorithm is not available.
 */
package app.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for hash computation
 */
public final class HashUtils {
    public static byte[] hash(byte[] bytes, String algo) {
        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        try {
            MessageDigest md = MessageDigest.getInstance(algo);
            md.update(bytes);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
}
