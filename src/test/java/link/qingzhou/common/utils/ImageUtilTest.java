/*
 * Checks ImageUtil's pixel conversions against hand-computed bytes. Helpers build bitmaps from a
 * repeating colour list or from raw RGBA bytes, and an 8x4 NV21 frame whose bytes equal their
 * offsets, so a crop's output names the source offsets it took. The tests trace NV21 and BGR
 * conversion, NV21 crops and their rejections, width and height alignment, clamped and enlarged
 * crops that rewrite the Rect passed in, sampled decoding, Base64 of a file and raw pixel bytes.
 */
package link.qingzhou.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ImageUtil's conversions and crops. */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {

    private static Bitmap bitmap(int w, int h, int... colors) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Pixels go row by row, cycling the colours: pixel i sits at (i % w, i / w), so with w = 4
        // and four colours each column keeps one colour.
        for (int i = 0; i < w * h; i++) {
            bm.setPixel(i % w, i / w, colors[i % colors.length]);
        }
        return bm;
    }

    /** A bitmap made from pixel bytes in Android's memory order (R, G, B, A). */
    private static Bitmap fromBytes(int w, int h, byte[] rgba) {
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bm.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
        return bm;
    }

    /** An 8x4 NV21 frame whose bytes are their own indexes. */
    private static byte[] frame() {
        // 32 Y bytes plus 16 interleaved chroma bytes for the half-resolution 4x2 grid make 48.
        byte[] nv21 = new byte[8 * 4 * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            nv21[i] = (byte) i;
        }
        return nv21;
    }

    @Test
    public void bitmapToNv21GivesKnownColourValues() {
        // Columns: red, red, white, black; both rows alike.
        byte[] nv21 = ImageUtil.bitmapToNv21(bitmap(4, 2, Color.RED, Color.RED, Color.WHITE, Color.BLACK));
        // 4x2 gives 8 Y bytes plus one VU pair for each of the two 2x2 blocks, so 12.
        assertEquals(12, nv21.length);
        int[] y = {82, 82, 235, 16, 82, 82, 235, 16};
        for (int i = 0; i < 8; i++) {
            assertEquals("Y" + i, y[i], nv21[i] & 0xff);
        }
        // NV21 puts V before U; this first pair covers the two red columns.
        assertEquals("V of red", 240, nv21[8] & 0xff);
        assertEquals("U of red", 90, nv21[9] & 0xff);
        // An odd-sized bitmap is cut to 4x2 first and converted as such.
        assertEquals(12, ImageUtil.bitmapToNv21(bitmap(5, 3, Color.RED)).length);
    }

    @Test
    public void cropNv21BothFormsAndTheirRejections() {
        // Rect (2,0,6,2): Y row 0 gives 2–5, Y row 1 starts at 8 and gives 10–13, and chroma row 0
        // starts at 32 and gives 34–37.
        byte[] expected = {2, 3, 4, 5, 10, 11, 12, 13, 34, 35, 36, 37};
        assertArrayEquals(expected, ImageUtil.cropNV21(frame(), 8, 4, new Rect(2, 0, 6, 2)));
        assertArrayEquals(expected, ImageUtil.cropNV21(frame(), 8, 4, 2, 0, 6, 2));
        assertArrayEquals(expected, ImageUtil.cropNV212(frame(), 8, 4, new Rect(2, 0, 6, 2)));
        // Lower half: Y rows 2 and 3, UV row 1.
        assertArrayEquals(new byte[]{16, 17, 18, 19, 24, 25, 26, 27, 40, 41, 42, 43},
                ImageUtil.cropNV21(frame(), 8, 4, 0, 2, 4, 4));

        // The Rect form widens the crop to a multiple of 4 and its height to even.
        Rect odd = new Rect(6, 1, 8, 2);
        assertEquals(12, ImageUtil.cropNV21(frame(), 8, 4, odd).length);
        // The crop rewrites the Rect itself. Width 2 becomes 4 by moving left from 6 to 4, and
        // height 1 becomes 2 by moving bottom from 2 to 3, giving 12 bytes.
        assertEquals(new Rect(4, 1, 8, 3), odd);

        // Rejected with null: no data, 47 bytes where 8x4 needs 48, no Rect, a negative left, and
        // a bottom past the height.
        assertNull(ImageUtil.cropNV21(null, 8, 4, new Rect(0, 0, 4, 2)));
        assertNull(ImageUtil.cropNV21(new byte[0], 8, 4, new Rect(0, 0, 4, 2)));
        assertNull(ImageUtil.cropNV21(new byte[47], 8, 4, new Rect(0, 0, 4, 2)));
        assertNull(ImageUtil.cropNV21(frame(), 8, 4, null));
        assertNull(ImageUtil.cropNV21(frame(), 8, 4, new Rect(-2, 0, 4, 2)));
        assertNull(ImageUtil.cropNV21(frame(), 8, 4, new Rect(0, 0, 4, 6)));
        // cropNV212 also rejects a zero-width Rect, a negative top and a right edge past the
        // width.
        assertNull(ImageUtil.cropNV212(new byte[47], 8, 4, new Rect(0, 0, 4, 2)));
        assertNull(ImageUtil.cropNV212(frame(), 8, 4, null));
        assertNull(ImageUtil.cropNV212(frame(), 8, 4, new Rect(2, 2, 2, 4)));
        assertNull(ImageUtil.cropNV212(frame(), 8, 4, new Rect(0, -2, 4, 2)));
        assertNull(ImageUtil.cropNV212(frame(), 8, 4, new Rect(0, 0, 10, 2)));
    }

    @Test
    public void bitmapToBgrBothForms() {
        // Alpha is -1 (0xff) and is dropped. BGR reverses each RGB triple, so 32 input bytes
        // become 24.
        byte[] rgba = {1, 2, 3, -1, 4, 5, 6, -1, 7, 8, 9, -1, 10, 11, 12, -1, 1, 2, 3, -1, 4, 5, 6, -1, 7, 8, 9, -1, 10, 11, 12, -1};
        byte[] bgr = {3, 2, 1, 6, 5, 4, 9, 8, 7, 12, 11, 10, 3, 2, 1, 6, 5, 4, 9, 8, 7, 12, 11, 10};
        assertArrayEquals(bgr, ImageUtil.bitmapToBgr(fromBytes(4, 2, rgba)));
        Point size = new Point();
        assertArrayEquals(bgr, ImageUtil.bitmapToBgr(fromBytes(4, 2, rgba), size));
        assertEquals(new Point(4, 2), size);
        assertNull(ImageUtil.bitmapToBgr(null));
        assertNull(ImageUtil.bitmapToBgr(null, size));
    }

    @Test
    public void alignmentAndCrops() {
        Bitmap aligned = bitmap(8, 4, Color.RED);
        assertSame(aligned, ImageUtil.alignBitmapForBgr24(aligned));
        assertSame(aligned, ImageUtil.alignBitmapForNv21(aligned));
        Bitmap odd = bitmap(7, 3, Color.RED);
        // For 7x3, BGR24 only cuts the width to a multiple of 4, giving 4x3; NV21 also cuts the
        // height to even, giving 4x2.
        Bitmap bgr = ImageUtil.alignBitmapForBgr24(odd);
        assertEquals("4x3", bgr.getWidth() + "x" + bgr.getHeight());
        Bitmap nv = ImageUtil.alignBitmapForNv21(odd);
        assertEquals("4x2", nv.getWidth() + "x" + nv.getHeight());
        // Width 3 cuts to 0 and height 1 cuts to 0, so both give null.
        assertNull(ImageUtil.alignBitmapForBgr24(bitmap(3, 3, Color.RED)));
        assertNull(ImageUtil.alignBitmapForNv21(bitmap(4, 1, Color.RED)));

        Bitmap src = bitmap(100, 80, Color.BLUE);
        // The Rect is clamped to the 100x80 bitmap as (0,70,30,80), which is 30x10. A Rect wholly
        // outside gives null.
        Bitmap crop = ImageUtil.imageCrop(src, new Rect(-10, 70, 30, 200));
        assertEquals("30x10", crop.getWidth() + "x" + crop.getHeight());
        assertNull(ImageUtil.imageCrop(src, new Rect(120, 0, 130, 10)));

        Rect face = new Rect(40, 40, 60, 60);
        Bitmap bigger = ImageUtil.imageCropBigger(src, face, 0.5f);
        // Each side moves out by half the Rect's size, 20 × 0.5 = 10, so (40,40,60,60) becomes
        // (30,30,70,70), written back into the Rect.
        assertEquals(new Rect(30, 30, 70, 70), face);
        assertEquals("40x40", bigger.getWidth() + "x" + bigger.getHeight());
        // Clamped to the bitmap, then the width cut to a multiple of 4.
        Rect corner = new Rect(0, 70, 10, 80);
        bigger = ImageUtil.imageCropBigger(src, corner, 0.5f);
        // (0,70,10,80) grows by 5 on each side to (-5,65,15,85), is clamped to (0,65,15,80), and
        // width 15 is cut to 12.
        assertEquals(new Rect(0, 65, 12, 80), corner);
        assertEquals("12x15", bigger.getWidth() + "x" + bigger.getHeight());
    }

    @Test
    public void decodeFileBase64AndPixelBytes() throws Exception {
        File png = File.createTempFile("img", ".png");
        File txt = File.createTempFile("img", ".txt");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap(400, 200, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Bitmap sampled = ImageUtil.decodeBitmap(png.getPath(), 100, 100);
            // A 400x200 file asked for within 100x100 is sampled down by 4 to 100x50, keeping the
            // aspect.
            assertEquals("100x50", sampled.getWidth() + "x" + sampled.getHeight());
            Bitmap whole = ImageUtil.decodeBitmap(png.getPath(), 400, 200);
            assertEquals("400x200", whole.getWidth() + "x" + whole.getHeight());

            Files.write(txt.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
            // Counts this process's open descriptors so that 20 reads can be checked for leaked
            // streams; the slack of 10 allows for unrelated descriptors.
            int open = new File("/proc/self/fd").list().length;
            for (int i = 0; i < 20; i++) {
                assertEquals("aGVsbG8=\n", ImageUtil.getFileBase64(txt));
            }
            assertTrue("each file is closed", new File("/proc/self/fd").list().length < open + 10);
        } finally {
            png.delete();
            txt.delete();
        }
        // The file is gone by now, and a missing file gives an empty string.
        assertEquals("", ImageUtil.getFileBase64(txt));

        byte[] rgba = {-1, 0, 0, -1, 1, 2, 3, -1};
        assertArrayEquals(rgba, ImageUtil.Bitmap2Bytes(fromBytes(2, 1, rgba)));
        // The buffer comes back rewound with all 8 bytes; offset 6 is the second pixel's third
        // byte, 3.
        ByteBuffer buffer = ImageUtil.getByteBufferFromBitmap(fromBytes(2, 1, rgba));
        assertEquals(0, buffer.position());
        assertEquals(8, buffer.remaining());
        assertEquals(3, buffer.get(6));
    }
}
