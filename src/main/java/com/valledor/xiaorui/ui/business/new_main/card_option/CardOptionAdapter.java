package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
public class CardOptionAdapter extends BaseQuickAdapter<CardOptionEntity, BaseViewHolder> {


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
        // A null list is swapped for an empty one, so the contains check in convert() needs no null
        // guard.
        if (this.selectedNames == null) {
            this.selectedNames = new ArrayList<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CardOptionEntity item) {
        TextView tag = helper.getView(R.id.tag);
        TextView itemStr = helper.getView(R.id.item);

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
        // In "DIGITAL_SERIAL" mode the text is prefixed with the row's position + 1. For example, when
        // the position is 0 and the name is "Name", the row reads "1.Name".
        itemStr.setText("DIGITAL_SERIAL".equals(numberingMode) ? (helper.getLayoutPosition() + 1 + "." + item.getOptionItemName()) : item.getOptionItemName());
        // 每一类的第一个显示标签
        if (helper.getLayoutPosition() == 0) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getItemNameHeader());
            // The tag records which branch ran: 1 for the first row, 2 when the header changes
            // from the previous entry, and 3 otherwise.
            helper.itemView.setTag(1);
        } else if (!TextUtils.equals(item.getItemNameHeader(),
                getData().get(helper.getLayoutPosition() - 1).getItemNameHeader())) {
            tag.setVisibility(View.VISIBLE);
            tag.setText(item.getItemNameHeader());
            helper.itemView.setTag(2);
        } else {
            tag.setVisibility(View.GONE);
            helper.itemView.setTag(3);
        }
        helper.getView(R.id.more_item).setVisibility(showMoreItem ? View.VISIBLE : View.INVISIBLE);
        helper.addOnClickListener(R.id.item);
        helper.addOnClickListener(R.id.more_item);
        // Every row in a group gets the same content description, which is its header.
        helper.itemView.setContentDescription(item.getItemNameHeader());
    }

    /**
     * Looks up the first item under the given header, then refreshes the list.
     * @param key
     */
    public void scrollToHeader(String key) {
        // A null key leaves the list untouched.
        if (key != null) {
            int pos = 0;
            for (int i = 0; i < getData().size(); i++) {
                if (key.equals(getData().get(i).getItemNameHeader())) {
                    pos = i;
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }
}
