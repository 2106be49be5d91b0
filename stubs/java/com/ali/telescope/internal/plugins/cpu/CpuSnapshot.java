// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): CPU times of the process at one moment (milliseconds).
package com.ali.telescope.internal.plugins.cpu;

public class CpuSnapshot {
    public long time;
    public long userTime;
    public long systemTime;
}
