/*
 * Blends two packed ARGB colour ints for property animations and hands out one shared stateless
 * instance. The colour channels are mixed in linear light rather than directly in sRGB. Alpha is
 * mixed as a plain straight-line blend.
 */
package cn.belrafen.cinema.view.tab;

import android.animation.TypeEvaluator;

/**
 * @description 颜色写字和动画变化
 */
public class ArgbEvaluator implements TypeEvaluator<Object> {

    /**
     * Holds no state, so one instance can serve any number of animations at once.
     */
    private static final ArgbEvaluator instance = new ArgbEvaluator();

    public static ArgbEvaluator getInstance() {
        return instance;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // Gamma corrected 2.2 interpolation
        float startA = ((int) startValue >> 24 & 0xff) / 255.f;
        float startR = (float) Math.pow(((int) startValue >> 16 & 0xff) / 255.f, 2.2d);
        float startG = (float) Math.pow(((int) startValue >> 8 & 0xff) / 255.f, 2.2d);
        float startB = (float) Math.pow(((int) startValue & 0xff) / 255.f, 2.2d);
        // Alpha is not raised to 2.2 on either end, so it is blended linearly.
        float endA = ((int) endValue >> 24 & 0xff) / 255.f;
        float endR = (float) Math.pow(((int) endValue >> 16 & 0xff) / 255.f, 2.2d);
        float endG = (float) Math.pow(((int) endValue >> 8 & 0xff) / 255.f, 2.2d);
        float endB = (float) Math.pow(((int) endValue & 0xff) / 255.f, 2.2d);

        // interpolate in linear space
        float r = startR + (endR - startR) * fraction;
        float g = startG + (endG - startG) * fraction;
        float b = startB + (endB - startB) * fraction;
        float a = startA + (endA - startA) * fraction;

        // convert back to sRGB in the [0..255] range
        a = a * 255.f;
        // Example: with fraction 0.5, black to white gives linear 0.5, and
        // 0.5^(1/2.2)≈0.7297×255≈186, so the result is 0xFFBABABA rather than 0xFF808080.
        r = (float) Math.pow(r, 1.0 / 2.2d) * 255.f;
        g = (float) Math.pow(g, 1.0 / 2.2d) * 255.f;
        b = (float) Math.pow(b, 1.0 / 2.2d) * 255.f;

        // An alpha of 255 shifted left by 24 overflows into the sign bit, giving a negative int,
        // which is the normal packed form for opaque colours.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }

}
