/*
 * Pairs the special topic header with its list of topic groups.
 */
package cn.pribevia.main.home;

import cn.pribevia.main.news.SpecialDetails;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class DJBean implements Serializable{

    public SpecialDetails special;

    public List<DJTopicBean> newsList;

}
