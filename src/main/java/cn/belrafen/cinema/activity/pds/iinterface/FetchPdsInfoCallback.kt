/*
 * Callback that receives the outcome of fetching PDS init info, wrapped in a PdsCommonResult.
 */
package cn.belrafen.cinema.activity.pds.iinterface

import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo

interface FetchPdsInfoCallback {
    fun fetchResult(result: PdsCommonResult<PdsInitInfo>)
}
