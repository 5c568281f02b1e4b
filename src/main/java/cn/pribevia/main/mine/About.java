/*
 * Plain holder for contact and about-page texts; every field is a public string that may be null.
 */
package cn.pribevia.main.mine;

public class About {
    public String about;
    public String cooperation_tel;
    public String cooperation_wechat;
    public String website;
    public String work_time;
    public String wechat_subscribe;
    public String wechat_server;
    public String address;
    public String weibo;
}
