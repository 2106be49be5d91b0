/*
 * Renders a view to a bitmap and saves it as a PNG under the public Pictures directory, and
 * fetches the user's ticket stubs from the API. Results go out through UnPeekLiveData fields that
 * the screen observes. downloadFile reports 0, then 1 or 2, on savePictureLiveData, and
 * getUserTicketList posts a list or null. A new save cancels the unfinished one before it starts.
 */
package cn.belrafen.cinema.ticket

import android.os.Environment
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.belrafen.cinema.entity.ticket.TicketEntity
import cn.belrafen.cinema.entity.ticket.TicketListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.UMShareUtils

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.belrafen.vcinemalibrary.utils.FileUtils
import com.belrafen.vcinemalibrary.utils.TimeUtil

import java.io.File
import java.util.ArrayList

import kotlin.random.Random

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Response

class MovieTicketStubVM : ViewModel() {
    // first: 0 = saving started, 1 = failed (second is the error message), 2 = saved (second is the file path)
    val savePictureLiveData=UnPeekLiveData<Pair<Int,String>>()
    /**
     * Holds the fetched stubs, or null when the request fails, so observers can tell a failure
     * from an empty list.
     */
    val userMovieTicketListLivedata=UnPeekLiveData<List<TicketEntity>?>()
    val onGrantedLivedata=UnPeekLiveData<Int>()
    private var currentDownloadJob: Job? = null
    /**
     * Cancels the job only if it has not completed; the next launch replaces it either way.
     */
    fun cancelCurrentDownloadJob() {
        currentDownloadJob?.let { job ->
            if (!job.isCompleted) {
                job.cancel()
            }
        }
    }
    fun downloadFile(view:View){
        savePictureLiveData.value=Pair(0,"")
        // Cancelling before the launch keeps an older save from posting its result after this one
        // has started.
        cancelCurrentDownloadJob()
        currentDownloadJob = viewModelScope.launch {
            try {
                // The bitmap is built on the IO dispatcher; a null or zero-sized result is treated
                // as a failure and reported as state 1.
                val bitMap=withContext(Dispatchers.IO){
                    UMShareUtils.getBitmapFromView(view)
                }
                if(bitMap==null||bitMap.width==0||bitMap.height==0){
                    throw RuntimeException("图片生成失败")
                }
               val filePath= withContext(Dispatchers.IO){
                    // A timestamp plus a random number from 0 to 999 makes name collisions less
                    // likely when two saves fall in the same second.
                    val fileName="ticket_share_${TimeUtil.formatTimeFormat("yyyyMMddHHmmss")}"+"_${Random.nextInt(1000)}"+".png"
                    val pictureDir=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val saveDir=File(pictureDir,"belrafen")
                    if(!saveDir.exists()){
                        saveDir.mkdirs()
                    }
                    val path=saveDir.absolutePath
                    FileUtils.saveBitmap(bitMap,path,fileName)
                }
                // An empty path from saveBitmap counts as a failure and reaches the generic catch
                // as state 1.
                if(TextUtils.isEmpty(filePath)){
                    throw RuntimeException("保存图片失败")
                }else{
                    savePictureLiveData.value=Pair(2,filePath)
                }
            }catch (e:CancellationException){
                throw e
            }catch (e:Exception){
                savePictureLiveData.value=Pair(1,e.message?:"")
            }
        }
    }
    fun getUserTicketList(){
        getApiServiceInstance().getUserMovieTicketStubList().enqueue(
            object: BaseRetrofitCallBack<TicketListEntity>(){
                override fun onSuccess(call: Call<TicketListEntity>, response: Response<TicketListEntity>, entity: TicketListEntity){
                    // A missing movie_list becomes an empty list; each item gets the nickname and
                    // the download URL copied from the top level of the response.
                    val ticketList = entity.movie_list?:ArrayList()
                    for(item in ticketList){
                        item.user_name=entity.user_info?.nick_name
                        item.app_download_url=entity.app_download_url
                    }
                    userMovieTicketListLivedata.value=ticketList
                }

                override fun onFailureWithErrorMessage(errorCode: String, call: Call<TicketListEntity>, throwable: Throwable){
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    userMovieTicketListLivedata.value=null
                }
            }
        )
    }
}
