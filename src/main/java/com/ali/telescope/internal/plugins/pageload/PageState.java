/*
 * Mutable state of the page PageLoadMonitor is tracking; one instance is reused and reset by
 * openPage for each new page.
 */
package com.ali.telescope.internal.plugins.pageload;

import java.io.Serializable;

public class PageState implements Serializable {
    public String pageName = "";
    public String pageHashCode = "";
    /**
     * A value of 0 means no load time has been recorded, and that is what makes onActivityStop
     * schedule the page.
     */
    public int pending = 0;

    long lastTime;
    public long startTime = 0;
    public long resumeTime;
    public long pauseTime;
    public short resumeCount;
    public short pauseCount;
    public short frameCount;
    public short inputCount;
    public short dispatchCount;
    public short layoutCount;
    public short touchCount;
    public short scrollCount;
    public int firstLayoutCount;
    public int lastCount;
    /**
     * openPage does not reset this value; onActivityStop only clamps it to at least zero.
     */
    public int stateCount = 0;
    int stateIndex;
    public int stayTime = 0;
    /**
     * Pause sets this and stop clears it; while it is true, onActivityStart opens no page.
     */
    public boolean stopped = false;
}
