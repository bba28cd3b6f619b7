/*
 * Stand-in for the IoT cloud link SDK's property value holder.
 */
package com.aliyun.alink.linksdk.tmp.device.payload;

public class ValueWrapper<T> {
    private T value;

    public ValueWrapper(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
