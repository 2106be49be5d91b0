package com.welrorio;

/**
 * Makes the client that sends the events; the platform gives its own (AndroidWelrorioClientFactory).
 */
public abstract class WelrorioClientFactory {
}
