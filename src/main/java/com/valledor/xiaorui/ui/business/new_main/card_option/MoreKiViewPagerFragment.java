/*
 * Shows one page of tags as a flow of chips. newInstance stores the tag list, a cant_click string
 * and a list of names in the arguments, and initData reads them back to build a FlowTagAdapter.
 * Chips whose text is in the names list are drawn greyed and ignore taps. Tapping any other chip
 * returns its text to the hosting activity as a result and closes it. Colours depend on the
 * theme_topic preference.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.ui.base.BaseFragment;
import com.valledor.xiaorui.ui.widgets.flowlayout.FlowLayout;
import com.valledor.xiaorui.ui.widgets.flowlayout.FlowTagAdapter;
import com.valledor.xiaorui.ui.widgets.flowlayout.TagFlowLayout;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoreKiViewPagerFragment extends BaseFragment {

    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    private FlowTagAdapter flowAdapter;


    /**
     * ashNameList must not be null, because initData passes it to Arrays.asList, which throws on a
     * null array.
     */
    public static MoreKiViewPagerFragment newInstance(ArrayList<CharSequence> dataList, String cantClick, String[] ashNameList) {
        Bundle bundle = new Bundle();
        bundle.putCharSequenceArrayList("data", dataList);
        bundle.putString("cant_click", cantClick);
        bundle.putStringArray("getAshNameList", ashNameList);
        MoreKiViewPagerFragment moreKiViewPagerFragment = new MoreKiViewPagerFragment();
        moreKiViewPagerFragment.setArguments(bundle);
        return moreKiViewPagerFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_ki;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            final ArrayList<CharSequence> datas = getArguments().getCharSequenceArrayList("data");
            String cantClick = getArguments().getString("cant_click");
            // The theme flag is read once here and captured by the adapter, so every chip on this
            // page uses the same value.
            final boolean isThemeTopic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
            final List<String> ashNames = Arrays.asList(getArguments().getStringArray("getAshNameList"));
            flowAdapter = new FlowTagAdapter<CharSequence>(datas) {
                @Override
                public View getView(FlowLayout parent, int position, final CharSequence s) {
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_search_content_item, parent, false);
                    TextView item = view.findViewById(R.id.item);
                    // A greyed chip gets a fixed muted text colour and the cant-click background.
                    // A normal chip gets the theme's key text colour and the regular background.
                    if (ashNames.contains(s)) {
                        if (isThemeTopic) {
                            item.setTextColor(0xff6c757d);
                        } else {
                            item.setTextColor(0xff989ea4);
                        }
                        item.setBackgroundResource(R.drawable.search_history_cant_cack);
                    } else {
                        if (isThemeTopic) {
                            item.setTextColor(ContextCompat.getColor(context, R.color.black_theme_text_key));
                        } else {
                            item.setTextColor(ContextCompat.getColor(context, R.color.white_theme_text_key));
                        }
                        item.setBackgroundResource(R.drawable.search_history_back);
                    }
                    item.setText(s);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check is repeated at tap time, so a greyed chip still has a
                            // listener but does nothing.
                            if (!ashNames.contains(s)) {

                                Intent intent = new Intent();
                                intent.putExtra("key", s);
                                // The tapped text goes back under "key" with result code 9527,
                                // which the caller must match when it handles the result.
                                getActivity().setResult(9527, intent);
                                getActivity().finish();
                            }
                        }
                    });
                    return view;
                }
            };
            tagFlowLayout.setAdapter(flowAdapter);
        }
    }
}
