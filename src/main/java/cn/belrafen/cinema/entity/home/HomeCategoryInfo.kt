/*
 * One home category, with its name, ids, refresh flag, CategoryInfo items and page count.
 */
package cn.belrafen.cinema.entity.home

data class HomeCategoryInfo(
    val catg_name:String,
    val id:String,
    val movie_id:String,
    val refresh_status:Boolean,
    val catg_item_list:List<CategoryInfo>,
    val total_page:Int

)
