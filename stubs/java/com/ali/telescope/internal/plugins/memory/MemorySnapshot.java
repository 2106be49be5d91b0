// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): memory use of the process at one moment (PSS in KB).
package com.ali.telescope.internal.plugins.memory;

public class MemorySnapshot {
    public long time;
    public int totalPss;
    public int nativePss;
    public int dalvikPss;
}
