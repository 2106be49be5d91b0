// Stand-in for the Aliyun player SDK's InfoCode (not served here): the info codes the app reads.
// NetworkRetry is 108, the value the app's event listeners compare against to reload.
package com.aliyun.player.bean;

public enum InfoCode {
    BufferedPosition(1),
    CurrentPosition(2),
    NetworkRetry(108);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
