/*
 * Converts Android bitmaps to and from raw pixel buffers (NV21 and BGR24 byte arrays, plain ARGB
 * bytes, Base64 text) and crops, expands, aligns and decodes images. NV21 conversion first crops
 * the bitmap with alignBitmapForNv21 so that the width is a multiple of 4 and the height is even,
 * then reads ARGB pixels and writes a full Y plane followed by interleaved V/U pairs. BGR
 * conversion first aligns the width to 4 with alignBitmapForBgr24, then drops the alpha byte of
 * each 4-byte pixel and swaps the order. Both align helpers crop through imageCrop, which clamps a
 * Rect to the bitmap in place. The NV21 crop methods copy Y and VU rows straight out of the source
 * byte array.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImageUtil {
    /**
     * Alignment masks: x & 1 or x & 3 is nonzero when x is not a multiple of 2 or 4, and x & ~mask
     * rounds x down to that multiple.
     */
    private static final int VALUE_FOR_2_ALIGN = (2 - 1);
    private static final int VALUE_FOR_4_ALIGN = (4 - 1);
    private static final String TAG = "ImageUtil";

    /**
     * android bitmap to nv21 raw data
     * <p>
     * The raw output format is NV21 (YUV420SP).
     *
     */
    public static byte[] bitmapToNv21(Bitmap bitmap) {
        // Alignment may return a cropped copy, so width and height must be read from the result
        // and not from the argument.
        bitmap = alignBitmapForNv21(bitmap);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (bitmap == null || bitmap.getWidth() < width || bitmap.getHeight() < height) {
            return null;
        }
        // Pixels are read row by row with stride equal to the width, so index = row * width +
        // column inside argbToNv21.
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        return argbToNv21(argb, width, height);
    }

    /**
     * covert color from ARGB to Y'CrCb
     *
     */
    private static byte[] argbToNv21(int[] argbArray, int width, int height) {
        int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;
        // NV21 size is a full Y plane plus a quarter-resolution interleaved VU plane; for example,
        // 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] yuvArray = new byte[frameSize * 3 / 2];
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Alpha is ignored; only the low three bytes of each ARGB int are used.
                R = (argbArray[index] & 0xff0000) >> 16;
                G = (argbArray[index] & 0xff00) >> 8;
                B = (argbArray[index] & 0xff);

                // Integer BT.601 limited-range formulas; for example, white (255,255,255) gives Y
                // = ((220*255+128)>>8)+16 = 235 and U = V = 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuvArray[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

                // The width is a multiple of 4, so the parity of index equals the parity of the
                // column. Each 2x2 block therefore takes its chroma from its top-left pixel,
                // written as V then U, which is the NV21 order.
                if (j % 2 == 0 && index % 2 == 0) {
                    // Keeps the writes of a V/U pair inside the array.
                    if (uvIndex <= (yuvArray.length - 2)) {
                        yuvArray[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                        yuvArray[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    }
                }
                index++;
            }
        }

        return yuvArray;
    }

    /**
     * crop nv21 data
     *
     * @param nv21Bytes 原始nv21数据
     * @param imgW      原始nv21数据对应的图像宽度
     * @param imgH      原始nv21数据对应的图像高度
     * @param cropRect  需要裁剪的rect（left top为偶数，宽高为偶数）
     */
    public static byte[] cropNV21(byte[] nv21Bytes, int imgW, int imgH, Rect cropRect) {
        // Returns null for empty input, for a buffer whose length is not w*h*3/2, or for a rect
        // reaching outside the image. The rect should have even left and top so that the VU bytes
        // stay paired.
        if (nv21Bytes == null || nv21Bytes.length == 0) {
            return null;
        }
        if (imgW * imgH * 3 / 2 != nv21Bytes.length || cropRect == null || cropRect.left < 0 || cropRect.top < 0
                || cropRect.right > imgW || cropRect.bottom > imgH) {
            return null;
        }
        Log.d(TAG, imgW + ", " + imgH + ", " + cropRect.toString()  + ", nv: " + nv21Bytes.length);
        // Widens the crop to a multiple of 4 pixels, on the right when it fits and otherwise by
        // moving left; for example, on a 12-wide image a crop from 2 to 8 becomes 2 to 10. The
        // caller's Rect is modified.
        int yRatio = cropRect.width() % 4;
        if (yRatio != 0) {
            if (cropRect.right + (4 - yRatio) > imgW) {
                cropRect.left -= (4 - yRatio);
            } else {
                cropRect.right += (4 - yRatio);
            }
        }
        // Makes the height even in the same way, growing downward unless that passes the image
        // bottom.
        yRatio = cropRect.height() % 2;
        if (yRatio != 0) {
            if (cropRect.bottom + 1 > imgH) {
                cropRect.top-- ;
            } else {
                cropRect.bottom ++ ;
            }
        }
        Log.d(TAG, imgW + ", " + imgH + ", " + cropRect.toString()  + ", nv: " + nv21Bytes.length);
        int cropImgW = (cropRect.right - cropRect.left);
        int cropImgH = (cropRect.bottom - cropRect.top);
        int sourceYSize = imgW * imgH;
        int cropYSize = cropImgW * cropImgH;
        // Output uses the same layout as the input: the cropped Y plane, then one VU row for every
        // two Y rows.
        byte[] dst = new byte[cropYSize * 3 / 2];

        // For example, on a 12x8 image with top = 2 the Y copy starts at 24, and the VU copy
        // starts at 96 + 12*2/2 = 108, which is VU row 1.
        int srcYIndex = imgW * cropRect.top;
        int srcUVIndex = sourceYSize + imgW * cropRect.top / 2;
        int dstY = 0;
        int dstUV = cropYSize;
        // Each pass copies one Y row. The VU row is copied only on even source rows and then
        // advances one full image width, because a VU row has as many bytes as a Y row.
        for (int i = cropRect.top; i < cropRect.bottom; i++, srcYIndex += imgW, dstY += cropImgW) {
            // 截取一行Y
            System.arraycopy(nv21Bytes, (srcYIndex + cropRect.left), dst, dstY, cropImgW);
            if ((i & 1) == 0) {
                // 截取一行UV
                System.arraycopy(nv21Bytes, srcUVIndex + cropRect.left, dst, dstUV, cropImgW);
                srcUVIndex += imgW;
                dstUV += cropImgW;
            }
        }
        return dst;
    }

    /**
     * crop nv21 data
     *
     * @param nv21Bytes  原始nv21数据
     * @param imgW       原始nv21数据对应的图像宽度
     * @param imgH       原始nv21数据对应的图像高度
     * @param cropX      裁剪区域左边界（偶数）
     * @param cropY      裁剪区域上边界（偶数）
     * @param cropRight  裁剪区域右边界
     * @param cropBottom 裁剪区域下边界
     */
    public static byte[] cropNV21(byte[] nv21Bytes, int imgW, int imgH, int cropX, int cropY, int cropRight, int cropBottom) {
        //创建N21数据的宽度一半的值
        int halfImgW = imgW / 2;
        //创建剪切图片的宽度
        int cropImgW = (cropRight - cropX);
        //创建剪切图片的高度
        int cropImgH = (cropBottom - cropY);
        //原始图像Y数据的长度
        int sourceYSize = imgW * imgH;
        // Unlike the Rect variant, this one does no validation or alignment. The caller must pass
        // even bounds that lie inside the image, and the width should be even so that the VU pairs
        // are not split.
        int cropYSize = cropImgW * cropImgH;
        //创建一个新的存储得到剪切之后的图片数据
        byte[] dst = new byte[cropYSize * 3 / 2];
        //N21数据分为两部分，前面一部分为宽度*高度的Y数据，后面一部分为宽度*高度的一半的UV数据
        //例如：宽度为12，高度为8，Y数据为12 * 8 = 96，UV数据则为 (12 / 2) * 8 = 48
        //创建一个指针，便于在本来的一帧数据中指定到需要的开始点
        int srcYIndex = imgW * cropY;
        // halfImgW * cropY equals imgW * cropY / 2 when imgW is even, which is the offset of VU
        // row cropY/2.
        int srcUVIndex = sourceYSize + halfImgW * cropY;
        int dstY = 0;
        int dstUV = cropYSize;

        //循环剪切的区域
        for (int i = cropY; i < cropBottom; i++, srcYIndex += imgW, dstY += cropImgW) {
            // 截取一行Y
            System.arraycopy(nv21Bytes, (srcYIndex + cropX), dst, dstY, cropImgW);
            //每两行Y对应一行UV，只在偶数行截取
            if ((i & 1) == 0) {
                // 截取一行UV
                System.arraycopy(nv21Bytes, srcUVIndex + cropX, dst, dstUV, cropImgW);
                // A VU row is imgW bytes long (imgW/2 pairs), so one source row step is a full
                // width.
                srcUVIndex += imgW;
                dstUV += cropImgW;
            }
        }
        return dst;
    }

    /**
     * @param nv21Bytes 画面nv21数据
     * @param w         画面宽度
     * @param h         画面高度
     * @param rect      裁剪区域
     * @return 裁剪后的nv21数据
     */
    public static byte[] cropNV212(byte[] nv21Bytes, int w, int h, Rect rect) {
        //检查输入参数是否合法
        if (nv21Bytes.length != w * h * 3 / 2) {
            // A length other than w*h*3/2 means the buffer is not an NV21 frame of this size.
            return null;
        }
        if (rect == null || rect.isEmpty() || rect.left < 0 || rect.top < 0 || rect.right > w || rect.bottom > h) {
            return null;
        }

        // The bounds pass unchanged; evenness is not enforced here.
        return cropNV21(nv21Bytes, w, h, rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Returns the raw pixel bytes in the bitmap's own config, through the backing array of a heap
     * ByteBuffer.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteBuffer buffer = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(buffer);
        return buffer.array();
    }
    /**
     * android bitmap to bgr24 raw data
     * <p>
     * The raw output format is bgr (BGR24).
     * 请注意，bitmap宽度会强制4字节对齐
     */
    public static byte[] bitmapToBgr(Bitmap bitmap) {
        // The bitmap must be at least 4 pixels wide for alignment to produce a result.
        if (bitmap == null) {
            return null;
        }

        Bitmap alignBitmap = alignBitmapForBgr24(bitmap);
        ByteBuffer alignBuffer = ByteBuffer.allocate(alignBitmap.getByteCount());
        alignBitmap.copyPixelsToBuffer(alignBuffer);

        byte[] bytes = alignBuffer.array();

        // Assumes 4 bytes per pixel; for ARGB_8888 the copied memory order is R, G, B, A.
        byte[] result = new byte[bytes.length / 4 * 3];

        for (int i = 0; i < bytes.length / 4; i++) {
            // Writes B, G, R from the byte offsets 2, 1 and 0 and drops alpha at offset 3.
            result[3 * i + 0] = bytes[4 * i + 2];
            result[3 * i + 1] = bytes[4 * i + 1];
            result[3 * i + 2] = bytes[4 * i + 0];
        }

        return result;
    }

    /**
     * Same as the single-argument version, but also reports the aligned size through resultRes,
     * since the width may have been reduced to a multiple of 4.
     */
    public static byte[] bitmapToBgr(Bitmap bitmap, Point resultRes) {
        if (bitmap == null) {
            return null;
        }

        Bitmap alignBitmap = alignBitmapForBgr24(bitmap);
        resultRes.set(alignBitmap.getWidth(), alignBitmap.getHeight());
        ByteBuffer alignBuffer = ByteBuffer.allocate(alignBitmap.getByteCount());
        alignBitmap.copyPixelsToBuffer(alignBuffer);

        byte[] bytes = alignBuffer.array();

        byte[] result = new byte[bytes.length / 4 * 3];

        for (int i = 0; i < bytes.length / 4; i++) {
            result[3 * i + 0] = bytes[4 * i + 2];
            result[3 * i + 1] = bytes[4 * i + 1];
            result[3 * i + 2] = bytes[4 * i + 0];
        }

        return result;
    }

    /**
     * Grows the rect by biggerPercent of its size on every side, clamps it to the bitmap, then
     * trims the width to a multiple of 4. For example, (100,100,200,180) at 0.1 becomes
     * (90,92,210,188), width 120. The caller's Rect is modified.
     */
    public static Bitmap imageCropBigger(Bitmap bitmap, Rect cropRect, float biggerPercent) {
        int img_w = cropRect.width();
        int img_h = cropRect.height();
        cropRect.left = (int) (cropRect.left - img_w * biggerPercent);
        cropRect.top = (int) (cropRect.top - img_h * biggerPercent);
        cropRect.right = (int) (cropRect.right + img_w * biggerPercent);
        cropRect.bottom = (int) (cropRect.bottom + img_h * biggerPercent);
        if (cropRect.left < 0) {
            cropRect.left = 0;
        }
        if (cropRect.top < 0) {
            cropRect.top = 0;
        }

        if (cropRect.right > bitmap.getWidth()) {
            cropRect.right = bitmap.getWidth();
        }

        if (cropRect.bottom > bitmap.getHeight()) {
            cropRect.bottom = bitmap.getHeight();
        }

        // Trims from the right, so left stays put; a clamped width of 115 becomes 112.
        cropRect.right = cropRect.left + (cropRect.width() - cropRect.width() % 4);

        if (bitmap == null || cropRect == null || cropRect.isEmpty()) {
            Log.d(TAG, "crop rect err: " + cropRect);
            return null;
        }

        // Creates the bitmap without a matrix and without filtering, giving a plain sub-region
        // copy.
        return Bitmap.createBitmap(bitmap, cropRect.left,
                cropRect.top, cropRect.width(), cropRect.height(),
                null, false);
    }

    /**
     * cropping image
     *
     * @param cropRect the rect needle cropping
     */
    public static Bitmap imageCrop(Bitmap bitmap, Rect cropRect) {
        // Clamps the rect to the bitmap bounds in place, so the caller sees the adjusted rect.
        if (cropRect.left < 0) {
            cropRect.left = 0;
        }
        if (cropRect.top < 0) {
            cropRect.top = 0;
        }

        if (cropRect.right > bitmap.getWidth()) {
            cropRect.right = bitmap.getWidth();
        }

        if (cropRect.bottom > bitmap.getHeight()) {
            cropRect.bottom = bitmap.getHeight();
        }

        // An empty rect after clamping (for example one lying fully outside the bitmap) is logged
        // and yields null.
        if (bitmap == null || cropRect == null || cropRect.isEmpty()) {
            Log.d(TAG, "crop rect err: " + cropRect);
            return null;
        }

        return Bitmap.createBitmap(bitmap, cropRect.left,
                cropRect.top, cropRect.width(), cropRect.height(),
                null, false);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        if (uri == null || context == null) {
            return null;
        }

        try {
            // Decodes the full-size image from the content resolver; IO errors give null.
            return MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the file with a downsampling factor so that the result is close to maxW x maxH.
     */
    public static Bitmap decodeBitmap(String imgPath, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // Rounds up, so an image 4000x3000 with limits 1000x1000 gets factors 4 and 3.
        int wFactor = (int) Math.ceil((double) options.outWidth / maxW);
        int hFactor = (int) Math.ceil((double) options.outHeight / maxH);
        // The larger factor is used so that both dimensions are reduced; the decoder works with
        // powers of two, so a factor of 3 acts as 2.
        if (wFactor > 1 || hFactor > 1) {
            if (wFactor > hFactor) {
                options.inSampleSize = wFactor;
            } else {
                options.inSampleSize = hFactor;
            }
        }
        // The second pass must decode pixels, so the bounds-only flag is cleared.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imgPath, options);
    }

    public static ByteBuffer getByteBufferFromBitmap(Bitmap bm) {
        ByteBuffer buffer = ByteBuffer.allocate(bm.getByteCount());
        bm.copyPixelsToBuffer(buffer);
        // Moves the position back to 0 after the copy so that readers start at the first pixel
        // byte.
        buffer.rewind();
        return buffer;
    }

    /**
     * Crops the width down to a multiple of 4 from the left edge, keeping the height; an aligned
     * bitmap is returned as is.
     */
    public static Bitmap alignBitmapForBgr24(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < 4) {
            return null;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        boolean needsAlign = false;

        if ((originWidth & VALUE_FOR_4_ALIGN) != 0) {
            needsAlign = true;
            // Rounds down; for example, a width of 1023 becomes 1020.
            originWidth &= (~VALUE_FOR_4_ALIGN);
            Log.d(TAG, "extract-worker: resize bitmap");
        }

        Bitmap out = bitmap;
        if (needsAlign) {
            out = ImageUtil.imageCrop(bitmap, new Rect(0, 0, originWidth, originHeight));
        }

        return out;
    }

    /**
     * Crops to a width that is a multiple of 4 and an even height, both measured from the top-left
     * corner; sizes under 4x2 give null.
     */
    public static Bitmap alignBitmapForNv21(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < 4 || bitmap.getHeight() < 2) {
            return null;
        }

        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        boolean needsAlign = false;

        if ((originWidth & VALUE_FOR_4_ALIGN) != 0) {
            needsAlign = true;
            originWidth &= (~VALUE_FOR_4_ALIGN);
        }

        if ((originHeight & VALUE_FOR_2_ALIGN) != 0) {
            needsAlign = true;
            // Rounds the height down; for example, 481 becomes 480.
            originHeight &= (~VALUE_FOR_2_ALIGN);
        }

        Bitmap out = bitmap;
        if (needsAlign) {
            out = ImageUtil.imageCrop(bitmap, new Rect(0, 0, originWidth, originHeight));
        }

        return out;
    }
    /**
     * Streams the file through a Base64 encoder in 10 KB chunks. Base64.DEFAULT inserts line
     * breaks into the output.
     */
    public static String getFileBase64(File file){
        // 1、将文件转化为流
        try (InputStream in = new FileInputStream(file.getAbsolutePath())) {
            // 2、定义读取缓冲区
            byte[] b = new byte[10 * 1024];
            int length;
            // 3、定义字节数组输出流（内存流）
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            // 4、定义处理流;用来将文件字节转化为base64字节编码
            Base64OutputStream base64Stream = new Base64OutputStream(swapStream,
                    Base64.DEFAULT);

            // 5、循环读取文件数据
            while ((length = in.read(b)) != -1) {
                // 6、通过处理流将数据编码为base64写入内存流
                base64Stream.write(b, 0, length);
            }
            // 7、关闭打开的流
            base64Stream.close();

            // 8、return base64字符流
            return swapStream.toString();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any open or read error gives an empty string.
        return "";
    }
}
