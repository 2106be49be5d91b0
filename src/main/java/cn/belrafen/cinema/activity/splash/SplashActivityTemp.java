/*
 * Declares an empty public class with no fields or methods.
 */
package cn.belrafen.cinema.activity.splash;

public class SplashActivityTemp {}
