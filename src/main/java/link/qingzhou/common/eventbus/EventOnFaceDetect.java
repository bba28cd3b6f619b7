/*
 * Event type with no fields or methods; its class alone identifies it.
 */
package link.qingzhou.common.eventbus;

public class EventOnFaceDetect {
}
