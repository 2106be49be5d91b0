/*
 * Static helpers that inspect a list of DemandMovieType entries by goods paid type. They look up
 * one type, check that the list has entries, and classify which purchase types the list allows.
 * "R" and "S" are the only codes with special meaning, and matching is case-sensitive everywhere
 * except in support.
 */
package cn.belrafen.cinema.pumpkinplayer.utils;

import cn.belrafen.cinema.entity.videodetail.DemandMovieType;

import java.util.List;

class PumpkinVodUtils {

    /**
     * 在购买类型列表中获取指定的购买类型，没有时返回null
     */
    public static DemandMovieType getType(List<DemandMovieType> demandMovieTypeList, String r) {
        DemandMovieType demandMovieType = null;
        boolean isHaveRType = false;
        // Returns the first entry whose type equals r exactly; for types S, R, R and r "R", the
        // loop stops at index 1.
        for (int i = 0; i < demandMovieTypeList.size(); i++) {
            demandMovieType = demandMovieTypeList.get(i);
            String goods_paid_type = demandMovieType.getGoods_paid_type();
            if (goods_paid_type != null && goods_paid_type.equals(r)) {
                // 数据中有该类型
                isHaveRType = true;
                break;
            }
        }
        // The flag decides the result, because demandMovieType still holds the last entry when
        // nothing matched.
        if (isHaveRType) {
            return demandMovieType;
        }
        return null;
    }

    /**
     * justification  判断点播类型是否有数据
     */
    public static boolean hasTypeData(List<DemandMovieType> demandMovieTypeList) {
        if (demandMovieTypeList == null || demandMovieTypeList.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * justification    仅一种类型时判断是否为R，多种类型时判断是否不含S
     */
    public static boolean isOnlySupportPayVod(List<DemandMovieType> demandMovieTypeList) {
        if (demandMovieTypeList != null) {
            // A single entry gives true only when its type is exactly "R"; a single "S" or null
            // type falls through to false.
            if (demandMovieTypeList.size() == 1) {// 仅有一条数据
                if (demandMovieTypeList.get(0).getGoods_paid_type() != null
                        && demandMovieTypeList.get(0).getGoods_paid_type().equals("R")) {
                    return true;
                }
            } else {
                // With two or more entries the result is true unless some entry is "S": R plus S
                // gives false, and R plus a null type gives true. An empty list also lands here
                // and gives true.
                boolean isHeveCinemaType = false;
                for (int i = 0; i < demandMovieTypeList.size(); i++) {
                    if ("S".equals(demandMovieTypeList.get(i).getGoods_paid_type())) {
                        isHeveCinemaType = true;
                        break;
                    }
                }
                return !isHeveCinemaType;
            }

        }
        return false;
    }

    /**
     * justification     判断点播类型是否在可支持数据范围内
     * 可支持类型  -->  R S
     */
    public static boolean support(List<DemandMovieType> demandMovieTypeList) {
        if (hasTypeData(demandMovieTypeList)) {
            for (int i = 0; i < demandMovieTypeList.size(); i++) {
                String s = demandMovieTypeList.get(i).getGoods_paid_type();
                // Entries with a null type are skipped, not rejected, and the upper-casing lets
                // "r" and "s" pass.
                if (s != null && (!s.toUpperCase().equals("R")
                        && !s.toUpperCase().equals("S"))) {
                    // 出现了一个不支持的类型
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
