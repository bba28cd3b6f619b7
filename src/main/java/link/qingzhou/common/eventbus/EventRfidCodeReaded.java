package link.qingzhou.common.eventbus;

/**
 * A card number read by an RFID reader, and the port it came from (e.g. "ttyS1").
 */
public class EventRfidCodeReaded {
    private String code;
    private String source;

    public EventRfidCodeReaded(String code, String source) {
        this.code = code;
        this.source = source;
    }

    public String getCode() {
        return code;
    }

    public String getSource() {
        return source;
    }
}
