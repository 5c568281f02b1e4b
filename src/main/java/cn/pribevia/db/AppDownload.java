/*
 * Serializable record of one app download: an integer id, the app's id, name, package, version
 * code and name, the APK file and file name as strings, and an integer download status.
 * AppDownloadDao builds these from app_download rows by column name and writes them back through
 * addCache, so each field name mirrors a column name.
 */
package cn.pribevia.db;

import java.io.Serializable;

public class AppDownload implements Serializable {

    private int id;

    private String app_id;

    private String app_name;

    private String app_package;

    /**
     * Kept as a String to match the TEXT column of the same name; no numeric parsing happens here.
     */
    private String app_vserion_code;

    private String app_vserion_name;

    private String app_file_apk;

    private String app_file_name;
    /**
     * 下载状态
     */
    private int app_download_status;

    /**
     * Used by AppDownloadDao.listCache, which starts from all-null strings and status 0, then
     * fills fields column by column; any column that is null in the row leaves its field at this
     * default.
     */
    public AppDownload() {
    }

    public AppDownload(
            int id, String app_id, String app_name, String app_package,
            String app_vserion_code, String app_vserion_name, String app_file_apk, String app_file_name, int app_download_status) {
        this.id = id;
        this.app_id = app_id;
        this.app_name = app_name;
        this.app_package = app_package;
        this.app_vserion_code = app_vserion_code;
        this.app_vserion_name = app_vserion_name;
        this.app_file_apk = app_file_apk;
        this.app_file_name = app_file_name;
        this.app_download_status = app_download_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    public String getApp_vserion_code() {
        return app_vserion_code;
    }

    public void setApp_vserion_code(String app_vserion_code) {
        this.app_vserion_code = app_vserion_code;
    }

    public String getApp_vserion_name() {
        return app_vserion_name;
    }

    public void setApp_vserion_name(String app_vserion_name) {
        this.app_vserion_name = app_vserion_name;
    }

    public String getApp_file_apk() {
        return app_file_apk;
    }

    public void setApp_file_apk(String app_file_apk) {
        this.app_file_apk = app_file_apk;
    }

    public String getApp_file_name() {
        return app_file_name;
    }

    public void setApp_file_name(String app_file_name) {
        this.app_file_name = app_file_name;
    }

    public int getApp_download_status() {
        return app_download_status;
    }

    /**
     * listCache fills this with Integer.parseInt of the stored column text.
     */
    public void setApp_download_status(int app_download_status) {
        this.app_download_status = app_download_status;
    }
}
