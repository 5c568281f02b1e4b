/*
 * Opens and creates the gyh.db SQLite database at schema version 2, which holds the single
 * app_download table. Its column-name constants are the keys shared by DownLoadModel,
 * AppDownloadManageController and AppDownloadDao. It keeps the Context it was built with so that
 * AppDownloadManage can create a DAO from it.
 */
package cn.pribevia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper {

	private Context context;
	
	public Context getContext(){
		return context;
	}
	
	public static final String TABLE_APP_DOWNLOAD="app_download";//游戏下载信息

	/**
	 * 下载ID
	 */
	public static final String DONWLOAD_ID="donwload_id";
	/**
	 * 游戏ID
	 */
	public static final  String APP_ID = "app_id";
	/**
	 * 游戏名字
	 */
	public static final  String APP_NAME = "app_name";
	/**
	 * 游戏LOGO
	 */
	public static final  String APP_IMG = "app_img";
	/**
	 * 游戏包名
	 */
	public static final  String APP_PACKAGE = "app_package";
	/**
	 * 版本号
	 */
	public static final  String APP_VSERION_CODE = "app_vserion_code";
	/**
	 * 版本名
	 */
	public static final  String APP_VSERION_NAME = "app_vserion_name";
	/**
	 * 下载文件
	 */
	public static final  String APP_FILE_APK = "app_file_apk";

    /**
     * 类型ID
     */
    public static final String CATE_ID = "cate_id";

    /**
     * 类型NAME
     */
    public static final String CATE_NAME = "cate_name";

	/**
	 * 简介
	 */
	public static final String INTRO= "intro";
	/**
	 * 下载状态
	 */
	public static final  String APP_DOWNLOAD_STATUS = "app_download_status";
	
	/*
	 * 数据库版本
	 */
	public static final int VERSION = 2;
	public static final String DB_NAME = "gyh.db";

	public SQLHelper(Context context) {
		// SQLiteOpenHelper waits until the first getWritableDatabase or getReadableDatabase call
		// to open the file, and that call runs onCreate or onUpgrade as needed.
		super(context, DB_NAME, null, VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is new. The _id AUTOINCREMENT column gives the
		// insertion order that queries sort on, and app_download_status defaults to 0.
		db.execSQL("create table if not exists " + SQLHelper.TABLE_APP_DOWNLOAD+
					"("+
					"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
					SQLHelper.DONWLOAD_ID + " TEXT," +
					SQLHelper.APP_ID + " TEXT," +
					SQLHelper.APP_NAME + " TEXT," +
					SQLHelper.APP_IMG + " TEXT," +
					SQLHelper.APP_PACKAGE + " TEXT," +
					SQLHelper.APP_VSERION_CODE + " TEXT," +
					SQLHelper.APP_VSERION_NAME + " TEXT," +
					SQLHelper.APP_FILE_APK + " TEXT," +
					SQLHelper.CATE_ID + " TEXT," +
                    SQLHelper.CATE_NAME + " TEXT," +
					SQLHelper.INTRO + " TEXT," +
					SQLHelper.APP_DOWNLOAD_STATUS + " INTEGER DEFAULT 0"+
					")");
	}

	/**
	 * Empty body: moving from an older VERSION to 2 changes no table, so an existing app_download
	 * keeps the columns it had.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
