// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the latest memory snapshot. The sampling plugin that takes
// snapshots is not part of this build, so there is none and callers use their fallback values.
package com.ali.telescope.internal.plugins.memory;

public class MemorySnapshotHolder {
    public static MemorySnapshot getMemorySnapshot() {
        return null;
    }
}
