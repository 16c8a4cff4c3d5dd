/*
 * Drives learn mode end to end: LevelActivity's list, the intent a row tap builds, and
 * SingleAnsQuizActivity loading a level's questions from the question server WithQuestionServer
 * starts for the class. Each test reaches the quiz screen through a real list tap, then presses
 * its navigation, show-answer and jump buttons and checks the counter, the question shown and
 * which buttons are visible. Two tests build the intent by hand to reach the failure paths: a
 * stopped server and a level number with no questions.
 */
package com.pelrano.arkaysell.activity;

import static com.pelrano.arkaysell.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.TestSupport;
import com.pelrano.arkaysell.WithQuestionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import questionserver.QuestionServer;

/** The learn levels: LevelActivity's list and SingleAnsQuizActivity against the stand-in question server. */
@RunWith(RobolectricTestRunner.class)
public class LearnTest extends WithQuestionServer {


    /**
     * The counter txtQuestionNO reads position over total, such as 1/6.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the learn level through LevelActivity's list and waits for its first question. */
    private static SingleAnsQuizActivity learn(int position) throws Exception {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // Idling lets the list lay out its rows; before that findViewHolderForAdapterPosition has
        // no holder to return.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) levels.findViewById(R.id.levelList);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric does not open the next screen on its own; the started intent is taken and
        // used to build SingleAnsQuizActivity, so the extras the list put in reach it unchanged.
        Intent intent = shadowOf(levels).getNextStartedActivity();
        final SingleAnsQuizActivity learn = Robolectric.buildActivity(SingleAnsQuizActivity.class, intent).setup().get();
        // Questions arrive from the server asynchronously; the counter stays empty until they do,
        // so waitUntil pumps the main looper until it fills.
        waitUntil(() -> text(learn, R.id.txtQuestionNO).length() > 0);
        return learn;
    }

    @Test
    public void theListShowsEveryLearnLevelAndATapOpensThatLevel() throws Exception {
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) levels.findViewById(R.id.levelList);
        // Four rows, one for each of the four learn levels BundledDataTest reads from the bundled
        // file.
        assertEquals(4, list.getAdapter().getItemCount());
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("تاریخ", ((TextView) third.findViewById(R.id.textView1)).getText().toString());

        // The third row carries level number 3 under level_noe and its name under levelname.
        third.performClick();
        Intent intent = shadowOf(levels).getNextStartedActivity();
        assertEquals(SingleAnsQuizActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("level_noe", 0));
        assertEquals("تاریخ", intent.getStringExtra("levelname"));

        // With every network disconnected the same tap starts nothing and only toasts.
        TestSupport.disconnect();
        third.performClick();
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals("خطا در اتصال به اینترنت...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPreviousMoveThroughTheQuestionsAndHideAtTheEnds() throws Exception {
        // Position 1 is a level with six questions, so the counter starts at 1/6 and Previous is
        // hidden on the first question.
        SingleAnsQuizActivity learn = learn(1);
        assertEquals("ریاضی", text(learn, R.id.txtLevelname));
        assertEquals("1/6", text(learn, R.id.txtQuestionNO));
        assertEquals("حاصل ۷ ضرب در ۸ چند است؟", text(learn, R.id.txtQuestion));
        assertEquals("۴۸", text(learn, R.id.btnOpt1));
        assertEquals("۶۴", text(learn, R.id.btnOpt4));
        assertEquals(View.GONE, learn.findViewById(R.id.btnPrev).getVisibility());

        // Five Next taps from question 1 reach 6, the last, where Next hides and Previous shows.
        for (int i = 0; i < 5; i++) {
            learn.findViewById(R.id.btnNext).performClick();
        }
        assertEquals("6/6", text(learn, R.id.txtQuestionNO));
        assertEquals("یک کیلوگرم چند گرم است؟", text(learn, R.id.txtQuestion));
        assertEquals(View.GONE, learn.findViewById(R.id.btnNext).getVisibility());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.btnPrev).getVisibility());

        // Five Previous taps return to 1, where Previous hides again and Next shows.
        for (int i = 0; i < 5; i++) {
            learn.findViewById(R.id.btnPrev).performClick();
        }
        assertEquals("1/6", text(learn, R.id.txtQuestionNO));
        assertEquals(View.GONE, learn.findViewById(R.id.btnPrev).getVisibility());
        assertEquals(View.VISIBLE, learn.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void showAnswerHighlightsTheRightOption() throws Exception {
        SingleAnsQuizActivity learn = learn(0);
        // On this level's second question the right answer is in the second option; show answer
        // gives that button the textPrimary color and answer_4, the other options answer_5.
        learn.findViewById(R.id.btnNext).performClick();
        learn.findViewById(R.id.btnShowAnsware).performClick();
        int highlight = learn.getResources().getColor(R.color.textPrimary);
        Button right = (Button) learn.findViewById(R.id.btnOpt2);
        assertEquals("دماوند", right.getText().toString());
        assertEquals(highlight, right.getCurrentTextColor());
        assertEquals(R.drawable.answer_4, shadowOf(right.getBackground()).getCreatedFromResId());
        assertFalse(highlight == ((Button) learn.findViewById(R.id.btnOpt1)).getCurrentTextColor());
        assertEquals(R.drawable.answer_5, shadowOf(learn.findViewById(R.id.btnOpt1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theJumpDialogChecksTheNumberItIsGiven() throws Exception {
        SingleAnsQuizActivity learn = learn(2);
        learn.findViewById(R.id.btnJump).performClick();
        Dialog jump = ShadowDialog.getLatestDialog();
        EditText number = (EditText) jump.findViewById(R.id.edittext);

        // An empty field toasts and keeps the dialog open.
        jump.findViewById(R.id.btnHome1).performClick();
        assertEquals("شماره ای وارد نکرده ایید!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(jump.isShowing());

        // 7 is past the level's six questions, so question_error is toasted and the dialog stays
        // open.
        number.setText("7");
        jump.findViewById(R.id.btnHome1).performClick();
        assertEquals(learn.getString(R.string.question_error), ShadowToast.getTextOfLatestToast());
        assertTrue(jump.isShowing());

        // 4 lies in 1 to 6, so the dialog closes and the screen moves to question 4.
        number.setText("4");
        jump.findViewById(R.id.btnHome1).performClick();
        assertFalse(jump.isShowing());
        assertEquals("4/6", text(learn, R.id.txtQuestionNO));
        assertEquals("کوروش بنیانگذار کدام سلسله بود؟", text(learn, R.id.txtQuestion));

        learn.findViewById(R.id.btnJump).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        // The cancel button closes the dialog without moving from question 4.
        cancel.findViewById(R.id.btnPlayAgain1).performClick();
        assertFalse(cancel.isShowing());
        assertEquals("4/6", text(learn, R.id.txtQuestionNO));
    }

    @Test
    public void aJumpBackFromTheLastQuestionShowsNextAgain() throws Exception {
        SingleAnsQuizActivity learn = learn(0);
        // Jumping to 6 hides Next as on the last question; jumping back to 2 must show it again.
        for (String number : new String[] {"6", "2"}) {
            learn.findViewById(R.id.btnJump).performClick();
            Dialog jump = ShadowDialog.getLatestDialog();
            ((EditText) jump.findViewById(R.id.edittext)).setText(number);
            jump.findViewById(R.id.btnHome1).performClick();
        }
        assertEquals("2/6", text(learn, R.id.txtQuestionNO));
        assertEquals(View.VISIBLE, learn.findViewById(R.id.btnNext).getVisibility());
    }

    @Test
    public void aFailedLoadSaysSoAndClosesTheScreen() throws Exception {
        // Stopping the class's server makes the load fail; the finally block starts another and
        // stores it in the shared field so later tests and stopServer use a running server.
        server.stop();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAnsQuizActivity.class)
                    .putExtra("levelname", "-").putExtra("level_noe", 1).putExtra("QuizCount", 0);
            SingleAnsQuizActivity learn = Robolectric.buildActivity(SingleAnsQuizActivity.class, intent).setup().get();
            // Right after setup the latest dialog is the wait dialog shown while loading; the
            // failure must dismiss it, toast and finish the screen.
            Dialog wait = ShadowDialog.getLatestDialog();
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("خطا در اتصال به اینترنت...", ShadowToast.getTextOfLatestToast());
            assertFalse(wait.isShowing());
            assertTrue(learn.isFinishing());
            // Show answer must not throw after a load that brought no questions.
            learn.findViewById(R.id.btnShowAnsware).performClick();
        } finally {
            server = QuestionServer.start(QuestionServer.DATA);
        }
    }

    @Test
    public void backFinishesAndALevelWithNoQuestionsSaysSo() throws Exception {
        // Back only finishes the screen.
        SingleAnsQuizActivity learn = learn(3);
        learn.findViewById(R.id.btnBack).performClick();
        assertTrue(learn.isFinishing());

        // Level 99 has no questions on the server; the toast comes first, so the looper is idled
        // once more before the finish is checked.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), SingleAnsQuizActivity.class)
                .putExtra("levelname", "-").putExtra("level_noe", 99).putExtra("QuizCount", 0);
        SingleAnsQuizActivity emptyLevel = Robolectric.buildActivity(SingleAnsQuizActivity.class, empty).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("متاسفانه سوالی برای این مرحله وجود ندارد.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(emptyLevel.isFinishing());
    }
}
