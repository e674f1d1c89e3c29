/*
 * Watches one download task and hands the outcome to DownloadUtils. Progress and completion are
 * forwarded as they arrive. An error, or a pause, deletes the partial file and its ".temp" copy,
 * then restarts the same file with DownloadUtils.fallbackDownload, using the URL held in
 * fileRef.element and fileName. A negative total length counts as a failed download, so the task
 * is paused whenever one is reported.
 */
package app.download

import app.update.UpdateAppUtils
import app.update.UpdateFileUtils
import b.g.a.DownloadListener
import b.g.a.DownloadTask
import kotlin.jvm.internal.Ref

/**
 * 下载监听
 */
class FallbackDownloadListener(val downloadTask: DownloadTask,
                               val fileRef: Ref.ObjectRef<String>,
                               val fileName:String): DownloadListener() {
    override fun i(task: DownloadTask) {
    }

    /**
     * Handled exactly like error. The log says the total length could not be read, which is the
     * case that progress and pending pause for.
     */
    override fun paused(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
        UpdateAppUtils.logIfDebug("获取文件总长度失败出错，尝试HTTPURLConnection下载")
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath())
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath() + ".temp")
        DownloadUtils.fallbackDownload(fileRef.element, fileName)
    }

    override fun progress(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
        DownloadUtils.updateProgress(soFarBytes, totalBytes)
        // A negative totalBytes means the length is unknown. Progress is still passed on first,
        // then the task is paused.
        if (totalBytes < 0) {
            downloadTask.pause();//异常情况下需要暂停
        }
    }

    override fun error(task: DownloadTask, e: Throwable) {
        UpdateAppUtils.logIfDebug("下载出错，尝试HTTPURLConnection下载")
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath())
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath() + ".temp")
        DownloadUtils.fallbackDownload(fileRef.element, fileName)
    }

    override fun completed(task: DownloadTask) {
        // Success is only reported onward. No cleanup or fallback happens here.
        DownloadUtils.onCompleted()
    }

    override fun pending(task: DownloadTask, soFarBytes: Long, totalBytes: Long) {
        UpdateAppUtils.logIfDebug("----使用FileDownloader下载-------");
        UpdateAppUtils.logIfDebug("pending:soFarBytes($soFarBytes),totalBytes($totalBytes)")
        DownloadUtils.onDownloadStart()
        // Same negative-total check as progress, applied as soon as the download starts.
        if (totalBytes < 0) {
            downloadTask.pause();//异常情况下需要暂停
        }
    }
}
