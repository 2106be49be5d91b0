package cn.belrafen.cinema.activity.pds.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.activity.pds.adapter.PdsFileUpListAdapter
import cn.belrafen.cinema.activity.pds.utils.UpTaskDataProvider

import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The upload tasks of the upload list page, one row per task, redrawn whenever a task changes. A
 * row's button pauses a running task or starts it again; delete cancels the task.
 */
class PdsUpListFragment : Fragment() {

    private val upListAdapter = PdsFileUpListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = upListAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = UpTaskDataProvider.getInstance()
        upListAdapter.setNewData(provider.getUpFileList())
        upListAdapter.actionListener = object : PdsFileUpListAdapter.PdsUpActionListener {
            override fun pauseAndStartClick(item: PdsTaskStoreEntity) {
                val job = provider.getJob(item.taskId) ?: return
                // The states the list shows as running (1, 2, 4, 6) pause; the others start again.
                if (item.state == 1 || item.state == 2 || item.state == 4 || item.state == 6) {
                    job.pause()
                } else {
                    job.resume()
                }
            }

            override fun delClick(item: PdsTaskStoreEntity) {
                provider.cancelByTaskId(item.taskId)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            merge(provider.refreshFlow, provider.progressFlow, provider.errorFlow).collect {
                upListAdapter.notifyDataSetChanged()
            }
        }
    }
}
