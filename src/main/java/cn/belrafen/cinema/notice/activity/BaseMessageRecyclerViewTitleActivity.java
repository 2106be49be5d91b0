/*
 * Base for message-list screens; its instance initializer starts the inherited page counter at 1.
 */
package cn.belrafen.cinema.notice.activity;

import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;

public abstract class BaseMessageRecyclerViewTitleActivity extends BaseTitleRecyclerViewActivity {

    {
        page = 1;
    }

}
