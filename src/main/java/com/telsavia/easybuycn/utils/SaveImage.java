/*
 * Downloads one image URL on a background thread into the Download folder on external storage,
 * then shows a toast with the result. doInBackground takes the first parameter as the URL.
 * downloadImage strips the query, fetches the image with GET and picks an extension from the URL
 * or from the sniffed content type. It names the file by the current time. onPostExecute passes
 * the returned message to showSaveResult.
 */
package com.telsavia.easybuycn.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class SaveImage extends AsyncTask {
    /**
     * Holds the last URL handled, with its query removed.
     */
    private String url = "";

    public SaveImage() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The first execute argument must be a String, and it is used as the URL.
        return downloadImage((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        showSaveResult((String) o);
    }


    protected String downloadImage(String... urls) {
        try {
            BufferedInputStream bis = null;
            this.url = urls[0];
            if (url != null) {
                // Drops everything from the first '?', so the extension check below sees the end
                // of the path: .../a.png?w=200 becomes .../a.png.
                url = url.split("[?]",2)[0];
                String fileDirectory = Environment.getExternalStorageDirectory().toString();
                File fileDirectoryFile = new File(fileDirectory + "/Download");
                // This default content type applies when the response is not 200 or the stream
                // cannot be sniffed.
                String suffix = "image/jpg";

                if (!fileDirectoryFile.exists()) {
                    fileDirectoryFile.mkdirs();
                }

                HttpURLConnection url_con = (HttpURLConnection) (new URL(url)).openConnection();
                url_con.setRequestMethod("GET");
                url_con.setConnectTimeout(5000);

                if (url_con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bis = new BufferedInputStream(url_con.getInputStream());
                    // The sniffer reads the first bytes using mark and reset, which the buffered
                    // stream supports, so those bytes remain for the copy below.
                    suffix = url_con.guessContentTypeFromStream(bis);
                }

                if (suffix == null)
                    suffix = "image/jpg";

                int index = suffix.lastIndexOf("/");

                // A URL that ends in a listed extension keeps the text after its last dot.
                // Otherwise the part of the content type after the slash is used, so image/png
                // gives png.
                if (url.endsWith("jpg") || url.endsWith("png") || url.endsWith("jpg") || url.endsWith("webp")) {
                    String[] split = url.split("\\.");
                    suffix = split[split.length - 1];
                } else {
                    // 由内容类型取后缀，x-wav 按 webp 处理
                    suffix = suffix.substring(index + 1);
                    if (suffix.equals("x-wav"))
                        suffix = "webp";
                }


                // The name is the current epoch time in milliseconds plus the chosen suffix.
                File restoreFile = new File(fileDirectory + "/Download/" + new Date().getTime() + "." + suffix);
                byte buf[] = new byte[4096];
                FileOutputStream bos = new FileOutputStream(restoreFile);

                int read;
                // Copies in 4 KB chunks until read returns -1. A response other than 200 leaves
                // bis null, so this read throws and the catch returns the failure message.
                while ((read = bis.read(buf)) != -1) {
                    bos.write(buf, 0, read);//将bts 的大小写入到 文件中去 并指明大小
                }
                bos.close();
                bis.close();
                // Success and failure both return a message for the toast. Only a null URL returns
                // null, which showToast shows as empty text.
                return "图片已保存至：" + restoreFile.getAbsolutePath();
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any exception, including a connect timeout after 5 seconds, becomes a failure
            // message with its text.
            return "保存失败！" + e.getLocalizedMessage();
        }
    }

    protected void showSaveResult(String result) {
        // Posting to the main looper shows the toast on the UI thread. onPostExecute already runs
        // there, so this only defers the toast to the next loop pass.
        new Handler(Looper.getMainLooper()).post(() -> {
            ToastUtil.showToast(result);
        });
    }

}
