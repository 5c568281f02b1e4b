package cn.pribevia.utils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * 常量
 */
public class Constans {

    //微信开放平台 AppID（与 WXEntryActivity 中换取 access_token 的 appid 相同）
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    //安装包下载目录（与 FileDownloader 的默认保存目录相同）
    public static final String APP_DOWNLOAD_FILE = FileDownloadUtils.getDefaultSaveRootPath() + File.separator;
}
