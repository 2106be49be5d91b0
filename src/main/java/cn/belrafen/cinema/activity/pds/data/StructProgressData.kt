/*
 * Carries one task's progress as an Int and its speed as preformatted text.
 */
package cn.belrafen.cinema.activity.pds.data

data class StructProgressData(
    val taskId: String,
    val progress: Int,
    val speedString: String
)
