package link.qingzhou.face_display;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "link.qingzhou.face_display";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qj";
  public static final int VERSION_CODE = 468;
  public static final String VERSION_NAME = "1.468.03251703_X5qj";
  public static final Boolean hasWeb = true;
  public static final String branch = "master";
  public static final String buildTime = "2026-03-25 05:03:51";
  public static final String commitId = "ac4e0845";
}
