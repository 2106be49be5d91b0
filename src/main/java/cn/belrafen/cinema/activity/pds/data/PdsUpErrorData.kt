/*
 * Pairs a task id with an error code, either of which may be null.
 */
package cn.belrafen.cinema.activity.pds.data

class PdsUpErrorData(val taskId: String?, val errorDescCode: Int?)
