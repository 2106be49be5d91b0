package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.RenewOnlinePlayItem;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Play times of the find list, one collector per category: one item per trailer id between calls
 * to createParams, which serializes the items and then drains them.
 */
public class FindListPlayTimeUtils {
    private static final String TAG = "FindListPlayTimeUtils";
    private static final Map<String, FindListPlayTimeUtils> instances = new HashMap<>();

    private final List<RenewOnlinePlayItem> playItems = new ArrayList<>();
    private int userId;
    private String currentTrailerId;

    public static synchronized FindListPlayTimeUtils getInstance(String categoryName) {
        FindListPlayTimeUtils instance = instances.get(categoryName);
        if (instance == null) {
            instance = new FindListPlayTimeUtils();
            instances.put(categoryName, instance);
        }
        return instance;
    }

    public String createParams() {
        StringBuilder paramsBuilder = new StringBuilder("[");
        for (RenewOnlinePlayItem item : playItems) {
            paramsBuilder.append(item.getResult()).append(",");
        }
        boolean hasData = !playItems.isEmpty();
        if (hasData) {
            paramsBuilder.setLength(paramsBuilder.length() - 1);
        }
        paramsBuilder.append("]");
        playItems.clear();
        String params = hasData ? StringUtils.getEncodeUTF8AsStr(paramsBuilder.toString()) : "";
        PkLog.d(TAG, "---createParams--->" + params);
        return params;
    }

    /**
     * Starts timing a trailer for a user; the items collected for another user are dropped.
     */
    public void initPlay(int userId, String trailerId) {
        if (this.userId != userId) {
            playItems.clear();
            this.userId = userId;
        }
        startPlay(trailerId);
    }

    /**
     * Restarts the timing of the trailer that was started last.
     */
    public void refresh() {
        if (currentTrailerId != null) {
            startPlay(currentTrailerId);
        }
    }

    public void startPlay(String trailerId) {
        PkLog.d(TAG, "---startPlay  trailerId--->" + trailerId);
        currentTrailerId = trailerId;
        for (RenewOnlinePlayItem item : playItems) {
            if (item.getTrailer_id().equals(trailerId)) {
                item.setStartTime(System.currentTimeMillis());
                return;
            }
        }
        playItems.add(new RenewOnlinePlayItem(trailerId, System.currentTimeMillis()));
    }

    public void stopPlay(String trailerId) {
        PkLog.d(TAG, "---stopPlay  trailerId--->" + trailerId);
        for (int i = 0; i < playItems.size(); i++) {
            if (playItems.get(i).getTrailer_id().equals(trailerId)) {
                playItems.get(i).caclulateWatchTimes(TAG + i);
            }
        }
    }
}
