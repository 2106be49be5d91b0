/*
 * Start, stop, pause and resume controls that CountDownUtil implements.
 */
package cn.belrafen.cinema.advertise

interface ICountDown{
    fun start()
    fun stop()
    fun pause()
    fun resume()
}
