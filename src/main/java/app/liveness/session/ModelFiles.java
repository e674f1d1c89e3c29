package app.liveness.session;

import android.content.Context;

import app.util.Logger;
import app.util.SecureFileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 模型工具
 *
 */
public class ModelFiles {

    /**
     * Directory under the app-private files dir that holds the copied models. The path has no
     * trailing slash, so callers append "/" plus the file name.
     */
    public static String getModelDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/model";
    }

    /**
     * Copies assets "model/<fileName>" into the model directory. An existing file of the same name
     * is left untouched, so a refresh must delete it first, as updateModels does. Errors are
     * printed, then thrown unchecked.
     */
    public static void copyModelAsset(String fileName, Context context) {
        String modelDir = getModelDir(context);
        File dir = new File(modelDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String path = modelDir + "/" + fileName;
        File outFile = new File(path);
        if (outFile.exists()) {
            return;
        }

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("model/" + fileName);
            fos = new FileOutputStream(outFile);

            byte[] buffer = new byte[1024];
            int byteCount;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Passed on, so updateModels leaves its flag unset and copies again next time.
            throw new RuntimeException(e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the copy only while the "liveness_mv" flag is not "1". It empties the directory, copies
     * every asset under "model", then sets the flag. It returns false only when an exception
     * escapes, and the flag then stays unset so the next call retries.
     */
    public static boolean updateModels(Context context) {
        try {
            // "liveness_mv" is set to "1" once the bundled models have been copied
            if (!"1".equals(SecureFileStore.readEncoded(context, "liveness_mv"))) {
                String modelDir = getModelDir(context);
                File dir = new File(modelDir);
                File[] oldFiles = dir.listFiles();
                // listFiles returns null when the directory does not exist yet.
                if (oldFiles != null) {
                    for (int i = 0; i < oldFiles.length; i++) {
                        oldFiles[i].delete();
                    }
                }
                String[] files = context.getAssets().list("model");
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        copyModelAsset(files[i], context);
                    }
                }
                SecureFileStore.writeEncoded(context, "liveness_mv", "1");
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            return false;
        }
        return true;
    }
}
