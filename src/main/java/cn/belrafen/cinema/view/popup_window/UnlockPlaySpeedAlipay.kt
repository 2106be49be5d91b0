package cn.belrafen.cinema.view.popup_window

/**
 * The speed-unlock window as seen by its Alipay steps (AlipaySubscriber, AlipayResultConsumer).
 */
internal class UnlockPlaySpeedAlipay(val popWindow: UnlockPlaySpeedPopWindow)
