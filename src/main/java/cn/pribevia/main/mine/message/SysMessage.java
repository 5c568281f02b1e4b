/*
 * Plain data holder that fastjson fills from the system message list response; the display content
 * sits in the nested notice, which may be null.
 */
package cn.pribevia.main.mine.message;

public class SysMessage {
    public String rec_id;
    public String message_id;
    public String user_id;
    public String is_see;
    public String createtime;
    public String deleted;
    public MessageNotice messagenotice;

    /**
     * Title, description and image fill a list row; message_content is handed to the web view on
     * tap.
     */
    public static class MessageNotice{
        public String message_title;
        public String message_description;
        public String image;
        public String message_type;
        public String message_type_text;
        public String message_content;
    }
}
