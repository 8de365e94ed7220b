/*
 * Converts an OkGo response into a DataResponse, and throws XiaoRuiException whenever the result
 * code is not N0000000. convertSuccess reflects on the subclass's own generic superclass to choose
 * a branch, so every subclass must be declared with a parameterized type argument. The Type passed
 * to the constructor is used separately, as the Gson target for a full envelope. A Void payload is
 * parsed as SimpleResponse; any other payload must be a DataResponse or the call is rejected.
 */
package com.valledor.xiaorui.model.net;

import android.text.TextUtils;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;
import com.valledor.xiaorui.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class DataResponseCallback<T> extends AbsCallback<T> {
    /**
     * This is the Gson target for the envelope. Inside convertSuccess a local variable of the same
     * name shadows it and holds the reflected type instead.
     */
    private Type type;
    public DataResponseCallback(Type type){
        this.type = type;
    }
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);

    }

    @Override
    public T convertSuccess(Response response) {
        Type genType = getClass().getGenericSuperclass();
        // Reads T from the subclass declaration. For example, new
        // DataResponseCallback<DataResponse<Foo>>(t){...} gives DataResponse<Foo>, whose raw type
        // is DataResponse and whose argument is Foo.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        if (!(type instanceof ParameterizedType)) throw new IllegalStateException("没有填写泛型参数");
        Type rawType = ((ParameterizedType) type).getRawType();
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];
        // The body is consumed as a character stream, and each branch closes the response once it
        // has parsed it or before it throws.
        JsonReader jsonReader = new JsonReader(response.body().charStream());
        DataResponse<T> dataResponse;
        // Void results are parsed as SimpleResponse and converted; any other resultCode than
        // N0000000 throws with the server's code and message.
        if (typeArgument == Void.class) {
            SimpleResponse simpleResponse = GsonUtils.fromJson(jsonReader, SimpleResponse.class);
            response.close();
            dataResponse = simpleResponse.toDataResponse();
            if (!TextUtils.equals(dataResponse.getResultCode(), "N0000000"))
                throw new XiaoRuiException(dataResponse.getResultCode(), dataResponse.getResultMessage());
        } else if (rawType == DataResponse.class) {
            // Deserializes with the constructor-supplied Type, not the reflected one.
            dataResponse = GsonUtils.fromJson(jsonReader, this.type);
            response.close();
            String resultCode = dataResponse.getResultCode();
            //1.连接成功，返回正确的数据

            if (TextUtils.equals(resultCode, "N0000000")) {
                return (T) dataResponse;
            }
            // Known error codes map to fixed local messages, and the server's own message is
            // discarded.
            if (TextUtils.equals(resultCode, "E0000001")) {
                throw new XiaoRuiException(resultCode, "手机号或密码错误");
            }
            if (TextUtils.equals(resultCode, "E0000003")) {
                throw new XiaoRuiException(resultCode, "手机号码为空");
            }
            if (TextUtils.equals(resultCode, "E0000004")) {
                throw new XiaoRuiException(resultCode, "密码为空");
            }
            if (TextUtils.equals(resultCode, "E0000014")) {
                // Reported under OTHER_LOGIN_ERROR_CODE, which holds the same value, so callers
                // can compare against that constant.
                throw new XiaoRuiException(XiaoRuiException.OTHER_LOGIN_ERROR_CODE, "用户已登录");
            }
            if (TextUtils.equals(resultCode, "E0000015")) {
                throw new XiaoRuiException(resultCode, "您的会话已过期，请重新登录");
            }
            if (TextUtils.equals(resultCode, "E0000402")) {
                throw new XiaoRuiException(resultCode, "鉴权信息不完整");
            }
            if (TextUtils.equals(resultCode, "E0007003")) {
                throw new XiaoRuiException(resultCode, "修改用户信息失败");
            }
            if (TextUtils.equals(resultCode, "E0000018")) {
                throw new XiaoRuiException(resultCode, "您输入的原密码不正确，请重新输入");
            }
            if (TextUtils.equals(resultCode, "E0000023")) {
                throw new XiaoRuiException(resultCode, "系统暂不支持您的设备");
            }
            if (TextUtils.equals(resultCode, "E0000024")) {
                throw new XiaoRuiException(resultCode, "您的帐号身份出现异常");
            }
            if (TextUtils.equals(resultCode, "E0000025")) {
                throw new XiaoRuiException(resultCode, "鉴权信息不完整");
            }
            if (TextUtils.equals(resultCode, "E0003000")) {
                throw new XiaoRuiException(resultCode, "企业授权码未授权，请联系系统管理员");
            }
            if (TextUtils.equals(resultCode, "E0003001")) {
                throw new XiaoRuiException(resultCode, "您所在企业授权已过期，请联系系统管理员");
            }
            if (TextUtils.equals(resultCode, "E0000400")) {
                throw new XiaoRuiException(resultCode,
                        "您的身份信息可能被篡改，无法通过验证");
            }
            // Any unlisted code throws with no error code, so getErrorCode returns null.
            throw new XiaoRuiException("系统故障，请联系管理员");
        }else {
            response.close();
            throw new XiaoRuiException("基类错误无法解析!");
        }

        // Reached only from a successful Void branch.
        return (T) dataResponse;
    }
}
