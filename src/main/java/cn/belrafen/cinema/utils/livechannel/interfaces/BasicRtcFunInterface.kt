package cn.belrafen.cinema.utils.livechannel.interfaces

/**
 * description：sdk兼容性处理
 *
 */
interface BasicRtcFunInterface {
}
