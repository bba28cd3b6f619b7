package link.qingzhou.common.eventbus;

/**
 * Posted whenever the device config is saved or changed from the IoT cloud.
 */
public class EventConfigChanged {
}
