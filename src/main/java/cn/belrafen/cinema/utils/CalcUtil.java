/*
 * Float division of two longs; non-positive divisors yield 0.
 */
package cn.belrafen.cinema.utils;

public class CalcUtil {

    public static float mod(long div, long mod) {
        if (mod <= 0)
            return 0;
        return ((float) div) / mod;
    }
}
