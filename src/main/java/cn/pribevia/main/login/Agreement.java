/*
 * Plain data holder with two public string fields, contract and conceal.
 */
package cn.pribevia.main.login;

public class Agreement {
    public String contract;
    public String conceal;
}
