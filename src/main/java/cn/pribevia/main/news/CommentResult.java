/*
 * Holds a comment-list response: the paged full list and the hot comments.
 */
package cn.pribevia.main.news;

import cn.pribevia.net.result.PageBean;

import java.util.List;

public class CommentResult {
    public PageBean<Comment> list;
    public List<Comment> hotList;

}
