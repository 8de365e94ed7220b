/*
 * Feeds JSON replies through DataResponseCallback.convertSuccess and checks which ones are
 * accepted. reply wraps a body in a 200 OK response, convert and convertVoid build the callback
 * for a typed or entity-less DataResponse, and refused expects a XiaoRuiException. Every reply
 * here has HTTP status 200, so acceptance rests on the reply's resultCode alone.
 */
package com.valledor.xiaorui.model.net;

import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.model.entity.user.IdentifyEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** DataResponseCallback: only N0000000 gives data; every other result code is an error with its message. */
@RunWith(RobolectricTestRunner.class)
public class ResultCodesTest {

    private static Response reply(String json) {
        // OkHttp's builder needs a request, protocol, code and message; the request URL is never
        // contacted.
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    private static DataResponse<IdentifyEntity> convert(String json) {
        // The TypeToken subclass keeps the full generic type for parsing; onSuccess stays empty
        // because only convertSuccess is called.
        DataResponseCallback<DataResponse<IdentifyEntity>> callback = new DataResponseCallback<DataResponse<IdentifyEntity>>(
                new TypeToken<DataResponse<IdentifyEntity>>() {
                }.getType()) {
            @Override
            public void onSuccess(DataResponse<IdentifyEntity> data, Call call, Response response) {
            }
        };
        return callback.convertSuccess(reply(json));
    }

    /** A reply without an entity, as a call typed with Void reads it. */
    private static DataResponse<Void> convertVoid(String json) {
        DataResponseCallback<DataResponse<Void>> callback = new DataResponseCallback<DataResponse<Void>>(
                new TypeToken<DataResponse<Void>>() {
                }.getType()) {
            @Override
            public void onSuccess(DataResponse<Void> data, Call call, Response response) {
            }
        };
        return callback.convertSuccess(reply(json));
    }

    private static XiaoRuiException refused(String code) {
        try {
            // A null code sends {} with no resultCode at all. The other codes come with an entity,
            // so a refusal cannot be caused by missing data.
            convert(code == null ? "{}" : "{\"resultCode\":\"" + code + "\",\"resultEntity\":{\"enterpriseName\":\"x\"}}");
        } catch (XiaoRuiException e) {
            return e;
        }
        // fail throws, so the return after it is never reached.
        fail(code + " was taken as success");
        return null;
    }

    @Test
    public void onlyTheSuccessCodeGivesDataAndEachErrorKeepsItsCodeAndMessage() {
        assertEquals("示例", convert("{\"resultCode\":\"N0000000\",\"resultEntity\":{\"enterpriseName\":\"示例\"}}")
                .getResultEntity().getEnterpriseName());
        // Each code is paired with the message the callback must give when the reply carries no
        // resultMessage.
        String[][] errors = {
                {"E0000001", "手机号或密码错误"},
                {"E0000014", "用户已登录"},
                {"E0000015", "您的会话已过期，请重新登录"},
                {"E0000018", "您输入的原密码不正确，请重新输入"},
                {"E0000024", "您的帐号身份出现异常"},
                {"E0000025", "鉴权信息不完整"},
                {"E0003000", "企业授权码未授权，请联系系统管理员"},
        };
        for (String[] error : errors) {
            XiaoRuiException e = refused(error[0]);
            assertEquals(error[0], e.getErrorCode());
            assertEquals(error[1], e.getMessage());
        }
        // The success code is matched case-sensitively, so n0000000 is refused. Unknown or absent
        // codes lose their code and get the generic message.
        for (String unknown : new String[]{"E9999999", "n0000000", null}) {
            XiaoRuiException e = refused(unknown);
            assertNull(e.getErrorCode());
            assertEquals("系统故障，请联系管理员", e.getMessage());
        }

        // An entity-less reply with the success code is accepted.
        assertEquals("N0000000", convertVoid("{\"resultCode\":\"N0000000\"}").getResultCode());
        try {
            convertVoid("{\"resultCode\":\"E0000015\",\"resultMessage\":\"会话已过期\"}");
            fail("E0000015 was taken as success");
        } catch (XiaoRuiException e) {
            assertEquals("E0000015", e.getErrorCode());
            // When the reply has a resultMessage, that text becomes the message, not the fixed
            // text listed above for E0000015.
            assertEquals("会话已过期", e.getMessage());
        }
    }
}
