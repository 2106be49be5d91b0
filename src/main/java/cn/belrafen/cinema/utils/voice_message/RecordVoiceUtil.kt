/*
 * Records microphone audio into an AAC ADTS file through one MediaRecorder owned by a lazily
 * created singleton. Building the instance creates the recorder. start clears the target file,
 * then configures, prepares and starts recording on the io scheduler, and stop ends it. A failure
 * in either step resets the recorder so it can be configured again. stop only succeeds once the
 * asynchronous start has actually begun recording.
 */
package cn.belrafen.cinema.utils.voice_message

import android.media.MediaRecorder

import com.belrafen.vcinemalibrary.utils.PkLog

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class RecordVoiceUtil {
    val TAG = "RecordVoiceUtil"

    var recoder  //录音的类
            : MediaRecorder? = null

    //将数据源转换为生成的录音格式aac，音质比较好，AudioEncoder.AAC  MediaRecorder.AudioEncoder.AAC

    private fun prepareRecording(path: String?) {
        // MediaRecorder requires this order: source, then output format, then encoder, rate and
        // output file, then prepare. It is repeated on every start because the recorder must be
        // set up again after stop or reset.
        recoder?.setAudioSource(MediaRecorder.AudioSource.MIC) //录音来源，麦克风
        recoder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        // Records at 44100 Hz sampling with a 96000 bit/s AAC stream.
        recoder?.setAudioSamplingRate(44100)
        recoder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recoder?.setAudioEncodingBitRate(96000)
        PkLog.d(TAG, "path  :  $path")
        recoder?.setOutputFile(path) //获取生成文件的地址
        recoder?.prepare() //准备开始录音
    }

    init {
        init()
    }

    //初始化录音工具类
    fun init() {
        PkLog.d(TAG, "init")
        // Calling init() again replaces the current recorder with a new one.
        recoder = MediaRecorder()
    }

    //开始录音
    fun start(path: String) {
        try {
            // Runs on the io scheduler. Errors thrown in here go to onError, which resets the
            // recorder, not to the catch below.
            Observable.create(ObservableOnSubscribe<String> {
                val file= File(path)
                if (file.exists()){
                    file.delete()
                }
                PkLog.d(TAG, "start")
                prepareRecording(path)
                recoder?.start()
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: String) {}
                    override fun onError(e: Throwable) {
                        PkLog.d(TAG, "start exception   :  $e")
                        recoder?.reset()
                    }
                    override fun onComplete() {}
                })

        } catch (e: Exception) {
            PkLog.d(TAG, "start exception   :  $e")
            recoder?.reset()
        }
    }

    //结束录音
    fun stop() {
        try {
            PkLog.d(TAG, "stop")
            recoder?.stop()
        } catch (e: Exception) {
            PkLog.d(TAG, "stop exception   :  $e")
            recoder?.reset()
        }
    }


    companion object {

        private var instance: RecordVoiceUtil? = null

        /**
         * Synchronized so concurrent first calls create only one instance; the !! below cannot
         * fail because ensureInstance has just assigned it.
         */
        @Synchronized
        fun get(): RecordVoiceUtil {
            ensureInstance()
            return instance!!
        }

        private fun ensureInstance() {
            if (instance == null) {
                instance = RecordVoiceUtil()
            }
        }
    }

}
