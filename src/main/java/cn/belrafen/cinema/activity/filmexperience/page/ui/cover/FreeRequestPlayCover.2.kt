package cn.belrafen.cinema.activity.filmexperience.page.ui.cover

//普通播放
const val vertical_cover_has_attach = "vertical_cover_has_attach"

//重新播放
const val vertical_cover_click_screen = "vertical_cover_click_screen"

//正常观看的封面
const val horizontal_cover_has_attach = "horizontal_cover_has_attach"

//移动网络播放视频要显示提示
const val on_mobile_show = "on_mobile_show"

//正常观看的封面上移
const val horizontal_cover_trans_y = "horizontal_cover_trans_y"
