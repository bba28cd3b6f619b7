/*
 * Stand-in for the IoT cloud link SDK's connection states.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public enum ConnectState {
    CONNECTED,
    DISCONNECTED
}
