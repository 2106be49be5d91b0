/*
 * Callback pair that reports whether a session refresh finished or failed.
 */
package cn.belrafen.cinema.network.oauth;

/**
 * 获取SessionId的接口
 */
public interface GetSessionInterface {

    void refreshCompleted();

    void refreshFailed();

}
