package cn.belrafen.cinema.vclog

/**
 * setActionLog with named arguments (Kotlin callers name them; VCLogGlobal's Java overload can't be called so).
 */
fun VCLogGlobal.setActionLog(
    select_type: String,
    action_id: String,
    location_id: Map<String, String?>?,
    target_id: Map<String, String?>?,
    tag: Map<String, String?>? = null
) {
    setActionLog(select_type, action_id, location_id, target_id, tag)
}
