/*
 * Holds a login reply: a status string and the user details.
 */
package cn.pribevia.main.login;

public class WXLogin {
    public String status;
    public LoginUser userinfo;
}
