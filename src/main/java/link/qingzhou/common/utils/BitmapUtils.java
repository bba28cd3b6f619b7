/*
 * Image file helpers. getDirPath resolves, and if needed creates, a folder in the app's external
 * files area. saveBitmap writes a bitmap there as dirPath/bitName.jpg at JPEG quality 100.
 * rotateBitmap decodes an image file, rotates it, and saves it through saveBitmap.
 */
package link.qingzhou.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static String TAG = "BitmapUtils";

    /**
     * Returns null when the folder cannot be created, so callers must check before building paths
     * from it.
     */
    public static String getDirPath(Context context, String dirName) {
        String dirPath = context.getExternalFilesDir(dirName).getAbsolutePath();
        File file = new File(dirPath);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                Log.d(TAG, "create dir fail: " + dirPath);
                return null;
            }
        }
        return dirPath;
    }

    public static void saveBitmap(Bitmap bitmap, String dirPath, String bitName){

        File file;
        try {
            // The ".jpg" suffix is added here, so bitName is passed without an extension.
            file =new File( String.format("%s/%s.jpg", dirPath, bitName) );
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Opening the stream truncates any existing file, so a save with the same name
            // overwrites it.
            FileOutputStream out=new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "saveBitmap: 2" + "return");
            return;
        }

        Log.d(TAG, "saveBitmap: " + file.getAbsolutePath());


    }

    public static void rotateBitmap(String path, String dirPath, String bitName, float angle){
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths the result. A 90-degree turn swaps the sides, so a 640x480 image
        // is saved as 480x640.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        saveBitmap(bitmapResult, dirPath, bitName);
    }
}
