/*
 * Keeps the favorites list in step with broadcasts. A deletion broadcast removes the matching row
 * locally and shows the empty view once no rows remain. An addition broadcast reloads from page
 * zero. Broadcasts with no action or any other action are ignored.
 */
package cn.belrafen.cinema.activity.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.belrafen.cinema.entity.favorite.Favorite;

class CollectionBroadcastReceiver extends BroadcastReceiver {
    final MovieCollectActivity2 activity;

    CollectionBroadcastReceiver(MovieCollectActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取广播中携带到参数
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            //命令为空时，不做处理
            return;
        }

        // 取消收藏
        if (action.equals("DELETE_COLLECTION")) {
            // A missing extra yields the default of zero, so zero is treated as having no movie
            // id.
            int movie_id = intent.getIntExtra("MOVIE_ID", 0);
            if (movie_id == 0) {
                //不存在对应到电影ID，不处理
                return;
            }
            //根据电影ID来删除对应的记录
            for (int i = 0; i < activity.adapter.getData().size(); i++) {
                if (movie_id == activity.adapter.getData().get(i).movie_id) {
                    activity.adapter.remove(i);
                    // Only the first row with that id is removed.
                    break;
                }
            }
            //删除记录之后，判断内容是否为空，如果为空，显示空页面
            if (activity.adapter.getData().size() == 0) {
                activity.stateView.showEmpty();
            }
            // 添加收藏，重新加载数据
        } else if (action.equals("ADD_COLLECTION")) {
            Favorite favorite = (Favorite) intent.getSerializableExtra("FAVORITE_OBJECT");
            if (favorite == null) {
                return;
            }
            // The favorite is only checked for presence; the list is refetched rather than having
            // the item inserted locally.
            activity.page = 0;
            activity.getData();
        }
    }
}
