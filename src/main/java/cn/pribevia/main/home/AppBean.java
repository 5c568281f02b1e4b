/*
 * Holds one app's id, image, title and description as plain strings.
 */
package cn.pribevia.main.home;

public class AppBean {

    public String appid;

    public String image;    // 图片

    public String title;    // 标题

    public String description; // 描述
}
