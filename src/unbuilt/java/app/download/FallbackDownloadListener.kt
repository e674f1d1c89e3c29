package app.download

import app.update.UpdateAppUtils
import app.update.UpdateFileUtils
import b.g.a.a_2
import b.g.a.i_2
import kotlin.jvm.internal.Ref

/**
 * 下载监听
 */
class FallbackDownloadListener(val downloadTask: a_2,
                               val fileRef: Ref.ObjectRef<String>,
                               val fileName:String): i_2() {
    override fun i(task: a_2) {
    }

    override fun a(task: a_2, soFarBytes: Long, totalBytes: Long) {
        UpdateAppUtils.logIfDebug("获取文件总长度失败出错，尝试HTTPURLConnection下载")
        // Both the file and its .temp partial are removed so the fallback starts without data left
        // by the failed attempt.
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath())
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath() + ".temp")
        DownloadUtils.fallbackDownload(fileRef.element, fileName)
    }

    override fun c(task: a_2, soFarBytes: Long, totalBytes: Long) {
        DownloadUtils.updateProgress(soFarBytes, totalBytes)
        // A negative total is treated as abnormal; progress is reported first, then the task is
        // paused.
        if (totalBytes < 0) {
            downloadTask.pause();//异常情况下需要暂停
        }
    }

    override fun a(task: a_2, e: Throwable) {
        UpdateAppUtils.logIfDebug("下载出错，尝试HTTPURLConnection下载")
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath())
        UpdateFileUtils.deleteFile(DownloadUtils.getFilePath() + ".temp")
        DownloadUtils.fallbackDownload(fileRef.element, fileName)
    }

    override fun g(task: a_2) {
        DownloadUtils.onCompleted()
    }

    override fun b(task: a_2, soFarBytes: Long, totalBytes: Long) {
        UpdateAppUtils.logIfDebug("----使用FileDownloader下载-------");
        UpdateAppUtils.logIfDebug("pending:soFarBytes($soFarBytes),totalBytes($totalBytes)")
        DownloadUtils.onDownloadStart()
        // Same negative-total check as c, applied as soon as the download starts.
        if (totalBytes < 0) {
            downloadTask.pause();//异常情况下需要暂停
        }
    }
}
