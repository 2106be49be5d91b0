package com.belrafen.vcinemalibrary.utils;

/**
 * Values set up once while PumpkinGlobal starts, before the database is read. Nothing in the app
 * reads a value from here, so there is nothing to set up.
 */
public class S {
    public static void initValues() {
    }
}
