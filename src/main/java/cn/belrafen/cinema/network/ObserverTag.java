/*
 * String constants for the "conf" and "user" tags that ObserverCallback checks.
 */
package cn.belrafen.cinema.network;

public interface ObserverTag {
    String CONF = "conf";
    String USER = "user";
}
