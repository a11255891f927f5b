/*
 * A process-wide singleton that counts consecutive transits and remembers the status the last one
 * came from. transit looks up the rule for a status and lets it choose using that count and last
 * status, while reset starts the sequence over. Every caller shares the same count and last
 * status.
 */
package com.altemex.sim.status.transition;

import com.altemex.sim.status.StatusType;

import java.util.HashMap;

public class TransitionTable {
    private static volatile TransitionTable instance;
    private final HashMap<StatusType, TransitionRule> rules;
    private int count;
    private StatusType lastStatus;

    private TransitionTable() {
        rules = new HashMap<>();

        TtsRestRule ttsRestRule = new TtsRestRule();
        // Both success states share one TtsRestRule instance, which holds no fields.
        rules.put( StatusType.MUSIC_ASR_HELLO_SUCCESS, ttsRestRule );
        rules.put( StatusType.MUSIC_ASR_LISTEN_WHAT_SUCCESS, ttsRestRule );

        rules.put( StatusType.MUSIC_NO_SEARCH_SONG, new NoSearchSongRule() );
        rules.put( StatusType.NOTIFY_TTS, new NotifyTtsRule() );
        rules.put( StatusType.UNKNOWN_TTS, new UnknownTtsRule() );

        count = 0;
        lastStatus = StatusType.WAKE_UP;
    }

    public static TransitionTable getInstance() {
        if ( instance == null ) {
            synchronized ( TransitionTable.class ) {
                if ( instance == null ) {
                    instance = new TransitionTable();
                }
            }
        }
        return instance;
    }

    public void reset() {
        lastStatus = StatusType.WAKE_UP;
        count = 0;
    }

    public int getCount() {
        return count;
    }

    public StatusType transit( StatusType fromStatus ) {
        TransitionRule rule = rules.get( fromStatus );
        // An unregistered status returns WAKE_UP without advancing count or lastStatus.
        if ( rule == null ) {
            return StatusType.WAKE_UP;
        }
        // select sees the previous status before lastStatus is overwritten. For example,
        // transit(NOTIFY_TTS) at count 0 gives NOTIFY_TTS, then transit(UNKNOWN_TTS) at count 1
        // gives MUSIC_TTS_REST.
        StatusType status = rule.select( lastStatus, count );
        lastStatus = fromStatus;
        count++;
        return status;
    }
}
