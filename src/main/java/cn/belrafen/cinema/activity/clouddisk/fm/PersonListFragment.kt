/*
 * Shows IPersonEntity items in a vertical RecyclerView and lets the host feed them in page by
 * page. initView creates the adapter and binds it to the list. setData must only run after
 * initView, or reading the lateinit adapter throws.
 */
package cn.belrafen.cinema.activity.clouddisk.fm

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.base.BaseFragmentLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.PersonListAdapter
import cn.belrafen.cinema.activity.clouddisk.protocal.IPersonEntity

class PersonListFragment : BaseFragmentLibrary() {

    private lateinit var personListAdapter: PersonListAdapter

    /**
     * Highest page number applied so far; starts at 0.
     */
    private var pageNum = 0


    override fun getLayoutId(): Int {
        return R.layout.fragment_person_list
    }

    override fun initView(savedInstanceState: Bundle?) {

        personListAdapter = PersonListAdapter()

        mView.findViewById<RecyclerView>(R.id.rvPersonList).run {

            adapter = personListAdapter

            layoutManager = LinearLayoutManager(context)

        }

    }

    /**
     * Fetches nothing; rows arrive only through setData.
     */
    override fun getServerData() {

    }

    /**
     * Page 0 replaces the list, a larger page appends, and an equal or smaller page is dropped.
     * For example, pages 0, 1, 1, 3 give page 0, then 1 appended, the repeated 1 ignored, then 3
     * appended even though 2 never came.
     */
    fun setData(pageNum: Int, data: List<IPersonEntity?>) {
        if (pageNum == 0) {
            this.pageNum = pageNum
            personListAdapter.setNewData(data)
        } else if (pageNum > this.pageNum) {
            this.pageNum = pageNum
            personListAdapter.addData(data)
        }
    }



}
