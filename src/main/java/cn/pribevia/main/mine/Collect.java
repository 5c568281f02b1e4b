/*
 * Holds one saved item: its ids, owner, type, title, image and link, plus the linked NewsList and
 * a collected flag.
 */
package cn.pribevia.main.mine;

import cn.pribevia.main.news.NewsList;

public class Collect {
    public String statusText;
    public String id;
    public String create_time;
    public String user_id;
    public String type;
    public String title;
    public String image;
    public String link;
    public String content_id;//内容ID
    public NewsList news;
    public String is_collection;//是否收藏
}
