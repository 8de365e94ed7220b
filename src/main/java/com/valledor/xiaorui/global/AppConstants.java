/*
 * Holds the paths and full URLs the app requests. The company-server URLs are fixed once, from a
 * string resource, when the class initializes, so XiaoRuiApp.instance must already be set by then.
 * UPDATE_URL is the one value rebuilt from stored settings: the static block fills it, and
 * reloadServerConfig refills it after the stored data address changes. The other paths are bare
 * and are joined to a stored address elsewhere.
 */
package com.valledor.xiaorui.global;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

/**
 * Server addresses and paths. Paths are appended to a stored address ("data_ip_port" for
 * requests, "ip_port" for pages); the *_URL fields without a prefix are whole URLs.
 */
public class AppConstants {

    // Company server (enterprise-code and personal lookups), from R.string.company_server_url.
    public static final String COMPANY_SERVER_URL = XiaoRuiApp.instance.getString(R.string.company_server_url);

    public static final String COMPANY_DATA_PATH = "/api/company/identify";
    public static final String PERSONAL_DATA_PATH = "/api/company/personal";
    public static final String UPDATE_PATH = "/api/app/update";

    public static final String COMPANY_DATA_URL = COMPANY_SERVER_URL + COMPANY_DATA_PATH;
    public static final String PERSONAL_DATA_URL = COMPANY_SERVER_URL + PERSONAL_DATA_PATH;
    /**
     * identifyBaseUrl and defaultBaseUrl are aliases of the two full company URLs, not separate
     * addresses.
     */
    public static final String identifyBaseUrl = COMPANY_DATA_URL;
    public static final String defaultBaseUrl = PERSONAL_DATA_URL;

    // Update check on the data service; recomputed by reloadServerConfig.
    public static String UPDATE_URL;

    // Requests, appended to "data_ip_port".
    public static final String CONFIG_URL = "/api/config";
    public static final String LOGIN_URL = "/api/user/login";
    public static final String LOGOUT_URL = "/api/user/logout";
    public static final String USER_INFO_URL = "/api/user/info";
    public static final String VERIFY_PASSWORD_URL = "/api/user/password/verify";
    public static final String CHANGE_PASSWORD_URL = "/api/user/password/change";
    public static final String SETTING_URL = "/api/user/setting";
    public static final String searchMoreUrl = "/api/search/more";
    public static final String ssoLoginUrl = "/api/sso/url";
    public static final String SCAN_LOGIN_URL = "/api/user/scan-login";
    public static final String HELP_URL = "/api/help";

    // Pages, appended to "ip_port".
    public static final String INDEX_PAGE = "/page/index.html";
    public static final String chartPreviewPath = "/page/chart-preview.html";
    public static final String chartMaxPath = "/page/chart-max.html";
    public static final String RELATE_INFO_PATH = "/page/relate-info.html";
    public static final String WEB_LOAD_PATH = "/page/more.html";
    public static final String webPath = "/page/search-detail.html";

    static {
        // Static initializers run in textual order, so the fields above are set before this block
        // builds the update URL from PreferenceStore.
        reloadServerConfig();
    }

    /**
     * Recomputes the URLs built on the stored addresses; call after "data_ip_port" changes.
     */
    public static void reloadServerConfig() {
        // Joins the stored data address and UPDATE_PATH as they are, with no separator added. The
        // stored value therefore decides the scheme, host and port of the result.
        UPDATE_URL = PreferenceStore.getInstance().getString("data_ip_port") + UPDATE_PATH;
    }
}
