/*
 * Immutable EventBus event holding an IoT message's topic and payload text. AliIotUtils.onNotify
 * posts one for every message, config messages included.
 */
package link.qingzhou.common.eventbus;

/**
 * Posted for every message that arrives from the IoT cloud.
 */
public class EventIotMessage {
    private final String topic;
    private final String data;

    public EventIotMessage(String topic, String data) {
        this.topic = topic;
        this.data = data;
    }

    public String getTopic() {
        return topic;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventIotMessage{topic=" + topic + ", data=" + data + "}";
    }
}
