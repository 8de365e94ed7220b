/*
 * Checks the web screens that the main page's bridge opens. Each screen loads its page URL on
 * create and, once Screens.pageLoaded reports the page done, calls it through a javascript: URL.
 * The calls share one shape: a double-quoted JSON string, the theme white, then a single-quoted
 * object. firstArgument must give back exactly the text handed in, which tests how quotes and
 * backslashes are escaped.
 */
package com.valledor.xiaorui;

import com.google.gson.JsonParser;
import com.valledor.xiaorui.ui.business.detail.ChartDetailActivity;
import com.valledor.xiaorui.ui.business.detail.RelateInfoActivity;
import com.valledor.xiaorui.ui.business.detail.WebLoadActivity;
import com.valledor.xiaorui.ui.business.new_main.MainJsForAndorid;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailWebActivity;
import com.valledor.xiaorui.utils.HashUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WebScreensTest extends AppTestBase {

    /**
     * Regex tail after 'white: a closing quote, a comma and a single-quoted {...} object closed by
     * a parenthesis, so a full match reads e.g. javascript:setMax("...",'white','{...}').
     */
    private static final String HTML = "','\\{.*\\}'\\)";

    /** showDetail opens the chart screen, which loads the max page and hands it the chart; bad JSON toasts. */
    @Test
    public void chartDetail() throws Exception {
        logIn();
        NewMainActivity main = Screens.main();
        // The chart name holds a single quote and escaped double quotes, which must survive both
        // the JavaScript string and the displayed title.
        String chart = "{\"chartName\":\"月度's \\\"销售额\\\"\",\"chartId\":\"c1\"}";
        Screens.page(main).showDetail(chart);
        // Only created, so the URL that onCreate loaded is read before the later lifecycle steps.
        ActivityController<ChartDetailActivity> created = Screens.created(main, ChartDetailActivity.class);
        ChartDetailActivity detail = created.get();
        assertEquals(serverUrl + "/page/chart-max.html?theme=white", Screens.loaded(detail));
        created.start().postCreate(null).resume().visible();
        // The title shows the decoded name, with plain double quotes.
        assertTrue(Screens.texts(detail.getWindow().getDecorView()).contains("月度's \"销售额\""));
        Screens.pageLoaded(detail);
        assertTrue(Screens.loaded(detail).matches("javascript:setMax\\(\".*\",'white" + HTML));
        // The first argument decodes to the exact JSON the page passed in.
        assertEquals(chart, Screens.firstArgument(Screens.loaded(detail)));

        Screens.page(main).showDetail("{chartName:");
        // Malformed chart JSON shows the parse-error toast.
        assertTrue(ShadowToast.showedToast("数据解析出错"));
    }

    /** relateInfo and showMore open their web screens, which hand the page what was asked. */
    @Test
    public void relateInfoAndMore() throws Exception {
        logIn();
        NewMainActivity main = Screens.main();
        MainJsForAndorid page = Screens.page(main);
        // Holds a single quote, a backslash and double quotes to test escaping in the relate-info
        // call.
        String info = "r-17's \\ \"x\"";
        page.relateInfo(info);
        RelateInfoActivity relate = Screens.next(main, RelateInfoActivity.class);
        assertTrue(Screens.texts(relate.getWindow().getDecorView()).contains("查看更多"));
        assertEquals(serverUrl + "/page/relate-info.html", Screens.loaded(relate));
        Screens.pageLoaded(relate);
        assertTrue(Screens.loaded(relate).matches("javascript:relateInfoShow\\(\".*\",'white" + HTML));
        assertEquals(info, Screens.firstArgument(Screens.loaded(relate)));

        page.showMore("[\"m-9\",\"m-10\"]");
        WebLoadActivity more = Screens.next(main, WebLoadActivity.class);
        assertEquals(serverUrl + "/page/more.html", Screens.loaded(more));
        Screens.pageLoaded(more);
        assertTrue(Screens.loaded(more).matches("javascript:queryMoreList\\(\".*\",'white" + HTML));
        // The more page does not get the list as its argument; it gets an object whose
        // searchMoreList field holds the list as a string.
        assertEquals("[\"m-9\",\"m-10\"]", new JsonParser().parse(Screens.firstArgument(Screens.loaded(more)))
                .getAsJsonObject().get("searchMoreList").getAsString());
    }

    /** searchDetail opens the preview with the employee number, the hashed password and the stored config. */
    @Test
    public void searchDetailPreview() throws Exception {
        logIn();
        PreferenceStore.getInstance().put("login_pwd", PASSWORD);
        // The stored password and a config naming md5lower feed the preview; the config reaches
        // the page as an object, not as text.
        PreferenceStore.getInstance().put("config_data", "{\"userPasswordEncryptType\":\"md5lower\"}");
        NewMainActivity main = Screens.main();
        Screens.page(main).searchDetail("http://charts/1?q=it's", "<tag>月度</tag>销售额");
        SearchDetailWebActivity web = Screens.next(main, SearchDetailWebActivity.class);
        // The shown title has the tags removed: <tag>月度</tag>销售额 becomes 月度销售额.
        assertTrue(Screens.texts(web.getWindow().getDecorView()).contains("月度销售额"));
        assertEquals(serverUrl + "/page/search-detail.html", Screens.loaded(web));
        Screens.pageLoaded(web);
        // The expected JSON is compared as a string, so field order matters: employee number, url,
        // the password hashed with md5lower, then the config.
        String user = "{\"employeeNo\":\"E1001\",\"url\":\"http://charts/1?q=it's\",\"password\":\""
                + HashUtils.hash("md5lower", PASSWORD) + "\",\"systemConfig\":{\"userPasswordEncryptType\":\"md5lower\"}}";
        assertTrue(Screens.loaded(web), Screens.loaded(web).matches("javascript:preview\\(\".*\",'white" + HTML));
        assertEquals(user, Screens.firstArgument(Screens.loaded(web)));
    }
}
