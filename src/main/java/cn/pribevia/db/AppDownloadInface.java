/*
 * Contract implemented by AppDownloadDao for the download cache: delete by package or delete all,
 * add a record, check for or query stored records, and update a status, each reporting its outcome
 * as a return value.
 */
package cn.pribevia.db;

import java.util.List;

/**
 * 游戏下载接口
 */
public interface AppDownloadInface {

    /**
     * 根据游戏包名移除下载缓存
     * @param appPackageName 游戏包名
     */
    public boolean deleteCache(String appPackageName);
    /**
     * 移除所有游戏下载缓存
     */
    public boolean deleteAllCache();
    /**
     * 添加下载缓存
     * @param download AppDownload游对象
     */
    public boolean addCache(AppDownload download);

    public boolean listCache(String appPackageName);

    public List<AppDownload> listCache(String whereClause, String[] whereArgs);

    /**
     * 更新下载游戏状态
     */
    public boolean updateStatus(int downloadStatus);
}
