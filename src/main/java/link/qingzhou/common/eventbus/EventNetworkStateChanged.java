package link.qingzhou.common.eventbus;

/**
 * Network/IoT state: 0 no network, 1 network but IoT offline, 99 online.
 */
public class EventNetworkStateChanged {
    private final int state;

    public EventNetworkStateChanged(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "EventNetworkStateChanged{state=" + state + "}";
    }
}
