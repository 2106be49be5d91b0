package cn.belrafen.cinema.activity.clouddisk.view.red

/**
 * 有可用
 * 不足额
 * 无红包
 */
enum class RedEnvelopeStatus {
    /**
     * Status values follow the order in the class comment above.
     */
    AVAILABLE,
    NOT_AVAILABLE,
    NONE
}
