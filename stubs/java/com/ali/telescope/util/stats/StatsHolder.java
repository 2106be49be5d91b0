// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the latest CPU snapshot. The sampling plugin that takes
// snapshots is not part of this build, so there is none and callers use their fallback values.
package com.ali.telescope.util.stats;

import com.ali.telescope.internal.plugins.cpu.CpuSnapshot;

public class StatsHolder {
    public static CpuSnapshot getCpuSnapshot() {
        return null;
    }
}
