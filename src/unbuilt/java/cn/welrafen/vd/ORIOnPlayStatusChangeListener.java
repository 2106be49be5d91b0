package cn.welrafen.vd;

/**
 * Told the screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value) a fullscreen copy
 * switches to.
 */
public interface ORIOnPlayStatusChangeListener {
    void nowOrientationIs(int screenOrientation);
}
