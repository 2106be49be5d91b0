package cn.belrafen.cinema.activity.collect

interface IFragmentOperateCallback {
    fun isSelectedAll() : Boolean    //是否全选
    fun onChooseAll()   //全选
    fun onDelete()   //删除
    fun onEditMode(isEditable: Boolean, byUser: Boolean)   //编辑模式
    fun onCancel()   //取消
    /**
     * Default no-op, so implementers need not override it.
     */
    fun clearAllData() {}   //清除所有数据
}
