/*
 * A Retrofit callback for the home booking-reminder check. When remind_status is true, it logs the
 * arrival dialog and shows a ReserveMovieDialog with the returned data. When it is false, nothing
 * happens.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.entity.bookmovie.BookMovieRemindEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.pumpkin_log.home.HomeArrivalLogManager
import cn.belrafen.cinema.view.popup_window.ReserveMovieDialog
import retrofit2.Call
import retrofit2.Response

class RemindCheckCallBack(
    private val fragment: HomeFragment,
) : BaseRetrofitCallBack<BookMovieRemindEntity>() {
    override fun onSuccess(call: Call<BookMovieRemindEntity>, response: Response<BookMovieRemindEntity>, data: BookMovieRemindEntity) {
        // The show log runs before the context check, so it is counted even when the dialog is
        // skipped.
        if (data.remind_status) {
            //弹出电影上线预定的提醒
            HomeArrivalLogManager.homeArrivalDialogShow()
            // The dialog is skipped if the fragment has no context when the response arrives.
            fragment.context?.let { ReserveMovieDialog(data, true).show(it) }
        }
    }
}
