package cn.belrafen.cinema.view.home.face

/**
 * Told what happened in the home category list: a category (by position) or a default entry (by
 * its mode type) was chosen, or the list closed.
 */
interface HomeCategoryItemClickCallback {
    fun onCategoryItemClick(index: Int)
    fun onDefaultItemClick(typeStr: String)
    fun onHide()
}
