package com.belrafen.base.library.cid

import com.belrafen.base.library.NetLibrary

/**
 * 手机端的 cid：服务端按设备发放，存在本地（通过 NetLibrary 的 SP 读写）
 */
class CidManagerAph private constructor() {

    @Volatile
    private var cid: String = ""

    /**
     * 当前的 cid，没有时为 ""
     */
    val id: String
        get() {
            if (cid.isEmpty()) {
                cid = NetLibrary.getCidFromSp()
            }
            return cid
        }

    /**
     * 服务端发放了 cid：保存
     */
    fun onGetIdSuccessFromService(cid: String?) {
        if (cid.isNullOrEmpty()) return
        this.cid = cid
        NetLibrary.setCidToSP(cid)
    }

    companion object {
        private val instance = CidManagerAph()

        @JvmStatic
        fun getInstance(): CidManagerAph = instance
    }
}
