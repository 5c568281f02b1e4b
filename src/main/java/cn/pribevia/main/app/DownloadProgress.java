/*
 * Carries a download id and its progress value as an int.
 */
package cn.pribevia.main.app;

public class DownloadProgress {

    public String download_id;

    public int progress;    // 下载进度

}
