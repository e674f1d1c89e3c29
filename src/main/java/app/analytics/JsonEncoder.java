package app.analytics;

import app.security.device.DeviceCrypto;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the data the page hands over for the server, as hex of its UTF-8 bytes.
 */
public final class JsonEncoder {
    public String encode(String data) {
        // A null data throws here, before any encoding happens.
        return DeviceCrypto.bytesToHexUpper(data.getBytes(StandardCharsets.UTF_8));
    }
}
