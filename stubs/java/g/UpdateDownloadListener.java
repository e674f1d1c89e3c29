/*
 * Stand-in for the update library's download listener (UpdateAppUtils isn't served): start,
 * progress in percent, finish and error of the APK download, on the main thread.
 */
package g;

public interface UpdateDownloadListener {
    void onStart();

    void onDownload(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
