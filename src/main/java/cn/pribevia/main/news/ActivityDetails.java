/*
 * Pairs a SpecialDetails record with one page of NewsList entries.
 */
package cn.pribevia.main.news;

import cn.pribevia.net.result.PageBean;

import java.io.Serializable;

public class ActivityDetails implements Serializable {
    public SpecialDetails special;
    public PageBean<NewsList> news;
}
