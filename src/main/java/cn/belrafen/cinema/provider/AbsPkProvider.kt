/*
 * Deduplicates and caches keyed background loads. tryFetchData creates or reuses a per-id entry
 * that holds a state flag and a replaying shared flow. It then runs the subclass's getData on an
 * IO coroutine, and on the main thread it emits the result and resets the flag. Callers observe
 * results through getDataFlow. The map and each entry's state are read and written on the main
 * thread, so both the success and the failure paths switch to Dispatchers.Main before writing
 * state.
 */
package cn.belrafen.cinema.provider

import androidx.annotation.MainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class AbsPkProvider<OUT_DATA, IN_DATA> : IPkProvider<OUT_DATA, IN_DATA> {

    enum class ProviderState {
        DO_NOTHING,
        IS_FETCHING
    }

    /**
     * Entries compare and hash by id alone, so two entries with the same id are equal whatever
     * their state or flow.
     */
    inner class ProviderMetaEntity(
        val id: String?,
        var state: ProviderState,
        val flow: MutableSharedFlow<OUT_DATA?>
    ) {
        override fun hashCode(): Int {
            return id?.hashCode() ?: 0
        }

        override fun equals(other: Any?): Boolean {

            // null is compared by id as well; other types never match
            if (other != null && other !is AbsPkProvider<*, *>.ProviderMetaEntity) {
                return false
            }

            return (other as? AbsPkProvider<*, *>.ProviderMetaEntity)?.id == this.id
        }
    }

    //holds the info which describe whether to fetch data
    private val fetchMetaMap: HashMap<String?, ProviderMetaEntity?> = hashMapOf()

    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope and the other fetches running
     * in it.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + EmptyCoroutineContext
    )

    fun clearData(id: String?) {
        fetchMetaMap[id] = null
    }

    @MainThread
    override fun getDataFlow(
        id: String?
    ): Flow<OUT_DATA?>? {
        return fetchMetaMap.get(id)?.flow
    }

    @MainThread
    override fun tryFetchData(
        id: String?,
        inputData: IN_DATA?,
    ) {
        val map = fetchMetaMap.getOrElse(id) {
            val meta = ProviderMetaEntity(
                id = id,
                flow = MutableSharedFlow(replay = 1),
                state = ProviderState.DO_NOTHING
            )
            fetchMetaMap[id] = meta
            meta
        }
        // A second call for the same id while it is IS_FETCHING does nothing, and its caller still
        // gets the one result through the shared flow.
        if (map?.state == ProviderState.DO_NOTHING) {
            map.state = ProviderState.IS_FETCHING
            scope.launch {
                val value = try {
                    getData(id, inputData)
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        map.state = ProviderState.DO_NOTHING
                    }
                    return@launch
                }
                // If getData throws, this block never runs; the id is reset above.
                withContext(Dispatchers.Main) {
                    map.flow.emit(value)
                    map.state = ProviderState.DO_NOTHING
                }
            }
        }
    }

    abstract fun getData(id: String?, inputData: IN_DATA?): OUT_DATA
}
