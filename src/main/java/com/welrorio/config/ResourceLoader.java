package com.welrorio.config;

/**
 * Gives the client access to its configuration resources (held by WelrorioOptions).
 */
public interface ResourceLoader {
}
