/*
 * Turns scroll start and stop callbacks into home log entries of type 2 and 3. Each entry has an
 * empty id and the scroll type as its last argument.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager

class HomeSlsScrollManagerListener : SlsScrollManager.SlsScrollManagerListener {
    override fun scrollStart(scrollType: String) {
        HomeFragmentSlsLogManager.createLog(2, "", scrollType)
    }

    override fun scrollStop(scrollType: String) {
        HomeFragmentSlsLogManager.createLog(3, "", scrollType)
    }
}
