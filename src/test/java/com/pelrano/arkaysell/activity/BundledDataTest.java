/*
 * Reads JsonParser's bundled resource files directly and checks specific records field by field,
 * so edits to those files must keep these counts and values. Two readers take no context and go
 * through an activity's static field, so those tests build the activity first, and one test then
 * swaps that field for a context whose raw files are empty. The last tests turn the network off
 * under the connection check and save a GameData into the app's preferences file.
 */
package com.pelrano.arkaysell.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.pelrano.arkaysell.TestSupport;
import com.pelrano.arkaysell.bean.GameData;
import com.pelrano.arkaysell.bean.Num_AllLevels;
import com.pelrano.arkaysell.bean.Question;
import com.pelrano.arkaysell.bean.SingleAnswareLevelInfo;
import com.pelrano.arkaysell.dao.ConnectionDetector;
import com.pelrano.arkaysell.playquizbeans.PlayQuizQuestion;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** JsonParser's bundled res/raw files, the network check and GameData.save. */
@RunWith(RobolectricTestRunner.class)
public class BundledDataTest {

    /**
     * The application context is enough for the readers that take a context parameter.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void questionsByLevelCarryTheirOptionsAndAnswer() {
        // Level 1 holds three questions; the second has quiz id 2 and its answer is stored as the
        // letter B, the letter of optionb, not as the option text.
        List<PlayQuizQuestion> questions = JsonParser.question_by_levelid(context, 1);
        assertEquals(3, questions.size());
        PlayQuizQuestion second = questions.get(1);
        assertEquals(2, second.getQuizId());
        assertEquals("بلندترین قله ایران کدام است؟", second.getQuestion());
        assertEquals("سبلان", second.getOptiona());
        assertEquals("دماوند", second.getOptionb());
        assertEquals("علم کوه", second.getOptionc());
        assertEquals("تفتان", second.getOptiond());
        assertEquals("B", second.getTrueAns());
        assertEquals(20, questions.get(2).getScore());
        // Another level id gives another list: level 2 yields one question, with id 7.
        List<PlayQuizQuestion> secondLevel = JsonParser.question_by_levelid(context, 2);
        assertEquals(1, secondLevel.size());
        assertEquals(7, secondLevel.get(0).getQuizId());
    }

    @Test
    public void learnLevelsHaveTheirNumberAndName() {
        // Four learn levels, and the fourth carries number 4.
        List<SingleAnswareLevelInfo> levels = JsonParser.learn_level(context);
        assertEquals(4, levels.size());
        assertEquals(4, levels.get(3).getLevelNo());
        assertEquals("علوم", levels.get(3).getLevelName());
    }

    @Test
    public void rightAnswersAreReadThroughLevelActivitysContext() {
        // question_rightans has no context parameter; building LevelActivity first sets
        // LevelActivity.mContext before the call.
        Robolectric.buildActivity(LevelActivity.class).setup();
        List<Question> questions = JsonParser.question_rightans();
        assertEquals(3, questions.size());
        assertEquals("گلستان اثر کیست؟", questions.get(1).getQuestion());
        assertEquals("سعدی", questions.get(1).getAnsware());
        assertEquals(2, questions.get(1).getQuestionId());
    }

    @Test
    public void allLevelsAreReadThroughTheHomeScreensContextWithEveryFieldAndAnEmptyFileGivesNone() {
        // numAllLevels takes no context either, so the home screen is built first to set
        // MenuHomeScreenActivity.context.
        Robolectric.buildActivity(MenuHomeScreenActivity.class).setup();
        List<Num_AllLevels> levels = JsonParser.numAllLevels();
        assertEquals(4, levels.size());
        // The third record shows every field is read; time comes back as the string "90" while the
        // other numbers are ints.
        Num_AllLevels third = levels.get(2);
        assertEquals(3, third.getNomber());
        assertEquals(5, third.getQuestion_number());
        assertEquals(1, third.getLock());
        assertEquals(0, third.getScore());
        assertEquals(60, third.getPassscore());
        assertEquals("تاریخ", third.getTitle());
        assertEquals("lvl_3", third.getImage());
        assertEquals("90", third.getTime());

        final Resources resources = context.getResources();
        // A Resources whose openRawResource returns an empty stream for any id, so every raw file
        // read through it has no bytes.
        final Resources emptyFiles = new Resources(resources.getAssets(), resources.getDisplayMetrics(),
                resources.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(new byte[0]);
            }
        };
        // Swapping the static field is the only way to give numAllLevels other files; zero bytes
        // must give an empty list rather than an exception.
        MenuHomeScreenActivity.context = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return emptyFiles;
            }
        };
        assertTrue(JsonParser.numAllLevels().isEmpty());
    }

    @Test
    public void theNetworkCheckIsTrueWhileConnectedAndToastsWhenNot() {
        ConnectionDetector detector = new ConnectionDetector(context);
        // While Robolectric's network is connected the check returns true and shows no toast.
        assertTrue(detector.isConnectingToInternet());
        assertNull(ShadowToast.getTextOfLatestToast());
        // disconnect marks every network the connectivity service reports as disconnected, after
        // which the check returns false and toasts.
        TestSupport.disconnect();
        assertFalse(detector.isConnectingToInternet());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("اینترنت شما قطع می باشد"));
    }

    @Test
    public void gameDataIsSavedAsItsTextUnderTheKey() {
        // The file name and mode 0 match TestSupport.preferences; save must store exactly
        // GameData.toString under the given key.
        SharedPreferences preferences = context.getSharedPreferences("preferences", 0);
        GameData data = new GameData();
        data.save(preferences, "game");
        assertEquals(data.toString(), preferences.getString("game", null));
    }
}
