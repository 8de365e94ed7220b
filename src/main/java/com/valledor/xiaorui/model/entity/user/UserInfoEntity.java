/*
 * Keeps the logged-in user as a lazily built singleton backed by one JSON string in
 * PreferenceStore. getInstance loads it once; initSpData merges a server reply into it and writes
 * it back; clearSp wipes both the memory copy and the stored copy. Login state comes from userId
 * and sid together.
 */
package com.valledor.xiaorui.model.entity.user;

import android.text.TextUtils;

import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.sp.PreferenceStore;

/**
 * The logged-in user. getInstance() is the current user, loaded from PreferenceStore when first
 * built; instances parsed from replies carry the server's values.
 */
public class UserInfoEntity {
    private static final String SP_KEY = "user_info";
    private static UserInfoEntity instance;

    private String userId;
    private String sid;
    private String ticket;
    private String name;
    private String phone;
    private String employeeNo;

    public static synchronized UserInfoEntity getInstance() {
        if (instance == null) {
            String json = PreferenceStore.getInstance().getString(SP_KEY);
            // An empty stored string, which clearSp leaves behind, gives a fresh user with all
            // fields null, so isLogin returns false.
            instance = TextUtils.isEmpty(json) ? new UserInfoEntity() : GsonUtils.fromJson(json, UserInfoEntity.class);
        }
        return instance;
    }

    public boolean isLogin() {
        // Both must be non-empty. A user with an id but no session id counts as logged out.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sid);
    }

    /**
     * Stores this user's values so they survive a restart.
     */
    public void dataToSp() {
        PreferenceStore.getInstance().put(SP_KEY, GsonUtils.toJson(this));
    }

    /**
     * Takes the values the server sent (absent ones keep the current value) and stores them.
     */
    public void initSpData(UserInfoEntity entity) {
        if (entity == null) return;
        // Merge rule: a null in the reply keeps the current value. For example, a reply carrying
        // only sid and ticket leaves userId, name, phone and employeeNo unchanged. An empty string
        // in the reply does overwrite.
        userId = pick(entity.userId, userId);
        sid = pick(entity.sid, sid);
        ticket = pick(entity.ticket, ticket);
        name = pick(entity.name, name);
        phone = pick(entity.phone, phone);
        employeeNo = pick(entity.employeeNo, employeeNo);
        dataToSp();
    }

    /**
     * Forgets the user, in memory and in PreferenceStore.
     */
    public void clearSp() {
        userId = sid = ticket = name = phone = employeeNo = null;
        // Stores an empty string rather than removing the key; getInstance treats that the same as
        // no stored user.
        PreferenceStore.getInstance().put(SP_KEY, "");
    }

    private static String pick(String value, String current) {
        return value != null ? value : current;
    }

    public String getUserId() {
        return userId;
    }

    public String getSid() {
        return sid;
    }

    public String getTicket() {
        return ticket;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }
}
