package com.valledor.xiaorui.utils.sp;

/**
 * Typed read/write access to a key-value store; PreferenceStore keeps the data in Android
 * SharedPreferences.
 */
public interface IPreference {

    /** 表示通用的保存数据类型 */
    enum DataType {
        /** 表示保存的数据类型为int */
        INTEGER,
        /** 表示保存的数据类型为long */
        LONG,
        /**
         * 表示保存的数据类型为boolean
         */
        BOOLEAN,
        /**
         * 表示保存的数据类型为float
         */
        FLOAT,
        /**
         * 表示保存的数据类型为String
         */
        STRING,
        /**
         * 表示保存的数据类型为 Set<String>
         */
        STRING_SET,
    }

    /**
     * 存储数据。
     *
     * @param key 唯一主键
     * @param value 保存的值
     */
    <T> void put(String key, T value);

    String getString(String key);

    int getInt(String key, int defaultValue);

    /**
     * In PreferenceStore this returns false when the key is absent.
     */
    boolean getStoredBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);
}
