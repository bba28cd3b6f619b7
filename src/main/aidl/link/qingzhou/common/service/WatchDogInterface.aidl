package link.qingzhou.common.service;

interface WatchDogInterface {
    void stop(String processName);
    void postHeartBeat(String processName);
    void startMonitor(String name, int processId, int duration);
}
