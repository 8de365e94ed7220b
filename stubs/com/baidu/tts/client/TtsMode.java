// Stand-in for Baidu TTS's TtsMode: online or offline synthesis.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE
}
