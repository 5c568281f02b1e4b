/*
 * In-memory form of one download task, with public fields named after the app_download columns.
 * toContentValues converts it for SQLite inserts, and AppDownloadManageController builds these
 * both from an AppBean and from query rows.
 */
package cn.pribevia.db;

import android.content.ContentValues;

/**
 * Description:下载任务模型
 */
public class DownLoadModel {
	/**
	 * 下载ID
	 */
	public String donwload_id;
	/**
	 * 游戏ID
	 */
	public String app_id;
	/**
	 * 游戏名字
	 */
	public String app_name;
	/**
	 * 游戏LOGO
	 */
	public String app_img;
	/**
	 * 游戏包名
	 */
	public String app_package;
	/**
	 * 版本号
	 */
	public String app_vserion_code;
	/**
	 * 游戏版本
	 */
	public String app_vserion_name;

	/**
	 * 下载文件
	 */
	public String app_file_apk;

	/**
	 * 类型ID
	 */
	public String cate_id;

    /**
     * 类型NAME
     */
    public String cate_name;

	/**
	 * 游戏简介
	 */
	public String intro;
	/**
	 * 下载状态
	 */
	public int app_download_status;

    /**
     * Not part of toContentValues or the table, so it lives only in memory and starts at 0 for
     * each model.
     */
    public int progress = 0;

	public DownLoadModel() {}

	/**
	 * Keys are SQLHelper's column constants; _id is absent, so SQLite assigns it on insert.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put(SQLHelper.DONWLOAD_ID, donwload_id);
		values.put(SQLHelper.APP_ID, app_id);
		values.put(SQLHelper.APP_NAME, app_name);
		values.put(SQLHelper.APP_IMG, app_img);
		values.put(SQLHelper.APP_PACKAGE, app_package);
		values.put(SQLHelper.APP_VSERION_CODE, app_vserion_code);
		values.put(SQLHelper.APP_VSERION_NAME, app_vserion_name);
		values.put(SQLHelper.APP_FILE_APK, app_file_apk);
		values.put(SQLHelper.CATE_ID, cate_id);
        values.put(SQLHelper.CATE_NAME, cate_name);
		values.put(SQLHelper.INTRO, intro);
		values.put(SQLHelper.APP_DOWNLOAD_STATUS, app_download_status);

		return values;
	}
}
