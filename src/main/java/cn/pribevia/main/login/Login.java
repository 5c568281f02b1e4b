/*
 * Wraps a single LoginUser in the field userinfo.
 */
package cn.pribevia.main.login;

public class Login {
    public LoginUser userinfo;
}
