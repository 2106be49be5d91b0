/*
 * Holds one url string, null until it is set.
 */
package cn.belrafen.cinema.entity;

public class DueUserLogStatusEntity {
    public String url;// Splash打点地址
}
