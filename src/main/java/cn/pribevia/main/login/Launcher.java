/*
 * Holds a single public image field for the launch page.
 */
package cn.pribevia.main.login;

public class Launcher {
    public String image;//启动页图片
}
