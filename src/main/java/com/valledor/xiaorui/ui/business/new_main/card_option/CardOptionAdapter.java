package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.c_2;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.global.XiaoRuiApp;
import com.valledor.xiaorui.model.entity.main.CardOptionEntity;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Items with the same header must sit next to each other. A header label is shown only where an
 * item's header differs from the entry before it.
 */
public class CardOptionAdapter extends b_2<CardOptionEntity, c_2> {


    private List<String> selectedNames;
    private String numberingMode = "";
    private Boolean showMoreItem = false;

    public void setShowMoreItem(Boolean showMoreItem) {
        this.showMoreItem = showMoreItem;
    }

    public CardOptionAdapter(List<CardOptionEntity> data, List<String> selectedNames, String numberingMode) {
        super(R.layout.adapter_card_option_item, data);
        this.selectedNames = selectedNames;
        this.numberingMode = numberingMode;
        // A null list is swapped for an empty one, so the contains check in a() needs no null
        // guard.
        if (this.selectedNames == null) {
            this.selectedNames = new ArrayList<>();
        }
    }

    @Override
    protected void a(c_2 helper, CardOptionEntity item) {
        TextView tag = helper.d(R.id.tag);
        TextView itemStr = helper.d(R.id.item);

        boolean isThemeTopic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        // Names already selected are drawn in the muted style. All other items use the theme's key
        // colour.
        if (selectedNames.contains(item.getOptionItemName())) {
            if (isThemeTopic) {
                itemStr.setTextColor(0xff6c757d);
            } else {
                itemStr.setTextColor(0xff989ea4);
            }
            itemStr.setBackgroundResource(R.drawable.search_history_cant_cack);
        } else {
            if (isThemeTopic) {
                itemStr.setTextColor(ContextCompat.getColor(XiaoRuiApp.instance.getApplicationContext(), R.color.black_theme_text_key));
            } else {
                itemStr.setTextColor(ContextCompat.getColor(XiaoRuiApp.instance.getApplicationContext(), R.color.white_theme_text_key));
            }
            itemStr.setBackgroundResource(R.drawable.search_history_back);
        }
        // In "DIGITAL_SERIAL" mode the text is prefixed with helper.d() + 1. For example, when
        // helper.d() is 0 and the name is "Name", the row reads "1.Name".
        itemStr.setText("DIGITAL_SERIAL".equals(numberingMode) ? (helper.d() + 1 + "." + item.getOptionItemName()) : item.getOptionItemName());
        // 每一类的第一个显示标签
        if (helper.d() == 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getItemNameHeader());
            // The tag records which branch ran: 1 when helper.d() is 0, 2 when the header changes
            // from the previous entry, and 3 otherwise.
            helper.a_4.setTag(1);
        } else if (!TextUtils.equals(item.getItemNameHeader(),
                f().get(helper.d() - 1).getItemNameHeader())) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getItemNameHeader());
            helper.a_4.setTag(2);
        } else {
            tag.setVisibility(View.GONE);
            helper.a_4.setTag(3);
        }
        helper.d(R.id.more_item).setVisibility(showMoreItem ? View.VISIBLE : View.INVISIBLE);
        helper.c(R.id.item);
        helper.c(R.id.more_item);
        // Every row in a group gets the same content description, which is its header.
        helper.a_4.setContentDescription(item.getItemNameHeader());
    }

    /**
     * Looks up the first item under the given header, then refreshes the list.
     * @param key
     */
    public void scrollToHeader(String key) {
        // A null key leaves the list untouched.
        if (key != null) {
            int pos = 0;
            for (int i = 0; i < f().size(); i++) {
                if (key.equals(f().get(i).getItemNameHeader())) {
                    pos = i;
                    break;
                }
            }
            e();
        }
    }
}
