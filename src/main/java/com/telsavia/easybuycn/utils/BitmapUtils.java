/*
 * Shrinks images for storage. An image at a URI is resolved to a file path, decoded with
 * power-of-two subsampling near a size bound, and re-encoded as JPEG at falling quality until it
 * fits a byte budget. It is then written to a folder on external storage. The bound lives in two
 * static fields that compressUriToFile sets through setMaxSize, and all callers share them. Other
 * helpers compress to a size the caller gives, or crop a square from the top-left corner into JPEG
 * bytes.
 */
package com.telsavia.easybuycn.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static String TAG = "BitmapUtils";
    /**
     * This is the default decode bound; setMaxSize overwrites it together with maxHeight, and the
     * new values stay in place for later calls.
     */
    private static int maxWidth = 1000;
    private static int maxHeight = 1000;

    /**
     * The first two values become width and height. Fewer than two values, including none, restore
     * 1000 by 1000, while a null array leaves the current bound unchanged.
     */
    private static void setMaxSize(int... maxSize) {
        if (maxSize != null) {
            if (maxSize.length >= 2) {
                maxWidth = maxSize[0];
                maxHeight = maxSize[1];
            } else {
                maxWidth = 1000;
                maxHeight = 1000;
            }
        }
    }

    /**
     * 用于uri的图片处理
     * 适用于 相机的回调中的getData -> (data.getData()) 和图片选择器的
     */
    public static File compressUriToFile(Activity activity, Uri uri, int... maxSize) {
        String path = FileUtils.getPath(activity, uri);
        setMaxSize(maxSize);
        // The image is decoded at a reduced sample size first, so the bitmap in memory stays near
        // the bound, and then its JPEG bytes are cut to 800 KB.
        Bitmap compressBitmap = compressBitmap(decodeSampledBitmapFromFile(path, maxWidth, maxHeight));
        // The saved file keeps the source name after the last slash, so it replaces any earlier
        // file of that name in the app folder.
        return saveBitmap(compressBitmap, path.substring(path.lastIndexOf("/") + 1, path.length()));
    }

    /**
     * 保存bitmap
     */
    public static File saveBitmap(Bitmap bm, String name) {
        // Files go into one folder at the root of external storage, and mkdir creates only that
        // last level.
        String path = Environment.getExternalStorageDirectory() + "/easybuycn/";
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        File compressedImage = new File(path + name);
        // Deleting first means that saving again under the same name overwrites the old file.
        if (compressedImage.exists()) {
            compressedImage.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(compressedImage);
            // The bitmap is written at quality 100 with no further size reduction, so a bitmap
            // that must be small has to go through compressBitmap first.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // On a write failure the caller gets null instead of the file.
            compressedImage = null;
            e.printStackTrace();
        }
        return compressedImage;
    }


    /**
     * 压缩图片
     */
    public static Bitmap compressBitmap(Bitmap image) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Qualities tried are 100, then 100 again inside the loop, then 90 down to 0. The loop
        // ends once the size is at most 800 KB or after quality 0 has been tried. The check
        // divides by 1024 first, so 820,223 bytes still counts as 800 and stops the loop.
        while (baos.toByteArray().length / 1024 > 800 && quality >= 0) {    //循环判断如果压缩后图片是否大于800kb,大于继续压缩
            Logger.d("compressImage " + quality);
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The JPEG is decoded again, so the returned bitmap keeps the pixel size of the input. The
        // 800 KB budget applies to the JPEG bytes, not to the bitmap in memory.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }

    /**
     * 压缩图片
     *
     * @param maxSize 最大大小 kb
     */
    public static Bitmap compressBitmapToSize(Bitmap image, int maxSize) {
        // This is the same loop as compressBitmap, with the limit in KB given by the caller. A
        // maxSize of 0 runs on down to quality 0 unless the JPEG falls under 1024 bytes.
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        while (baos.toByteArray().length / 1024 > maxSize && quality >= 0) {    //循环判断如果压缩后图片是否大于maxSize kb,大于继续压缩
            Logger.d("compressImage " + quality);
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }


    /**
     * 计算采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // The result is always a power of two. For a 4000 x 3000 image and a 1000 x 1000 request,
        // the halves are 2000 and 1500; both exceed 1000, so the value doubles to 2. Then 1500/2 =
        // 750 stops the loop, which gives 2 and a 2000 x 1500 decode.
        int inSampleSize = 1;
        // An image within the request in both dimensions keeps sample size 1 and decodes at full
        // size.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }


    /**
     * 从sd中根据路径获得图片并压缩返回bitmap用于显示
     */
    public static Bitmap decodeSampledBitmapFromFile(String imagesrc,
                                                     int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header into outWidth and outHeight and allocates no
        // pixels. The flag must be reset before the second pass, or no bitmap comes back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagesrc, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        Logger.d("----------------------------------------");
        Logger.d("decodeSampledBitmapFromFile inSampleSize:" + options.inSampleSize);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(imagesrc, options);
    }


    /**
     * 将图片从左上角截取为正方形，并转为JPEG字节数组
     *
     * @param isFull 为true时回收原图
     */
    public static byte[] cropToSquareBytes(Bitmap bitmap, boolean isFull) {
        // 取原图宽、高中较小的值作为正方形边长
        int rectWidth = (bitmap.getHeight() > bitmap.getWidth()) ? bitmap.getWidth() : bitmap.getHeight();
        int rectHeight = (bitmap.getHeight() > bitmap.getWidth()) ? bitmap.getWidth() : bitmap.getHeight();
        // The RGB_565 config has no alpha channel, and JPEG output carries none anyway.
        Bitmap dstbmp = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstbmp); // 画板
        Paint mPaint = null; // 画笔
        // Source and destination rectangles are equal, so the top-left square is copied pixel for
        // pixel without scaling.
        canvas.drawBitmap(bitmap, new Rect(0, 0, rectWidth, rectHeight), new Rect(0, 0, rectWidth, rectHeight), mPaint); // 画图片
        // 原图已绘制到dst Bitmap，可以回收
        if (isFull) {
            // When isFull is true, the caller's bitmap is recycled and must not be used
            // afterwards.
            bitmap.recycle();
            bitmap = null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        dstbmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The square is freed right after encoding, so only the JPEG bytes leave the method.
        dstbmp.recycle();
        dstbmp = null;
        byte[] bmpByte = baos.toByteArray();
        try {
            baos.close();
            baos = null;
            return bmpByte;
        } catch (Exception e) {
            bitmap.getHeight();
            bitmap.getHeight();
        }
        return bmpByte;
    }

}
