/*
 * Covers the option cards the page can ask the app to show. showMoreAskList parses the card JSON
 * and, depending on cardTypeCode, starts CardOptionActivity or the fast-locate
 * CardOptionFastKiActivity for a result. The pick comes back through the main screen's result
 * handling and is asked like a typed question. The fast-locate screen groups options by header,
 * with an index list, a sticky title and search. The KI card also offers MoreKiActivity, whose
 * pick is passed back through the fast-locate screen. Plain unit tests pin MoreAskEntity.isHasMore
 * and the sort order of CardOptionEntity.
 */
package com.valledor.xiaorui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valledor.xiaorui.model.entity.main.CardOptionEntity;
import com.valledor.xiaorui.model.entity.main.MoreAskEntity;
import com.valledor.xiaorui.ui.business.new_main.MainJsForAndorid;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.business.new_main.card_option.CardOptionActivity;
import com.valledor.xiaorui.ui.business.new_main.card_option.CardOptionFastKiActivity;
import com.valledor.xiaorui.ui.business.new_main.card_option.MoreKiActivity;
import com.valledor.xiaorui.ui.widgets.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OptionCardsTest extends AppTestBase {

    private static String card(String type) {
        // The two options arrive out of order, seq 2 then 1, so sorting and DIGITAL_SERIAL
        // numbering show in the first tag reading "1.本月销售额".
        return "{\"cardTitle\":\"选择指标\",\"cardTypeCode\":\"" + type + "\",\"optionCardSerialStyleCode\":\"DIGITAL_SERIAL\","
                + "\"tCardOptionList\":[{\"optionItemName\":\"本年销售额\",\"optionSeq\":2,\"itemNameHeader\":\"B\"},"
                + "{\"optionItemName\":\"本月销售额\",\"optionSeq\":1,\"itemNameHeader\":\"B\"}]}";
    }

    private static CardOptionEntity option(String name, String header, int seq) {
        CardOptionEntity option = new CardOptionEntity();
        option.setOptionItemName(name);
        option.setItemNameHeader(header);
        option.setOptionSeq(seq);
        return option;
    }

    private static CardOptionFastKiActivity fastKi(String type, List<CardOptionEntity> options) {
        MoreAskEntity entity = new MoreAskEntity();
        entity.setCardTypeCode(type);
        entity.settCardOptionList(options);
        // Builds the fast-locate screen straight from its createIntent, with no main screen behind
        // it.
        return Robolectric.buildActivity(CardOptionFastKiActivity.class,
                CardOptionFastKiActivity.createIntent(RuntimeEnvironment.getApplication(), entity)).setup().get();
    }

    private static void enter(EditText field, String text) {
        field.setText(text);
        // A key-up Enter alone is enough for these fields to submit.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** The page's option card opens its screen, and the pick is asked like a typed question. */
    @Test
    public void pageOptionCardPickIsAsked() throws Exception {
        logIn();
        NewMainActivity main = Screens.main();
        MainJsForAndorid page = Screens.page(main);
        page.showMoreAskList(card("OPTION_CARD"));
        ShadowActivity.IntentForResult started = Screens.started(main, CardOptionActivity.class);
        // An OPTION_CARD payload starts CardOptionActivity for a result with request code 9526.
        assertEquals(9526, started.requestCode);
        CardOptionActivity cards = Robolectric.buildActivity(CardOptionActivity.class, started.intent).setup().get();
        assertEquals("选择指标", ((TextView) cards.findViewById(R.id.option_title)).getText().toString());
        View first = ((TagFlowLayout) cards.findViewById(R.id.hot_search)).getChildAt(0);
        assertEquals("1.本月销售额", ((TextView) first.findViewById(R.id.item)).getText().toString());
        first.performClick();
        // Clicking a tag finishes with result code 9527. Passing that result to the main screen
        // makes it ask the bare option name, without the "1." prefix.
        assertEquals(9527, shadowOf(cards).getResultCode());
        shadowOf(main).receiveResult(started.intent, 9527, shadowOf(cards).getResultIntent());
        assertEquals("本月销售额", MainScreenTest.askedQuestion(main));

        for (String type : new String[]{"RAPID_LOCATE_OPTION_CARD", "KI_RAPID_LOCATE_OPTION_CARD"}) {
            page.showMoreAskList(card(type));
            // Both rapid-locate codes open the fast-locate screen with the same request code.
            assertEquals(9526, Screens.started(main, CardOptionFastKiActivity.class).requestCode);
        }
        // A payload that does not parse, or has no card code, opens nothing.
        while (shadowOf(main).getNextStartedActivityForResult() != null) ;
        // Empty text, a null code and non-JSON must each be ignored without throwing.
        for (String payload : new String[]{"", "{\"cardTypeCode\":null}", "not json"}) page.showMoreAskList(payload);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** Index jump, sticky header, search, and "more" through MoreKiActivity relayed back. */
    @Test
    public void fastKiScreen() {
        // 24 options under two headers: A holds positions 0-11 and B holds 12-23. Tapping the
        // second index entry must therefore bring position 12 to the top.
        List<CardOptionEntity> options = new ArrayList<>();
        for (int i = 0; i < 12; i++) options.add(option("安徽指标" + i, "A", i));
        for (int i = 0; i < 12; i++) options.add(option("北京指标" + i, "B", 12 + i));
        CardOptionFastKiActivity screen = fastKi("KI_RAPID_LOCATE_OPTION_CARD", options);
        RecyclerView list = screen.findViewById(R.id.list);
        RecyclerView index = screen.findViewById(R.id.index_list);
        index.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(12, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        list.scrollBy(0, 5);
        // After a small scroll, the sticky title shows the header of the group at the top, which
        // is B.
        assertEquals("B", ((TextView) screen.findViewById(R.id.sticky_title)).getText().toString());

        screen.findViewById(R.id.to_rl_search).performClick();
        EditText search = screen.findViewById(R.id.et_search);
        // A blank search is refused with one toast, and a search with no match gets another.
        enter(search, " ");
        assertTrue(ShadowToast.showedCustomToast("搜索内容不能为空", R.id.content));
        enter(search, "上海");
        assertTrue(ShadowToast.showedCustomToast("未搜索到相关内容", R.id.content));
        enter(search, "北京指标1");
        ShadowLooper.idleMainLooper();
        RecyclerView results = screen.findViewById(R.id.search_result_list);
        // Matches appear in a separate result list that becomes visible, found by substring.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_search_result).getVisibility());
        assertEquals(3, results.getAdapter().getItemCount()); // 北京指标1, 10, 11

        results.getChildAt(0).findViewById(R.id.more_item).performClick();
        ShadowActivity.IntentForResult more = shadowOf(screen).getNextStartedActivityForResult();
        // The "more" button on a result opens MoreKiActivity for a result, again with code 9526.
        assertEquals(9526, more.requestCode);
        MoreKiActivity moreKi = Robolectric.buildActivity(MoreKiActivity.class, more.intent).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = moreKi.findViewById(R.id.tab_layout);
        // The tabs appear only after the looper runs: 11 in all, the first titled "指标".
        assertEquals(11, tabs.getTabCount());
        assertEquals("指标", tabs.getTabAt(0).getText().toString());
        TagFlowLayout tags = moreKi.findViewById(R.id.tag_flow_layout);
        tags.getChildAt(1).performClick();
        // Picking a tag returns 9527. The fast-locate screen then passes that on as its own 9527
        // result, here "北京指标1本月", which begins with the option name, and finishes.
        assertEquals(9527, shadowOf(moreKi).getResultCode());
        shadowOf(screen).receiveResult(more.intent, 9527, shadowOf(moreKi).getResultIntent());
        assertEquals(9527, shadowOf(screen).getResultCode());
        assertEquals("北京指标1本月", shadowOf(screen).getResultIntent().getStringExtra("key"));
        assertTrue(screen.isFinishing());
    }

    /** Headers that are not all letters become "#" and go last in their order; search matches names by substring. */
    @Test
    public void fastKiRegroupsHashAndSearches() {
        List<CardOptionEntity> options = new ArrayList<>(Arrays.asList(option("1号仓库", "1", 1),
                option("安徽", "Ah", 2), option("中国", "中", 3), option("北京", "B", 4), option("其他", "", 5)));
        CardOptionFastKiActivity screen = fastKi("RAPID_LOCATE_OPTION_CARD", options);
        StringBuilder order = new StringBuilder();
        for (CardOptionEntity option : options) order.append(option.getItemNameHeader()).append(option.getOptionItemName()).append(' ');
        // Options are regrouped in the caller's own list. "Ah" and "B" are all letters and keep
        // their order. "1", "中" and "" become "#" and move to the end, still in their original
        // relative order.
        assertEquals("Ah安徽 B北京 #1号仓库 #中国 #其他 ", order.toString());
        // The index lists each header once, in that same order.
        assertEquals("Ah\nB\n#\n", Screens.texts(screen.findViewById(R.id.index_list)));
        // "京" and "仓库" each match one name, giving 2 in all.
        assertEquals(2, screen.searchOptions("京").size() + screen.searchOptions("仓库").size());
        assertEquals(0, screen.searchOptions("上海").size());
    }

    /** Only the KI rapid-locate card offers "more". */
    @Test
    public void moreAskEntityHasMore() {
        MoreAskEntity entity = new MoreAskEntity();
        assertFalse(entity.isHasMore());
        entity.setCardTypeCode("RAPID_LOCATE_OPTION_CARD");
        assertFalse(entity.isHasMore());
        // A null code must give false without throwing.
        entity.setCardTypeCode(null);
        assertFalse(entity.isHasMore());
        entity.setCardTypeCode("KI_RAPID_LOCATE_OPTION_CARD");
        assertTrue(entity.isHasMore());
    }

    /** Options sort by optionSeq alone, ascending, negatives first. */
    @Test
    public void cardOptionsSortBySeq() {
        List<CardOptionEntity> options = new ArrayList<>(Arrays.asList(option("c", "A", 7),
                option("a", "Z", -1), option("b", "A", 3)));
        // The header letters "Z" and "A" play no part: -1 < 3 < 7 gives a, b, c.
        Collections.sort(options);
        assertEquals("a", options.get(0).getOptionItemName());
        assertEquals("b", options.get(1).getOptionItemName());
        assertEquals("c", options.get(2).getOptionItemName());
    }
}
