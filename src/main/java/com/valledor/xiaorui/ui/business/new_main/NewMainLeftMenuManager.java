/*
 * Runs the main screen's side drawer. It finds the drawer, the user-info labels, the menu entries
 * and the theme switch in the Activity. Each entry tap becomes a LeftMenuType sent to one
 * LeftMenuListener, and the drawer opening is reported the same way. The theme switch starts from
 * the stored "theme_topic" preference and then gets the separate CompoundButton listener passed to
 * the constructor. Callers open, close and query the drawer and fill in the user's name and phone
 * through the public methods.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valledor.xiaorui.R;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

import java.lang.ref.WeakReference;

public class NewMainLeftMenuManager implements DrawerLayout.DrawerListener,View.OnClickListener {
    private TextView userNameView;
    private TextView userPhoneView;
    private DrawerLayout drawerLayout;
    private RelativeLayout leftMenuView;
    private Switch themeSwitch;
    /**
     * Set after construction; until it is set, entry taps are ignored.
     */
    private LeftMenuListener listener;

    public void setListener(LeftMenuListener listener) {
        this.listener = listener;
    }

    public static enum LeftMenuType{
        MENU_TYPE_SCAR_EWM,
        MENU_TYPE_COMPANY_CODE,
        MENU_TYPE_SET_PWD,
        MENU_TYPE_PERSONAL_VOICE,
        MENU_TYPE_HELP,
        MENU_TYPE_ABOUT,
        MENU_TYPE_EXIT,
        MENU_TYPE_OPEN
    }

    public interface LeftMenuListener{
        void onMenuItemClick(NewMainLeftMenuManager.LeftMenuType type, View view);
    }

    /**
     * The Activity's layout must already contain every id looked up here; a missing id gives null,
     * and the setOnClickListener calls below then fail.
     */
    public NewMainLeftMenuManager(WeakReference<Activity> activity,CompoundButton.OnCheckedChangeListener listener) {
        userNameView = (TextView)activity.get().findViewById(R.id.user_name);
        userPhoneView = (TextView)activity.get().findViewById(R.id.user_phone);
        drawerLayout = (DrawerLayout)activity.get().findViewById(R.id.draw_layout);
        leftMenuView = (RelativeLayout)activity.get().findViewById(R.id.left_menu);
        themeSwitch = (Switch)activity.get().findViewById(R.id.theme_switch);


        TextView scar_ewm = (TextView)activity.get().findViewById(R.id.scar_ewm);
        TextView company_code = (TextView)activity.get().findViewById(R.id.company_code);
        TextView set_pwd = (TextView)activity.get().findViewById(R.id.set_pwd);
        TextView voice_choose = (TextView)activity.get().findViewById(R.id.voice_choose);
        TextView help = (TextView)activity.get().findViewById(R.id.help);
        TextView about = (TextView)activity.get().findViewById(R.id.about);
        TextView exit = (TextView)activity.get().findViewById(R.id.exit);
        scar_ewm.setOnClickListener(this);
        company_code.setOnClickListener(this);
        set_pwd.setOnClickListener(this);
        voice_choose.setOnClickListener(this);
        help.setOnClickListener(this);
        about.setOnClickListener(this);
        exit.setOnClickListener(this);
        // Registers this object for drawer events; of these, only the drawer opening triggers any
        // action.
        drawerLayout.addDrawerListener(this);
        leftMenuView.setClickable(true);//防止路径穿透
        // The checked state is set before the listener is attached, so seeding it from the
        // preference does not fire a theme change; a missing preference leaves the switch
        // unchecked.
        themeSwitch.setChecked(PreferenceStore.getInstance().getBoolean("theme_topic", false));
        themeSwitch.setOnCheckedChangeListener(listener);

    }

    @Override
    public void onClick(View v) {
    if (listener != null) {
        // Each of the seven registered entry ids maps to exactly one LeftMenuType.
        switch (v.getId()) {
            case R.id.scar_ewm:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_SCAR_EWM,v);
                break;
            case R.id.company_code:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_COMPANY_CODE,v);
                break;
            case R.id.set_pwd:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_SET_PWD,v);
                break;
            case R.id.voice_choose:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_PERSONAL_VOICE,v);
                break;
            case R.id.help:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_HELP,v);
                break;
            case R.id.about:
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_ABOUT,v);
                break;
            case R.id.exit:
                // Exit is the only entry that closes the drawer itself, and it does so before
                // notifying, so the drawer is already closing when the listener acts.
                drawerLayout.closeDrawer(leftMenuView);
                listener.onMenuItemClick(LeftMenuType.MENU_TYPE_EXIT,v);
                break;
        }
    }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The opening is reported with the drawer view itself instead of a menu item view.
        listener.onMenuItemClick(LeftMenuType.MENU_TYPE_OPEN,drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
    public boolean isMenuOpen() {
        // Returns false when no drawer was found.
        return drawerLayout == null ? false :drawerLayout.isDrawerOpen(leftMenuView);
    }

    public void setUserName(String userName) {
        userNameView.setText(userName);
    }

    public void setUserPhone(String mobilePhone) {
        // A null or empty number hides the phone line entirely, and a later non-empty value shows
        // it again.
        if (TextUtils.isEmpty(mobilePhone)) {
            userPhoneView.setVisibility(View.GONE);
        } else {
            userPhoneView.setVisibility(View.VISIBLE);
            userPhoneView.setText(mobilePhone);
        }
    }

    public void openMenu() {
        drawerLayout.openDrawer(leftMenuView);
    }

    public void closeMenu() {
        drawerLayout.closeDrawer(leftMenuView);
    }

}
