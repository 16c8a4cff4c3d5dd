/*
 * Plays the quiz levels through State's grid, with QuizPlayFragment shown in fragment_container
 * and the levels and questions coming from the class's question server over Volley. The helpers
 * open the grid, tap a row, find the shown question in the fragment's static playQuizquestions
 * list and pick a right or wrong option by comparing button text with getTrueAns, which by then
 * holds the option text. Progress lives in the preferences file under keys such as level_score1,
 * your-true_ans1 and your-true_locekd1, which tests seed before opening the grid and read after a
 * round. idle(2000) moves the main looper's clock past the pause that follows each answer.
 */
package com.pelrano.arkaysell.activity;

import static com.pelrano.arkaysell.TestSupport.preferences;
import static com.pelrano.arkaysell.TestSupport.text;
import static com.pelrano.arkaysell.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.TestSupport;
import com.pelrano.arkaysell.WithQuestionServer;
import com.pelrano.arkaysell.adapter.AdapterState;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.fragment.QuizPlayFragment;
import com.pelrano.arkaysell.playquizbeans.PlayQuizQuestion;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import questionserver.QuestionServer;

/** The quiz levels through State and the stand-in question server: the grid, playing a level, its dialogs. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends WithQuestionServer {

    /**
     * The four option buttons, searched in this order, so option returns the first match.
     */
    private static final int[] OPTIONS = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};

    private static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs what falls due; idle(0) runs
        // only what is already due, such as a fragment transaction just committed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static State openGrid() throws Exception {
        State state = Robolectric.buildActivity(State.class).setup().get();
        final RecyclerView grid = (RecyclerView) state.findViewById(R.id.grid);
        // The grid fills after the level list arrives; four laid-out rows means every level is
        // bound.
        waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 4);
        return state;
    }

    private static View row(State state, int position) {
        // The holder is null for a position that is not laid out.
        return ((RecyclerView) state.findViewById(R.id.grid)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static Fragment shown(State state) {
        return state.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps a level in the grid and waits for its first question. */
    private static QuizPlayFragment play(State state, int position) throws Exception {
        // The tap commits a fragment transaction; idle(0) runs it so shown finds the fragment, and
        // the wait ends when the counter reads 1/5, the first of five questions.
        row(state, position).performClick();
        idle(0);
        final QuizPlayFragment fragment = (QuizPlayFragment) shown(state);
        waitUntil(() -> text(fragment.getView(), R.id.txt_question).equals("1/5"));
        return fragment;
    }

    private static PlayQuizQuestion current(View root) {
        // The shown question is matched by its text in imgQuiz; two questions with the same text
        // would return the first.
        for (PlayQuizQuestion question : QuizPlayFragment.playQuizquestions) {
            if (question.getQuestion().equals(text(root, R.id.imgQuiz))) {
                return question;
            }
        }
        throw new AssertionError("the question shown is not one of the level's");
    }

    private static Button option(View root, boolean right) {
        String answer = current(root).getTrueAns();
        for (int id : OPTIONS) {
            Button button = (Button) root.findViewById(id);
            // right true picks the button showing the answer; right false picks the first button
            // that does not.
            if (button.getText().toString().equals(answer) == right) {
                return button;
            }
        }
        throw new AssertionError("no such option");
    }

    /** What the questions loaded for the round are worth together. */
    private static int roundScore() {
        // Summed over the questions actually loaded for the round, which the pass tests compare
        // with the shown and saved level score.
        int total = 0;
        for (PlayQuizQuestion question : QuizPlayFragment.playQuizquestions) {
            total += question.getScore();
        }
        return total;
    }

    /** Answers every question loaded for the round, right or wrong, and returns the result dialog. */
    private static Dialog playRound(QuizPlayFragment fragment, boolean right) {
        // One tap per loaded question, each followed by the pause, so the next question, and after
        // the last the result dialog, appears before the next tap.
        for (int i = 0; i < QuizPlayFragment.playQuizquestions.size(); i++) {
            option(fragment.getView(), right).performClick();
            idle(2000);
        }
        return ShadowDialog.getLatestDialog();
    }

    /** Passes level 1 and waits for level 2 to load through the result dialog's next-level button. */
    private static QuizPlayFragment onToTheSecondLevel(State state) throws Exception {
        final QuizPlayFragment fragment = play(state, 0);
        // After an all-right round btnPlayAgain loads the next level; level 2's name with a
        // counter back at 1/5 shows it has loaded.
        playRound(fragment, true).findViewById(R.id.btnPlayAgain).performClick();
        idle(0);
        waitUntil(() -> text(fragment.getView(), R.id.txtLevel).equals("ریاضی")
                && text(fragment.getView(), R.id.txt_question).equals("1/5"));
        return fragment;
    }

    @Test
    public void gridShowsEveryLevelWithItsSavedResultAndTheTotal() throws Exception {
        // Level 1 gets score 40 with 4 right answers and level 3 gets 25; the total label reads 40
        // + 25 = 65.
        preferences().edit().putInt("level_score1", 40).putInt("your-true_ans1", 4).putInt("level_score3", 25).commit();
        State state = openGrid();

        assertEquals(4, AdapterState.getInfo.size());
        assertEquals("اطلاعات عمومی", text(row(state, 0), R.id.title_exm));
        assertEquals("علوم", text(row(state, 3), R.id.title_exm));
        assertEquals("4/5", text(row(state, 0), R.id.truans));
        assertEquals("40", text(row(state, 0), R.id.score_exam));
        // Level 1 shows ico_first, and level 2, which has not been unlocked, ico_lock.
        assertEquals(R.drawable.ico_first, shadowOf(((ImageView) row(state, 0)
                .findViewById(R.id.image_exam)).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ico_lock, shadowOf(((ImageView) row(state, 1)
                .findViewById(R.id.image_exam)).getBackground()).getCreatedFromResId());
        assertEquals("65", text(state.findViewById(R.id.linback), R.id.txtScore));
    }

    @Test
    public void aLoadCountsTheLevelsStarsTheNewOnesAndARecreatedScreenListsEachLevelOnce() throws Exception {
        // step_old 2 with four levels loaded gives step_new 4 and stars only the levels past the
        // old count: index 1 (level 2) unstarred, index 2 (level 3) starred.
        preferences().edit().putInt("step_old", 2).commit();
        RequestQueue requests = MainApplication.getInstance().getRequestQueue();
        final AtomicInteger answered = new AtomicInteger();
        requests.addRequestFinishedListener(request -> answered.incrementAndGet());
        // The queue is stopped while the screen is created and recreated so both instances'
        // requests wait; after restart the test waits for two finished requests, and the shared
        // getInfo list must still hold four levels, not eight.
        requests.stop();
        Robolectric.buildActivity(State.class).setup().recreate();
        requests.start();
        waitUntil(() -> answered.get() == 2);
        assertEquals(4, AdapterState.getInfo.size());
        assertEquals(4, preferences().getInt("step_new", 0));
        assertEquals(0, AdapterState.getInfo.get(1).getIsStarred());
        assertEquals(1, AdapterState.getInfo.get(2).getIsStarred());
    }

    @Test
    public void anEmptyLevelListShowsItsToast() throws Exception {
        // The class's server is replaced by one serving an empty JSON array; the finally block
        // puts a running server back on the shared field for later tests.
        server.stop();
        File empty = File.createTempFile("levels", ".json");
        Files.write(empty.toPath(), "[]".getBytes());
        QuestionServer emptyServer = QuestionServer.start(empty.toPath());
        try {
            Robolectric.buildActivity(State.class).setup();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("متاسفانه گزینه ای  برای این مرحله وجود ندارد", ShadowToast.getTextOfLatestToast());
        } finally {
            emptyServer.stop();
            server = QuestionServer.start(QuestionServer.DATA);
        }
    }

    @Test
    public void theFirstLevelOpensWithItsQuestionsAndALockedLevelOnlyShowsItsToast() throws Exception {
        State state = openGrid();
        // Position 2, level 3, is locked at the start: the tap only toasts and adds no fragment.
        row(state, 2).performClick();
        idle(0);
        assertNull(shown(state));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("این صفحه قفل میباشد"));

        QuizPlayFragment fragment = play(state, 0);
        assertEquals("اطلاعات عمومی", text(fragment.getView(), R.id.txtLevel));
        assertEquals(5, QuizPlayFragment.playQuizquestions.size());
        PlayQuizQuestion first = current(fragment.getView());
        // Level 1's questions come from quiz ids 1 to 6, so any id in that range is accepted for
        // the first one.
        assertTrue(first.getQuizId() >= 1 && first.getQuizId() <= 6);
        assertEquals(String.valueOf(first.getScore()), text(fragment.getView(), R.id.quizscore));
        // Opening a level records its number under your_level.
        assertEquals(1, preferences().getInt("your_level", 0));
    }

    @Test
    public void aLockedFirstLevelOpensWithItsOwnQuestionCount() throws Exception {
        // your-true_locekd0 set to 1 marks level 1 locked; the first level must still open with
        // its five questions.
        preferences().edit().putInt("your-true_locekd0", 1).commit();
        State state = openGrid();
        row(state, 0).performClick();
        idle(0);
        final QuizPlayFragment fragment = (QuizPlayFragment) shown(state);
        waitUntil(() -> text(fragment.getView(), R.id.imgQuiz).length() > 0);
        assertEquals(5, QuizPlayFragment.playQuizquestions.size());
    }

    @Test
    public void withNoNetworkATapShowsItsToast() throws Exception {
        State state = openGrid();
        // Disconnected after the grid has loaded, so the tap toasts and adds no fragment.
        TestSupport.disconnect();
        row(state, 0).performClick();
        idle(0);
        assertNull(shown(state));
        assertEquals("خطا در اتصال به اینترنت...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightAnswersScoreWrongOnesMarkTheRightOptionAndTheRoundEndsInTheResultDialog() throws Exception {
        QuizPlayFragment fragment = play(openGrid(), 0);
        View root = fragment.getView();
        // The score is read before answering, because the shown question changes once the pause
        // elapses.
        int score = current(root).getScore();
        option(root, true).performClick();
        // The score and count labels carry surrounding spaces, so the expected strings include
        // them.
        assertEquals(" " + score, text(root, R.id.txtScore));
        assertEquals(" 1 ", text(root, R.id.txtTrueQuestion));
        idle(2000);
        assertEquals("2/5", text(root, R.id.txt_question));

        // The right button is found before the wrong tap; after it that button must show the
        // textPrimary color.
        Button right = option(root, true);
        option(root, false).performClick();
        assertEquals(" 1 ", text(root, R.id.txtFalseQuestion));
        assertEquals(fragment.getResources().getColor(R.color.textPrimary), right.getCurrentTextColor());
        idle(2000);

        // Three right and two wrong in all, so the result dialog reports 3 of 5.
        option(root, true).performClick();
        idle(2000);
        option(root, false).performClick();
        idle(2000);
        option(root, true).performClick();
        idle(2000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("3پاسخ درست از 5سوال", ((TextView) result.findViewById(R.id.maini)).getText().toString());
    }

    @Test
    public void aLevelThatGetsFewerQuestionsThanItsCountEndsAfterTheLastOne() throws Exception {
        // your-true_locekd3 set to 0 unlocks level 4, whose counter reads 1/6; answering each
        // loaded question right ends the round at 6 of 6.
        preferences().edit().putInt("your-true_locekd3", 0).commit();
        State state = openGrid();
        row(state, 3).performClick();
        idle(0);
        final QuizPlayFragment fragment = (QuizPlayFragment) shown(state);
        waitUntil(() -> text(fragment.getView(), R.id.txt_question).equals("1/6"));
        Dialog result = playRound(fragment, true);
        assertTrue(result.isShowing());
        assertEquals("6پاسخ درست از 6سوال", ((TextView) result.findViewById(R.id.maini)).getText().toString());
    }

    @Test
    public void aPassSavesTheScoreUnlocksTheNextLevelAndNextLevelLoadsItsQuestions() throws Exception {
        State state = openGrid();
        QuizPlayFragment fragment = play(state, 0);
        // The round's worth is summed before playing; a full pass must show it in the dialog, save
        // it as level_score1 and write 0 under your-true_locekd1, unlocking level 2.
        int total = roundScore();
        Dialog result = playRound(fragment, true);
        assertEquals(String.valueOf(total), text(result.findViewById(R.id.rior), R.id.txtLevelScore));
        assertEquals(total, preferences().getInt("level_score1", 0));
        assertEquals(0, preferences().getInt("your-true_locekd1", 1));

        result.findViewById(R.id.btnPlayAgain).performClick();
        idle(0);
        waitUntil(() -> text(fragment.getView(), R.id.txtLevel).equals("ریاضی")
                && text(fragment.getView(), R.id.txt_question).equals("1/5"));
        // Loading level 2 sets your_level to 2, and its questions come from ids 7 to 12.
        assertEquals(2, preferences().getInt("your_level", 0));
        assertTrue(current(fragment.getView()).getQuizId() > 6 && current(fragment.getView()).getQuizId() <= 12);
    }

    @Test
    public void homeReturnsToTheUpdatedGridWithTheNextLevelUnlocked() throws Exception {
        State state = openGrid();
        Dialog result = playRound(play(state, 0), true);
        // btnHome closes the dialog and removes the fragment; the grid then shows level 2 unlocked
        // and level 1 at 5/5.
        result.findViewById(R.id.btnHome).performClick();
        idle(0);
        assertFalse(result.isShowing());
        assertNull(shown(state));
        assertEquals(0, AdapterState.getInfo.get(1).getLocked());
        assertEquals("5/5", text(row(state, 0), R.id.truans));

        QuizPlayFragment second = play(state, 1);
        assertEquals("ریاضی", text(second.getView(), R.id.txtLevel));
    }

    @Test
    public void aFailShowsRetryWhichPlaysTheLevelAgain() throws Exception {
        State state = openGrid();
        QuizPlayFragment fragment = play(state, 0);
        Dialog result = playRound(fragment, false);
        // A failed round gives btnPlayAgain the restart background and leaves level 2's unlock key
        // unwritten.
        assertEquals(R.drawable.btn_restart, shadowOf(result.findViewById(R.id.btnPlayAgain).getBackground())
                .getCreatedFromResId());
        assertFalse(preferences().contains("your-true_locekd1"));

        // Retry reloads level 1 with its counts reset; the right-answer count reads "0", without
        // the spaces a right answer adds.
        result.findViewById(R.id.btnPlayAgain).performClick();
        idle(0);
        waitUntil(() -> text(fragment.getView(), R.id.txt_question).equals("1/5"));
        assertEquals("اطلاعات عمومی", text(fragment.getView(), R.id.txtLevel));
        assertEquals("0", text(fragment.getView(), R.id.txtTrueQuestion));
    }

    @Test
    public void retryAfterAFailInTheNextLevelPlaysThatLevelAgain() throws Exception {
        // Retry after failing level 2 must reload level 2, keeping your_level at 2.
        final QuizPlayFragment fragment = onToTheSecondLevel(openGrid());
        Dialog result = playRound(fragment, false);
        assertEquals(R.drawable.ico_failed, shadowOf(result.findViewById(R.id.img_quiz).getBackground())
                .getCreatedFromResId());
        result.findViewById(R.id.btnPlayAgain).performClick();
        idle(0);
        waitUntil(() -> text(fragment.getView(), R.id.txt_question).equals("1/5"));
        assertEquals("ریاضی", text(fragment.getView(), R.id.txtLevel));
        assertEquals(2, preferences().getInt("your_level", 0));
    }

    @Test
    public void theNextLevelStoresItsOwnTotalAndShareStartsATextChooserNamingTheLevelAndTheScore() throws Exception {
        State state = openGrid();
        QuizPlayFragment fragment = onToTheSecondLevel(state);
        int total = roundScore();
        // Passing level 2 stores its total under your-true_score2; share starts a chooser wrapping
        // a text/plain intent whose text contains the level number and that total.
        playRound(fragment, true).findViewById(R.id.btnShare).performClick();
        assertEquals(total, preferences().getInt("your-true_score2", 0));
        Intent chooser = shadowOf(state).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("مرحله 2 توانستم " + total + " امتیاز"));
    }

    @Test
    public void backOpensTheLeaveDialogWhoseButtonsGoHomeOrKeepPlaying() throws Exception {
        State state = openGrid();
        QuizPlayFragment fragment = play(state, 0);
        // imgBack and the back key both open the leave dialog; btnPlayAgain1 keeps playing and
        // btnHome1 removes the fragment.
        fragment.getView().findViewById(R.id.imgBack).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        leave.findViewById(R.id.btnPlayAgain1).performClick();
        assertFalse(leave.isShowing());
        assertNotNull(shown(state));

        // A back key release on the fragment's view opens a new dialog, not the dismissed one.
        fragment.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != leave && again.isShowing());
        again.findViewById(R.id.btnHome1).performClick();
        idle(0);
        assertFalse(again.isShowing());
        assertNull(shown(state));
    }

    @Test
    public void leavingRightAfterTheLastAnswerOpensNoResultDialog() throws Exception {
        State state = openGrid();
        QuizPlayFragment fragment = play(state, 0);
        // Four answers with their pauses, then the fifth without one, so the player leaves before
        // the result dialog is due; once the pause elapses no result dialog may appear.
        for (int i = 0; i < 4; i++) {
            option(fragment.getView(), true).performClick();
            idle(2000);
        }
        option(fragment.getView(), true).performClick();
        fragment.getView().findViewById(R.id.imgBack).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        leave.findViewById(R.id.btnHome1).performClick();
        idle(2000);
        assertNull(shown(state));
        assertTrue(ShadowDialog.getLatestDialog() == leave);
    }
}
