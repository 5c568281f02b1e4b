/*
 * Holds one feedback entry's text fields plus an isShow flag that starts false.
 */
package cn.pribevia.main.mine.feedback;

public class Feedback {
    public String content;// 反馈内容
    public String reply_time;//"回复时间"
    public String status;
    public String check_content;
    public String create_time;
    public boolean isShow = false;
}
