package cn.belrafen.cinema.activity.oversea.protocol

interface IGroupData : IRootData {
    /**
     * getPositionInGroupList compares the requested title against this value.
     */
    val groupId: String
    val childList: List<IChildData>
}
