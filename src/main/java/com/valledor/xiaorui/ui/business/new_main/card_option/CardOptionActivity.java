/*
 * Shows one card's options as tappable tags in a flow layout and returns the tapped option's name
 * to the caller. initViews sets up the title bar and reads the MoreAskEntity from the "data"
 * extra. initData then reads that entity to fill the title and build the tag adapter. A tap on an
 * option whose seq is not negative ends the activity with result code 9527 and the option name
 * under "key". Options named in the entity's ash list are drawn in grey with a different
 * background.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.main.CardOptionEntity;
import com.valledor.xiaorui.model.entity.main.MoreAskEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.ui.widgets.flowlayout.FlowLayout;
import com.valledor.xiaorui.ui.widgets.flowlayout.FlowTagAdapter;
import com.valledor.xiaorui.ui.widgets.flowlayout.TagFlowLayout;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * 一级选项页
 */

public class CardOptionActivity extends BaseActivity {

    @BindView(R.id.option_title)
    TextView optionTitle;
    @BindView(R.id.hot_search)
    TagFlowLayout hotSearch;

    private MoreAskEntity cardEntity;
    private FlowTagAdapter listAdapter;

    /**
     * Packs the entity as a Serializable under "data", the key initViews reads back, so the two
     * keys must stay equal.
     */
    public static Intent createIntent(Context context, MoreAskEntity moreAskEntity) {
        Intent intent = new Intent(context, CardOptionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", moreAskEntity);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_option;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.showBackButton();
        titleBar.hideBottomLine();
        // cardEntity is read here and used by initData, which dereferences it without a null
        // check.
        cardEntity = (MoreAskEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    protected Boolean requiresLogin() {
        return null;
    }

    @Override
    protected void initData() {
        setTextIfNotNull(optionTitle, cardEntity.getCardTitle());
        // Sorts the option list in place by the entity's natural order, so the tags appear in
        // compareTo order and not in the order the list arrived in.
        Collections.sort(cardEntity.gettCardOptionList());

        // The theme flag is read once here and captured by the adapter, so a later change to
        // "theme_topic" only shows after initData runs again.
        boolean isTopic = PreferenceStore.getInstance().getBoolean("theme_topic", false);

        listAdapter = new FlowTagAdapter<CardOptionEntity>(cardEntity.gettCardOptionList()) {

            @Override
            public View getView(FlowLayout parent, int position, CardOptionEntity entity) {
                View view = LayoutInflater.from(CardOptionActivity.this).inflate(R.layout.adapter_search_content_item
                        , parent, false);
                TextView item = (TextView) view.findViewById(R.id.item);

                // Options listed in the ash list get grey text (0xFF6C757D on the topic theme,
                // 0xFF989EA4 otherwise) and the search_history_cant_cack background. All other
                // options use the theme's key text colour. A null ash list means no option is
                // greyed.
                if(cardEntity.getAshNameList() != null && cardEntity.getAshNameList().contains(entity.getOptionItemName())){
                    if(isTopic){
                        item.setTextColor(0xFF6C757D);
                    }else{
                        item.setTextColor(0xFF989EA4);
                    }
                    item.setBackgroundResource(R.drawable.search_history_cant_cack);
                }else{
                    if(isTopic){
                        item.setTextColor(ContextCompat.getColor(CardOptionActivity.this, R.color.black_theme_text_key));
                    }else{
                        item.setTextColor(ContextCompat.getColor(CardOptionActivity.this, R.color.white_theme_text_key));
                    }
                    item.setBackgroundResource(R.drawable.search_history_back);
                }
                // With the DIGITAL_SERIAL style, each label gets a 1-based number, so position 0
                // named "A" shows as "1.A". Any other style code, or null, shows the bare name.
                item.setText("DIGITAL_SERIAL".equals(cardEntity.getOptionCardSerialStyleCode()) ? (position+1)+"."+entity.getOptionItemName() : entity.getOptionItemName());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A negative seq makes the tag inert: the tap neither sets a result nor
                        // closes the screen.
                        if (entity.getOptionSeq() >= 0) {
                            Intent intent = new Intent();
                            intent.putExtra("key", entity.getOptionItemName());
                            // 9527 is the result code CardOptionFastKiActivity also uses and
                            // checks for when it forwards a choice, so callers can treat both
                            // screens alike.
                            setResult(9527, intent);
                            finish();
                        }
                    }
                });
                return view;
            }
        };
        hotSearch.setAdapter(listAdapter);
    }

    @Override
    protected void onServerAddressChanged() {

    }
}
