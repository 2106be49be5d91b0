/*
 * Shares one fixed pool of 15 threads, created when the class loads, with all callers. Extra tasks
 * wait in a queue until a thread frees up.
 */
package com.belrafen.vcinemalibrary.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池的开辟
 */

public class ExecutorUtils {

    private static final int POOL_SIZE = 15;

    private static ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);

    public static ExecutorService getPool() {
        return pool;
    }
}
