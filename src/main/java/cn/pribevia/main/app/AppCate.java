/*
 * Plain data for one app category: id, title, icon image and status text.
 */
package cn.pribevia.main.app;

public class AppCate {
    public String id;
    public String title;
    public String image;//大分类图标
    public String status_text;//显示状态
}
