/*
 * Holds one cached face record: ids, an image reference, a collision count, a token, a version
 * string and two raw feature byte arrays. Features arrive either as raw bytes or as a Base64
 * string, and in both cases they end up in faceFeatureByte.
 */
package link.qingzhou.common.dto;

import android.util.Base64;

public class FaceFeatureCache {
    long id;

    long userId;
    String userFaceImg;
    String faceFeature;
    int collisionNum;
    private byte[] faceFeatureByte;
    String faceToken;
    String ver;
    /**
     * A separate byte array from faceFeatureByte, read and written only through its own getter and
     * setter.
     */
    private byte[] facePassFeatureByte;

    public byte[] getFacePassFeatureByte() {
        return facePassFeatureByte;
    }

    public void setFacePassFeatureByte(byte[] facePassFeatureByte) {
        this.facePassFeatureByte = facePassFeatureByte;
    }

    public String getFaceToken() {
        return faceToken;
    }

    public void setFaceToken(String faceToken) {
        this.faceToken = faceToken;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Decodes with Base64.DEFAULT and stores the bytes in faceFeatureByte, overwriting any earlier
     * bytes; the faceFeature string field is not assigned here.
     */
    public void setFaceFeature(String faceFeature) {
        this.faceFeatureByte = android.util.Base64.decode(faceFeature, Base64.DEFAULT);
    }



    public void setFaceFeatureByte(byte[] faceFeatureByte) {
        this.faceFeatureByte = faceFeatureByte;
    }

    public byte[] getFaceFeatureByte() {
        return faceFeatureByte;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserFaceImg() {
        return userFaceImg;
    }

    public void setUserFaceImg(String userFaceImg) {
        this.userFaceImg = userFaceImg;
    }

    public String getFaceFeature() {
        return faceFeature;
    }

    public int getCollisionNum() {
        return collisionNum;
    }

    public void setCollisionNum(int collisionNum) {
        this.collisionNum = collisionNum;
    }
}
