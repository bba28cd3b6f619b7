/*
 * Checks three things: BitmapUtils resolves a named folder under the app's external files
 * directory and creates it, saves a bitmap as a .jpg into a subfolder that does not exist yet, and
 * writes a rotated copy of a saved file.
 */
package link.qingzhou.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BitmapUtils' folder, save and rotate. */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    @Test
    public void saveAndRotateIntoTheAppFolder() {
        Context context = RuntimeEnvironment.getApplication();
        String dir = BitmapUtils.getDirPath(context, "faces");
        assertEquals(context.getExternalFilesDir("faces").getAbsolutePath(), dir);
        assertTrue(new File(dir).isDirectory());

        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        BitmapUtils.saveBitmap(bitmap, dir + "/new", "face");
        File saved = new File(dir + "/new/face.jpg");
        Bitmap read = BitmapFactory.decodeFile(saved.getPath());
        assertEquals("40x20", read.getWidth() + "x" + read.getHeight());

        // A 90-degree turn swaps the sides, so the 40x20 image comes back 20x40, written as
        // turned.jpg in dir.
        BitmapUtils.rotateBitmap(saved.getPath(), dir, "turned", 90);
        Bitmap turned = BitmapFactory.decodeFile(dir + "/turned.jpg");
        assertEquals("20x40", turned.getWidth() + "x" + turned.getHeight());
    }
}
