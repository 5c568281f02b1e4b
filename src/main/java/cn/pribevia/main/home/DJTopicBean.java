/*
 * One topic group: its title, a news_ids string and the news items shown under it in the nested
 * list.
 */
package cn.pribevia.main.home;

import cn.pribevia.main.news.NewsList;

import java.io.Serializable;
import java.util.List;

/**
 * 专题列表
 */
public class DJTopicBean implements Serializable{

    public String news_ids;

    public String title;

    public List<NewsList>  newsData;

}
