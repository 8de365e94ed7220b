/*
 * Voice choices that TtsManager.setSpeaker maps to synthesizer speaker ids.
 */
package com.minerio.xiroruilib.speak;

public enum Speaker {
    /**
     * 普通男声
     */
    COMMON_MAN,
    /**
     * 普通女声
     */
    COMMON_WOMAN,
    /**
     * 情感男
     */
    EMOTION_MAN,
    /**
     * 情感儿童
     */
    EMOTION_CHILD,

}
