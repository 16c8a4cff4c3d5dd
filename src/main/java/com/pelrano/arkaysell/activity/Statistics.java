/*
 * Holds the SharedPreferences key names used by the quiz screens; State opens the store named
 * "preferences", which matches PREFS_NAME. LEVEL_SCORE, YOUR_TRUE_ANS and YOUR_TRUE_Score are
 * prefixes that get a 1-based level number appended, while YOUR_TRUE_Locked gets the 0-based
 * index.
 */
package com.pelrano.arkaysell.activity;

import java.util.ArrayList;

public class Statistics {

    static ArrayList<Integer> ex1 = new ArrayList<>();

    /**
     * Not final, so unlike the other keys it can be reassigned at run time.
     */
    public static String RESULT = "Result";
    public static final String PREFS_NAME = "preferences";
    public static final String GET_LEVEL_COMPLETED = "get_level_completed";
    public static final String LEVEL_SCORE = "level_score";
    public static final String YOUR_TRUE_ANS = "your-true_ans";
    public static final String YOUR_LEVEL = "your_level";
    public static final String GET_ALL_LEVEL_QUIZ = "get_all_level_quiz";
    public static final String IS_LAST_LEVEL_COMPLETED = "is_last_level_completed";
    public static final String YOUR_TRUE_Score = "your-true_score";
    public static final String STEP_NEW = "step_new";
    public static final String STEP_OLD = "step_old";
    public static final String NUMBER_OF_ALLLEVEL_NEW = "level_new";
    public static final String NUMBER_OF_ALLLEVEL_OLD = "level_old";
    public static final String YOUR_TRUE_Locked = "your-true_locekd";
    public static final String myshareprefkey = "quizpower";
    public static final String SCoreMAinPage = "score_main_page";
    public static final String VIBRATION = "vibration";
    public static final String SOUND_EFFECT = "sound_effect";

}
