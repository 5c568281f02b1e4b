/*
 * Plain public-field holder for version data; enforce is its only int field.
 */
package cn.pribevia.main;

/**
 * cn.pribevia.main
 *
 */
public class VersionBean {

    public String newversion;
    public String downloadurl;
    public String version_code;
    public String apk_name;
    public int enforce;
    public String content;
}
