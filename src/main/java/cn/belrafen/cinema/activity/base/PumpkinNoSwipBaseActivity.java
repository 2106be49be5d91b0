package cn.belrafen.cinema.activity.base;

/**
 * A PumpkinBaseActivity that can never be closed with a swipe (guide, overseas and report pages).
 */
public abstract class PumpkinNoSwipBaseActivity extends PumpkinBaseActivity {

    @Override
    protected final boolean isSupportSwipeBack() {
        return false;
    }
}
