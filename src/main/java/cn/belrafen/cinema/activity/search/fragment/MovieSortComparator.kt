package cn.belrafen.cinema.activity.search.fragment

import cn.belrafen.cinema.entity.SearchBroadListResult

//排序
internal object MovieSortComparator : Comparator<SearchBroadListResult.ContentEntity.Movie_listEntity> {

    override fun compare(
        o1: SearchBroadListResult.ContentEntity.Movie_listEntity,
        o2: SearchBroadListResult.ContentEntity.Movie_listEntity
    ): Int {
        // o1 is placed first when its sort is smaller and last when it is larger. Equal sorts count as equal.
        if (o2.sort > o1.sort) {
            return -1
        }
        if (o1.sort > o2.sort) {
            return 1
        }
        return 0
    }

}
