/*
 * Feeds a ViewPager2 from a mutable list of BaseFragment2 instances. Every mutating method changes
 * mPages and then calls notifyDataSetChanged. Item ids come from each fragment instance's identity
 * hash, so a page that was replaced gets a new id and its old fragment can be discarded.
 */
package cn.belrafen.cinema.activity.ticket_stub.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.belrafen.cinema.activity.base.BaseFragment2

class TicketStubListFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle ): FragmentStateAdapter(fragmentManager, lifecycle) {

    var mPages: ArrayList<BaseFragment2> = ArrayList()

    fun addData(fragment: BaseFragment2) {
        mPages.add(fragment)
        notifyDataSetChanged()
    }

    fun clear() {
        mPages.clear()
        notifyDataSetChanged()
    }

    fun removeData(position: Int) {
        try {
            // An out-of-range position is ignored rather than removed, so removeData(-1) or
            // removeData(itemCount) does nothing.
            if(position in 0 until itemCount) {
                mPages.removeAt(position)
                notifyDataSetChanged()
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setNewData(fragments: List<BaseFragment2>) {
        mPages.clear()
        mPages.addAll(fragments)
        notifyDataSetChanged()
    }

    override fun getItemCount() = mPages.size

    /**
     * Identity hash rather than position, so reordering or removing pages does not reuse another
     * fragment's id.
     */
    override fun getItemId(position: Int): Long = System.identityHashCode(mPages[position]).toLong()

    /**
     * Must agree with getItemId; an id no longer in mPages returns false, which tells
     * FragmentStateAdapter to drop that fragment's state.
     */
    override fun containsItem(itemId: Long): Boolean = mPages.any { System.identityHashCode(it).toLong() == itemId }

    override fun createFragment(position: Int): Fragment = mPages[position]

}
