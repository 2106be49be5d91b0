/*
 * Calls caculate on the fragment's snapHelper and throws if snapHelper is null.
 */
package cn.belrafen.cinema.activity.main.fragment.find

internal class SnapHelperCalculateRunnable2(private val fragment: FindListContentFragmentNew) : Runnable {

    override fun run() {
        fragment.snapHelper!!.caculate()
    }
}
