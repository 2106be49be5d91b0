package com.welrorio;

import com.welrorio.config.ResourceLoader;

/**
 * A mutable holder of client settings. Every field stays null until its setter is called.
 */
public class WelrorioOptions {
    private WelrorioClientFactory welrorioClientFactory;
    private ResourceLoader      resourceLoader;

    /**
     * Defines the {@link ResourceLoader} used to access resources.
     *
     * @return the resourceLoader
     */
    public ResourceLoader getResourceLoader() {
        return resourceLoader;
    }

    public WelrorioClientFactory getWelrorioClientFactory() {
        return welrorioClientFactory;
    }

    public void setWelrorioClientFactory(WelrorioClientFactory factory) {
        this.welrorioClientFactory = factory;
    }

    public void setResourceLoader(ResourceLoader resourceLoader) {
        this.resourceLoader = resourceLoader;
    }

    /**
     * The DSN tells the Welrorio SDK where to send the events to.
     *
     * @return the dsn
     */
    public String getDsn() {
        // Returns null until setDsn is called. No validation is done here.
        return dsn;
    }

    /**
     * Dsn
     */
    private String dsn;


    public void setDsn(String dsn) {
        this.dsn = dsn;
    }
}
