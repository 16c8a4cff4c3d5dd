/*
 * Plays one multiple-choice quiz level inside a support Fragment. It loads the level's questions
 * from a server URL, shows them one at a time with shuffled options, grades each tap, and ends
 * with a result dialog offering home, share, and replay or next level. onCreateView wires the
 * views and calls resetAllValue, which starts an AsyncTask that queues a Volley request; the
 * response builds a PlayQuizLevel and calls nextQuizQuestion for the first question. Each option
 * click grades the answer and posts mUpdateUITimerTask two seconds on, which clears the highlight
 * and calls nextQuizQuestion again, so the index, score and counters are fields shared across
 * these callbacks. After the last question the best score is saved to SharedPreferences, the
 * dialog opens and the round state is zeroed; play-again detaches and reattaches the fragment so
 * onCreateView runs anew for the stored level.
 */
package com.pelrano.arkaysell.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.bean.GameData;
import com.pelrano.arkaysell.playquizbeans.PlayQuizLevel;
import com.pelrano.arkaysell.playquizbeans.PlayQuizQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so the four option buttons, the back header and the three
 * result-dialog buttons all route to onClick, told apart by view id.
 */
public class QuizPlayFragmentUnlock extends Fragment implements View.OnClickListener {
    public static String APP_ID = "YOUR_APP_ID";
    /**
     * Decides both the header text in onCreateView and which branch task takes; once set to true,
     * nothing in this class sets it back.
     */
    Boolean ClickNextLevel = false;
    /**
     * Static, so every instance shares it; resetAllValue loads it from "your_level", and it keys
     * the question URL, the saved best score and the share text.
     */
    public static int levelNo = 1;
    private View v;
    Context mContext;
    private Typeface tpMainText;
    private TextView txtTrueQuestion, txtFalseQuestion, quizImage, txtLevel, txtLevelScore, txtLevelHeading, txtLevelTotalScore,
            lblLevelScore, lblLevelTotalScore, txtShareScore;
    private TextView txtScore, txtQuestion;
    private Button btnOpt1, btnOpt2, btnOpt3, btnOpt4, btnHome, btnPlayAgain;
    private ImageButton btnShare;
    private Dialog dialog;
    private MediaPlayer rightAnsware, wrongeAnsware;
    private RelativeLayout relBack;
    private Animation animation;
    /**
     * Level id from the "levelid" argument; it only feeds the header on a first load and
     * GameData.testing, while questions are fetched by levelNo.
     */
    int idt;
    ImageView img_quiz;
    Animation animationFromRight, animationFromLeft;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    /**
     * Instance copy of levelNo taken in resetAllValue; the result dialog reads the stored score
     * and the heading number with it.
     */
    int level_no;
    /**
     * Questions in the round; nextQuizQuestion ends the round once quextionIndex reaches it, and
     * the result progress bar uses it as its maximum.
     */
    int No_Question;
    /**
     * The bundle becomes the fragment arguments; onCreateView reads its int "levelid".
     */
    public static QuizPlayFragmentUnlock newInstance(Bundle data) {
        QuizPlayFragmentUnlock fragment = new QuizPlayFragmentUnlock();
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Index of the question on screen; each answer click advances it by one, and blankAllValue
     * puts it back to 0 when a round ends.
     */
    private int quextionIndex = 0;
    private String appName = "";
    /**
     * Fixed round length, copied into No_Question and passed to PlayQuizLevel as the level's size.
     */
    private int NO_OF_QUESTION = 5;
    private int best_score = 0;
    /**
     * One point per correct answer, so it runs from 0 to 5 in a round; saveScore stores it and
     * blankAllValue clears it.
     */
    private int score_new = 0;
    private int correctQuestion = 0, inCorrectQuestion = 0;
    private String appHashTag = "#quizranking";
    private boolean isSoundEffect, isVibration;

    /**
     * Set by SettingDialog when the stored pass flag is true; it makes play-again advance to the
     * next level instead of replaying.
     */
    boolean isLevelPassed = false;
    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_quiz_play, container, false);
        // Level number, best scores, sound settings and the pass flag all live in this
        // "preferences" file; editor writes back to it.
        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        editor = settings.edit();
        Bundle data = getArguments();
        // Without any arguments idt keeps its field default of 0; the default of 1 applies only
        // when a bundle exists but lacks the key.
        if (data != null)
            idt = data.getInt("levelid", 1);
        // Option clicks go to onClick, which tells the buttons apart by id.
        int[] buttonIds = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};
        for (int id : buttonIds) {
            v.findViewById(id).setOnClickListener(this);
        }
        appName = getResources().getString(R.string.app_name);
        //Header Back button
        relBack = (RelativeLayout) v.findViewById(R.id.relBack);
        relBack.setOnClickListener(this);

        txtLevel=(TextView)v.findViewById(R.id.txtLevel);
        txtLevel.setTypeface(tpMainText);
        // ClickNextLevel is only set by the play-again button after a passed level. The
        // detach/attach there reuses this instance, so the flag survives into the new view and the
        // header shows the level stored under "your_level", which resetAllValue loads.
        if(ClickNextLevel==true)
        {
            txtLevel.setText("");
            String no = String.valueOf(settings.getInt("your_level", 1));
            txtLevel.setText(getString(R.string.level) + " - " + no);
            Log.e("idt", ""+txtLevel+settings.getInt(no, 1));
        }
        else
        {
            String no = String.valueOf(idt);
            txtLevel.setText(getString(R.string.level) + " - " + no);
            Log.e("idt", no);
        }


        tpMainText = MainApplication.getInstance().getfontMainText4();
        //Animation
        animationFromRight = new TranslateAnimation(500f, 0, 0, 0);
        animationFromRight.setDuration(600);

        animationFromLeft = new TranslateAnimation(-500f, 0, 0, 0);
        animationFromLeft.setDuration(600);

        animationFromRight = new TranslateAnimation(500f, 0, 0, 0);
        animationFromRight.setDuration(600);

        animationFromLeft = new TranslateAnimation(-500f, 0, 0, 0);
        animationFromLeft.setDuration(600);
        // Shared by the slide-ins and the answer blink: the options stop taking clicks when such
        // an animation starts and take them again when it ends, so a tap during a slide-in is
        // ignored.
        listener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                btnOpt1.setClickable(false);
                btnOpt2.setClickable(false);
                btnOpt3.setClickable(false);
                btnOpt4.setClickable(false);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnOpt1.setClickable(true);
                btnOpt2.setClickable(true);
                btnOpt3.setClickable(true);
                btnOpt4.setClickable(true);
            }
        };


        animationFromLeft.setAnimationListener(listener);
        animationFromRight.setAnimationListener(listener);

        // Copies the stored "step_new" value, default 1, into "step_old" each time the view is
        // built; commit writes it synchronously.
        editor.putInt("step_old",settings.getInt("step_new",1));
        editor.commit();

        // Must run after tpMainText and listener are assigned. resetAllValue applies that typeface
        // and attaches that listener to the blink animation.
        resetAllValue();
        return v;
    }
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays the move from one
     * question to the next.
     */
    private final Handler mHandler = new Handler();

    /**
     * Questions for the current load, filled by fetchQuestions and handed to level after
     * shuffling.
     */
    private List<PlayQuizQuestion> playQuizquestions = null;

    private List<PlayQuizQuestion> playQuizquestionsall = null;
    boolean islevelcomplted = false;
    Listener mListener = null;
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    void updateUi() {
        if (getActivity() == null) {
            return; // No Activity attached yet
        }

    }

    @Override
    public void onDestroyView() {
        // A step still queued by the last click must not run once this view is gone.
        mHandler.removeCallbacks(mUpdateUITimerTask);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The sound players are released with the screen.
        if (rightAnsware != null)
            rightAnsware.release();
        if (wrongeAnsware != null)
            wrongeAnsware.release();
        super.onDestroy();
    }

    //Set Next Quiz Question and answer
    private void nextQuizQuestion() {

        // Reached when the last answer's delayed step runs: with 5 questions the fifth click
        // leaves the index at 5, so the round ends here. saveScore and SettingDialog both read
        // score_new, so they must come before blankAllValue zeroes it.
        if (quextionIndex >= No_Question) {
            saveScore(score_new);
            SettingDialog();
            blankAllValue();
        } else {
            // Re-enabled here, but the slide-ins started below lock them again until their 600 ms
            // run ends.
            btnOpt1.setClickable(true);
            btnOpt2.setClickable(true);
            btnOpt3.setClickable(true);
            btnOpt4.setClickable(true);

            if (quextionIndex < level.getNoOfQuestion()) {
                // Shown 1-based: at index 0 the counter reads "1/5".
                int quextionNo = quextionIndex;
                txtQuestion.setText(++quextionNo + "/" + No_Question);
                quizImage.setText(level.getQuestion().get(quextionIndex).getQuestion());
                // Shuffle

                List<String> list = new ArrayList<String>();
                list.add(level.getQuestion().get(quextionIndex).getOptiona());
                list.add(level.getQuestion().get(quextionIndex).getOptionb());
                list.add(level.getQuestion().get(quextionIndex).getOptionc());
                list.add(level.getQuestion().get(quextionIndex).getOptiond());
                Collections.shuffle(list);

                // Trimmed here and again when grading, so spaces around an option in the data do
                // not break the match.
                btnOpt1.setText("" + list.get(0).trim());
                btnOpt2.setText("" + list.get(1).trim());
                btnOpt3.setText("" + list.get(2).trim());
                btnOpt4.setText("" + list.get(3).trim());
            }

            btnOpt1.startAnimation(animationFromLeft);
            btnOpt2.startAnimation(animationFromRight);
            btnOpt3.startAnimation(animationFromLeft);
            btnOpt4.startAnimation(animationFromRight);

            // Undoes the previous answer's highlight, which left one button in textPrimary.
            changeBtnTexColor();
            btnOpt1.setBackgroundResource(R.drawable.answer_1);
            btnOpt2.setBackgroundResource(R.drawable.answer_2);
            btnOpt3.setBackgroundResource(R.drawable.answer_3);
            btnOpt4.setBackgroundResource(R.drawable.answer_4);
        }

    }

    /**
     * Builds and shows the end-of-round dialog from score_new and the stored pass flag; its
     * play-again, home and share buttons route back to onClick.
     */
    public void SettingDialog() {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialoug_game_over);
        // The last of these calls wins: neither the back key nor a touch outside closes the
        // dialog, so the user leaves only through its buttons.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        RoundCornerProgressBar progress1 = (RoundCornerProgressBar) dialog.findViewById(R.id.progress_one);
        progress1.setRadius(25);
        appName = getActivity().getResources().getString(R.string.app_name);
        RelativeLayout  relBorder=(RelativeLayout)dialog.findViewById(R.id.rior);
        img_quiz = (ImageView) dialog.findViewById(R.id.img_quiz);
        txtLevelHeading = (TextView) dialog.findViewById(R.id.txtLevelHeading);
        txtLevelHeading.setTypeface(tpMainText);
        txtLevelScore = (TextView) dialog.findViewById(R.id.txtLevelScore);
        min=(TextView) dialog.findViewById(R.id.min);
        max=(TextView)dialog.findViewById(R.id.max);
        TextView  maini=(TextView)dialog.findViewById(R.id.maini);
        txtLevelScore.setText("" + score_new);
        maini.setTypeface(tpMainText);
        min.setTypeface(tpMainText);
        max.setTypeface(tpMainText);
        txtLevelScore.setTypeface(tpMainText);
        txtLevelTotalScore = (TextView) dialog.findViewById(R.id.txtLevelTotalScore);
        lblLevelScore = (TextView) dialog.findViewById(R.id.lblLevelScore);
        lblLevelTotalScore = (TextView) dialog.findViewById(R.id.lblLevelTotalScore);
        txtShareScore = (TextView) dialog.findViewById(R.id.txtShareScore);


        // Bar runs from 0 to the question count and fills to the score, for example 3 of 5; the
        // 180 degree rotation makes it fill from the opposite end.
        progress1.setMax(No_Question);
        progress1.setProgress(score_new);
        progress1.setRotation(180f);

        txtLevelTotalScore.setTypeface(tpMainText);
        lblLevelScore.setTypeface(tpMainText);
        lblLevelTotalScore.setTypeface(tpMainText);
        btnPlayAgain = (Button) dialog.findViewById(R.id.btnPlayAgain);
        btnHome = (Button) dialog.findViewById(R.id.btnHome);
        btnHome.setTypeface(tpMainText);
        btnPlayAgain.setTypeface(tpMainText);
        btnPlayAgain.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnShare = (ImageButton) dialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);

        // isLevelPassed can still be true here from an earlier pass on this instance; the pass
        // branch below clears the label again, so this text only remains on a later failing round.
        if(isLevelPassed)
            btnPlayAgain.setText("لغو");

        Log.e("reee",""+score_new);
        Log.e("reee",""+settings.getInt("level_score"+level_no, 1000));
        max.setText(String.valueOf(No_Question));
        // Shows the round result as correct answers out of the question count, e.g. 3 out of 5.
        maini.setText(score_new + "پاسخ درست از " + No_Question + "سوال");
        min.setText(String.valueOf(0));

        // Pass or fail comes from the stored "is_last_level_completed" flag, not from this round's
        // score. A pass sets isLevelPassed, which turns the play-again button into "next level".
        islevelcomplted = settings.getBoolean("is_last_level_completed", false);

        if (islevelcomplted)  {
            isLevelPassed = true;

            img_quiz.setBackgroundResource(R.drawable.ico_first);
            progress1.setBackgroundColor(Color.parseColor("#ffffff"));
            progress1.setProgressColor(Color.parseColor("#1ebe64"));
            progress1.setProgressBackgroundColor(Color.parseColor("#0fa046"));
            btnPlayAgain.setBackgroundResource(R.drawable.btn_next);
            relBorder.setBackgroundResource(R.drawable.resultboard_01);
            // saveScore has just stored this level's score if it beat the old one, and any score
            // beats its default of -1, so the key exists and the 1000 default does not show here.
            txtLevelTotalScore.setText("" + settings.getInt("level_score"+level_no, 1000));
            txtLevelHeading.setText(getActivity().getResources().getString(R.string.finished)+" "+
                    getActivity().getString(R.string.level) + " " + level_no + " ");
            btnPlayAgain.setText("");
        } else {
            relBorder.setBackgroundResource(R.drawable.resultboard_02);
            btnPlayAgain.setBackgroundResource(R.drawable.btn_restart);
            img_quiz.setBackgroundResource(R.drawable.ico_failed);
            progress1.setBackgroundColor(Color.parseColor("#ffffff"));
            progress1.setProgressColor(Color.parseColor("#ff5252"));
            progress1.setProgressBackgroundColor(Color.parseColor("#e53935"));
            txtLevelTotalScore.setText("" + settings.getInt("level_score"+level_no, 1000));
            txtLevelHeading.setText(getActivity().getString(R.string.not_completed));
        }
    }

    /**
     * Resets all four options to white text and the question and score counters to their normal
     * colors.
     */
    public void changeBtnTexColor() {


        btnOpt1.setTextColor(Color.parseColor("#ffffff"));
        btnOpt2.setTextColor(Color.parseColor("#ffffff"));
        btnOpt3.setTextColor(Color.parseColor("#ffffff"));
        btnOpt4.setTextColor(Color.parseColor("#ffffff"));
        txtQuestion.setTextColor(Color.WHITE);
        txtScore.setTextColor(Color.BLACK);
    }

    @Override
    public void onClick(View v) {
        // Dialog buttons pass this check too, because blankAllValue has reset quextionIndex to 0
        // before the dialog is used. The check needs level, which only the question response sets.
        if (quextionIndex < level.getNoOfQuestion()) {
            // Locked at once so a second tap cannot grade the same question; they unlock when the
            // next question's slide-in ends.
            btnOpt1.setClickable(false);
            btnOpt2.setClickable(false);
            btnOpt3.setClickable(false);
            btnOpt4.setClickable(false);
            switch (v.getId()) {
                case R.id.relBack:
                    getFragmentManager().popBackStack();
                    break;
                case R.id.btnOpt1:
                    // Both sides are trimmed and case is ignored, matching the option text that
                    // fetchQuestions copied into trueAns.
                    if (btnOpt1.getText().toString().trim().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
                        quextionIndex++;
                        changeBtnTexColor();
                        btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
                        addScore();
                        btnOpt1.setBackgroundResource(R.drawable.answer_1);
                        // The blink repeats until mUpdateUITimerTask clears it two seconds later.
                        btnOpt1.startAnimation(animation);
                    } else {
                        btnOpt1.setBackgroundResource(R.drawable.answer_1);
                        changeBtnTexColor();
                        btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
                        // wrongeQuestion runs before the increment because it looks up the true
                        // answer at quextionIndex; advancing first would highlight against the
                        // next question.
                        wrongeQuestion();
                        quextionIndex++;
                    }
                    break;
                case R.id.btnOpt2:
                    if (btnOpt2.getText().toString().trim().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
                        quextionIndex++;
                        changeBtnTexColor();
                        btnOpt2.setTextColor(getResources().getColor(R.color.textPrimary));
                        addScore();
                        btnOpt2.setBackgroundResource(R.drawable.answer_2);
                        btnOpt2.startAnimation(animation);
                    } else {
                        btnOpt2.setBackgroundResource(R.drawable.answer_2);
                        changeBtnTexColor();
                        btnOpt2.setTextColor(getResources().getColor(R.color.textPrimary));
                        wrongeQuestion();
                        quextionIndex++;
                    }
                    break;
                case R.id.btnOpt3:
                    if (btnOpt3.getText().toString().trim().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
                        quextionIndex++;
                        changeBtnTexColor();
                        btnOpt3.setTextColor(getResources().getColor(R.color.textPrimary));
                        addScore();
                        btnOpt3.setBackgroundResource(R.drawable.answer_3);
                        btnOpt3.startAnimation(animation);
                    } else {
                        btnOpt3.setBackgroundResource(R.drawable.answer_3);
                        changeBtnTexColor();
                        btnOpt3.setTextColor(getResources().getColor(R.color.textPrimary));
                        wrongeQuestion();
                        quextionIndex++;
                    }
                    break;
                case R.id.btnOpt4:
                    if (btnOpt4.getText().toString().trim().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
                        quextionIndex++;
                        changeBtnTexColor();
                        btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
                        addScore();
                        btnOpt4.setBackgroundResource(R.drawable.answer_4);
                        btnOpt4.startAnimation(animation);
                    } else {
                        btnOpt4.setBackgroundResource(R.drawable.answer_4);
                        changeBtnTexColor();
                        btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
                        wrongeQuestion();
                        quextionIndex++;
                    }
                    break;
                case R.id.btnHome:
                    // Leaves the quiz by popping the back stack, then closes the result dialog.
                    getFragmentManager().popBackStack();
                    dialog.dismiss();

                    break;

                case R.id.btnShare:

                    // Plain-text share through a chooser; the message includes levelNo and the
                    // score that SettingDialog put into txtLevelScore, so it only works from the
                    // dialog.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "" + appName);
                    i.putExtra(Intent.EXTRA_TEXT, appName + "\" سلام   " +
                            "من این بازی را انجام دادم و در مرحله " + levelNo +
                            " توانستم "+ txtLevelScore.getText() +" امتیاز بدست بیاورم." +
                            "آیا تو میتوانی امتیازی بالاتر از من بدست بیاری؟!");
                    i.putExtra("url", "http://app-link.example/quiz");
                    getActivity().startActivity(Intent.createChooser(i, "" + appName));

                    break;
                case R.id.btnPlayAgain:

                    // After a pass, "your_level" is raised by one and detach/attach rebuilds the
                    // view; onCreateView then runs resetAllValue, which reads that level and
                    // fetches its questions. Example: after level 3 the stored level becomes 4.
                    if(isLevelPassed)
                    {
                        ClickNextLevel=true;

                        editor.putInt("your_level", 1 + levelNo);
                        editor.commit();
                        Log.e("nioloslevelnum",""+levelNo);
                        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                        Log.e("niolos", "1");
                    }
                    else

                    {
                        // Same rebuild without touching "your_level", so the same level is fetched
                        // and played again.
                        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                        Log.e("niolos", "2");
                    }
                    dialog.dismiss();
                    break;
            }
        }
        else {
            // Past the level's question count a click only schedules the next step almost at once.
            mHandler.postDelayed(mUpdateUITimerTask, 20);
        }

        // Every click that reaches here, the back header and dialog buttons included, schedules
        // the next step two seconds on, the pause that keeps the answer highlight visible.
        mHandler.postDelayed(mUpdateUITimerTask, 2000);
        txtScore.setText(" " + score_new);

    }


    /**
     * Next step after an answer: resets backgrounds, stops any blink, then nextQuizQuestion either
     * shows the next question or ends the round. It touches the option buttons, so it expects the
     * current view.
     */
    private final Runnable mUpdateUITimerTask = new Runnable() {

        public void run() {
            btnOpt1.setBackgroundResource(R.drawable.answer_1);
            btnOpt2.setBackgroundResource(R.drawable.answer_2);
            btnOpt3.setBackgroundResource(R.drawable.answer_3);
            btnOpt4.setBackgroundResource(R.drawable.answer_4);
            btnOpt1.clearAnimation();
            btnOpt2.clearAnimation();
            btnOpt3.clearAnimation();
            btnOpt4.clearAnimation();
            nextQuizQuestion();
        }
    };

    /**
     * Callback contract a host can supply through setListener, offering game data and a replay
     * hook.
     */
    public interface Listener {
        public GameData getGameData();

        public void playAgain();
    }

    /**
     * Plays the right sound, counts the correct answer and adds one point, showing both counters.
     */
    private void addScore() {

        rightSound();
        correctQuestion++;
        txtTrueQuestion.setText(" " + correctQuestion + " ");
        score_new++;
        txtScore.setText(score_new + " ");
    }

    /**
     * Counts the miss, plays the wrong sound and vibration, and blinks whichever button holds the
     * true answer. Button text was trimmed when set, so only the answer side is trimmed here.
     */
    private void wrongeQuestion() {

        playWrongSound();
        inCorrectQuestion++;
        txtFalseQuestion.setText(" " + inCorrectQuestion + " ");

        // Highlight the true answer
        if (btnOpt1.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt1.setBackgroundResource(R.drawable.answer_1);
            btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt1.startAnimation(animation);
        }
        if (btnOpt2.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt2.setBackgroundResource(R.drawable.answer_2);
            btnOpt2.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt2.startAnimation(animation);
        }
        if (btnOpt3.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt3.setBackgroundResource(R.drawable.answer_3);
            btnOpt3.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt3.startAnimation(animation);
        }
        if (btnOpt4.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt4.setBackgroundResource(R.drawable.answer_4);
            btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt4.startAnimation(animation);
        }

    }

    /**
     * Keeps the best score per level under "level_score" plus levelNo; the default of -1 makes any
     * first score, even 0, get stored. Example: stored 3, new 4 saves 4; new 2 keeps 3.
     */
    private void saveScore(int totalQuestion) {
        score_new = totalQuestion;

        if (score_new > settings.getInt("level_score"+levelNo, -1)) {
            editor.putInt("level_score"+levelNo, score_new);
            editor.commit();
        }
    }

    /**
     * Plays only with sound effects on and a nonzero notification volume; the player is created on
     * first use and reused, and create can return null, hence the second check.
     */
    public void rightSound() {
        if (isSoundEffect) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            boolean isSilentMode = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0;
            if (!isSilentMode) {
                if (rightAnsware == null)
                    rightAnsware = MediaPlayer.create(getActivity(), R.raw.right_ans);
                if (rightAnsware != null)
                    rightAnsware.start();
            }
        }
    }

    private void playWrongSound() {
        if (isSoundEffect) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            boolean isSilentMode = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) == 0;
            if (!isSilentMode) {
                if (wrongeAnsware == null)
                    wrongeAnsware = MediaPlayer.create(getActivity(), R.raw.wronge_ans);
                if (wrongeAnsware != null)
                    wrongeAnsware.start();
            }
        }
        // Vibration is checked on its own, so it still runs when the notification volume is 0.
        if (isVibration) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(200);
        }
    }

    /**
     * Set by fetchQuestions from the response; nextQuizQuestion, onClick and wrongeQuestion all
     * read it.
     */
    private PlayQuizLevel level;
    boolean isSoundOn = false;

    /*
     * @output reset all value new game
     */
    private void resetAllValue() {

        isSoundOn = settings.getBoolean("silentMode", true);

        // "your_level" is the single source of the level to play; play-again after a pass raises
        // it by one.
        levelNo = settings.getInt("your_level",1);

         level_no=levelNo;
        Log.e("test", "Quiz" + settings.getInt("your_level", 1000));
        txtQuestion = (TextView) v.findViewById(R.id.txt_question);
        txtQuestion.setTypeface(tpMainText);
        btnOpt1 = (Button) v.findViewById(R.id.btnOpt1);
        btnOpt2 = (Button) v.findViewById(R.id.btnOpt2);
        btnOpt3 = (Button) v.findViewById(R.id.btnOpt3);
        btnOpt3.setOnClickListener(this);
        btnOpt4 = (Button) v.findViewById(R.id.btnOpt4);
        btnOpt4.setOnClickListener(this);
        btnOpt1.setTypeface(tpMainText);
        btnOpt2.setTypeface(tpMainText);
        btnOpt3.setTypeface(tpMainText);
        btnOpt4.setTypeface(tpMainText);

        btnOpt1.setBackgroundResource(R.drawable.answer_1);
        btnOpt2.setBackgroundResource(R.drawable.answer_2);
        btnOpt3.setBackgroundResource(R.drawable.answer_3);
        btnOpt4.setBackgroundResource(R.drawable.answer_4);
        txtTrueQuestion = (TextView) v.findViewById(R.id.txtTrueQuestion);
        txtTrueQuestion.setTypeface(tpMainText);
        txtTrueQuestion.setText("0");

        txtFalseQuestion = (TextView) v.findViewById(R.id.txtFalseQuestion);
        txtFalseQuestion.setTypeface(tpMainText);
        txtFalseQuestion.setText("0");

        quizImage = (TextView) v.findViewById(R.id.imgQuiz);
        quizImage.setTypeface(tpMainText);

        // Highlight blink for an answer: fades from 1 to 0 over 500 ms and back, repeating until
        // cleared. Because it carries the shared listener, starting it also locks the options.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);

        // Reloaded on every view build, which matters because blankAllValue switches both off at
        // the end of a round.
        isSoundEffect = settings.getBoolean("sound_effect", true);
        isVibration = settings.getBoolean("vibration", true);
        txtScore = (TextView) v.findViewById(R.id.txtScore);
        txtScore.setTypeface(tpMainText);
        txtScore.setText("" + score_new);

        // A fresh list per reset. fetchQuestions relies on it starting empty, so that index i there
        // is the item just added.
        playQuizquestions = new ArrayList<>();
        // The round is as long as the level built in fetchQuestions.
        No_Question = NO_OF_QUESTION;
        // Questions arrive asynchronously; the options stay empty until the response calls
        // nextQuizQuestion.
        new task(getActivity()).execute();

    }

    Animation.AnimationListener listener;

    /**
     * End-of-round reset of the index, score and counters. It also turns sound and vibration off,
     * and they stay off until resetAllValue reads the preferences again.
     */
    public void blankAllValue() {
        quextionIndex = 0;
        isSoundEffect = false;
        isVibration = false;
        best_score = 0;
        score_new = 0;
        correctQuestion = 0;
        inCorrectQuestion = 0;
    }

    /**
     * Shows a wait dialog and queues the question request for levelNo. onPostExecute dismisses it
     * once doInBackground returns; the questions themselves are handled in fetchQuestions'
     * response listener.
     */
    private class task extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progressDialog;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        private Context context;

        public task(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("لطفا صبر کنید...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // On a first load GameData.testing is set to idt plus 2; after a next-level click it
            // is only compared.
            if (ClickNextLevel==false){
                GameData.testing=idt+2;

                // URL is the question_bank_url string with the level number appended at the end.
                String url = getResources().getString(R.string.question_bank_url) + levelNo;
                fetchQuestions(url);
                Log.e("nill", "" + url);
                Log.e("testen1",GameData.testing+"levelNo"+levelNo);

            }

else{

                Log.e("testen2",GameData.testing+"levelNo"+levelNo);
                // Both branches request the same URL for levelNo; they differ only in what they
                // log.
                if(GameData.testing==6){
                    Log.e("nillopppppttt", "" + 3);
                    String url = getResources().getString(R.string.question_bank_url) + levelNo;
                    fetchQuestions(url);
                    Log.e("nillurl",url+levelNo);
                }

              else{
                    Log.e("nillopppppeee", "" + (GameData.testing+1));
                    String url = getResources().getString(R.string.question_bank_url) + levelNo;
                    fetchQuestions(url);
                    Log.e("nillurl3", url+levelNo);}

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    TextView min, max;

    /**
     * Queues a Volley GET for url; Volley delivers the listeners' calls on the main thread, where
     * they touch views and fields.
     */
    private void fetchQuestions(String url) {
        Log.i("urla8989", url + "");

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            JSONArray jsonResponse;
            @Override
            public void onResponse(String response) {
                // The body is compared as the exact text "[]", meaning the level has no questions,
                // so the user is sent back.
                if (response == null || response.equalsIgnoreCase("[]")) {
                    Toast.makeText(getActivity(), "سوالی  در این بخش وجود ندارد ....", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                } else {
                    try {


                        jsonResponse = new JSONArray(response);
                        Log.i("INFL", "ArrayLength: " + jsonResponse.length());
                        for (int i = 0; i < jsonResponse.length(); i++) {
                            JSONObject playquizQuestion = (JSONObject)jsonResponse.get(i);
                            // Each element is mapped by Gson onto PlayQuizQuestion; the
                            // letter-to-text step below relies on its option fields being filled.
                            PlayQuizQuestion play = new Gson().fromJson(String.valueOf(playquizQuestion), PlayQuizQuestion.class);

                            playQuizquestions.add(play);
                            Log.i("option 1:", playQuizquestions.get(i).getOptiona() + "");

                            String ans = playQuizquestions.get(i).getTrueAns();
                            // Every question carries the fixed score 5 on the bean, while the
                            // round score counts one point per correct answer.
                            playQuizquestions.get(i).setScore(5);

                            // The server sends the letter of the true option; replace it with the option text
                            if (ans.equalsIgnoreCase("A")) {
                                play.setTrueAns(playQuizquestions.get(i).getOptiona());
                            } else if (ans.equalsIgnoreCase("B")) {
                                play.setTrueAns(playQuizquestions.get(i).getOptionb());
                            } else if (ans.equalsIgnoreCase("C")) {
                                play.setTrueAns(playQuizquestions.get(i).getOptionc());
                            } else {
                                // Any value other than A, B or C, including D, maps to option d.
                                play.setTrueAns(playQuizquestions.get(i).getOptiond());
                            }


                        }
                        // The level is built with NO_OF_QUESTION, not the response length; after
                        // the shuffle, its first five questions are played. Example: if the server
                        // sends 8, a random 5 of them are shown.
                        level = new PlayQuizLevel(levelNo, NO_OF_QUESTION, getActivity());

                        Collections.shuffle(playQuizquestions);
                        level.setQuestion(playQuizquestions);

                        // Shows the first question; from here, clicks and mUpdateUITimerTask drive
                        // the round.
                        nextQuizQuestion();

                    } catch (JSONException e) {
                        // A malformed body leaves level unset and shows the loading toast; no
                        // retry is made here.
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "در حال لود شدن سوالها... صبرکنید", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("ISSU", "Server ISSUE.");
                // Back to the host with a message, unless the user has already left.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        MainApplication.getInstance().addToRequestQueue(request);
    }


}
