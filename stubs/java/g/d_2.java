/*
 * Stand-in for the update library's download listener (UpdateAppUtils isn't served): start,
 * progress in percent, finish and error of the APK download, on the main thread.
 */
package g;

public interface d_2 {
    void onStart();

    void h(int progress);

    void onFinish();

    void onError(Throwable throwable);
}
