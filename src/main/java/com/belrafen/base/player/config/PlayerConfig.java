package com.belrafen.base.player.config;

/**
 * Player settings shared by every player of the process.
 */
public class PlayerConfig {

    /** The Aliyun player, one source at a time. */
    public static final int PLAN_ID_ALI = 4;
    /** The Aliyun player playing a list of sources ({@link com.belrafen.base.player.entity.ListDataSource}). */
    public static final int PLAN_ID_ALI_LIST = 5;

    private static int defaultPlanId = PLAN_ID_ALI;

    /**
     * The decoder plan new players start with.
     */
    public static void setDefaultPlanId(int planId) {
        defaultPlanId = planId;
    }

    public static int getDefaultPlanId() {
        return defaultPlanId;
    }

    public static boolean isKnownPlan(int planId) {
        return planId == PLAN_ID_ALI || planId == PLAN_ID_ALI_LIST;
    }
}
