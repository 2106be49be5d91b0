package cn.belrafen.cinema.activity.oversea.protocol

interface IRootData {
    /**
     * Row text; for groups it also fills the sticky header.
     */
    val title: String
}
