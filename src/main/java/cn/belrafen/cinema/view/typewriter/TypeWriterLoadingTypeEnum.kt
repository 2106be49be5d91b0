package cn.belrafen.cinema.view.typewriter

/**
 * 打字效果展示的不同类型的 loading 状态
 */
enum class TypeWriterLoadingTypeEnum {
    /**
     * Only this type's width is measured from its text; the other two use the stroke width.
     */
    TYPE_TEXT, // 跟在最后一行文字右侧有四个感叹号
    TYPE_BIG_SPOT, // 跟在最后一行文字右侧有一个实心点
    TYPE_CURSOR // 跟在最后一行文字右侧有一条“竖杠”的游标
}
