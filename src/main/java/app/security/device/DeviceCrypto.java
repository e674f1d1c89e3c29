/*
 * Static helpers for device data. They RSA-encrypt a byte array under a Base64 X.509 public key
 * and return uppercase hex. They find the first non-loopback local address whose text has no
 * colon, and the MAC of the interface holding it. They also run a shell command and return the
 * first output line containing a given text, and encode bytes as lowercase or uppercase hex.
 * getMacAddress depends on getLocalIpAddress, and encryptWithPublicKey depends on bytesToHexUpper.
 */
package app.security.device;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Enumeration;

import javax.crypto.Cipher;

public class DeviceCrypto {

    public static String encryptWithPublicKey(byte[] data, String publicKeyBase64) throws Exception {

        // The text must decode to an X.509-encoded RSA public key; bad input throws from here or
        // from generatePublic.
        byte[] keyBytes = Base64.decode(publicKeyBase64, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int inputLen = data.length;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // Input is encrypted in chunks of at most 117 bytes, each with its own doFinal, and the
        // ciphertext blocks are concatenated; e.g. 250 bytes gives chunks of 117, 117 and 16, so
        // three blocks.
        int MAX_ENCRYPT_BLOCK = 117;
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            outputStream.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count: 0, 117, 234 and so on.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = outputStream.toByteArray();
        outputStream.close();
        return bytesToHexUpper(encryptedData);
    }


    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            // Takes the first address, in interface order and then address order, that is not
            // loopback and whose text has no colon, which skips IPv6 forms; the result is null if
            // none is found or listing fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses();
                for (; enumIpAddr.hasMoreElements(); ) {
                    InetAddress address = enumIpAddr.nextElement();
                    if (!address.isLoopbackAddress() && !address.getHostAddress().contains(":")) {
                        inetAddress = address;
                        break;
                    }
                }
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return inetAddress;
    }

    public static String getMacAddress() {
        String macAddress = null;
        StringBuffer buf;
        try {
            // Looks up the interface that owns the address from getLocalIpAddress; if that address
            // is null or any step throws, the method returns null.
            NetworkInterface network = NetworkInterface.getByInetAddress(getLocalIpAddress());
            byte[] mac = network.getHardwareAddress();
            buf = new StringBuffer();
            for (int idx = 0; idx < mac.length; idx++) {
                if (idx != 0) {
                    buf.append(':');
                }
                String s = Integer.toHexString(mac[idx] & 0xFF);
                // 0 + s is string concatenation that pads one-digit bytes: 0x0A gives "a", then
                // "0a", and after uppercasing the result reads like 0A:1B:...
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            macAddress = buf.toString().toUpperCase();
        } catch (Exception e) {
        }
        return macAddress;
    }

    /**
     * 通过系统命令读取指定文件的内容，并返回指定字段的内容
     *
     * @param cmd     需要执行的命令
     * @param filterStr 需要查询的目标字段
     */
    public static String runCommandAndFind(String cmd, String filterStr) {
        StringBuilder mac = new StringBuilder();
        Process process = null;
        try {
            // Only standard output is read, line by line; the process is destroyed in finally
            // whether or not a match was found.
            process = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            BufferedReader input = new BufferedReader(ir);
            String str = input.readLine();
            while (str != null) {
                // Lines are read until one contains filterStr. When a match is found, only that
                // line is returned; otherwise the result is empty.
                if (str.contains(filterStr)) {
                    break;
                }
                mac.append(str);
                str = input.readLine();
            }
            // str is null here exactly when the output ended without a match.
            mac = new StringBuilder(str != null ? str : "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return mac.toString();
    }

    /**
     * Lowercase, two zero-padded characters per byte: {0x0F, 0xA0} gives 0fa0.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder strHex = new StringBuilder();
        for (byte oneb : bytes) {
            String hex = Integer.toHexString(oneb & 0xFF);
            if (hex.length() == 1) {
                strHex.append("0").append(hex);
            } else {
                strHex.append(hex);
            }
        }
        return strHex.toString();
    }

    /**
     * Same encoding as bytesToHex but uppercased: {0x0F, 0xA0} gives 0FA0.
     */
    public static String bytesToHexUpper(byte[] bytes) {
        StringBuilder strHex = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String strTmp = Integer.toHexString(bytes[i] & 0xFF);
            if (strTmp.length() == 1) {
                strHex.append("0").append(strTmp);
            } else {
                strHex.append(strTmp);
            }
        }
        return strHex.toString().toUpperCase();
    }
}
