package cn.belrafen.cinema.view.popup_window

/**
 * The speed-unlock window as seen by its product list clicks (PayTypeItemClickListener).
 */
internal class UnlockPlaySpeedPayTypeCallback(val popWindow: UnlockPlaySpeedPopWindow)
