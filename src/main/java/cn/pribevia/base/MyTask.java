/*
 * Downloads one fixed APK in the background into Constans.APP_DOWNLOAD_FILE, and skips the
 * download when the file already exists. doInBackground streams the response into a .tmp file,
 * reports percent progress to onProgressUpdate, then renames the file into place. The Boolean
 * result is false on any URL or I/O error and true otherwise; the other callbacks only log.
 */
package cn.pribevia.base;

import android.os.AsyncTask;

import cn.pribevia.utils.Constans;
import cn.pribevia.utils.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class MyTask extends AsyncTask<String, Integer, Boolean> {

    private String url="https://api.download.example//uploads/20200902/wqgP9VxTsMWEbfARAAAAAO861w4210.apk";

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtils.e("onPreExecute");
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        LogUtils.e("onPostExecute");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is the percentage from publishProgress; AsyncTask delivers it on the main
        // thread.
        LogUtils.e("onProgressUpdate "+values[0]);
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        try {
                    // 实例化URL
                    URL mUrl = new URL(url);
                    // 打开URL链接
                    URLConnection urlConnection = mUrl.openConnection();
                    // 获取输入流
                    is = urlConnection.getInputStream();
                    // getContentLength gives -1 when the server sends no length, and the max check
                    // below then suppresses progress.
                    int max = urlConnection.getContentLength();
                    // 文件不存在时才下载
                    if(!new File(Constans.APP_DOWNLOAD_FILE+"wqgP9VxTsMWEbfARAAAAAO861w4210.apk").exists()){
                        // Reached only when the final file is missing; a leftover .tmp from an
                        // interrupted run does not count and is overwritten.
                        byte[] buffer = new byte[1024];
                        // 创建输出流
                        File tmpFile = new File(Constans.APP_DOWNLOAD_FILE+"wqgP9VxTsMWEbfARAAAAAO861w4210.apk"+".tmp");
                        fileOutputStream = new FileOutputStream(tmpFile);
                        int len;
                        int length = 0;
                        while ((len = is.read(buffer)) != -1) {
                            // 将数据输出流
                            fileOutputStream.write(buffer, 0, len);
                            length += len;
                            if (max > 0) {
                                // The 100L makes the multiply long, because with int, length*100
                                // overflows past about 21 MB. Example: 512000 of 1024000 bytes
                                // gives 51200000 / 1024000 = 50.
                                int pr = (int) (length * 100L / max);
                                publishProgress(pr);
                            }
                        }
                        // 关闭各种流
                        is.close();
                        // These explicit closes flush the file before the rename; the finally
                        // closes both again, which has no effect on an already closed stream.
                        fileOutputStream.close();
                        // Writing under the .tmp name until this point means a partial download
                        // never carries the final name. A failed rename becomes an IOException and
                        // a false result.
                        if (!tmpFile.renameTo(new File(Constans.APP_DOWNLOAD_FILE+"wqgP9VxTsMWEbfARAAAAAO861w4210.apk"))) {
                            throw new IOException("rename failed");
                        }
                    }else {
                        LogUtils.e("存在文件");
                    }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            LogUtils.e("111"+e.getMessage());
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("222"+e.getMessage());
            return false;
        } finally {
            closeQuietly(is);
            closeQuietly(fileOutputStream);
        }
        // Also reached when the file already existed, so true means the file is present, not
        // necessarily newly downloaded.
        return true;
    }

    /**
     * Swallows close errors so that cleanup in finally never replaces the real result or
     * exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
