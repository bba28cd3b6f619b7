/*
 * Checks that FaceFeatureCache.setFaceFeature stores its Base64 argument decoded into bytes, which
 * are read back through getFaceFeatureByte.
 */
package link.qingzhou.common.dto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The face feature arrives as Base64 and is kept as bytes. */
@RunWith(RobolectricTestRunner.class)
public class FaceFeatureCacheTest {

    @Test
    public void setFaceFeatureDecodesBase64() {
        FaceFeatureCache cache = new FaceFeatureCache();
        cache.setFaceFeature("AQID/w==");
        assertArrayEquals(new byte[]{1, 2, 3, (byte) 0xff}, cache.getFaceFeatureByte());
        // A lone character is not a valid Base64 length, so the setter must let
        // IllegalArgumentException escape.
        assertThrows(IllegalArgumentException.class, () -> cache.setFaceFeature("A"));
    }
}
