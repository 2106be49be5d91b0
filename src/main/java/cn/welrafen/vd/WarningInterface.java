package cn.welrafen.vd;

/**
 * A tip view laid over the player (mobile data warning, copyright notice).
 */
public interface WarningInterface {
}
