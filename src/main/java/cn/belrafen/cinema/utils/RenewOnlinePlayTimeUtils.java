/*
 * Collects per-trailer watch records in a singleton and turns them into one encoded request
 * parameter. startPlay creates a record for a trailer id or restarts its clock, and stopPlay asks
 * the matching record to compute its watch time. createParams then joins every record's result
 * into a bracketed list, empties the list and returns the text UTF-8 encoded.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.RenewOnlinePlayItem;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class RenewOnlinePlayTimeUtils {
    private String TAG = "RenewOnlinePlayTimeUtils";

    /**
     * Shared by all three play methods; createParams drains it, so each record is reported only
     * once.
     */
    private List<RenewOnlinePlayItem> playItems = new ArrayList<>();
    private static RenewOnlinePlayTimeUtils instance;

    public static RenewOnlinePlayTimeUtils getInstance() {
        if (instance == null) {
            synchronized (RenewOnlinePlayTimeUtils.class) {
                if (instance == null) {
                    instance = new RenewOnlinePlayTimeUtils();
                }
            }
        }
        return instance;
    }

    StringBuilder paramsBuilder = new StringBuilder();
    /**
     * These are stored and logged only, and nothing in this class reads them.
     */
    private int pageCount = 0;
    private int pageNumber = 0;

    /**
     * 拼接出参数列表并进行UTF-8编码
     *
     * @return
     */
    public String createParams() {
        boolean hasData = false;
        // Reset the reused builder first; with two records whose results are A and B it holds
        // [A,B, and the cut below leaves [A,B before the closing bracket.
        paramsBuilder.setLength(0);
        paramsBuilder.append("[");
        for (int i = 0; i < playItems.size(); i++) {
            if (i < playItems.size()) {
                paramsBuilder.append(playItems.get(i).getResult() + ",");
                hasData = true;
            }
        }
        paramsBuilder.setLength(paramsBuilder.length() - 1);//去掉最后一个 ',' 号
        paramsBuilder.append("]");
        playItems.clear();
        PkLog.d(TAG, "---createParams utf-8之前--->" + (paramsBuilder.toString()));
        // With no records the method returns an empty string rather than an encoded list.
        String params = hasData ? StringUtils.getEncodeUTF8AsStr(paramsBuilder.toString()) : "";
        PkLog.d(TAG, "---createParams--->" + (params));
        return params;
    }

    public void setPageCount(int pageCount) {
        PkLog.d(TAG, "---setPageCount--->" + (pageCount));
        this.pageCount = pageCount;
    }

    public void setPageNumber(int pageNumber) {
        PkLog.d(TAG, "---setPageNumber--->" + (pageNumber));
        this.pageNumber = pageNumber;
    }

    public void startPlay(String traillerId) {
        PkLog.d(TAG, "---startPlay" + "  traillerId--->" + (traillerId));
        boolean hasData = false;
        for (int i = 0; i < playItems.size(); i++) {
            // A repeat start for a known trailer id only moves the existing record's start time,
            // so startPlay never adds a second record for the same id.
            if (playItems.get(i).getTrailer_id().equals(traillerId)) {
                playItems.get(i).setStartTime(System.currentTimeMillis());
                hasData = true;
            }
        }
        if (!hasData) {
            playItems.add(new RenewOnlinePlayItem(traillerId, System.currentTimeMillis()));
        }
    }

    public void stopPlay(String traillerId) {
        PkLog.d(TAG, "---stopPlay" + "  traillerId--->" + (traillerId));
        for (int i = 0; i < playItems.size(); i++) {
            // Each record with this id computes its watch time, and the record's list index is
            // passed to it as a string.
            if (playItems.get(i).getTrailer_id().equals(traillerId)) {
                playItems.get(i).caclulateWatchTimes(i + "");
            }
        }

    }
}
