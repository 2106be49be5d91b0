/*
 * Maps a medal item to a fixed string code. The honor type picks the code, and for active medals
 * the honor name decides it. Any unmatched type or name returns "61".
 */
package cn.belrafen.cinema.user;

import cn.belrafen.cinema.user.bean.MedalListBean;

/**
 * <br>类描述:跳转帮助类统一管理
 * <br>============================
 */

public class JumpUtil {
    public JumpUtil() {
    }

    public static String parseMedalType2Code(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem mdi) {
        // honorType must be non-null because equals is called on it. honorName is read only in the
        // active-medal branch.
        String honorType = mdi.getHonorType();
        String honorName = mdi.getHonorName();

        if (honorType.equals("观影勋章")) { //观影勋章
            return "61";
        } else if (honorType.equals("续费勋章")) { //续费勋章
            return "71";
        } else if (honorType.equals("活跃勋章")) { //活跃勋章
            // Only these two names give "70". Every other active medal, including the two empty
            // branches below, falls through to "61".
            if (honorName.equals("笔下有神") || honorName.equals("表示赞同")) {
                return "70";
            } else if (honorName.equals("收藏家")) {

            } else if (honorName.equals("形象代言人")) {

            }
            return "61";
        } else {
            return "61";
        }
    }
}
