package app.kit.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the captured KTP photo to its file.
 */
public final class FileUtils {

    public static void writeFile(File file, byte[] data) {
        // Overwrites any existing file. An IOException is only printed, so the caller cannot tell
        // a failed write from a good one.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
