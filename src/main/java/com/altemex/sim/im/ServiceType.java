/*
 * Keys for the three built-in services, each of which VoiceIM.start registers with a default
 * implementation.
 */
package com.altemex.sim.im;

/**
 * 内置支持的服务,由VoiceIM的.registService方法注册
 */
public enum ServiceType {
    MUSIC_SERVICE,              //音乐服务端，可以自己实现服务，也可以用默认的
    ALERT_SERVICE,              //提醒服务，可以自己实现服务，也可以用默认的
    VOICE_MESSAGE_SERVICE       //语音消息服务
}
