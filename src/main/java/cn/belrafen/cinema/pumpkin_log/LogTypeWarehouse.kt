package cn.belrafen.cinema.pumpkin_log

//关于日志字段的常量说明
object LogTypeWarehouse {


    //关于元素id
    object ElementIdType{
        const val JUMP_WIDGET_SHOP_ELEMENT_ID = "E0354"//跳转到 福利商城的按钮id
        const val SHOW_SELECT_COLLECTION_ELEMENT_ID = "E0426"//点击展示精选合集  的按钮id
        const val SELECT_COLLECTION_VIDEO_ELEMENT_ID = "E0427"//点击展示精选合集中的某一部点播电影的按钮id
        const val CLOSE_COLLECTION_VIDEO_ELEMENT_ID = "E0428"//关闭某一部点播视频的合集按钮id

        const val CLOSE_PERSON_WIDGET = "E0462"// 点击退出捆绑
        const val GET_PERSON_WIDGET = "E0460"// 点击获取
        const val SELECT_PERSON_WIDGET = "E0458"// 选择部件
        const val JUMP_PERSON_WIDGET_PAGE_ELEMENT_ID = "E0457"// 点击个人中心的角标
        const val WARE_PERSON_WIDGET = "E0459"// 点击取消
        const val MOVE_PERSON_WIDGET_TAB = "E0461"// 切换部件标签页



        /**
         * This constant is named by its own value, unlike the descriptive names above it.
         */
        const val E0175 = "E0175"
        const val JUMP_NARR_ELEMENT_ID = "E0425"

        const val E0497 = "E0497"// 发现页面点击切换 发现/大屏/更多 模块
        const val E0493 = "E0493"// 发现页面点击动态页面中 的卡片 跳转到 电影/合集  详情页面
        const val E0494 = "E0494"//发现页面点击单个电影卡片跳转到电影详情页面（有图有文的那种）
        const val E0502 = "E0502"// 发现页面点击动态页面中的单个更多卡片跳转到 电影/合集详情页面
        const val E0504 = "E0504"// 点击收藏合集详情中的播放按钮，弹出合集选集弹窗
        const val E0505 = "E0505"// 点击收藏合集详情中的某一部电影，进入该电影的详情页面 接口。
        const val E0506 = "E0506"// 点击专题合集分享按钮打开分享的二维码

        const val E0507 = "E0507" //点击推荐合集的 查看更多 按钮

        const val E0508 = "E0508" //点击进入推荐合集  的按钮

        const val E0509 = "E0509" //点击推荐合集详情中的某一部电影 进入详情页面


        const val E0511 = "E0511"//点击已装主题弹窗更换主题按钮 日志

        const val E0510 = "E0510"//进入推荐合集详情页面Fragment的 日志打点

        const val E0512 = "E0512"


        const val E0529 = "E0529" //详情页点击评论分享按钮日志



        /**
         * The vote ids are not in numeric order: show is E0374, select is E0372 and full-screen
         * close is E0370.
         */
        const val VOTE_SHOW_ELEMENT_ID = "E0374" //点击ICON查看弹窗内容
        const val VOTE_SELECT_ELEMENT_ID = "E0372" //点击选择某一个热度结果
        const val VOTE_FULL_CLOSE_ELEMENT_ID = "E0370"//点击全屏情况下关闭图标
    }


    //行为方向
    object OrientationType{
        /**
         * Orientation is a string, "1" for landscape and "0" for portrait, not a number or a
         * boolean.
         */
        const val LANDSCAPE_SCREEN = "1" //横屏操作
        const val PORTRAIT_SCREEN = "0" // 竖屏操作
    }

}
