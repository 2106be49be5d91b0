/*
 * Base for comment models that drop comments written by blocked users. A black list of user ids is
 * fetched once, sorted ascending and kept in a static cache that every subclass and instance
 * shares. Later requests reuse that cache until it is reset or a refresh is forced. Subclasses zip
 * their comment request with getBlackList and then call dealList. dealList checks each item's user
 * id with a binary search in getPositionInBlackList.
 */
package com.welrafen.api.connect.comment;

import com.welrafen.api.http.HttpClientUtil;
import com.welrafen.api.http.callback.parse.GsonInstance;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseCommentModel {

    private static final String TAG = "BaseCommentModel";

    public interface BaseFailure {
        void onRequestFailure(String code, String msg);
    }

    /**
     * null means not loaded yet; reset, a forced update in getBlackList and removal all replace
     * this reference rather than editing a list in place.
     */
    private static List<Integer> blackListCache;


    /**
     * 重置黑名单缓存
     */
    public static void resetBlackListCache() {
        blackListCache = null;
    }

    /**
     * Takes one user off the cached black list, which stays sorted; nothing happens when no list
     * is cached.
     */
    public static void removeBlackListFromCache(int userId) {
        List<Integer> cache = blackListCache;
        if (cache != null) {
            // Edits a copy and swaps the reference, so a list already handed to a pending stream
            // is left as it was.
            List<Integer> copy = new ArrayList<>(cache);
            copy.remove(Integer.valueOf(userId));
            blackListCache = copy;
        }
    }

    /**
     * 去除黑名单上的数据
     */
    <T> void dealList(List<T> dataList, List<Integer> filterList, GetUserId<T> listener) {
        List<T> removeList = new ArrayList<>();
        for (T data : dataList) {
            int userId = listener.getUserId(data);
            if (isInBlackList(filterList, userId)) {
                removeList.add(data);
            }
        }
        // Removal runs after the loop because removing inside a for-each loop would throw
        // ConcurrentModificationException.
        dataList.removeAll(removeList);
    }

    protected Observable<List<Integer>> getBlackList(int userId, boolean update){
        if (update){
            blackListCache = null;
        }
        if (blackListCache != null) {
            return Observable.just(blackListCache);
        }
          // On a cache miss the list is fetched on the io scheduler, then sorted and stored before
          // it is emitted.
          return HttpClientUtil.getApiServer().getBlackList(userId)
                  .subscribeOn(Schedulers.io())
                  .map(blackListEntity -> {
                      List<Integer> blackList = blackListEntity.getContent();
                      // 排序后才能二分查找
                      Collections.sort(blackList, (o1, o2) -> o1 - o2);
                      blackListCache = blackList;
                      return blackListCache;
                  });
    }

    interface GetUserId<T> {
        int getUserId(T data);
    }

    boolean isInBlackList(List<Integer> filterList, int userId) {
        return getPositionInBlackList(filterList, userId) >= 0;
    }

    protected String getJson(Object object) {
        return GsonInstance.getGson().toJson(object);
    }

    /**
     * @param list
     * @param userId
     * @return -1 or index
     */
    protected int getPositionInBlackList(List<Integer> list, int userId) {
        int size = list.size();
        if (size == 0) {
            return -1;
        }

        int start = 0;
        int end = size - 1;
        // Ids below the first value or above the last cannot be present, so the search is skipped;
        // e.g. with [3, 8, 15], id 20 returns -1 at once, while id 8 gives mid (0 + 2) / 2 = 1 and
        // returns 1.
        if (userId < list.get(start) || userId > list.get(end)) {
            return -1;
        }
        while (start <= end) {
            int mid = (start + end) / 2;
            int value = list.get(mid);
            if (userId == value) {
                return mid;
            } else if (userId > value) {
                start = mid + 1;
            } else {
                end = mid - 1;
            }
        }
        return -1;
    }

}
