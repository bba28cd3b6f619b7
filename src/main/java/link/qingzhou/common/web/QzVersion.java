/*
 * Mutable bean describing the installed build: branch, build time, commit id, app version, package
 * name and web page version. Each field has a getter and setter, so JSON libraries can fill it and
 * write it out. All fields are strings and stay null until set.
 */
package link.qingzhou.common.web;

/**
 * 程序版本信息，由 PackageUtil.saveVersionSp 保存并上报
 */
public class QzVersion {
    private String branch;
    private String buildTime;
    private String commitId;
    private String version;
    private String packageName;
    /**
     * Version of the web page package, kept separate from the app version.
     */
    private String webVersion;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public String getCommitId() {
        return commitId;
    }

    public void setCommitId(String commitId) {
        this.commitId = commitId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getWebVersion() {
        return webVersion;
    }

    public void setWebVersion(String webVersion) {
        this.webVersion = webVersion;
    }
}
