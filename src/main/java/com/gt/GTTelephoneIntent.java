package com.gt;

/**
 * Telephone intent actions and extras
 */

public interface GTTelephoneIntent {
    /**
     * Intent action strings. The sending and receiving sides must use these exact values.
     */
    String ACTION_HEADPHONE_PUT_DOWN = "android.sys.assist.action.HEADPHONE_PUT_DOWN";
    String ACTION_HEADPHONE_PUT_UP = "android.sys.assist.action.HEADPHONE_PUT_UP";

    String ACTION_CALL_DURATION = "android.sys.assist.action.CALL_DURATION";
    String ACTION_CALL_ACTIVE = "android.sys.assist.action.CALL_ACTIVE";

    /**
     * These extras are deprecated, Please use `EXTRA_CALL_DURATION_TYPE`
     */
    @Deprecated
    String EXTRA_CALL_DURATION_IN_COMING = "in_coming";
    @Deprecated
    String EXTRA_CALL_DURATION_ACTIVE    = "active";
    @Deprecated
    String EXTRA_CALL_DURATION_END       = "end";

    /**
     * Start voice channel time
     */
    String EXTRA_CALL_DURATION_START = "start";

    /**
     * In this call, we update `duration`
     */
    String EXTRA_CALL_DURATION_DURATION = "duration";

    /**
     * Key that takes the place of the deprecated in_coming, active and end extras.
     */
    String EXTRA_CALL_DURATION_TYPE = "type";

    String EXTRA_CALL_DURATION_PHONE_NUMBER = "phone_number";

    /**
     * Phone support features
     */
    String EXTRA_CALL_DURATION_FEATURES = "features";

}
