/*
 * Public-field WeChat profile. sex is an int, so an absent value reads as 0.
 */
package cn.pribevia.main.login;

import java.io.Serializable;

/**
 * 微信 sns/userinfo 返回的用户信息（随 Intent 传递，须可序列化）
 */
public class WXUserInfo implements Serializable {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
}
