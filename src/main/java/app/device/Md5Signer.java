/*
 * Turns a string into the lowercase hexadecimal text of its MD5 digest, the form
 * ServerTimeCallback sends as the sign query value.
 */
package app.device;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 signer
 */
public class Md5Signer {
    /*
     * Hex encoding character array used by md5Hex
     */
    public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final String md5Hex(String str) {
        byte[] bytes = str.getBytes();

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            bytes = md.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;

            for (byte b : bytes) {
                // Each byte yields two characters, high nibble first, and the shift and mask keep
                // both indexes in 0..15 even for negative bytes, so 0xA5 becomes "a5".
                chars[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                chars[k++] = HEX_DIGITS[b & 0xf];
            }

            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
