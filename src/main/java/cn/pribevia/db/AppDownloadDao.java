/*
 * Reads and writes the app_download table for AppDownload records. Every method opens a database
 * from its own SQLHelper, runs one delete, insert or query, and closes the database in finally, so
 * no connection outlives a call. Exceptions are caught and dropped, and callers learn of failure
 * only through a false result or a shorter, possibly empty, list. The one-argument listCache
 * answers whether a package has any row, while the two-argument one maps rows back into
 * AppDownload objects.
 */
package cn.pribevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppDownloadDao implements AppDownloadInface {
    private SQLHelper helper;

    /**
     * Each DAO owns its own helper; the database is opened inside each method by
     * getWritableDatabase or getReadableDatabase.
     */
    public AppDownloadDao(Context ctx){
        helper=new SQLHelper(ctx);
    }

    /**
     * 根据游戏包名移除下载缓存
     * @param appPackageName 游戏包名
     */
    @Override
    public boolean deleteCache(String appPackageName){
        SQLiteDatabase db=null;
        boolean result=false;
        try {
            db=helper.getWritableDatabase();
            // Deletes every row whose app_package equals the argument. The result is true only
            // when at least one row was removed, so a package with no row yields false.
            int rows = db.delete(SQLHelper.TABLE_APP_DOWNLOAD,"app_package =? ",new String[]{appPackageName});
            if(rows > 0){
                result = true;
            }
        }catch(Exception e){

        }finally{
            if(db != null){
                db.close();
            }
        }
        return result;
    }
    /**
     * 移除所有游戏下载缓存
     */
    @Override
    public boolean deleteAllCache(){
        SQLiteDatabase db=null;
        boolean result=false;
        try {
            db=helper.getWritableDatabase();
            // A null where clause deletes all rows and reports their count, so an already empty
            // table yields false.
            int rows = db.delete(SQLHelper.TABLE_APP_DOWNLOAD,null,null);
            if(rows > 0){
                result = true;
            }
        }catch(Exception e){

        }finally{
            if(db != null){
                db.close();
            }
        }
        return result;
    }
    /**
     * 添加下载缓存
     * @param download AppDownload游对象
     */
    @Override
    public boolean addCache(AppDownload download){
        SQLiteDatabase db=null;
        boolean result=false;
        try {
            db=helper.getWritableDatabase();
            // Only these seven columns are set; donwload_id, app_img, cate_id, cate_name and intro
            // stay null, and SQLite assigns _id.
            ContentValues cv=new ContentValues();
            cv.put("app_id", download.getApp_id());
            cv.put("app_name", download.getApp_name());
            cv.put("app_package", download.getApp_package());
            cv.put("app_vserion_code", download.getApp_vserion_code());
            cv.put("app_vserion_name", download.getApp_vserion_name());
            cv.put("app_file_apk", download.getApp_file_apk());
            cv.put("app_download_status", download.getApp_download_status());
            // insert returns -1 on failure, else the new row id, and this decides the true/false
            // result.
            long rowId = db.insert(SQLHelper.TABLE_APP_DOWNLOAD,null, cv);
            if(rowId != -1){
                result = true;
            }
        }catch(Exception e){

        }finally{
            if(db != null){
                db.close();
            }
        }
        return result;
    }

    @Override
    public boolean updateStatus(int downloadStatus){

        return false;
    }

    /**
     * 判断该包名是否有下载缓存
     */
    @Override
    public boolean listCache(String appPackageName)
    {
        // Rows are copied into maps with nulls turned into empty strings, but only the list's size
        // reaches the caller.
        List<Map<String,String>> cacheList=new ArrayList<Map<String,String>>();
        SQLiteDatabase db=null;
        Cursor cursor=null;
        try {
            db=helper.getReadableDatabase();
            cursor=db.query(false, SQLHelper.TABLE_APP_DOWNLOAD, null, "app_package=?", new String[]{appPackageName}, null, null, null, null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {

                Map<String,String> rowData =new HashMap<String, String>();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_values=cursor.getString(cursor.getColumnIndex(cols_name));
                    if(cols_values == null){
                        cols_values = "";
                    }
                    rowData.put(cols_name, cols_values);
                }
                cacheList.add(rowData);

            }
        }catch(Exception e){

        }finally{
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        // True when the query matched at least one row; if the query throws before any row is
        // copied, the list is empty and the answer is false.
        return cacheList.size() > 0;

    }


    /**
     * 按条件查询下载的数据
     */
    @Override
    public List<AppDownload> listCache(String whereClause, String[] whereArgs){

        List<AppDownload> dbCacheList=new ArrayList<AppDownload>();
        SQLiteDatabase db=null;
        Cursor cursor=null;
        try {
            db=helper.getReadableDatabase();
            // Null whereClause and whereArgs select every row; "_id desc" puts the most recently
            // inserted rows first.
            cursor=db.query(false, SQLHelper.TABLE_APP_DOWNLOAD, null, whereClause, whereArgs, null, null, "_id desc", null);
            int cols_len = cursor.getColumnCount();
            while (cursor.moveToNext()) {
                AppDownload ad=new AppDownload();
                for (int i = 0; i < cols_len; i++) {
                    String cols_name = cursor.getColumnName(i);
                    String cols_values=cursor.getString(cursor.getColumnIndex(cols_name));
                    // Null column values are skipped, so the matching field keeps its default;
                    // columns such as _id, donwload_id or app_img have no branch and are ignored.
                    if(cols_values != null){
                        if(cols_name.equals("app_id")){
                            ad.setApp_id(cols_values);
                        } else if(cols_name.equals("app_name")){
                            ad.setApp_name(cols_values);
                        }else if(cols_name.equals("app_package")){
                            ad.setApp_package(cols_values);
                        } else if(cols_name.equals("app_vserion_code")) {
                            ad.setApp_vserion_code(cols_values);
                        } else if(cols_name.equals("app_vserion_name")) {
                            ad.setApp_vserion_name(cols_values);
                        } else if(cols_name.equals("app_file_apk")) {
                            ad.setApp_file_apk(cols_values);
                        } else if(cols_name.equals("app_download_status")){
                            // A status text that is not an integer throws NumberFormatException,
                            // which exits the loop into the catch below. The row being built is
                            // dropped and only rows already added are returned, so rows A, B (bad
                            // status), C yield just [A].
                            ad.setApp_download_status(Integer.parseInt(cols_values));
                        }
                    }

                }
                dbCacheList.add(ad);

            }
        }catch(Exception e){

        }finally{
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }
        return dbCacheList;
    }

}
