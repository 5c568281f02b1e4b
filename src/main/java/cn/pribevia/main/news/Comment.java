package cn.pribevia.main.news;

/**
 * 类名：Comment
 * 功能：评论 bean
 */

public class Comment {
    public String id;//评论id
    public String news_id;//资讯id
    public String user_id;//评论人用户id
    public String nickname;// 用户昵称
    public String avatar;// 用户头像
    public String content;//评论内容
    /**
     * Count is kept as a string; parse it before doing arithmetic.
     */
    public String like;//点赞次数
    public String createtime;//创建时间
    public String is_like;// 是否点赞了,1是0否
    public String create_date;//创建时间
}
