package cn.belrafen.cinema.view.home.face

/**
 * Shows the home category list: the categories, or the default list with the entry of
 * bigStatusCategory marked; choices go to the callback.
 */
interface HomeCategoryListShower {
    fun signCategoryList(callback: HomeCategoryItemClickCallback)
    fun signDefaultList(bigStatusCategory: String, callback: HomeCategoryItemClickCallback)
}
