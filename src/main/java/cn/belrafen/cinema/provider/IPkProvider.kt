/*
 * Contract for id-keyed data sources: request a load, then collect its result from a flow.
 */
package cn.belrafen.cinema.provider

import kotlinx.coroutines.flow.Flow

interface IPkProvider<OUT_DATA, IN_DATA> {


    fun getDataFlow(
        id: String?,
    ): Flow<OUT_DATA?>?

    fun tryFetchData(
        id: String?,
        inputData: IN_DATA? = null,
    )

}
