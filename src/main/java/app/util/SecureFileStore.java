/*
 * Saves and loads a string as a Base64-encoded file in the app's private storage, identified by
 * file name. Writing deletes any existing file first and then writes the encoded bytes. Reading
 * collects the whole file, decodes it and returns the text. Both directions use the platform
 * default charset. Errors are swallowed: a failed write can leave no file or a partial one, and a
 * failed read returns null.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SecureFileStore {
    public static void writeEncoded(Context context, String name, String data) {
        // A null context makes the call do nothing. Null data throws inside the try and is
        // ignored.
        if (context != null) {
            FileOutputStream stream = null;
            try {
                byte[] encoded = Base64.encode(data.getBytes(), Base64.DEFAULT);
                deleteFile(context, name);
                stream = context.openFileOutput(name, Context.MODE_PRIVATE);
                stream.write(encoded);
            } catch (Exception ignored) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public static String readEncoded(Context context, String name) {
        FileInputStream stream = null;
        ByteArrayOutputStream output = null;
        String result = null;
        try {
            stream = context.openFileInput(name);
            // The buffer starts at 8192 bytes or the reported available size, whichever is larger.
            output = new ByteArrayOutputStream(Math.max(8192, stream.available()));
            byte[] buffer = new byte[8192];
            while (true) {
                int length;
                // read returns -1 at the end of the file.
                if ((length = stream.read(buffer)) < 0) break;
                output.write(buffer, 0, length);
            }
            // Malformed Base64 throws here and is caught below, so the method returns null.
            byte[] decoded = Base64.decode(output.toByteArray(), Base64.DEFAULT);
            result = new String(decoded);
        } catch (Exception ignored) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static void deleteFile(Context context, String name) {
        // Context.deleteFile returns false when there is no such file, and that result is dropped.
        context.deleteFile(name);
    }
}
