package cn.welrafen.vd;

/**
 * The outcome of preparing a player for its source.
 */
public interface OnPrepareListener {
    void prepareComplete();

    /** code 1: no source to prepare. */
    void prepareFail(int code);
}
