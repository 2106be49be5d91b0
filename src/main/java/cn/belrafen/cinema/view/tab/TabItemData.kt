package cn.belrafen.cinema.view.tab

/**
 * 数据源
 */
interface TabItemData {
    //pos
    var position: Int
    
    //标题
    val tabTitle: String?
    
    //icon
    val tabIcon: String?
    
    //是否包含index
    fun isContains(index: Int): Boolean
}
