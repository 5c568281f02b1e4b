package cn.pribevia.main.app;

/**
 * 应用信息
 */

public class AppBean {
    public String Id;
    public String title;
    public String file;//下载地址
    public String image;//图片地址
    public String category;//分类
    public String description;//简介
    public String category_id;//分类id
    public String PackageName;
    public String VersionCode;
    public String VersionName;
    public String download_id;//下载标记
    public int myStatus = 0;//下载状态
    public int progress = 0;//下载进度
}
