/*
 * Carries one entry record's user, comment, device and state ids as plain bean properties for JSON
 * conversion.
 */
package link.qingzhou.common.dto;

/**
 * 出入记录，由 RecordReporter 以 JSON 上报
 */
public class EntryRecordDO {

    private long userId;
    private String comment;
    /**
     * Boxed, unlike userId, so deviceId and stateDictId can stay null while userId defaults to 0.
     */
    private Long deviceId;
    private Integer stateDictId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getStateDictId() {
        return stateDictId;
    }

    public void setStateDictId(Integer stateDictId) {
        this.stateDictId = stateDictId;
    }
}
