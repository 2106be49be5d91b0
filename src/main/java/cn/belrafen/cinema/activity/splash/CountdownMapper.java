/*
 * Turns the count of elapsed timer ticks into seconds left: tick 0 gives MAX_COUNT, tick 1 gives
 * MAX_COUNT minus 1, down to 0.
 */
package cn.belrafen.cinema.activity.splash;

import io.reactivex.functions.Function;

class CountdownMapper implements Function<Long, Long> {
    final SplashActivity activity;
    CountdownMapper(SplashActivity activity) { this.activity = activity; }
    @Override
    public Long apply(Long aLong) throws Exception {
        return SplashActivity.MAX_COUNT - aLong;
    }
}
