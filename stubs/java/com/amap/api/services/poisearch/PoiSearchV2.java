// Stand-in for the AMap search SDK's PoiSearchV2, whose web service can't be had here: it searches
// the places it knows (amap/places.json) whose name or address holds the keyword and whose type is
// one of the query's ("|"-separated), within the bound's radius when one is set (nearest first when
// it asks), a page at a time. The answer comes on the main looper with the SDK's success code, 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PoiSearchV2 {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResultV2 result, int rCode);

        void onPoiItemSearched(PoiItemV2 item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String type;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
        }

        public void setCityLimit(boolean limit) {
        }

        public void setDistanceSort(boolean sort) {
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearchV2(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<String> types = query.type.isEmpty() ? null : Arrays.asList(query.type.split("\\|"));
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : Places.all()) {
            boolean named = place.name.contains(query.keyword) || place.address.contains(query.keyword);
            boolean typed = types == null || types.contains(place.type);
            boolean near = bound == null || Places.distance(bound.center, place.point) <= bound.radius;
            if (named && typed && near) {
                found.add(place);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(place -> Places.distance(bound.center, place.point)));
        }
        ArrayList<PoiItemV2> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            Places.Place place = found.get(i);
            PoiItemV2 item = new PoiItemV2(place.id, place.point, place.name, place.address);
            item.setCityName(place.city);
            item.setAdName(place.district);
            page.add(item);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(new PoiResultV2(query, page), 1000);
            }
        });
    }
}
