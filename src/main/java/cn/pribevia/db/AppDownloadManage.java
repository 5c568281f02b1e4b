/*
 * Process-wide holder of one AppDownloadDao, created on the first getManage call from that
 * helper's context; later calls return the same instance and ignore their helper argument. Its
 * methods pass straight to the DAO: getAppDownload returns all rows newest first, and the save and
 * delete-all calls discard the DAO's result.
 */
package cn.pribevia.db;

import java.util.List;

public class AppDownloadManage {

	private AppDownloadDao downloadDao;
	public static AppDownloadManage downloadManage;
	
	private AppDownloadManage(SQLHelper helper){
		if(downloadDao == null){
			downloadDao = new AppDownloadDao(helper.getContext());
		}
	}
	
	public static AppDownloadManage getManage(SQLHelper helper){
		if(downloadManage == null){
			downloadManage = new AppDownloadManage(helper);
		}
		return downloadManage;
	}
	//保存到数据库
	public void saveDownload(AppDownload data){
		downloadDao.addCache(data);
	}
	//获取所有
	public List<AppDownload> getAppDownload() {
		return downloadDao.listCache(null, null);
	}
	//删除某个包名的下载缓存
	public boolean deleteCache(String appPackageName) {
		return downloadDao.deleteCache(appPackageName);
	}
	//删除所有下载缓存
	public void deleteAppDownload(){
		downloadDao.deleteAllCache();
	}

}
