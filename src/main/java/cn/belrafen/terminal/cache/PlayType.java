package cn.belrafen.terminal.cache;

/**
 * Which delivery a play address goes through: a plain CDN address, or one of the P2P networks.
 */
public enum PlayType {
    NORMAL,
    ALI_PCDN,
    XUNLEI_P2P,
    TITAN_P2P
}
