/*
 * Integer codes for audio categories, plus NLU_ string labels. CodeMaps.putConstants pairs each
 * NLU_ label with the int constant named by the rest of the label's name, so NLU_OPERA maps to
 * OPERA, which is 16.
 */
package com.altemex.msw.data;

public final class AudioCategory {
    /**
     * The private constructor stops instances being created, because the class only holds
     * constants.
     */
    private AudioCategory() {}

    /**
     * Codes run from 0 to 18 and then from 20 to 24, so no constant has the value 19.
     */
    public static final int HOT                      = 0;
    public static final int LATEST_NEWS              = 1;
    public static final int MUSIC                    = 2;
    public static final int AUDIO_BOOK               = 3;
    public static final int ENTERTAINMENT            = 4;
    public static final int FOREIGN_LANGUAGE         = 5;
    public static final int CHILD                    = 6;
    public static final int HEALTH                   = 7;
    public static final int COMMERCE_AND_FINANCE     = 8;
    public static final int HISTORY_HUMAN            = 9;
    public static final int EMOTION_AND_LIFE         = 10;
    public static final int OTHERS                   = 11;

    public static final int CROSSTALK_AND_STORY_TELLING = 12;
    public static final int TRAINING_SEMINARS           = 13;
    public static final int LECTURE_ROOM                = 14;
    public static final int RADIO_DRAMA                 = 15;
    public static final int OPERA                       = 16;
    public static final int RADIO_STATION               = 17;
    public static final int INFORMATION_TECHNOLOGY      = 18;
    public static final int CAMPUS                      = 20;
    public static final int CAR                         = 21;
    public static final int TRAVEL                      = 22;
    public static final int MOVIE                       = 23;
    public static final int GAME                        = 24;

    /**
     * Each String constant here needs an int constant whose name is this name minus its first four
     * characters. Without one, putConstants throws NoSuchFieldException and stops partway, leaving
     * the map partly filled. These are the only String constants, so every public static final
     * String field added here must follow the same pattern.
     */
    public static final String NLU_LECTURE_ROOM        = "百家讲坛";
    public static final String NLU_INFORMATION_TECHNOLOGY = "IT科技";
    public static final String NLU_AUDIO_BOOK          = "有声小说";
    public static final String NLU_CROSSTALK_AND_STORY_TELLING = "相声评书";
    public static final String NLU_OPERA               = "戏曲";
    public static final String NLU_LATEST_NEWS         = "最新资讯";
    public static final String NLU_HISTORY_HUMAN       = "历史人文";
    public static final String NLU_CHILD               = "儿童";
}
