/*
 * Sends GET and JSON POST requests through OkGo to a URL that each subclass supplies through
 * getBaseUrl, then unwraps the server's DataResponse envelope for the caller. The POST methods
 * attach headers read from the UserInfoEntity singleton plus the device's local IPv4 address,
 * while the GET method sends only query parameters. Each response is parsed by
 * DataResponseCallback with the caller's typeOfT as the Gson target for the whole envelope. On
 * success the inner result entity goes to ResultCallback.onSuccess. On failure OkGo's default
 * error handling runs first, then the exception goes to onError.
 */
package com.valledor.xiaorui.model.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.valledor.xiaorui.global.XiaoRuiApp;
import com.valledor.xiaorui.model.entity.user.UserInfoEntity;
import com.valledor.xiaorui.ui.base.WeakPresenter;
import com.valledor.xiaorui.utils.DateUtils;
import com.valledor.xiaorui.utils.GsonUtils;

import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求接口类
 */

public abstract class BaseNetRequest {

    private String timestamp = DateUtils.formatCurrentTime("yyyyMMddHHmmss");

    //请求地址
    protected abstract String getBaseUrl();

    /**
     * Built fresh for every POST, so the Uid, Sid and Ticket headers always reflect the user state
     * at call time. A null IP is sent as an empty string rather than leaving the header out.
     */
    private HttpHeaders buildHeaders() {
        String ip = getLocalIp();
        HttpHeaders headers = new HttpHeaders();
        headers.put("Session-Timeout", "43200");
        headers.put("Biz-System-Id", "YOUR_BIZ_SYSTEM_ID");
        headers.put("IP", ip == null ? "" : ip);
        headers.put("Uid", UserInfoEntity.getInstance().getUserId());
        headers.put("Sid", UserInfoEntity.getInstance().getSid());
        headers.put("Ticket", UserInfoEntity.getInstance().getTicket());
        return headers;
    }

    /**
     * Returns the IPv4 address of the active connection, or null when there is no connection, the
     * type is neither mobile nor Wi-Fi, no address qualifies, or enumerating interfaces fails.
     * Requires XiaoRuiApp.instance to be set.
     */
    public static String getLocalIp() {

        ConnectivityManager cm = (ConnectivityManager) XiaoRuiApp.instance.getApplicationContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni != null && ni.isConnected()) {
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, every network interface is scanned, not only the mobile one, and
                    // the first non-loopback IPv4 address found in enumeration order wins; an
                    // address only on an IPv6 or loopback interface is skipped.
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface networkInterface = en.nextElement();
                        for (Enumeration<InetAddress> enIpAddress = networkInterface.getInetAddresses(); enIpAddress.hasMoreElements(); ) {
                            InetAddress inetAddress = enIpAddress.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    // The failure is only printed, and control falls through to return null.
                    e.printStackTrace();
                }
            } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) XiaoRuiApp.instance.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The Wi-Fi address arrives packed into an int whose lowest byte is the first
                // octet, which intToIp unpacks.
                int ipAddress = wifiInfo.getIpAddress();
                return intToIp(ipAddress);
            }
        }
        return null;
    }

    /**
     * Reads the lowest byte first; for example 0x0100A8C0 gives 192.168.0.1. Masking each shift
     * with 0xFF discards sign-extended bits, so a negative int still yields parts in 0 to 255.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }


    /**
     * Each infoMap entry becomes a query parameter, and a null infoMap throws before anything is
     * sent. Unlike the POST methods, no headers are attached.
     */
    public <T> void getRequest(Map<String, String> infoMap, String tag,Type typeOfT,final ResultCallback<T> callback) {
        GetRequest request = OkGo.get(getBaseUrl()).tag(tag);
        for (String key : infoMap.keySet()) {
            request.params(key, infoMap.get(key));
        }
        request.execute(new DataResponseCallback<DataResponse<T>>(typeOfT) {
            @Override
            public void onSuccess(DataResponse<T> t, Call call, Response response) {
                callback.onSuccess(t.getResultEntity());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs before the caller's onError, so OkGo's default error
                // handling always happens first.
                super.onError(call, response, e);
                callback.onError(e);
            }
        });
    }

    /**
     * The body is serialized to JSON with GsonUtils, and the tag string marks the request inside
     * OkGo so it can be found again by that tag.
     */
    public <O, T> void postJsonWithTag(O body, String tag,Type typeOfT, final ResultCallback<T> callback) {
        OkGo.post(getBaseUrl()).tag(tag).headers(buildHeaders()).upJson(GsonUtils.toJson(body)).execute(new DataResponseCallback<DataResponse<T>>(typeOfT) {
            @Override
            public void onSuccess(DataResponse<T> t, Call call, Response response) {
                callback.onSuccess(t.getResultEntity());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onError(e);
            }
        });
    }

    /**
     * Uses the presenter object itself as the OkGo tag, so all requests from one presenter share a
     * tag.
     */
    public <P extends WeakPresenter, O, T> void postJsonWithPresenter(O body, P presenter, Type typeOfT, final ResultCallback<T> callback) {
        OkGo.post(getBaseUrl()).tag(presenter).headers(buildHeaders()).upJson(GsonUtils.toJson(body)).execute(new DataResponseCallback<DataResponse<T>>(typeOfT) {
            @Override
            public void onSuccess(DataResponse<T> t, Call call, Response response) {
                callback.onSuccess(t.getResultEntity());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onError(e);
            }
        });
    }

    /**
     * Same as postJsonWithTag except that no tag is set.
     */
    public <O, T> void postJson(O body, Type typeOfT, final ResultCallback<T> callback) {
        OkGo.post(getBaseUrl()).headers(buildHeaders()).upJson(GsonUtils.toJson(body)).execute(new DataResponseCallback<DataResponse<T>>(typeOfT) {
            @Override
            public void onSuccess(DataResponse<T> t, Call call, Response response) {
                callback.onSuccess(t.getResultEntity());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                callback.onError(e);
            }

        });
    }

}
