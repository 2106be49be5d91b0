package cn.belrafen.cinema.view.personal_center.behavior

interface BehaviorTitleBar {
    /**
     * status is one of the SCROLL_* constants, sent after every translation update.
     */
    fun receiverScrollStatus(status: Int)
}
