package cn.belrafen.cinema.utils

/** Intent action that opens the search page from a detail page with "searchKey" filled in. */
const val DETAIL_TO_SEARCH_ACTION = "DETAIL_TO_SEARCH_ACTION"
