/*
 * Shows search-term suggestions in a vertical list and reports which one was tapped. Each
 * onEditTextChange cancels the requests still tracked in pendingCalls, then asks the server for
 * suggestions for the current input and the teenager-mode text. A success replaces the adapter's
 * data unless both the input and the result are empty. The adapter is given this view as its click
 * handler, so a tapped item's trimmed text is logged and passed to the AutoCompleteActionListener.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.adapter.search.AutoCompleteKeyAdapter
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.search.AutoCompleteSearchKey.AutoCompleteActionListener

import retrofit2.Call
import retrofit2.Response

/**
 * 展示搜索词相关搜索结果
 */
class AutoCompleteKeyListView : RecyclerView, AutoCompleteSearchKey, View.OnClickListener {

    private var actionListener: AutoCompleteActionListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initRecyclerView(context, attrs)
    }

    private fun initRecyclerView(context: Context, attrs: AttributeSet?) {
        isClickable = false
        val linearLayoutManager = LinearLayoutManager(context)
        layoutManager = linearLayoutManager
        adapter = AutoCompleteKeyAdapter(this)
        setAdapter(adapter)
        loadHistoryFromLocal()
    }

    val TAG = "AutoCompleteKeyListView"
    internal var adapter: AutoCompleteKeyAdapter? = null

    fun loadHistoryFromLocal() {
    }


    override fun onEditTextChange(editTextText: CharSequence) {
        // Cancelling first means only the latest input's request can still deliver a success that
        // updates the list.
        cancelRequest()
        val modle = SharedUtils.getTeenagerModelApiText()
        var call =
            apiServiceInstance.getAutoCompleteKeyForSearch(editTextText.toString(), modle)
        pendingCalls.add(call)
        call.enqueue(object : BaseRetrofitCallBack<List<WordsSearchEntity>>() {
            override fun onSuccess(
                call: Call<List<WordsSearchEntity>>,
                response: Response<List<WordsSearchEntity>>,
                entity: List<WordsSearchEntity>
            ) {
                // Example: input "ab" with no results still passes the empty list to setNewData,
                // whereas empty input with no results goes to loadHistoryFromLocal instead.
                if (editTextText.isEmpty() && entity.isEmpty()) {
                    loadHistoryFromLocal()
                } else {
                    adapter?.setNewData(entity)
                }
            }
        })
    }

    override fun setAutoCompleteItemClickListener(autoCompleteActionListener: AutoCompleteActionListener) {
        actionListener = autoCompleteActionListener
    }

    override fun onClick(v: View) {
        // Assumes every clicked view is a TextView; any other view type would throw a
        // ClassCastException here.
        var keyName = (v as TextView).text.trim().toString()
        VCLogGlobal.getInstance().setActionLog("Q10|" + keyName)
        actionListener?.onAutoCompleteKeyItemClick(keyName)
    }

    /**需要取消的网络请求*/
    private var pendingCalls = arrayListOf<Call<List<WordsSearchEntity>>>()

    fun cancelRequest() {
        for (call in pendingCalls) {
            if (!call.isCanceled) call.cancel()
        }
        pendingCalls.clear()
    }
}
