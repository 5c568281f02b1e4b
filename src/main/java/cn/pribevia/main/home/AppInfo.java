/*
 * A Serializable holder for an app's detail data, with nested objects for package information and
 * the rating breakdown. Counts, sizes, times and version codes are all Strings, so readers must
 * parse any numbers themselves.
 */
package cn.pribevia.main.home;

import java.io.Serializable;
import java.util.List;

/**
 * APP详情信息
 */
public class AppInfo implements Serializable{

    public String Id;

    public String title;    // 标题

    public String description; //下载的App的描述

    public String category;   //下载的App的分类名称

    public String language;  //语言

    public AppDetails appInfo;   // App信息

    public String create_time;   // 创建时间

    public GradeBean grade;    // 评论分数评级信息

    public String down_num;  // 下载人数

    public String image;     // 图片

    public String updatetime;   //更新时间

    public String userid;  //用户id

    public String verinfo;  //更新版本信息

    public List<String> images;     // 图片列表

    public String file;      // 下载文件名

    public String file_size;  // 下载文件的大小

    public String recommend_desc; // 编辑推荐理由

    public String download_id;  // 下载id

    public String status; // 状态

    public String category_id;

    public String app_img_url;

    public String permission_info; // 获取应用权限信息

    public String update_content; // 获取应用更新内容

    public String platform; // 平台

    public String version_code; // APP版本

    /**
     * The only int field on the class; it starts at 0.
     */
    public int progress = 0;

    /**
     * A non-static inner class, so each instance needs an enclosing AppInfo. Serializing it also
     * serializes that outer reference, which is why the outer class must be Serializable as well.
     */
    public class AppDetails implements Serializable{
        public String PackageName;
        public String VersionName;
        public String VersionCode;
    }

    /**
     * Also an inner class tied to its enclosing AppInfo; it holds the overall score, a count and
     * an app id next to the per-star breakdown.
     */
    public class GradeBean implements Serializable{

        public ScoreDetail score_detail;

        public String App_score;

        public String App_num;

        public String App_id;

        /**
         * Holds star counts as strings, one field for each rating from one to five; it is nested
         * inside a GradeBean instance.
         */
        public class ScoreDetail implements Serializable{
            public String one; // 一星评论数
            public String two; // 二星评论数
            public String three; // 三星评论数
            public String four; // 四星评论数
            public String five; // 五星评论数
        }
    }
}
