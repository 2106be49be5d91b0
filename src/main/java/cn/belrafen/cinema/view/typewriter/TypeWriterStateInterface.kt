package cn.belrafen.cinema.view.typewriter

/**
 * describe : 打字效果自定义TextView 的状态获取接口
 */
interface TypeWriterStateInterface {

    /**
     *TypeWriterTextView 的状态获取回调
     */
    fun onAction(view: TypeWriterTextView, isWriterComplete: Boolean)

}
