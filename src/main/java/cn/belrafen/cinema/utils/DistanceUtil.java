/*
 * Computes the great-circle distance in metres between two points given in degrees, using the
 * haversine formula on a sphere of radius 6378137 m. Each point's longitude comes before its
 * latitude in the argument list.
 */
package cn.belrafen.cinema.utils;

public class DistanceUtil {
    /**
     * 地球半径
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * 计算两个经纬度之间的距离
     */
    public static int getDistance(double longitude1, double latitude1,
                                    double longitude2, double latitude2) {
        // 纬度
        double lat1 = toRadians(latitude1);
        double lat2 = toRadians(latitude2);
        // 经度
        double lng1 = toRadians(longitude1);
        double lng2 = toRadians(longitude2);
        // 纬度之差
        double a = lat1 - lat2;
        // 经度之差
        double b = lng1 - lng2;
        // 计算两点距离的公式
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math
                .cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2.0D), 2.0D)));
        // 弧长乘地球半径, 返回单位: 米
        s = s * EARTH_RADIUS;
        // The cast drops the fractional metres and rounds toward zero, so 12.9 m becomes 12.
        return (int) s;
    }

    /**
     * 转化为弧度(rad)
     */
    private static double toRadians(double degree) {
        return degree * Math.PI / 180.0D;
    }

}
