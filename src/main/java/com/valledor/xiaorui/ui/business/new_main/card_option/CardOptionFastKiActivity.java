/*
 * Shows a card's options as a list grouped under letter headers, with a side index of those
 * headers, a sticky header title that follows scrolling, and a text search over option names.
 * initViews reads the MoreAskEntity from the "data" extra, and initData builds the list, index and
 * search adapters from it. Choosing an option whose seq is not negative ends the screen with
 * result 9527 and the option name under "key". A "more" row opens MoreKiActivity with request
 * 9526. When that screen answers with 9527, its "key" is passed back to the caller the same way.
 * The two pending flags are state that only the scroll listener reads and writes.
 */
package com.valledor.xiaorui.ui.business.new_main.card_option;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valledor.xiaorui.R;
import com.valledor.xiaorui.model.entity.main.CardOptionEntity;
import com.valledor.xiaorui.model.entity.main.MoreAskEntity;
import com.valledor.xiaorui.ui.base.BaseActivity;
import com.valledor.xiaorui.ui.helpers.TitleBar;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 一级选项 下带多级选项 搜索页
 */

public class CardOptionFastKiActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.index_list)
    RecyclerView mIndexList;
    @BindView(R.id.sticky_title)
    TextView mStickyTitle;
    @BindView(R.id.meng_ceng)
    View mengCeng;
    @BindView(R.id.search_result_title)
    TextView searchResultTitle;
    @BindView(R.id.search_result_list)
    RecyclerView searchResultList;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.icon_close)
    ImageView iconClose;
    @BindView(R.id.ll_et_search)
    LinearLayout llEtSearch;
    @BindView(R.id.to_rl_search)
    RelativeLayout toRlSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    private MoreAskEntity cardEntity;
    private CardOptionAdapter listAdapter;
    private IndexAdapter indexAdapter;
    private SearchResultAdapter searchAdapter;

    /**
     * These two flags limit the scroll listener to one scrollToHeader call per scroll direction.
     * Each flag is cleared when it fires and set again by scrolling the other way or by passing a
     * tag-3 row.
     */
    private Boolean firstHeaderPending = true;
    private Boolean lastHeaderPending = true;

    /**
     * Uses the same "data" key that initViews reads back.
     */
    public static Intent createIntent(Context context, MoreAskEntity moreAskEntity) {
        Intent mIntent = new Intent(context, CardOptionFastKiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", moreAskEntity);
        mIntent.putExtras(bundle);
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_option_fast_ki;
    }

    @Override
    protected void initViews() {
        TitleBar titleBar = new TitleBar(new WeakReference<>(this));
        titleBar.hideBottomLine();
        titleBar.showBackButton();
        cardEntity = (MoreAskEntity) getIntent().getSerializableExtra("data");
        boolean isTopic = PreferenceStore.getInstance().getBoolean("theme_topic", false);
        // Picks the white search icon on the topic theme. Setting bounds to the drawable's minimum
        // size is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws nothing for a drawable with empty bounds.
        Drawable drawable = isTopic ? getResources().getDrawable(R.mipmap.ico_search_white) : getResources().getDrawable(R.mipmap.ico_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSearch.setCompoundDrawables(drawable, null, null, null);
        etSearch.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 9527 answer to the 9526 request started from a "more" row is forwarded. Any other
        // result, such as a back press in MoreKiActivity, leaves this screen open.
        if (requestCode == 9526 && resultCode == 9527) {
            String resultKey = data.getStringExtra("key");
            Intent intent = new Intent();
            intent.putExtra("key", resultKey);
            setResult(9527, intent);
            finish();
        }
    }

    @Override
    protected Boolean requiresLogin() {
        return null;
    }

    /**
     * Returns the options whose item name contains the search text.
     */
    public List<CardOptionEntity> searchOptions(String searchText) {
        // The match is a case-sensitive substring test in list order. For example, "ab" matches
        // "Cab" but not "AB". An empty search text would match every option, but the Enter handler
        // rejects empty text before calling this.
        List<CardOptionEntity> result = new ArrayList<CardOptionEntity>();
        for (CardOptionEntity option : cardEntity.gettCardOptionList()) {
            if (option.getOptionItemName().contains(searchText)) {
                result.add(option);
            }
        }
        return result;
    }

    public boolean isAlphabetic(String s) {
        // Accepts only one or more ASCII letters: "A" and "Bc" pass, while "", "3" and "é" fail.
        return s.matches("^[a-zA-Z]+$");
    }

    @Override
    protected void initData() {
        // Moves every option whose header is not purely ASCII letters to the end of the list and
        // relabels its header "#". Headers [B, 3, A] become [B, A, #], and the moved options keep
        // their relative order. The removal runs in a second loop because removing inside the
        // first for-each would throw ConcurrentModificationException.
        List<CardOptionEntity> temp = cardEntity.gettCardOptionList();
        List<CardOptionEntity> removeList = new ArrayList<>();
        for (CardOptionEntity option : temp) {
            if (!isAlphabetic(option.getItemNameHeader())) {
                option.setItemNameHeader("#");
                removeList.add(option);
            }
        }
        for (CardOptionEntity removeOption : removeList) {
            temp.remove(removeOption);
        }
        temp.addAll(removeList);

        // The list adapter gets the ash names and the serial style code so that it can style and
        // label rows. Its positions match temp, which the click and scroll handlers index into.
        listAdapter = new CardOptionAdapter(temp, cardEntity.getAshNameList(),cardEntity.getOptionCardSerialStyleCode());
        listAdapter.setShowMoreItem(cardEntity.isHasMore());
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardOptionEntity entity = listAdapter.getItem(position);
                switch (view.getId()) {
                    // A tap on the row text returns the option only when its seq is not negative,
                    // the same rule CardOptionActivity uses.
                    case R.id.item:
                        if (entity.getOptionSeq() >= 0) {
                            Intent intent = new Intent();
                            intent.putExtra("key", entity.getOptionItemName());
                            setResult(9527, intent);
                            finish();
                        }
                        break;
                    case R.id.more_item:
                        // Copies the ash names into an array for MoreKiActivity.createIntent. The
                        // request code 9526 is the one onActivityResult checks.
                        String[] ashNameArray = new String[cardEntity.getAshNameList().size()];
                        cardEntity.getAshNameList().toArray(ashNameArray);
                        startActivityForResult(MoreKiActivity.createIntent(CardOptionFastKiActivity.this, entity.getOptionItemName(), ashNameArray), 9526);
                        break;
                }
                return false;
            }
        });
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(listAdapter);

        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Check if we need to refresh the header.
                View stickyInfoView = recyclerView.findChildViewUnder(mStickyTitle.getMeasuredWidth() / 2, 5.0F);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    mStickyTitle.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // Samples the row just under the sticky title's bottom edge. Its tag (2 or 3)
                // decides whether the title is pushed up or reset.
                View stickyViewTop = recyclerView.findChildViewUnder(mStickyTitle.getMeasuredWidth() / 2, mStickyTitle.getMeasuredHeight() + 1);
                if (stickyViewTop != null && stickyViewTop.getTag() != null) {
                    int rowTag = (int) stickyViewTop.getTag();
                    // Push the sticky title up while the next header row reaches it
                    int startOffset = stickyViewTop.getTop() - mStickyTitle.getMeasuredHeight();

                    if (rowTag == 2) {
                        if (stickyViewTop.getTop() > 0) {
                            mStickyTitle.setTranslationY(startOffset);
                            if (dy < 0) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                // While scrolling up with the flag set, calls scrollToHeader once
                                // with the header of the first visible row. The flag is then
                                // cleared so later frames of the same scroll do not repeat the
                                // call.
                                if(layoutManager instanceof LinearLayoutManager && firstHeaderPending){
                                    int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                    CardOptionEntity item = listAdapter.getData().get(firstVisiblePosition);
                                    listAdapter.scrollToHeader(item.getItemNameHeader());
                                }
                                firstHeaderPending = false;
                            }
                            if (dy > 0){
                                lastHeaderPending = true;
                            }
                        } else {
                            // Once the tag-2 row has reached the top, the title sits back at
                            // offset 0. Scrolling down then fires scrollToHeader once through
                            // lastHeaderPending.
                            mStickyTitle.setTranslationY(0);
                            if (dy > 0) {
                                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                if(layoutManager instanceof LinearLayoutManager && lastHeaderPending){
                                    int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                                    CardOptionEntity item = listAdapter.getData().get(firstVisiblePosition);
                                    listAdapter.scrollToHeader(item.getItemNameHeader());
                                }
                                lastHeaderPending = false;
                            }
                            if (dy < 0){
                                firstHeaderPending = true;
                            }
                        }
                    }else if (rowTag == 3){
                        // A tag-3 row under the title resets the title's offset and re-arms the
                        // flag for the direction of the current scroll.
                        mStickyTitle.setTranslationY(0);
                        if (dy < 0){
                            firstHeaderPending = true;
                        }
                        if (dy > 0){
                            lastHeaderPending = true;
                        }
                    }
                }
            }
        });

        // Collects distinct headers in first-seen order. Because the "#" options were moved to the
        // end, "#" comes last in the index.
        List<String> indexHeaders = new ArrayList<>();
        for (CardOptionEntity option : cardEntity.gettCardOptionList()){
            if(!indexHeaders.contains(option.getItemNameHeader())){
                indexHeaders.add(option.getItemNameHeader());
            }
        }
        mIndexList.setLayoutManager(new LinearLayoutManager(this));
        indexAdapter = new IndexAdapter(indexHeaders);
        indexAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String headerName = indexAdapter.getItem(position);
                // Finds the first option under the tapped header and scrolls the list so that
                // option sits at the very top, offset 0. indexOf returns the first element equal
                // to it, which is this same option unless an earlier one is equal.
                for (CardOptionEntity option : cardEntity.gettCardOptionList()){
                    if(headerName.equals(option.getItemNameHeader())){
                        int optionPosition = cardEntity.gettCardOptionList().indexOf(option);
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mList.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(optionPosition,0);
                        break;
                    }
                }
            }
        });
        mIndexList.setAdapter(indexAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the search box holds text. INVISIBLE keeps
                // its space in the layout, so the box does not resize.
                if (etSearch.getText().toString().length() != 0) {
                    iconClose.setVisibility(View.VISIBLE);
                } else {
                    iconClose.setVisibility(View.INVISIBLE);
                }
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the ACTION_UP event of Enter, so one key press searches once and
                // not also on ACTION_DOWN. The search uses the trimmed text.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // 执行回车
                    hideKeyboard(etSearch);
                    if ("".equals(getTrimmedText(etSearch))) {
                        showToast("搜索内容不能为空");
                        llSearchResult.setVisibility(View.GONE);
                    } else {
                        List<CardOptionEntity> temp = searchOptions(getTrimmedText(etSearch));
                        if (temp == null || temp.size() == 0) {
                            showToast("未搜索到相关内容");
                            llSearchResult.setVisibility(View.GONE);
                        } else {
                            llSearchResult.setVisibility(View.VISIBLE);
                            searchAdapter.setNewData(temp);
                            llSearchResult.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Returning false lets the EditText handle the key as well.
                return false;
            }
        });

        // This adapter is assigned after the key listener is registered. Key events arrive only
        // after initData returns, so the listener always finds it set.
        searchAdapter = new SearchResultAdapter(new ArrayList<CardOptionEntity>());
        // Search results use the same click rules as the main list: a tap returns the option, and
        // "more" opens MoreKiActivity with request 9526.
        searchAdapter.setShowMoreItem(cardEntity.isHasMore());
        searchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CardOptionEntity entity = searchAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.item:
                        if (entity.getOptionSeq() >= 0) {
                            Intent intent = new Intent();
                            intent.putExtra("key", entity.getOptionItemName());
                            setResult(9527, intent);
                            finish();
                        }
                        break;
                    case R.id.more_item:
                        String[] ashNameArray = new String[cardEntity.getAshNameList().size()];
                        cardEntity.getAshNameList().toArray(ashNameArray);
                        startActivityForResult(MoreKiActivity.createIntent(CardOptionFastKiActivity.this, entity.getOptionItemName(), ashNameArray), 9526);
                        break;
                }
                return false;
            }
        });

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        searchResultList.setAdapter(searchAdapter);
    }

    @Override
    protected void onServerAddressChanged() {

    }

    /**
     * 点击搜索框时弹出软键盘
     *
     * @param etSearch 编辑框
     */
    public void showKeyboard(EditText etSearch) {
        // The box is made focusable and given focus before showSoftInput is called, because the
        // input method only opens for a view that has focus.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etSearch.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etSearch, 0);
    }

    /**
     * 隐藏软键盘
     *
     * @param etSearch 编辑框
     */
    public void hideKeyboard(EditText etSearch) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the window token of the search box, which works whichever
        // view currently has focus.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @OnClick({R.id.icon_close, R.id.to_rl_search, R.id.cancel})
    public void onViewClicked(View view) {
        // to_rl_search switches to search mode by showing the input row and the overlay and
        // opening the keyboard. cancel undoes all of that and also clears the text and results.
        // icon_close only clears the text and hides the results.
        switch (view.getId()) {
            case R.id.icon_close:
                etSearch.setText("");
                llSearchResult.setVisibility(View.GONE);
                break;
            case R.id.to_rl_search:
                toRlSearch.setVisibility(View.GONE);
                llEtSearch.setVisibility(View.VISIBLE);
                mengCeng.setVisibility(View.VISIBLE);
                showKeyboard(etSearch);
                break;
            case R.id.cancel:
                toRlSearch.setVisibility(View.VISIBLE);
                llEtSearch.setVisibility(View.GONE);
                mengCeng.setVisibility(View.GONE);
                hideKeyboard(etSearch);
                llSearchResult.setVisibility(View.GONE);
                etSearch.setText("");
                break;
        }
    }
}
