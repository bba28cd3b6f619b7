/*
 * Stand-in for the IoT cloud link SDK's message type: a downstream message's payload.
 */
package com.aliyun.alink.linksdk.cmp.core.base;

public class AMessage {
    public Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
