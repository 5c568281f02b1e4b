/*
 * Public fields carry the WeChat Pay signing parameters, and the class serializes as part of an
 * order.
 */
package cn.pribevia.main.login;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 微信支付的签名参数（随 WXPayData 序列化）
 */
public class WXSignBean implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * Java forbids package as a field name, so the JSON key "package" is mapped onto packageValue.
     */
    @JSONField(name = "package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
