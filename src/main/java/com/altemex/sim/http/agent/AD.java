/*
 * Holds the string name and integer code of each action and domain, plus one ActionDomain constant
 * per supported action/domain pair. Each anonymous subclass picks, through resultType, the class
 * that Gson fills from a request's JSON, and it may reshape that result in adjust;
 * ActionDomain.parse calls them in that order. ActionRegistry reads this class by reflection.
 * Every public static final String becomes an index entry, and every non-null ActionDomain
 * constant is registered so that ActionDomain.Builder can return it for an equal action/domain
 * pair.
 */
package com.altemex.sim.http.agent;

/**
 * AD / ActionDomain definitions.
 */
@SuppressWarnings("unused")
public final class AD {


    //ACTION
    public static final String STR_ACTION_NOTIFY = "notify";
    public static final String STR_ACTION_SCHEDULE = "schedule";
    public static final String STR_ACTION_RECORD = "record";
    public static final String STR_ACTION_CHAT = "chat";
    public static final String STR_ACTION_MUSIC = "music";
    public static final String STR_ACTION_SETTING = "setting";
    public static final String STR_ACTION_SUBSCRIBE = "subscribe";
    public static final String STR_ACTION_DETAIL = "detail";
    public static final String STR_ACTION_REMOVE = "remove";
    public static final String STR_ACTION_CANCEL = "cancel";
    public static final String STR_ACTION_AUDIO = "audio";
    /**
     * Each STR_X string needs an int field named X in this class, because the registry finds the
     * int by stripping the four-character prefix from the string field's name. A missing partner
     * throws NoSuchFieldException, which ends loading with the indexes only partly filled. For
     * example, STR_ACTION_MUSIC ("music") maps to ACTION_MUSIC, 0x5. These strings and ints are
     * compile-time constants, so reflection reads their values even while the ActionDomain fields
     * below are still being built.
     */
    public static final int ACTION_UNKNOWN = 0x00;
    public static final int ACTION_NOTIFY = 0x1;
    public static final int ACTION_SCHEDULE = 0x2;
    public static final int ACTION_RECORD = 0x3;
    public static final int ACTION_CHAT = 0x4;
    public static final int ACTION_MUSIC = 0x5;
    public static final int ACTION_SETTING = 0x6;
    public static final int ACTION_SUBSCRIBE = 0x7;
    public static final int ACTION_DETAIL = 0x8;
    public static final int ACTION_REMOVE = 0x9;
    public static final int ACTION_CANCEL = 0xA;
    public static final int ACTION_AUDIO = 0xB;

    //DOMAIN
    public static final String STR_DOMAIN_NOTIFY = "notify";
    public static final String STR_DOMAIN_CHAT = "chat";
    public static final String STR_DOMAIN_MUSIC = "music";
    public static final String STR_DOMAIN_JOY = "joy";
    public static final String STR_DOMAIN_AC = "ac";
    public static final String STR_DOMAIN_TV = "tv";
    public static final String STR_DOMAIN_LIGHT = "light";
    public static final String STR_DOMAIN_WATERHEATER = "waterheater";
    public static final String STR_DOMAIN_BATHHEATER = "bathheater";
    public static final String STR_DOMAIN_WATERDISPENSER = "waterdispenser";
    public static final String STR_DOMAIN_OUTLET = "outlet";
    public static final String STR_DOMAIN_CURTAIN = "curtain";
    public static final String STR_DOMAIN_FAN = "fan";
    public static final String STR_DOMAIN_CONFIRM = "confirm";
    public static final String STR_DOMAIN_ALARM = "alarm";
    public static final String STR_DOMAIN_REMINDER = "reminder";
    public static final String STR_DOMAIN_GENERAL = "general";
    public static final String STR_DOMAIN_STORY = "story";
    public static final String STR_DOMAIN_TONGUETWISTER = "tongueTwister";
    public static final String STR_DOMAIN_SHUNKOULIU = "shunkouliu";
    public static final String STR_DOMAIN_YELLOWJOKE = "yellowjoke";
    public static final String STR_DOMAIN_BRAINTEASERS = "brainTeasers";
    public static final String STR_DOMAIN_AUDIO = "audio";

    /**
     * Domain codes live in their own index, so a string shared with an action gets a different
     * code here: "music" is action 0x5 but domain 0x3. No domain uses 0x4. DOMAIN_UNKNOWN has no
     * string partner, so an unknown domain string becomes -1 in ActionDomain, not this value.
     */
    public static final int DOMAIN_UNKNOWN = 0x00;
    public static final int DOMAIN_NOTIFY = 0x1;
    public static final int DOMAIN_CHAT = 0x2;
    public static final int DOMAIN_MUSIC = 0x3;
    public static final int DOMAIN_JOY = 0x5;
    public static final int DOMAIN_AC = 0x6;
    public static final int DOMAIN_TV = 0x7;
    public static final int DOMAIN_LIGHT = 0x8;
    public static final int DOMAIN_WATERHEATER = 0x9;
    public static final int DOMAIN_BATHHEATER = 0xA;
    public static final int DOMAIN_WATERDISPENSER = 0xB;
    public static final int DOMAIN_OUTLET = 0xC;
    public static final int DOMAIN_CURTAIN = 0xD;
    public static final int DOMAIN_FAN = 0xE;
    public static final int DOMAIN_CONFIRM = 0xF;
    public static final int DOMAIN_ALARM = 0x10;
    public static final int DOMAIN_REMINDER = 0x11;
    public static final int DOMAIN_GENERAL = 0x12;
    public static final int DOMAIN_STORY = 0x13;
    public static final int DOMAIN_TONGUETWISTER = 0x14;
    public static final int DOMAIN_SHUNKOULIU = 0x15;
    public static final int DOMAIN_YELLOWJOKE = 0x16;
    public static final int DOMAIN_BRAINTEASERS = 0x17;
    public static final int DOMAIN_AUDIO = 0x18;

    // notify/alarm
    public static final ActionDomain ALARM = new ActionDomain(STR_ACTION_NOTIFY, STR_DOMAIN_ALARM) {

        // For notify actions, ActionDomain.parse hands Gson the request's infos object instead of
        // its content, so the AlarmAction is filled from infos.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return AlarmAction.class;
        }

        // The cast holds because resultType above returns AlarmAction. The parsed alarm is then
        // converted to an AgentTrigger, and that object is what parse returns.
        @Override
        protected AgentResult adjust(AgentResult result) {
            return ((AlarmAction) result).convert(AgentTrigger.class);
        }
    };
    // chat/alarm
    public static final ActionDomain ALARM_CHAT = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_ALARM) {

        // This is the same alarm domain under the chat action. The payload is read as plain
        // InfoContent with no adjust step, so only its content and time fields are filled.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // notify/reminder
    public static final ActionDomain REMINDER = new ActionDomain(STR_ACTION_NOTIFY, STR_DOMAIN_REMINDER) {

        // Mirrors ALARM for the reminder domain: the payload is parsed from infos as an
        // AlarmAction and then converted to an AgentTrigger.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return AlarmAction.class;
        }

        @Override
        protected AgentResult adjust(AgentResult result) {
            return ((AlarmAction) result).convert(AgentTrigger.class);
        }
    };
    // chat/reminder
    public static final ActionDomain REMINDER_CHAT = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_REMINDER) {

        // Reminder talk under chat keeps only the InfoContent fields.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // music/music
    public static final ActionDomain PLAY_MUSIC = new ActionDomain(STR_ACTION_MUSIC, STR_DOMAIN_MUSIC) {

        // Gson fills a MusicInfo, and adjust then wraps it so the caller gets playback state on
        // top of the parsed fields.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return MusicInfo.class;
        }

        // The wrapper delegates most getters to this parsed MusicInfo and works out episode
        // counters once. A non-empty episode gives hasEpisode true, and current and total are set
        // when episode and total_count are both numbers.
        @Override
        protected AgentResult adjust(AgentResult result) {
            return new MusicPlayInfo((MusicInfo) result);
        }
    };
    //audio/audio
    public static final ActionDomain PLAY_AUDIO = new ActionDomain(STR_ACTION_AUDIO, STR_DOMAIN_AUDIO) {

        // The audio pair reuses the music parsing and wrapping exactly, so the two differ only in
        // their action and domain codes.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return MusicInfo.class;
        }

        @Override
        protected AgentResult adjust(AgentResult result) {
            return new MusicPlayInfo((MusicInfo) result);
        }
    };
    // setting/music
    public static final ActionDomain SETTING_MUSIC = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_MUSIC) {

        // Device-control commands for the music domain are parsed into DeviceControlInfo with no
        // further adjustment.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/music
    public static final ActionDomain SETTING_MP = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_MUSIC) {

        // This has the same action and domain strings as SETTING_MUSIC, so the two are equal and
        // have equal hashes. The registry keeps one entry for the pair, holding whichever of the
        // two the reflection loop reached last, and Builder.build for setting/music returns that
        // one.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/tv
    public static final ActionDomain SETTING_TV = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_TV) {

        // Every setting/device pair from here down to SETTING_FAN differs only in its domain
        // string. Each parses into DeviceControlInfo with no adjust step.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/ac
    public static final ActionDomain SETTING_AC = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_AC) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/light
    public static final ActionDomain SETTING_LIGHT = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_LIGHT) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/waterheater
    public static final ActionDomain SETTING_WATERHEATER = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_WATERHEATER) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/bathheater
    public static final ActionDomain SETTING_BATHHEATER = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_BATHHEATER) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/waterdispenser
    public static final ActionDomain SETTING_WATERDISPENSER = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_WATERDISPENSER) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/outlet
    public static final ActionDomain SETTING_OUTLET = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_OUTLET) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/curtain
    public static final ActionDomain SETTING_CURTAIN = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_CURTAIN) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // setting/fan
    public static final ActionDomain SETTING_FAN = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_FAN) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
    // chat/notify
    public static final ActionDomain CHAT_NOTIFY = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_NOTIFY) {

        // The chat pairs from here through CHAT_BRAINTEASERS parse into InfoContent and keep it as
        // parsed; only the domain string tells them apart.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // chat/joy
    public static final ActionDomain CHAT_JOY = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_JOY) {

        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };

    // chat/story
    public static final ActionDomain CHAT_STORY = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_STORY) {
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };

    // chat/shunkouliu
    public static final ActionDomain CHAT_SHUNKOULIU = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_SHUNKOULIU) {
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };

    // chat/tongueTwister
    public static final ActionDomain CHAT_TONGUETWISTER = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_TONGUETWISTER) {
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };

    // chat/yellowjoke
    public static final ActionDomain CHAT_YELLOWJOKE = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_YELLOWJOKE) {
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };

    // chat/brainTeasers
    public static final ActionDomain CHAT_BRAINTEASERS = new ActionDomain(STR_ACTION_CHAT, STR_DOMAIN_BRAINTEASERS) {
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // chat/chat
    public static final ActionDomain CHAT = new ActionDomain(STR_ACTION_CHAT, STR_ACTION_CHAT) {

        // The domain argument here is the action constant. Its value "chat" equals
        // STR_DOMAIN_CHAT, so the domain index resolves it to DOMAIN_CHAT (0x2), while the action
        // resolves to ACTION_CHAT (0x4).
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // setting/confirm
    public static final ActionDomain CONFIRM = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_CONFIRM) {

        // Confirmation uses the setting action but reads the reply as InfoContent rather than
        // DeviceControlInfo.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return InfoContent.class;
        }
    };
    // detail/music
    public static final ActionDomain DETAIL_MUSIC = new ActionDomain(STR_ACTION_DETAIL, STR_DOMAIN_MUSIC) {

        // Detail requests for music are parsed into SearchInfo, which holds only the search type
        // and time.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return SearchInfo.class;
        }
    };
    // setting/general
    public static final ActionDomain SETTING_GENERAL = new ActionDomain(STR_ACTION_SETTING, STR_DOMAIN_GENERAL) {

        // General settings reuse DeviceControlInfo, like the device pairs above.
        @Override
        protected Class<? extends AgentResult> resultType() {
            return DeviceControlInfo.class;
        }
    };
}
