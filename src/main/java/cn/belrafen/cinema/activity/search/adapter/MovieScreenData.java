/*
 * Declares read-only accessors for movie filter data: a list of conditions, each with a name, type
 * and index and its own list of options carrying text, type, id and parent type.
 */
package cn.belrafen.cinema.activity.search.adapter;

import java.util.List;

/**
 * 影片筛选
 */
public interface MovieScreenData {
    List<? extends ScreenCondition> getScreenCondition();

    interface ScreenCondition {
        String getName();// 类型分类名称
        String getType();
        String getIndex();// 第几个
        List<? extends ScreenSingleCondition> getScreenSingleCondition();// 该分类下的筛选项
    }

    interface ScreenSingleCondition {
        String getScreenText();// 筛选内容
        String getScreenType();
        int getScreenId();
        String getParentType();
    }
}
