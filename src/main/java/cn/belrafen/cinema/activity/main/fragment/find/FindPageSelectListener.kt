/*
 * Reacts when the snap helper settles on a page. It prefetches near the end of the list and logs
 * which way the user swiped. When the page changed, it starts playback there and records the page
 * as loadedCount and the adapter's topPosition.
 */
package cn.belrafen.cinema.activity.main.fragment.find

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper

import com.belrafen.vcinemalibrary.utils.PkLog

internal class FindPageSelectListener(private val fragment: FindListContentFragmentNew) : FindListCustomSnapHelper.OnPageSelectListener {

    override fun onPageSelected(position: Int) {
        PkLog.d(fragment.logTag, "onPageSelected position = $position, scrollPosition = ${fragment.loadedCount}")
        // Loading starts when fewer than three items follow the position; with 10 items, positions
        // 7 to 9 call loadNextPage.
        if (position > fragment.findListAdapter.data.size - 4) fragment.loadNextPage()
        if (position < fragment.loadedCount) {
            //日志
            VCLogGlobal.getInstance().setActionLog("F16")
        } else {
            //进行日志数据的保存
            VCLogGlobal.getInstance().setActionLog("F17")
        }
        if (position == fragment.loadedCount) {
            //再次滑动到同一个
            return
        }

        // The click is skipped when the position already equals topPosition, so a page marked as
        // top does not start again.
        if (position != (fragment.findListAdapter as BaseFindListAdapter<*, *>).topPosition) {
            if (fragment.findListAdapter.getViewByPosition(position, R.id.img_short_play_gone) != null) {
                val imageView = fragment.findListAdapter.getViewByPosition(position, R.id.img_short_play_gone);
                //点击进行播放
                imageView!!.performClick();
            }
        }
        // This is updated only after the click, so the early return above compares against the
        // previous page.
        fragment.loadedCount = position
        (fragment.findListAdapter as BaseFindListAdapter<*, *>).topPosition = position
        //首次加载播放器 与现在的播放器进行切换
        fragment.findListAdapter.resetPlayerUI(position, true)
    }
}
