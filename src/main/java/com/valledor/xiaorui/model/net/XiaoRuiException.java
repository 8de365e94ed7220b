/*
 * An unchecked business exception carrying an optional error code and a propertiesKey flag that
 * defaults to true. Constructors that take an error code delegate to the three- or four-argument
 * forms, which set both fields. The constructors without an error code leave it null.
 */
package com.valledor.xiaorui.model.net;

/**
 * 业务异常
 */

public class XiaoRuiException extends RuntimeException {

    private static final long serialVersionUID = 1L;



    /**
     * 错误代码
     */
    private String errorCode;

    /**
     * 错误信息是否本地获取
     */
    private boolean propertiesKey = true;

    /**
     * 异地登陆错误
     */
    public final static String OTHER_LOGIN_ERROR_CODE = "E0000014";

    /**
     * 获得失败的错误信息
     * @param str
     */

    public XiaoRuiException(String str) {
        // errorCode stays null. DataResponseCallback throws this form for unmapped result codes
        // and for payloads it cannot parse.
        super(str);
    }

    public XiaoRuiException(String errorCode,String message, Throwable cause,boolean propertiesKey) {
        super(message, cause);
        setErrorCode(errorCode);
        setPropertiesKey(propertiesKey);
    }



    /**
     * 异常对象，含有错误代码
     *
     * @param errorCode
     *            错误代码
     */
    public XiaoRuiException(String errorCode, String message, boolean propertiesKey) {
        super(message);
        setErrorCode(errorCode);
        setPropertiesKey(propertiesKey);
    }

    /**
     * 错误信息
     *
     * @param message
     */
    public XiaoRuiException(String message, Throwable cause) {
        // Like the single-argument form, this leaves errorCode null and propertiesKey at its
        // default of true.
        super(message, cause);

    }

    public XiaoRuiException(String errorCode, String message) {
        // Delegates with propertiesKey set to true, matching the field's default.
        this(errorCode, message, true);
    }


    /**
     * 错误消息和异常信息
     */
    public XiaoRuiException(String errorCode, String message, Throwable cause) {
        // Delegates to the four-argument form with propertiesKey set to true.
        this(errorCode, message, cause, true);
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isPropertiesKey() {
        return propertiesKey;
    }

    public void setPropertiesKey(boolean propertiesKey) {
        this.propertiesKey = propertiesKey;
    }
}
