// Stand-in for the Aliyun SLS crash reporter plugin: crash reports cannot be sent here, so it
// installs nothing.
package com.aliyun.sls.android.plugin.crashreporter;

public class SLSCrashReporterPlugin {
}
