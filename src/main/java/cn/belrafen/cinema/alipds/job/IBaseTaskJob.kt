/*
 * Minimal lifecycle contract for a job identified by its task id.
 */
package cn.belrafen.cinema.alipds.job

interface IBaseTaskJob<in T> {
    val taskId: String

    fun start();

    fun pause();

    fun resume(): Boolean;

    fun error();

    fun cancel();
}
