/*
 * Drives the search-more screen from the main screen's page bridge. searchMore asks through the
 * bridge and follows the resulting start, and shown reads the screen's visible text. The tests
 * wait on that text, because the screen fills it only once the server's reply or failure arrives.
 */
package com.valledor.xiaorui;

import android.support.v7.widget.RecyclerView;

import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailActivity;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailWebActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SearchMoreTest extends AppTestBase {

    private SearchDetailActivity searchMore(NewMainActivity main, String question) {
        // The call the page would make; Screens.next then takes the SearchDetailActivity start
        // from the main screen and builds it up to visible.
        Screens.page(main).searchMore(question);
        return Screens.next(main, SearchDetailActivity.class);
    }

    private static String shown(SearchDetailActivity screen) {
        return Screens.texts(screen.getWindow().getDecorView());
    }

    /** The results come as the best match over the rest; a tap opens the chart's SSO url. */
    @Test
    public void resultsOpenTheChart() throws Exception {
        logIn();
        SearchDetailActivity screen = searchMore(Screens.main(), "销售额");
        waitUntil(() -> shown(screen).contains("销售额同比"));
        // The lines come in view-tree order, so the heading and the best match must come before
        // the other result.
        assertTrue(shown(screen), shown(screen).contains("更多搜索结果\n最佳匹配\n月度销售额\n销售额同比\n"));
        // The request log must show the search path followed by a body that starts with the typed
        // question and the APP client.
        assertTrue(server.received.toString().contains("/api/search/more {\"commandContent\":\"销售额\",\"client\":\"APP\""));

        RecyclerView list = screen.findViewById(R.id.m_list);
        // Row 1 is the result whose title is asserted on the started web screen below.
        list.getChildAt(1).performClick();
        IntentForResult[] web = new IntentForResult[1];
        // The one-element array lets the lambda keep the start it found. The null test
        // short-circuits, so started, which takes starts off the queue, is not called again once
        // one is found.
        waitUntil(() -> web[0] != null || (web[0] = Screens.started(screen, SearchDetailWebActivity.class)) != null);
        assertTrue(web[0].intent.getStringExtra("url").startsWith(serverUrl + "/charts/sales-yoy?ticket="));
        assertEquals("销售额同比", web[0].intent.getStringExtra("title"));
    }

    /** No result shows the nothing view; an unreachable server shows the net-error view. */
    @Test
    public void nothingAndNetError() throws Exception {
        logIn();
        NewMainActivity main = Screens.main();
        SearchDetailActivity empty = searchMore(main, "天气");
        waitUntil(() -> shown(empty).contains("暂无相关内容"));

        // With the server stopped, the same question fails in the network and shows the net-error
        // view instead of the nothing view.
        server.stop();
        SearchDetailActivity offline = searchMore(main, "销售额");
        waitUntil(() -> shown(offline).contains("网络不给力，请检查网络设置"));
        assertFalse(shown(offline).contains("暂无相关内容"));
        // Called directly to show that an error whose message is null switches the screen to the
        // nothing view.
        offline.onError(new java.io.IOException()); // a failure without a message
        assertTrue(shown(offline).contains("暂无相关内容"));
    }
}
