/*
 * Reports the free and total bytes of the filesystem holding a path through StatFs, returning 0
 * for a null or empty path.
 */
package app.device;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

public final class StorageUtils {
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static long getAvailableBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        StatFs fs = new StatFs(path);
        // From API 18 on, the long getters are used; older releases widen the int block size to
        // long before multiplying, so the product cannot wrap at 32 bits.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? (fs.getBlockSizeLong() * fs.getAvailableBlocksLong())
                : ((long) fs.getBlockSize() * fs.getAvailableBlocks());
    }

    public static long getTotalBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        StatFs fs = new StatFs(path);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? (fs.getBlockSizeLong() * fs.getBlockCountLong())
                : ((long) fs.getBlockSize() * fs.getBlockCount());
    }

}
