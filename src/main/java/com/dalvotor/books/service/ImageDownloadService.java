/*
 * Downloads one image URL per request into a download folder under external storage, adds it to
 * the media store, and posts a notification that opens it. start() queues the URL as an intent
 * extra, and IntentService runs onHandleIntent on its worker thread, one intent at a time. Nothing
 * is saved for a null intent, an empty URL, unavailable external storage or a status other than
 * 200; I/O errors are only printed.
 */
package com.dalvotor.books.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.dalvotor.books.R;
import com.dalvotor.books.util.ExternalStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadService extends IntentService {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, ImageDownloadService.class);
        intent.putExtra("key_url", url);
        context.startService(intent);
    }

    public ImageDownloadService() {
        super("ImageDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("key_url");
            if (!TextUtils.isEmpty(url)) {
                if (ExternalStorage.isAvailable()) {

                    // The folder path ends with a separator, so file names are appended to it
                    // directly.
                    String filePath = ExternalStorage.getRootPath() + "download" + File.separator;
                    // 下载函数
                    String filename = "";
                    try {
                        // 构造URL
                        URL url1 = new URL(url);
                        // 打开连接
                        HttpURLConnection con = (HttpURLConnection) url1.openConnection();
                        if (con.getResponseCode() == 200) {

                            // The file name comes from Content-Disposition when that header is
                            // present, otherwise from the text after the URL's last slash.
                            String sDisposition = con.getHeaderField("Content-Disposition");
                            con.getContentType();
                            con.getContentLength();
                            if (!TextUtils.isEmpty(sDisposition)) {
                                int pos = sDisposition.indexOf("filename=");
                                if (pos > 0) {
                                    // pos + 10 skips filename= and one opening quote, and the end
                                    // index drops the last character, so attachment;
                                    // filename="cat.jpg" yields cat.jpg. If filename= is absent or
                                    // starts the header, the name stays empty.
                                    filename = sDisposition.substring(pos + 10, sDisposition.length() - 1);
                                }
                            } else {
                                int startIndex = url.lastIndexOf("/") + 1;
                                int endIndex = url.length();
                                filename = url.substring(startIndex, endIndex);
                            }
                            // The target's canonical path must lie under the folder, so a name
                            // such as ../x.png is refused and the connection closed. An empty name
                            // also fails, because the folder's own canonical path lacks the
                            // trailing separator the check requires.
                            if (!isInsideDir(new File(filePath), new File(filePath + filename))) {
                                con.disconnect();
                                return;
                            }
                            // The folder is created only after the name has passed the check.
                            new File(filePath).mkdirs();
                            InputStream is = con.getInputStream();

                            FileOutputStream fos = new FileOutputStream(filePath + filename);
                            byte[] buff = new byte[4 * 1024];
                            int read;
                            while ((read = is.read(buff)) != -1) {
                                fos.write(buff, 0, read);
                            }
                            fos.close();
                            is.close();

                            con.disconnect();

                            try {
                                // insertImage copies the file into the media store and returns the
                                // new entry's URI as a string, which is then sent in a media
                                // scanner broadcast.
                                String saveImageUrl = MediaStore.Images.Media.insertImage(getContentResolver(), filePath + filename, filename, null);

                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveImageUrl)));

                                File file = new File(filePath + filename);
                                Intent it = new Intent(Intent.ACTION_VIEW);
                                it.setDataAndType(Uri.fromFile(file), "image/*");
                                PendingIntent pIntent = PendingIntent.getActivity(this, 0, it, 0);
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                                builder.setContentTitle("图片下载完成")
                                        .setContentText(filename)
                                        .setSmallIcon(R.mipmap.ic_launcher)
                                        .setAutoCancel(true)
                                        .setContentIntent(pIntent);
                                NotificationManagerCompat.from(this).notify(0, builder.build());
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Resolves both paths canonically, resolving .. and symbolic links, and checks the prefix with
     * a separator appended, so a sibling such as download2 does not pass for download. An
     * IOException while resolving ends the request in the outer catch.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }
}
