/*
 * Manages download tasks in the app_download table through one writable database opened in the
 * constructor, kept open for the object's life and shared by every method. addTask turns an
 * AppBean into a DownLoadModel keyed by an id that FileDownloader derives from the file URL and a
 * save path under its default root. It then clears any row with the bean's download_id and inserts
 * the model. getAllTasks maps every row back to a DownLoadModel, and delTask removes rows by
 * download id.
 */
package cn.pribevia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.pribevia.main.app.AppBean;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:数据库操作
 */
public class AppDownloadManageController {

    private SQLHelper helper;
    private SQLiteDatabase db;

    public AppDownloadManageController(Context context) {
        db = new SQLHelper(context).getWritableDatabase();
    }

    /**
     * delete task
     */
    public boolean delTask(String downloadId) {
        // Empty or null ids return false without touching the database.
        if (TextUtils.isEmpty(downloadId)) {
            return false;
        }
        boolean result = false;
        try {
            int rows = db.delete(SQLHelper.TABLE_APP_DOWNLOAD, SQLHelper.DONWLOAD_ID + " =? ", new String[]{downloadId});
            // True only if at least one row matched; exceptions from delete are swallowed and also
            // give false.
            if (rows > 0) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * add download task
     *
     * @return progressModel, or null if the file is empty or the insert failed
     */
    public DownLoadModel addTask(AppBean bean) {
        if (TextUtils.isEmpty(bean.file)) {
            return null;
        }
        if (TextUtils.isEmpty(bean.file)) {
            return null;
        }

        // Removes any row stored under the bean's download_id. When that id equals the one
        // generated below, re-adding a bean replaces its row instead of duplicating it.
        delTask(bean.download_id);

        final int startIndex = bean.file.lastIndexOf("/");
        final String filename = startIndex == -1 ? bean.file : bean.file.substring(bean.file.lastIndexOf("/") + 1);
        final String path = FileDownloadUtils.generateFilePath(FileDownloadUtils.getDefaultSaveRootPath(), filename);
        // generateId derives an int from the URL together with the path, so the same file and save
        // path always produce the same id string.
        String downloadId = "" + FileDownloadUtils.generateId(bean.file, path);

        DownLoadModel progressModel = new DownLoadModel();
        progressModel.donwload_id = downloadId;
        progressModel.app_id = bean.Id;
        progressModel.app_name = bean.title;
        progressModel.app_img = bean.image;
        progressModel.app_package = bean.PackageName;
        progressModel.app_vserion_code = bean.VersionCode;
        progressModel.app_vserion_name = bean.VersionName;
        progressModel.app_file_apk = bean.file;
        progressModel.cate_id = bean.category_id;
        progressModel.cate_name = bean.category;
        progressModel.intro = bean.description;
        progressModel.app_download_status = 0;

        long rowId = db.insert(SQLHelper.TABLE_APP_DOWNLOAD, null, progressModel.toContentValues());
        // insert returns -1 on failure, in which case the caller gets null rather than the unsaved
        // model.
        return rowId==-1 ? null : progressModel;
    }

    public List<DownLoadModel> getAllTasks() {
        // Without ORDER BY, rows come in SQLite's scan order. Starting at the last row and
        // stepping back with moveToPrevious returns them reversed, and an empty table returns an
        // empty list.
        Cursor cursor = db.rawQuery("SELECT * FROM " + SQLHelper.TABLE_APP_DOWNLOAD, null);
        List<DownLoadModel> downLoadModels = new ArrayList<>();
        try {
            if (!cursor.moveToLast()) {
                return downLoadModels;
            }
            do {
                DownLoadModel progressModel;
                progressModel = new DownLoadModel();
                progressModel.donwload_id = cursor.getString(cursor.getColumnIndex(SQLHelper.DONWLOAD_ID));
                progressModel.app_id = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_ID));
                progressModel.app_name = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_NAME));
                progressModel.app_img = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_IMG));
                progressModel.app_package = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_PACKAGE));
                progressModel.app_vserion_code = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_VSERION_CODE));
                progressModel.app_vserion_name = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_VSERION_NAME));
                progressModel.app_file_apk = cursor.getString(cursor.getColumnIndex(SQLHelper.APP_FILE_APK));
                progressModel.cate_id = cursor.getString(cursor.getColumnIndex(SQLHelper.CATE_ID));
                progressModel.cate_name = cursor.getString(cursor.getColumnIndex(SQLHelper.CATE_NAME));
                progressModel.intro = cursor.getString(cursor.getColumnIndex(SQLHelper.INTRO));
                progressModel.app_download_status = cursor.getInt(cursor.getColumnIndex(SQLHelper.APP_DOWNLOAD_STATUS));
                downLoadModels.add(progressModel);
            } while (cursor.moveToPrevious());
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return downLoadModels;
    }
}
