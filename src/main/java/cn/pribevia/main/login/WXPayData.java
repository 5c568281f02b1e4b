/*
 * A Serializable wrapper whose only state is one WXSignBean, read and written through a getter and
 * setter.
 */
package cn.pribevia.main.login;

import java.io.Serializable;

public class WXPayData implements Serializable {


    private WXSignBean sign;

    public WXSignBean getSign() {
        return sign;
    }

    public void setSign(WXSignBean sign) {
        this.sign = sign;
    }
}
