/*
 * Saves a voice message as <message_id>.aac in a voice_message folder under the sandbox path,
 * using the shared DownloadUtil. It turns the Observer events into a two-method listener.
 * cancelAllDownloadTask() cancels every download the shared DownloadUtil is running, not only
 * voice messages.
 */
package cn.belrafen.cinema.utils.voice_message

import com.belrafen.vcinemalibrary.utils.file.ConstantsFile
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.File

class DownloadVoiceManager {

    private var  saveDir: String? = ConstantsFile.PATH_SANDBOX_FILE + File.separator+ "voice_message"

    companion object {
        private var instance: DownloadVoiceManager? = null
            get() {
                if (null == field) {
                    field = DownloadVoiceManager()
                }
                return field
            }

        @Synchronized
        fun get(): DownloadVoiceManager {
            return instance!!
        }
    }

    fun cancelAllDownloadTask(){
        DownloadUtil.get().cancelDownloadAll()
    }

    interface   DownLoadMessageListener{
        fun  downSuccess(path : String)

        fun downFailed( e: Throwable)
    }

    /**
     * The listener hears exactly one outcome. RxJava ends a stream with either onError or
     * onComplete, never both.
     */
    fun downloadMessage(url :String, channel_id: String, message_id:String, listener: DownLoadMessageListener){
        var  itemPath :  String= ""

        var  path: String?=  null
            path =  saveDir
        DownloadUtil.get().download(url,   path?:"", message_id+".aac"  ,object :   Observer<BaseDownloadInfo>{

            override fun onComplete() {
                // This passes the folder (filePath), not the file. When nothing was emitted, for
                // example when the URL was already downloading, it is reported as a failure.
                if (itemPath.isEmpty()) {
                    listener.downFailed(IllegalStateException("No download info received for $url"))
                    return
                }
                listener.downSuccess(itemPath)
            }

            override fun onSubscribe(d: Disposable) {

            }

            // Called on the main thread once per read. Each call stores the same folder path.
            override fun onNext(t: BaseDownloadInfo) {
                itemPath  =  t.filePath
            }

            // Network, HTTP-status and file errors from DownloadSubscribe arrive here on the main
            // thread.
            override fun onError(e: Throwable) {
                listener.downFailed(e)
            }
        })
    }
}
