/*
 * Holds one stopped page's name, load time, stay time in milliseconds and start time, in the form
 * PageLoadBatch encodes.
 */
package com.ali.telescope.internal.plugins.pageload;

public class PageRecord {
    String pageName;
    int loadTime;
    int stayTime;
    long startTime;
}
