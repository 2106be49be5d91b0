/*
 * Plays one audio file at a time through a single shared MediaPlayer and tells a listener when
 * playback ends or fails. start() and stop() each hand their MediaPlayer work to an io thread and
 * lock on the instance, so a stop waits for a start in progress to finish. isPlaying is set when
 * start() begins and cleared by onPlayOver(), which also sets the SinglePlayer volume to 1 on both
 * channels. stop() reads the flag to decide whether to act. The Observables emit nothing, and
 * their observers are empty.
 */
package cn.belrafen.cinema.utils.voice_message

import android.media.MediaPlayer
import android.os.Process
import cn.belrafen.cinema.player.SinglePlayer
import com.belrafen.vcinemalibrary.utils.PkLog
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PlayVoiceUtil {

    val  TAG  :  String  = "PlayVoiceUtil"
     private var mediaPlayer  :  MediaPlayer? = null

    /**
     * Volatile because io threads write it and stop() reads it on the caller's thread.
     */
    @Volatile
    var isPlaying: Boolean = false

    /**
     * Runs on completion, after a start failure and after every stop that acts.
     */
    private fun onPlayOver(){
        PkLog.d(TAG,"PlayVoiceUtil  playOver ")
        isPlaying  =  false
        SinglePlayer.get().setVolume(1F, 1F)
    }

    companion object {
        private var instance: PlayVoiceUtil? = null
            get() {
                if (null == field) {
                    field = PlayVoiceUtil()
                }
                return field
            }

        @Synchronized
        fun get(): PlayVoiceUtil {
            return instance!!
        }
    }

     /**
      * start() calls this only while mediaPlayer is null.
      */
     fun init(){
            PkLog.d(TAG,"PlayVoiceUtil  init")
            mediaPlayer = MediaPlayer()
    }

    interface PlayerStatusListener  {
        fun playComplete()

        fun  playError(e: Exception)
    }

     /**
      * prepare() loads the file synchronously on the io thread before playback starts. playError
      * is called from that io thread, and playComplete from MediaPlayer's completion callback.
      */
     fun start(path : String, listener: PlayerStatusListener) {
         PkLog.d(TAG, "PlayVoiceUtil  start 0   ：  " + Process.myTid());
         if (mediaPlayer == null) {
             init();
         }
         Observable.create<String>(  ObservableOnSubscribe<String>{
             synchronized(this@PlayVoiceUtil) {
             try {
                 isPlaying  = true
                 // A player that is still playing is stopped. reset() then returns it to the idle
                 // state that setDataSource() needs, whatever state the last call left it in.
                 if (  null  !=  mediaPlayer &&  mediaPlayer!!.isPlaying()) {
                     mediaPlayer?.stop();
                 }
                 mediaPlayer?.reset();
                 // Each call replaces the completion listener, so only the latest start's listener
                 // hears that playback finished.
                 mediaPlayer?.setOnCompletionListener(object :  MediaPlayer.OnCompletionListener{
                     override fun onCompletion(mp: MediaPlayer?) {
                         listener.playComplete()
                         onPlayOver()
                     }

                 })
                 mediaPlayer?.setDataSource(path);
                 mediaPlayer?.prepare();
                 mediaPlayer?.start();

                 PkLog.d(TAG, "PlayVoiceUtil  start   1   ：   " + Process.myTid());

             } catch (e : Exception){
                 // A failure in any step above, such as a bad path or an unreadable file, reaches
                 // playError on the io thread, and the flag is cleared.
                 listener.playError(e)
                 onPlayOver()
                 PkLog.d(TAG,"PlayVoiceUtil   start exception   :  "+  e)
             }
             }
         }).subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(object : Observer<String> {
                 override fun onComplete() {
                 }

                 override fun onSubscribe(d: Disposable) {
                 }

                 override fun onNext(t: String) {
                 }

                 override fun onError(e: Throwable) {
                 }
             })
    }

    fun stop() {
        PkLog.d(TAG,"PlayVoiceUtil  stop ")
        // Acts while audio is playing or start() is still at work. Otherwise nothing runs and
        // isPlaying is left as it was.
        if (  null  !=  mediaPlayer &&  (isPlaying || mediaPlayer!!.isPlaying())) {
            // Runs under the same lock as start(). A stop issued during prepare() therefore waits
            // until start() has begun playback, then stops it.
            Observable.create<String>(  ObservableOnSubscribe<String>{
               synchronized(this@PlayVoiceUtil) {
               try {
                   PkLog.d(TAG,"PlayVoiceUtil  stop")
                   mediaPlayer?.stop()
                   onPlayOver()
               }  catch (e : Exception){
                   onPlayOver()
                   PkLog.d(TAG,"PlayVoiceUtil   stop exception   :  "+  e)
               }
               }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }  else{
            PkLog.d(TAG,"PlayVoiceUtil  stop return")
        }

    }
}
