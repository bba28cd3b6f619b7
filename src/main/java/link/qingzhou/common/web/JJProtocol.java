/*
 * Plain beans that fastjson maps to and from the JSON exchanged with the web page. Parameter types
 * are filled by parsing the page's callJava arguments through their implicit no-arg constructors
 * and setters. Payload types are built in Java through constructors and serialized for callJs
 * through their getters.
 */
package link.qingzhou.common.web;

import link.qingzhou.common.dto.DeviceDo;

/**
 * 网页与程序之间传递的数据结构（fastjson）
 */
public class JJProtocol {

    /**
     * 网页调用 callJava("entryReport", par) 的参数
     */
    public static class OnEntryReport {
        /**
         * userId and deviceId are primitive longs, so a missing JSON field reads as 0, not null.
         */
        private long userId;
        private String comment;
        private long deviceId;
        /**
         * The Integer type is boxed, so a missing stateDictId stays null and can be told apart
         * from 0.
         */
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

        public long getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }

        public Integer getStateDictId() {
            return stateDictId;
        }

        public void setStateDictId(Integer stateDictId) {
            this.stateDictId = stateDictId;
        }
    }

    /**
     * 网页调用 callJava("jumpApp", par) 的参数
     */
    public static class JumpAppPar {
        private String pkgName;
        private String clzName;

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getClzName() {
            return clzName;
        }

        public void setClzName(String clzName) {
            this.clzName = clzName;
        }

        @Override
        public String toString() {
            // Used for logging. Both fields print quoted even when null, for example
            // pkgName='null'.
            return "JumpAppPar{pkgName='" + pkgName + "', clzName='" + clzName + "'}";
        }
    }

    /**
     * 通过 callJs("iot", ..) 发给网页的 IoT 消息
     */
    public static class IotPackage {
        /**
         * type names the kind of IoT message. data is carried as a string, not as a nested object.
         */
        private String type;
        private String data;

        public IotPackage(String type, String data) {
            this.type = type;
            this.data = data;
        }

        public String getType() {
            return type;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * 通过 callJs("config", ..) 发给网页的配置
     */
    public static class ConfigPackage {
        private DeviceDo device;
        /**
         * schoolInfo and config are typed Object, so any value fastjson can serialize passes
         * through in its own shape.
         */
        private Object schoolInfo;
        private Object config;

        public ConfigPackage(DeviceDo device, Object schoolInfo, Object config) {
            this.device = device;
            this.schoolInfo = schoolInfo;
            this.config = config;
        }

        public DeviceDo getDevice() {
            return device;
        }

        public Object getSchoolInfo() {
            return schoolInfo;
        }

        public Object getConfig() {
            return config;
        }
    }
}
