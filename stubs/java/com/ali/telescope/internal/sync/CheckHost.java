// Stand-in for the Alibaba Telescope APM SDK (com.ali.telescope): the object that runs a path access check for the
// check runnables (which wait on it for the result).
package com.ali.telescope.internal.sync;

interface CheckHost {
    boolean simpleCheck(int mode, String path);

    boolean flagCheck(int mode, String path, int flags);

    boolean alternateFlagCheck(int mode, String path, int flags);
}
