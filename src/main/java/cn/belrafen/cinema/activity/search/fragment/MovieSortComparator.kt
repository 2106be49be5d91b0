package cn.belrafen.cinema.activity.search.fragment

import cn.belrafen.cinema.entity.SearchBroadListResult

//排序
internal object MovieSortComparator : Comparator<SearchBroadListResult.ContentEntity.Movie_listEntity> {

    override fun compare(
        o1: SearchBroadListResult.ContentEntity.Movie_listEntity,
        o2: SearchBroadListResult.ContentEntity.Movie_listEntity
    ): Int {
        // o1 is placed first only when its sort is smaller. Every other pair counts as equal.
        if (o2.sort > o1.sort) {
            return -1
        }
        return 0
    }

}
