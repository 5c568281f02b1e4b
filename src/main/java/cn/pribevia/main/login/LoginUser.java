/*
 * Plain data holder with eight public String fields describing one user.
 */
package cn.pribevia.main.login;

public class LoginUser {
    public String id;
    public String username;
    public String nickname;
    public String avatar;
    public String mobile;
    public String user_id;
    public String score;
    public String token;
}
