/*
 * Stores key/value data in one private SharedPreferences file named "xiao_rui", opened with the
 * application context. getInstance creates the shared instance lazily under a lock. put chooses
 * the typed setter from the value's runtime type and applies the change without waiting. The
 * getters read either with the caller's default or with fixed defaults from readValue.
 */
package com.valledor.xiaorui.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.valledor.xiaorui.global.XiaoRuiApp;

import java.util.Set;

/**
 * 保存数据。
 */
public class PreferenceStore implements IPreference {

  private static IPreference instance;
  private static final Object lock = new Object();

  private SharedPreferences preferences;

  /**
   * The first call creates the store from the application context; later calls return the same
   * object.
   */
  public static IPreference getInstance() {

    synchronized (lock) {
      if (instance == null) {
        init(XiaoRuiApp.instance.getApplicationContext(),"xiao_rui");
      }
    }

    return instance;
  }

  private static synchronized void init(Context context, String filename) {
    if (instance == null) {
      instance = new PreferenceStore(context, filename);
    }
  }

  public PreferenceStore(Context context, String preferenceStoreName) {
    preferences = context.getSharedPreferences(preferenceStoreName, Context.MODE_PRIVATE);
  }

  @Override
  public void put(String key,Object value) {
    SharedPreferences.Editor editor = preferences.edit();
    putValue(editor,key,value);
    // apply writes to disk in the background, and in-process reads see the new value at once.
    editor.apply();
  }

  /**
   * The result is cast unchecked to whatever type the caller expects.
   */
  public <T> T get(String key, DataType dataType) {
    return (T) readValue(key,dataType);
  }

  @Override
  public String getString(String key) {
    // Returns null when the key is missing.
    return get(key,DataType.STRING);
  }

  @Override
  public int getInt(String key,int defaultValue){ return preferences.getInt(key,defaultValue);}

  @Override
  public boolean getStoredBoolean(String key) {
    // Returns false when the key is missing.
    return get(key,DataType.BOOLEAN);
  }

  @Override
  public boolean getBoolean(String key, boolean defaultValue) { return preferences.getBoolean(key,defaultValue);}

  /**
   * A null key writes nothing. A value of any type not listed, such as Double, or a null value, is
   * also skipped, but put still calls apply.
   */
  private void putValue(SharedPreferences.Editor editor, String key, Object value) {
    if (key == null) {
      return;
    }
    if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Set) {
      editor.putStringSet(key, (Set<String>) value);
    } else if (value instanceof String) {
      editor.putString(key, String.valueOf(value));
    }

  }

  /**
   * Missing keys give -1 for numbers, false for booleans and null for strings and sets.
   */
  private Object readValue(String key, DataType dataType) {
    Object result = null;
    switch (dataType) {
      case INTEGER:
        result = preferences.getInt(key, -1);
        break;
      case LONG:
        result = preferences.getLong(key, -1);
        break;
      case BOOLEAN:
        result = preferences.getBoolean(key, false);
        break;
      case FLOAT:
        result = preferences.getFloat(key, -1);
        break;
      case STRING:
        result = preferences.getString(key, null);
        break;
      case STRING_SET:
        result = preferences.getStringSet(key, null);
        break;
    }
    return result;
  }
}
