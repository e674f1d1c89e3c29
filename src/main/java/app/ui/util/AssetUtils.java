/*
 * Loads a whole asset into memory by copying 8 KB chunks into a byte buffer and decoding only once
 * at the end, so a multi-byte character split across two chunks still decodes correctly.
 */
package app.ui.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a file of the app's assets (e.g. city.txt) whole, as UTF-8 text.
 */
public final class AssetUtils {

    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception, so callers need no
            // IOException handling; the stream is already closed by then.
            throw new IllegalStateException(e);
        }
    }
}
