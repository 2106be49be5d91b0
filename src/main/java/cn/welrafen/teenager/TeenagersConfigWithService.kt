/*
 * Exposes the teenager mode on/off switch as a Boolean backed by TeenagersSharedUtil's stored
 * flag.
 */
package cn.welrafen.teenager

object TeenagersConfigWithService {

    var isOpenTeenagersMode : Boolean
    get() = TeenagersSharedUtil.isOpenTeenagersMode()
    set(value) = TeenagersSharedUtil.setOpenTeenagersMode(if (value) "1" else "0")
}
