/*
 * Runs QuizPlayFragmentUnlock inside the State activity's fragment container under Robolectric,
 * with the question bank read from QuestionServer's data file. The static helpers build on each
 * other: shown finds the data entry for the question on screen, answer uses it to tap a right or
 * wrong option, playRound does that five times, and playAgain waits for the next level's questions
 * to load. host starts each test the way the host activity does, passing the stored "your_level"
 * preference. The tests check which level loads, the score and saved best score, moving to the
 * next level, retrying, and the Home button popping the screen.
 */
package com.pelrano.arkaysell.fragment;

import static com.pelrano.arkaysell.TestSupport.preferences;
import static com.pelrano.arkaysell.TestSupport.text;
import static com.pelrano.arkaysell.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.WithQuestionServer;
import com.pelrano.arkaysell.activity.State;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import questionserver.QuestionServer;

/** QuizPlayFragmentUnlock hosted in State's container, as a host activity creates it. */
@RunWith(RobolectricTestRunner.class)
public class QuizPlayFragmentUnlockTest extends WithQuestionServer {

    /**
     * The four option buttons, in the order that answer searches them.
     */
    private static final int[] OPTIONS = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};
    /**
     * A JSON array of level entries, each holding "LevelNo" and a "questions" array; it is parsed
     * once and shared by every test.
     */
    private static JsonArray bank;

    @BeforeClass
    public static void readTheData() throws Exception {
        // Decoded as UTF-8 so that non-ASCII question text compares equal to what the views show.
        bank = new Gson().fromJson(new String(Files.readAllBytes(QuestionServer.DATA), "UTF-8"), JsonArray.class);
    }

    /** The data file's entry for the question shown. */
    private static JsonObject shown(View root) {
        // The first match wins, so a question text found in two levels resolves to the earlier
        // entry.
        for (JsonElement entry : bank) {
            for (JsonElement question : entry.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("question").getAsString().equals(text(root, R.id.imgQuiz))) {
                    return question.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("the question shown is not in the data file");
    }

    private static void answer(View root, boolean right) {
        JsonObject question = shown(root);
        // trueAns holds a letter; lowercased and appended to "option" it gives the key of the
        // right option, e.g. "A" gives "optiona".
        String letter = question.get("trueAns").getAsString().toLowerCase();
        String answer = question.get("option" + letter).getAsString();
        for (int id : OPTIONS) {
            Button button = (Button) root.findViewById(id);
            // When right is true this clicks the first button whose text is the right answer; when
            // false, the first one whose text is not. If no button qualifies, nothing is clicked.
            if (button.getText().toString().equals(answer) == right) {
                button.performClick();
                // Moves the main looper's clock ahead two seconds so that work the fragment posts
                // with a delay runs before the next question is looked up.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                return;
            }
        }
    }

    private static int levelShown(View root) {
        JsonObject question = shown(root);
        for (JsonElement entry : bank) {
            // contains compares by JsonElement equality, so the object that shown returned is
            // found in its own level entry.
            if (entry.getAsJsonObject().getAsJsonArray("questions").contains(question)) {
                return entry.getAsJsonObject().get("LevelNo").getAsInt();
            }
        }
        throw new AssertionError("no level holds the question shown");
    }

    /** Answers the round's five questions, right or wrong, and returns the result dialog. */
    private static Dialog playRound(QuizPlayFragmentUnlock fragment, boolean right) {
        for (int i = 0; i < 5; i++) {
            answer(fragment.getView(), right);
        }
        // The dialog that the fifth answer brings up, matching the "/5" question counter.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the result dialog's play-again button, which closes it, and waits for that level's questions. */
    private static void playAgain(Dialog result, final QuizPlayFragmentUnlock fragment, final int level) throws Exception {
        result.findViewById(R.id.btnPlayAgain).performClick();
        // Idling lets the dismissal and the reload run before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.isShowing());
        // Polls because the questions may still be loading after the looper is idle; an empty
        // imgQuiz means no question is shown yet.
        waitUntil(() -> text(fragment.getView(), R.id.imgQuiz).length() > 0 && levelShown(fragment.getView()) == level);
    }

    private static QuizPlayFragmentUnlock host(State state) throws Exception {
        Bundle data = new Bundle();
        // The level defaults to 1 when no level is stored.
        data.putInt("levelid", preferences().getInt("your_level", 1));
        final QuizPlayFragmentUnlock fragment = QuizPlayFragmentUnlock.newInstance(data);
        state.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        // "1/5" means the first question of the round has loaded.
        waitUntil(() -> text(fragment.getView(), R.id.txt_question).equals("1/5"));
        return fragment;
    }

    @Test
    public void itLoadsTheStoredLevelsQuestions() throws Exception {
        // commit writes synchronously, so the value is stored before host reads it.
        preferences().edit().putInt("your_level", 3).commit();
        QuizPlayFragmentUnlock fragment = host(Robolectric.buildActivity(State.class).setup().get());
        View root = fragment.getView();
        assertEquals(3, levelShown(root));
        assertEquals("مرحله - 3", text(root, R.id.txtLevel));
        for (int id : OPTIONS) {
            assertTrue(text(root, id).length() > 0);
        }
    }

    @Test
    public void eachRightAnswerIsOnePointAndTheBestScoreIsSaved() throws Exception {
        preferences().edit().putInt("your_level", 2).commit();
        QuizPlayFragmentUnlock fragment = host(Robolectric.buildActivity(State.class).setup().get());
        answer(fragment.getView(), true);
        // The score text carries a leading space.
        assertEquals(" 1", text(fragment.getView(), R.id.txtScore));
        answer(fragment.getView(), false);
        answer(fragment.getView(), true);
        answer(fragment.getView(), true);
        answer(fragment.getView(), false);

        // Three right answers out of five: the dialog shows 3, and for level 2 the best score is
        // stored under "level_score2".
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("3پاسخ درست از 5سوال", text(result.findViewById(R.id.rior), R.id.maini));
        assertEquals("3", text(result.findViewById(R.id.rior), R.id.txtLevelScore));
        assertEquals(3, preferences().getInt("level_score2", 0));
    }

    @Test
    public void afterAPassNextLevelLoadsTheNextLevelAndHomePopsTheScreen() throws Exception {
        // Starts at level 1 with "is_last_level_completed" set; the test expects a passed round to
        // raise the stored level to 2.
        preferences().edit().putInt("your_level", 1).putBoolean("is_last_level_completed", true).commit();
        State state = Robolectric.buildActivity(State.class).setup().get();
        QuizPlayFragmentUnlock fragment = host(state);
        playAgain(playRound(fragment, true), fragment, 2);
        assertEquals(2, preferences().getInt("your_level", 0));

        // Captured before Home is tapped so the last counter can still be read once the fragment
        // has left the container.
        View root = fragment.getView();
        playRound(fragment, false).findViewById(R.id.btnHome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(state.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals("5/5", text(root, R.id.txt_question));
    }

    @Test
    public void retryAfterAFailClosesTheResultDialogAndPlaysTheLevelAgain() throws Exception {
        preferences().edit().putInt("your_level", 2).commit();
        QuizPlayFragmentUnlock fragment = host(Robolectric.buildActivity(State.class).setup().get());
        // After a failed round, play again must reload the same level 2 rather than move on.
        playAgain(playRound(fragment, false), fragment, 2);
    }

    @Test
    public void theHeaderNamesEachNextLevelPlayed() throws Exception {
        preferences().edit().putInt("your_level", 1).putBoolean("is_last_level_completed", true).commit();
        QuizPlayFragmentUnlock fragment = host(Robolectric.buildActivity(State.class).setup().get());
        playAgain(playRound(fragment, true), fragment, 2);
        // Two passes in a row take the level from 1 to 2 and then to 3.
        playAgain(playRound(fragment, true), fragment, 3);
        assertEquals("مرحله - 3", text(fragment.getView(), R.id.txtLevel));
    }
}
