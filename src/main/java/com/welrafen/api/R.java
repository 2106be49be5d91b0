package com.welrafen.api;

public final class R {
    private R() {}
}
