/*
 * Runs one quiz level from loading its questions to showing the result. onCreateView works out
 * which entry of AdapterState.getInfo is being played, then resetAllValue binds the views and
 * starts task, which builds the request URL and hands it to fetchQuestions. The Volley response
 * fills the static playQuizquestions list, turns letter answers into option text and shows the
 * first question through nextQuizQuestion. Each option tap goes through onClick, which scores or
 * marks the answer and posts mUpdateUITimerTask to show the next question two seconds later. When
 * quextionIndex reaches quizCount, saveScore writes the best score and pass flag to
 * SharedPreferences, SettingDialog reads them to show the result and unlock the next level, and
 * blankAllValue zeroes the counters; advancing or retrying sets the static ClickNextLevel and
 * detaches and reattaches this same instance, so onCreateView runs again with idt kept.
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
import android.view.KeyEvent;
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
import com.pelrano.arkaysell.activity.State;
import com.pelrano.arkaysell.adapter.AdapterState;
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
 * Serves as the click listener for the four option buttons and for the play-again, home and share
 * buttons of the result dialog, so all of them end up in onClick.
 */
public class QuizPlayFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so it outlives the detach and reattach that restarts a level. When true, the next
     * onCreateView takes the level from idt instead of the arguments; doInBackground and
     * onResponse set it back to false once a load starts or succeeds.
     */
    public static Boolean ClickNextLevel=false;
    /**
     * Server-side level number of the getInfo entry picked by the "levelid" argument; only the
     * first load, with ClickNextLevel false, puts it into the request URL.
     */
    public static int IDlvelNum;
    String name;
    /**
     * Static copy of the "your_level" preference made in resetAllValue; the share text quotes it.
     */
    static int level_no;
    /**
     * idt is a 1-based position in AdapterState.getInfo, so entry idt-1 is the level on screen; it
     * is the suffix of the per-level preference keys such as "level_score" and "your-true_ans".
     * SUScore holds the score of the question last parsed.
     */
    int idt=1,SUScore=0;
    private Dialog dialog;
    boolean isLevelPassed = false;
    boolean isSoundOn = false;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
    private final Handler mHandler = new Handler();
    private TextView txtQuestion, txtScore, txtLevel, txtLevelScore,txtShareScore;
    TextView min,max;
    private ImageButton relBack;
    private List<PlayQuizQuestion> playQuizquestionsall = null;
    /**
     * quizCount is the number of questions in a round; it starts from the "QuizCount" argument and
     * is cut to the number of questions received.
     */
    int limitCount=0,quizCount=0;
    private ImageButton btnShare;
    private Button btnPlayAgain, btnHome;
    private RelativeLayout playQuizmainLayout,top_panel;
    private MediaPlayer rightAnsware, wrongeAnsware;
    private ProgressDialog progress;
    /**
     * Static list filled by fetchQuestions and shared with level through setQuestion;
     * resetAllValue replaces it with an empty list before each load.
     */
    public static List<PlayQuizQuestion> playQuizquestions;
    private int correctQuestion;
    public int levelNo = 0;
    private int niltest;
    boolean islevelcomplted=false;
    private Button btnOpt1, btnOpt2, btnOpt3, btnOpt4;
    private ImageView btnOpt01, btnOpt02, btnOpt03, btnOpt04;
    private TextView txtTrueQuestion, txtFalseQuestion, quizImage, QuizScore, QuizScore1, txtLevelHeading;
    private TextView txtLevelTotalScore, lblLevelScore, lblLevelTotalScore;
    private PlayQuizLevel level;
    /**
     * Index of the question on screen in level's list; each answer moves it on by one, and
     * blankAllValue puts it back to 0 at the end of a round.
     */
    private int quextionIndex = 0;
    private boolean isSoundEffect;
    private boolean isVibration;
    private String appName = "";
    /**
     * score_new is the running sum of the point values of correctly answered questions in this
     * round.
     */
    private int best_score = 0, score_new = 0, NO_OF_QUESTION = 0;
    private Animation animation;
    private View v;
    Listener mListener = null;
    private int inCorrectQuestion = 0;
    private String appHashTag = "#quizranking";
    /**
     * PASSSCORE is compared against the percentage of correct answers in SettingDialog;
     * No_Question is the page size sent with the first request.
     */
    int No_Question=0,PASSSCORE=0;
    /**
     * Sum of the point values of all questions loaded for the level, stored under
     * "your-true_score" when the level is passed; resetAllValue zeroes it before each load.
     */
    int SCoreP=0;

    Animation animationFromLeft;
    Animation animationFromRight;
    Animation.AnimationListener listener;
    String questionJson = "";

    public static QuizPlayFragment newInstance(Bundle args) {
        QuizPlayFragment fragment = new QuizPlayFragment();
        fragment.setArguments(args);
        return fragment;

    }
    public QuizPlayFragment() {

    }

    /**
     * Runs after each answer, posted with a delay by onClick. It restores the normal option
     * backgrounds, stops the blinking of the correct answer and then calls nextQuizQuestion, which
     * either shows the next question or ends the round.
     */
    private final Runnable mUpdateUITimerTask = new Runnable() {
        public void run() {
            btnOpt1.setBackgroundResource(R.drawable.answer_1);
            btnOpt2.setBackgroundResource(R.drawable.answer_2);
            btnOpt3.setBackgroundResource(R.drawable.answer_3);
            btnOpt4.setBackgroundResource(R.drawable.answer_4);

            btnOpt01.setBackgroundResource(R.drawable.answer_1_2);
            btnOpt02.setBackgroundResource(R.drawable.answer_2_2);
            btnOpt03.setBackgroundResource(R.drawable.answer_3_2);
            btnOpt04.setBackgroundResource(R.drawable.answer_4_2);

            btnOpt1.clearAnimation();
            btnOpt2.clearAnimation();
            btnOpt3.clearAnimation();
            btnOpt4.clearAnimation();
            nextQuizQuestion();
        }
    };
    int scoreJson;
    Context mContext;
    private Typeface tpMainText;
    String levelname;
    /**
     * Starts as PASSSCORE/2 and is then changed in onCreateView; saveScore compares
     * correctQuestion against it to set the "is_last_level_completed" flag.
     */
    int passScore=0;

    /**
     * Runs on first display and again after every detach and reattach from the play-again button,
     * on the same instance, so idt, NO_OF_QUESTION and the other fields keep their values between
     * runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_quiz_play, container, false);

        // The "preferences" file holds the level progress that this class reads and writes under
        // keys built from idt.
        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        editor = settings.edit();

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            No_Question = bundle.getInt("Number_of_question", 1);
            PASSSCORE = bundle.getInt("passScore", 0);
            // Integer division, so a PASSSCORE of 75 gives 37 here before the loop below changes
            // it.
            passScore=PASSSCORE/2;
            Log.e("passScore", passScore+"");
            Log.e("NoQu", NO_OF_QUESTION + "nnnn" + No_Question);
            levelname = bundle.getString("levelname");
            // Missing keys fall back to 1 for the limit, question count and level index, and to 0
            // for the pass score.
            limitCount = bundle.getInt("LimitCount", 1);
            quizCount = bundle.getInt("QuizCount", 1);
            levelNo = bundle.getInt("levelid", 1);
            Log.e("idtbundle", levelNo + "");

            // Here the "levelid" argument is used directly as a 0-based index into getInfo, while
            // idt below is that value plus one; levelid 2 reads getInfo[2] and gives idt 3.
            IDlvelNum=AdapterState.getInfo.get(levelNo).getLevelNo();

        }
        // niltest follows levelNo and is raised by one when a level is passed or the next level is
        // started.
        niltest=levelNo;

        // After the play-again button, idt was already moved on or kept, so the title comes from
        // getInfo[idt-1] instead of the arguments.
        if (ClickNextLevel) {
            int index = idt - 1;
            // An idt one past the end of getInfo means there is no further level; with 5 entries
            // and idt 6 the level list is refreshed and this screen is popped.
            if (AdapterState.getInfo.size() + 1 == idt) {
                Log.e("namerrrrr", AdapterState.getInfo.size() + 1 + "djhfsfjkhsdf" + idt);
                State.updateUI();
                getFragmentManager().popBackStack();
            } else {
                name = AdapterState.getInfo.get(index).getLevelName();
                Log.e("namerrrrr", name + "djhfsfjkhsdf" + index);
                Log.e("niloos", name + idt);
            }
        } else {
            // First entry: idt becomes the 1-based position of the tapped level, and the title is
            // read from its getInfo entry.
            idt = levelNo + 1;
            int index = idt - 1;
            name = AdapterState.getInfo.get(index).getLevelName();
            Log.e("namerrrrr", name + "djfhsjhf" + index);
            Log.e("niloosels", name + idt);
        }
        // The loop adds NO_OF_QUESTION + 1 to passScore; NO_OF_QUESTION is 0 on the first creation
        // and the size of the last load on a restart.
        for (int i = 0; i <= NO_OF_QUESTION; i++) {
            passScore++;

        }
        Log.e("passcore+", passScore+"+");
        // Leaves passScore at 0 or 1: PASSSCORE 60 gives 30, the loop on a first creation makes it
        // 31, and 31 % 2 is 1.
        passScore=passScore%2;
        Log.e("passcore-", passScore+"-");

        // Routes every option tap to onClick.
        int[] optids = new int[]{R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};

        for (int i = 0; i < optids.length; i++) {
            v.findViewById(optids[i]).setOnClickListener(this);
        }
        appName = getResources().getString(R.string.app_name);
        relBack = (ImageButton) v.findViewById(R.id.imgBack);

        // The back arrow opens the confirmation dialog rather than leaving at once.
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogShow();

            }
        });
        txtLevel = (TextView) v.findViewById(R.id.txtLevel);
        // Both branches show the level name taken from getInfo; levelname from the arguments is
        // only logged.
        if (ClickNextLevel) {
            txtLevel.setText("");

            txtLevel.setText(name);
            Log.e("idt1", "" + txtLevel);
        } else {
            txtLevel.setText(name);
            Log.e("idt2", String.valueOf(levelname));
        }
        Log.e("tex", "" + settings.getInt("your_level" + level_no, 1));
        tpMainText = MainApplication.getInstance().getfontMainText3();
        txtLevel.setTypeface(tpMainText);

        // Options slide in horizontally over 500 pixels in 600 ms, from the left or from the
        // right.
        animationFromRight = new TranslateAnimation(500.0f, 0.0f,0.0f, 0.0f);
        animationFromRight.setDuration(600);
        animationFromLeft = new TranslateAnimation(-500.0f, 0.0f,  0.0f, 0.0f);
        animationFromLeft.setDuration(600);
        animationFromRight = new TranslateAnimation(500.0f, 0.0f, 0.0f, 0.0f);
        animationFromRight.setDuration(600);
        animationFromLeft = new TranslateAnimation(-500.0f, 0.0f,  0.0f, 0.0f);
        animationFromLeft.setDuration(600);

        // Shared by both slide animations and by the blink animation made in resetAllValue:
        // options cannot be tapped while one of them runs and become tappable again when it ends.
        listener=new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                btnOpt1.setClickable(false);
                btnOpt2.setClickable(false);
                btnOpt3.setClickable(false);
                btnOpt4.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                btnOpt1.setClickable(true);
                btnOpt2.setClickable(true);
                btnOpt3.setClickable(true);
                btnOpt4.setClickable(true);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };

        animationFromLeft.setAnimationListener(listener);
        animationFromRight.setAnimationListener(listener);

        // Copies the value under "step_new" to "step_old" before the round starts.
        editor.putInt("step_old",  settings.getInt("step_new", 1));
        editor.commit();

        // Must come after listener is assigned, because resetAllValue attaches it to the blink
        // animation it creates; it also binds the option views and starts the question load.
        resetAllValue();
        return v;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        updateUi();
    }

    /**
     * Also takes focus on the root view so that the key listener below receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUi();
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Back is handled on key release and opens the same confirmation dialog as the back arrow;
        // other keys pass through.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            DialogShow();
                            return true;
                    }
                }
                return false;
            }
        });
    }

    void updateUi() {
        if (getActivity() == null) {
            return;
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
        if (rightAnsware != null) {
            rightAnsware.release();
        }
        if (wrongeAnsware != null) {
            wrongeAnsware.release();
        }
        super.onDestroy();
    }


    private void nextQuizQuestion() {
        // The round ends on quizCount from the arguments, which fetchQuestions lowers to the number
        // of questions that arrived when fewer arrive.
        if (quextionIndex >= quizCount) {

            // saveScore must run before SettingDialog, which reads the "is_last_level_completed"
            // flag it writes, and blankAllValue must run after it, since the dialog shows
            // score_new and correctQuestion.
            saveScore(score_new);
            SettingDialog();
            blankAllValue();
        } else {
            btnOpt1.setClickable(true);
            btnOpt2.setClickable(true);
            btnOpt3.setClickable(true);
            btnOpt4.setClickable(true);
            // Text is filled only while a question exists at this index; without one the buttons
            // keep their old text but are still animated and reset.
            if (quextionIndex < playQuizquestions.size()) {

                Log.e("niilkklllkllkk", "" + playQuizquestions.size());
                // The counter is 1-based: with index 0 and quizCount 7 it shows "1/7".
                txtQuestion.setText("" + (quextionIndex + 1) + "/" + quizCount + "");
                // addScore later parses this text as an integer to award the points, so it must
                // stay the bare score.
                QuizScore.setText("" + level.getQuestion().get(quextionIndex).getScore());
                quizImage.setText(level.getQuestion().get(quextionIndex).getQuestion());
                List<String> strings = new ArrayList<String>();
                strings.add(level.getQuestion().get(quextionIndex).getOptiona());
                strings.add(level.getQuestion().get(quextionIndex).getOptionb());
                strings.add(level.getQuestion().get(quextionIndex).getOptionc());
                strings.add(level.getQuestion().get(quextionIndex).getOptiond());
                // The four options are shuffled for every question, so the answer is judged by
                // button text and not by position; that is why fetchQuestions replaces the answer
                // letter with the option text.
                Collections.shuffle(strings);
                btnOpt1.setText("" + strings.get(0).trim());
                btnOpt2.setText("" + strings.get(1).trim());
                btnOpt3.setText("" + strings.get(2).trim());
                btnOpt4.setText("" + strings.get(3).trim());
                Log.e("nillllkld", quextionIndex + "index");
                Log.e("nillllkld", "" + strings.size());

            }

            // Alternate directions; the shared listener keeps the options untappable for the 600
            // ms slide.
            btnOpt1.startAnimation(animationFromLeft);
            btnOpt2.startAnimation(animationFromRight);
            btnOpt3.startAnimation(animationFromLeft);
            btnOpt4.startAnimation(animationFromRight);

            changeBtnTexColor();
            btnOpt1.setBackgroundResource(R.drawable.answer_1);
            btnOpt2.setBackgroundResource(R.drawable.answer_2);
            btnOpt3.setBackgroundResource(R.drawable.answer_3);
            btnOpt4.setBackgroundResource(R.drawable.answer_4);
            btnOpt01.setBackgroundResource(R.drawable.answer_1_2);
            btnOpt02.setBackgroundResource(R.drawable.answer_2_2);
            btnOpt03.setBackgroundResource(R.drawable.answer_3_2);
            btnOpt04.setBackgroundResource(R.drawable.answer_4_2);
        }
    }
    /**
     * Confirmation shown on the back arrow or back key: home refreshes the level list and pops
     * this screen, play again only closes the dialog and the level goes on.
     */
    public void DialogShow(){

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialogshow);

        // Given the order of these calls, the dialog ends up closable only through its two
        // buttons, not by back or an outside touch.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        TextView dialogcontent =( TextView)dialog.findViewById(R.id.dialogcontent);
        TextView txtLevelHeading2 =( TextView)dialog.findViewById(R.id.txtLevelHeading2);
        dialogcontent.setTypeface(tpMainText);
        txtLevelHeading2.setTypeface(tpMainText);
        Button btnPlayAgain1 = (Button) dialog.findViewById(R.id.btnPlayAgain1);
        Button btnHome1 = (Button) dialog.findViewById(R.id.btnHome1);

        btnHome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                State.updateUI();
                getFragmentManager().popBackStack();
                dialog.dismiss();
            }
        });
        btnPlayAgain1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });



    }
    /**
     * Builds the result dialog at the end of a round. It shows correct answers against quizCount,
     * decides pass or fail from the correct-answer percentage and the stored completion flag, and
     * on a pass writes the answer count, level total and unlock entry for this and the next level.
     * The buttons it binds report to onClick.
     */
    public void SettingDialog(){

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialoug_game_over);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        RoundCornerProgressBar progressOne =( RoundCornerProgressBar)dialog.findViewById(R.id.progress_one);
        progressOne.setRadius(25);
        appName = getActivity().getResources().getString(R.string.app_name);
        RelativeLayout rior =( RelativeLayout)dialog.findViewById(R.id.rior);
        img_quiz=( ImageView)dialog.findViewById(R.id.img_quiz);

        txtLevelHeading= (TextView)dialog.findViewById(R.id.txtLevelHeading);
        txtLevelHeading.setTypeface(tpMainText);
        txtLevelScore = (TextView)dialog.findViewById(R.id.txtLevelScore);
        min = (TextView)dialog.findViewById(R.id.min);
        max = (TextView)dialog.findViewById(R.id.max);
        TextView maini = (TextView)dialog.findViewById(R.id.maini);

        txtLevelScore.setText("" + score_new);

        maini.setTypeface(MainApplication.getInstance().getfontMainText2());
        min.setTypeface(MainApplication.getInstance().getfontMainText2());
        max.setTypeface(MainApplication.getInstance().getfontMainText2());
        txtLevelScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        txtLevelTotalScore = (TextView)dialog.findViewById(R.id.txtLevelTotalScore);
        lblLevelScore = (TextView)dialog.findViewById(R.id.lblLevelScore);
        lblLevelTotalScore = (TextView)dialog.findViewById(R.id.lblLevelTotalScore);


        txtShareScore = (TextView)dialog.findViewById(R.id.txtShareScore);


        // The bar runs from 0 to quizCount and is filled with the correct answers, e.g. 7 of 10.
        progressOne.setMax(quizCount);
        Log.e("noof",""+NO_OF_QUESTION);
        progressOne.setProgress(correctQuestion);
        Log.e("scorenew",""+ correctQuestion);
        // A half turn makes the bar fill from the opposite end.
        progressOne.setRotation(180f);
        txtLevelTotalScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        lblLevelScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        lblLevelTotalScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        btnPlayAgain = (Button)dialog.findViewById(R.id.btnPlayAgain);
        btnHome = (Button)dialog.findViewById(R.id.btnHome);
        btnHome.setTypeface(tpMainText);
        btnPlayAgain.setTypeface(tpMainText);
        btnPlayAgain.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnShare = (ImageButton)dialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(this);
        // isLevelPassed still holds the previous round's result at this point; it is set below.
        if (isLevelPassed) {
            btnPlayAgain.setText("");
        }
        Log.e("reee", ""+score_new);
        max.setText(String.valueOf(quizCount));
        maini.setTypeface(MainApplication.getInstance().getfontMainText2());
        maini.setText(correctQuestion + "پاسخ درست از " + quizCount+"سوال");
        min.setText(String.valueOf(0));
        // Written by saveScore just before, but only when this round beat the stored best score;
        // otherwise the flag from an earlier round is read.
        islevelcomplted=settings.getBoolean("is_last_level_completed", false);

        // Float division: 7 correct of 10 gives 0.7 and 70. With quizCount 0 it is 0/0, which is
        // NaN, and the test below fails.
        float  percent = ((float) correctQuestion / (float) quizCount);
        float  percent2 = percent * 100;
        Log.e("loglockeddi",""+ percent+" "+percent2+" "+ PASSSCORE+"  "+idt+" "+AdapterState.getInfo.size());
        // A pass needs both the stored completion flag and a percentage at or above PASSSCORE;
        // with PASSSCORE 60, 6 of 10 passes and 5 of 10 fails.
        if(islevelcomplted && percent2>=PASSSCORE){
            Log.e("loglockeddi",""+score_new+""+(SCoreP%2)+""+(PASSSCORE/2)+idt);
            editor.putInt("your-true_ans" + idt, correctQuestion);
            editor.commit();
            niltest=niltest+1;
            // idt is 1-based, so getInfo.get(idt) is the entry after the current one; with 5
            // entries and idt 5 the check fails and nothing is unlocked.
            if ((idt+1)<=AdapterState.getInfo.size()  ) {

                // A locked next level gets a 0 stored under "your-true_locekd" plus the current
                // idt.
                if (AdapterState.getInfo.get(idt).getLocked()==1) {
                    Log.e("loglockeddi",""+AdapterState.getInfo.get(idt).getLocked()+idt+"  "+(idt+1));
                    editor.putInt("your-true_locekd" + idt, 0);
                    editor.commit();
                }
                // Records the level's total of question scores, SCoreP, under the current idt.
                editor.putInt("your-true_score" + idt, SCoreP);
                editor.commit();
            }
            Log.e("SCoreP1",""+SCoreP);
            Log.e("islevelcomplted1",""+islevelcomplted+score_new+passScore);


            // Read by the play-again button to choose between moving on and retrying.
            isLevelPassed = true;
            img_quiz.setBackgroundResource(R.drawable.ico_first);
            progressOne.setBackgroundColor(Color.parseColor("#ffffff"));
            progressOne.setProgressColor(Color.parseColor("#1ebe64"));
            progressOne.setProgressBackgroundColor(Color.parseColor("#0a7031"));
            btnPlayAgain.setBackgroundResource(R.drawable.btn_next);
            rior.setBackgroundResource(R.drawable.resultboard_01);
            Log.e("ClickNextLevel",""+ClickNextLevel);
            // onResponse clears ClickNextLevel before the first question, so at this point it is
            // true only if the button set it again.
            if (ClickNextLevel) {
                txtLevelHeading.setText(getActivity().getResources().getString(R.string.finished) + " " + name + " ");
            }
            else{
                editor.putInt("your-true_ans" + idt, correctQuestion);
                editor.commit();
                editor.putInt("your-true_score"+idt,SCoreP);
                editor.commit();
                Log.e("SCoreP2",""+SCoreP);
                Log.e("islevelcomplted2",""+islevelcomplted+score_new+passScore);


                // Shows the stored best score, or 1000 when nothing has been stored for this idt.
                txtLevelTotalScore.setText(""+settings.getInt("level_score" + idt, 1000));
                txtLevelHeading.setText(getActivity().getResources().getString(R.string.finished) + " " + name + " ");
            }
            btnPlayAgain.setText("");
        } else {
            isLevelPassed = false;
            rior.setBackgroundResource(R.drawable.resultboard_02);
            btnPlayAgain.setBackgroundResource(R.drawable.btn_restart);
            img_quiz.setBackgroundResource(R.drawable.ico_failed);
            progressOne.setBackgroundColor(Color.parseColor("#ffffff"));
            progressOne .setProgressColor(Color.parseColor("#ff5252"));
            progressOne.setProgressBackgroundColor(Color.parseColor("#a02725"));
            txtLevelTotalScore.setText("" + settings.getInt("level_score" + idt, 1000));
            txtLevelHeading.setText(getActivity().getString(R.string.not_completed));
        }

    }



    /**
     * Puts all option texts back to white; callers then recolour the one that was picked or is
     * correct.
     */
    public void changeBtnTexColor() {
        btnOpt1.setTextColor(Color.parseColor("#ffffff"));
        btnOpt2.setTextColor(Color.parseColor("#ffffff"));
        btnOpt3.setTextColor(Color.parseColor("#ffffff"));
        btnOpt4.setTextColor(Color.parseColor("#ffffff"));
        txtQuestion.setTextColor(Color.WHITE);
        txtScore.setTextColor(Color.BLACK);
    }

    /**
     * Handles both option taps during play and the result dialog's buttons, and ends by posting
     * mUpdateUITimerTask so that the board is reset and the next question is shown.
     */
    @Override
    public void onClick(View v) {


        // Taps are handled only while quextionIndex is inside the list; all options are made
        // untappable first, so one question cannot be answered twice before the next one appears.
        // blankAllValue puts the index back to 0 at the end of a round, which lets the dialog
        // buttons pass this test.
        if (quextionIndex < playQuizquestions.size()) {
            btnOpt1.setClickable(false);
            btnOpt2.setClickable(false);
            btnOpt3.setClickable(false);
            btnOpt4.setClickable(false);
            switch (v.getId()) {
                case R.id.relBack:

                    State.updateUI();
                    getFragmentManager().popBackStack();
                    break;
                case R.id.btnOpt1:
                    // Compares the trimmed button text with the trimmed answer text, ignoring
                    // case; fetchQuestions has already turned the answer letter into option text.
                    if (btnOpt1.getText().toString().trim().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
                        // Moving the index first does not change the points: addScore reads them
                        // from QuizScore, which still shows the current question's score.
                        quextionIndex++;
                        changeBtnTexColor();
                        btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
                        addScore();
                        btnOpt01.setBackgroundResource(R.drawable.answer_4_2);
                        btnOpt1.setBackgroundResource(R.drawable.answer_4);
                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);
                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);
                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);
                        // The blink runs until mUpdateUITimerTask clears it; its start also keeps
                        // the options untappable.
                        btnOpt1.startAnimation(animation);
                    } else {

                        // The wrong pick keeps its normal look, the others are dimmed, and
                        // wrongeQuestion then marks the correct one.
                        btnOpt1.setBackgroundResource(R.drawable.answer_1);
                        btnOpt01.setBackgroundResource(R.drawable.answer_1_2);


                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);


                        changeBtnTexColor();
                        btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));

                        // Must run before the index moves on, because it looks up the answer of
                        // the current question to mark the right button.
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
                        btnOpt2.setBackgroundResource(R.drawable.answer_4);
                        btnOpt02.setBackgroundResource(R.drawable.answer_4_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt2.startAnimation(animation);
                    } else {
                        btnOpt2.setBackgroundResource(R.drawable.answer_1);
                        btnOpt02.setBackgroundResource(R.drawable.answer_1_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);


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
                        btnOpt3.setBackgroundResource(R.drawable.answer_4);
                        btnOpt03.setBackgroundResource(R.drawable.answer_4_2);

                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.startAnimation(animation);
                    } else {
                        btnOpt3.setBackgroundResource(R.drawable.answer_1);
                        btnOpt03.setBackgroundResource(R.drawable.answer_1_2);

                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.setBackgroundResource(R.drawable.answer_5);
                        btnOpt04.setBackgroundResource(R.drawable.answer_5_2);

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
                        btnOpt04.setBackgroundResource(R.drawable.answer_4_2);

                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt4.startAnimation(animation);
                    } else {
                        btnOpt4.setBackgroundResource(R.drawable.answer_1);
                        btnOpt04.setBackgroundResource(R.drawable.answer_1_2);

                        btnOpt2.setBackgroundResource(R.drawable.answer_5);
                        btnOpt02.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt1.setBackgroundResource(R.drawable.answer_5);
                        btnOpt01.setBackgroundResource(R.drawable.answer_5_2);

                        btnOpt3.setBackgroundResource(R.drawable.answer_5);
                        btnOpt03.setBackgroundResource(R.drawable.answer_5_2);

                        changeBtnTexColor();
                        btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
                        wrongeQuestion();
                        quextionIndex++;
                    }
                    break;

                // nexLevel is the 1-based position of the level after the current one.
                case R.id.btnPlayAgain:
                    int nexLevel = idt+1;

                    if (isLevelPassed) {


                        // With 5 levels and idt 3, nexLevel 4 fits, idt becomes 4 and the next
                        // load reads getInfo[3]; from idt 5 the player is sent back to the level
                        // list.
                        if(AdapterState.getInfo.size()>=nexLevel) {

                            ClickNextLevel=true;

                            idt=idt+1;
                            niltest=niltest+1;
                            Log.e("nnimld",niltest+" ");
                            // correctQuestion was zeroed by blankAllValue when the round ended, so
                            // 0 is stored for the new idt here.
                            editor.putInt("your-true_ans" + idt, correctQuestion);
                            editor.commit();
                            // resetAllValue reads "your_level" back into levelNo when the view is
                            // rebuilt.
                            editor.putInt("your_level", idt);
                            editor.commit();
                            Log.e("nioloslevelnum", "" + idt);
                            // Detach and reattach rebuild the view on this same instance, so
                            // onCreateView and resetAllValue run again with the new idt and
                            // ClickNextLevel set.
                            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                            Log.e("niolos", ""+ClickNextLevel);
                        }else
                        {
                            State.updateUI();
                            getFragmentManager().popBackStack();
                            dialog.dismiss();
                        }

                    } else {
                        // A failed round is retried: idt stays, and the rebuild reloads
                        // getInfo[idt-1].
                        ClickNextLevel=true;
                        getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                        Log.e("niolos", "2");
                    }
                    // Runs for every path through this case, including the one that already closed
                    // the dialog above.
                    dialog.dismiss();
                    break;
                case R.id.btnHome:
                    State.updateUI();
                    getFragmentManager().popBackStack();
                    dialog.dismiss();
                    break;
                // Shares a plain-text message with the app name, the "your_level" value and the
                // score from the result dialog, through the system chooser.
                case R.id.btnShare:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT, "" + appName);
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT, appName + "\" سلام   من این بازی را انجام دادم و در مرحله "+level_no+" توانستم "+txtLevelScore.getText()+" امتیاز بدست بیاورم.آیا تو میتوانی امتیازی بالاتر از من بدست بیاری؟!"+"");
                    shareIntent.putExtra(
                            "url", "http://quiz.example/share");
                    getActivity().startActivity(Intent.createChooser(shareIntent, "" + appName));
                    break;
            }
        } else {

            // With the list used up, the next step is scheduled after 20 ms.
            mHandler.postDelayed(mUpdateUITimerTask, 20);
        }

        // Every tap that reaches here schedules the reset and next step 2 seconds later, which
        // leaves time to show the right and wrong marks; dialog button taps schedule it as well.
        mHandler.postDelayed(mUpdateUITimerTask, 2000);
        txtScore.setText(" " + score_new);
    }

    /**
     * Plays the right-answer sound, counts the answer and adds the question's point value, parsed
     * from QuizScore, to score_new; a question worth 20 after 30 points gives 50.
     */
    private void addScore() {
        rightSound();
        correctQuestion++;
        txtTrueQuestion.setText(" " + correctQuestion + " ");

        String  scorenew= QuizScore.getText().toString();
        int score=Integer.parseInt(scorenew)    ;
        score_new += score;
        Log.e("indesii", quextionIndex + "  indes" + score_new+"scorenew "+scorenew+" ");
        Log.e("SUScore",""+score_new+SUScore);
        txtScore.setText(score_new + " ");
    }


    /**
     * Plays the wrong feedback, counts the miss and marks every button whose text matches the
     * current answer, so options with the same text would all light up.
     */
    private void wrongeQuestion() {
        playWrongSound();
        inCorrectQuestion++;
        txtFalseQuestion.setText(" " + inCorrectQuestion + " ");
        if (btnOpt1.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt1.setBackgroundResource(R.drawable.answer_4);
            btnOpt01.setBackgroundResource(R.drawable.answer_4_2);
            btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt1.startAnimation(animation);
        }

        if (btnOpt2.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt2.setBackgroundResource(R.drawable.answer_4);
            btnOpt02.setBackgroundResource(R.drawable.answer_4_2);
            btnOpt2.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt2.startAnimation(animation);
        }

        if (btnOpt3.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt3.setBackgroundResource(R.drawable.answer_4);
            btnOpt03.setBackgroundResource(R.drawable.answer_4_2);
            btnOpt3.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt3.startAnimation(animation);
        }

        if (btnOpt4.getText().toString().equalsIgnoreCase(level.getQuestion().get(quextionIndex).getTrueAns().trim())) {
            btnOpt4.setBackgroundResource(R.drawable.answer_4);
            btnOpt04.setBackgroundResource(R.drawable.answer_4_2);
            btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
            btnOpt4.startAnimation(animation);
        }
    }

    ImageView img_quiz;


    /**
     * Stores the round result for the current idt, but only when it beats the stored best; the
     * pass flag is written only inside that branch.
     */
    private void saveScore(int score) {
        score_new=score;
        Log.e("wwww",""+score);
        Log.e("wwww","level_score"+idt);
        Log.e("wwww",""+levelNo);
        Log.e("wwwwcorrectquiz",""+correctQuestion);
        Log.e("wwwwpassScorez",""+passScore);

        // The default of -1 makes any first score count, even 0; with a best of 50 a round of 40
        // writes nothing.
        if (score > settings.getInt("level_score" + idt, -1)) {
            editor.putInt("level_score" + idt, score);
            editor.commit();
            editor.putInt("your-true_ans" + idt, correctQuestion);
            editor.commit();
            Log.e("wwww","level_scoresaf"+idt+"fgdfgdfs"+idt);
            // As onCreateView leaves passScore at 0 or 1, this needs at most one correct answer.
            if (correctQuestion >= passScore ) {
                editor.putBoolean("is_last_level_completed", true);
                editor.commit();
                Log.e("test", "" + settings.getBoolean("is_last_level_completed", false));
                editor.putInt("get_level_completed", idt);
                editor.commit();
            } else {
                editor.putBoolean("is_last_level_completed", false);
                editor.commit();
            }
        }
    }

    /**
     * Plays only when sound effects are on in preferences and the notification stream is not
     * muted; the player is created once and reused, and a failed create is skipped.
     */
    public void rightSound() {
        if (isSoundEffect) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                if (rightAnsware == null) {
                    rightAnsware = MediaPlayer.create(getActivity(), R.raw.right_ans);
                }
                if (rightAnsware != null) {
                    rightAnsware.start();
                }
            }
        }
    }

    /**
     * Plays the wrong-answer sound under the same conditions as rightSound and vibrates for 200 ms
     * when vibration is on, whether or not sound played.
     */
    private void playWrongSound() {
        if (isSoundEffect) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                if (wrongeAnsware == null) {
                    wrongeAnsware = MediaPlayer.create(getActivity(), R.raw.wronge_ans);
                }
                if (wrongeAnsware != null) {
                    wrongeAnsware.start();
                }
            }
        }
        if (isVibration) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * Shows a progress dialog, builds the request URL for the current level and passes it to
     * fetchQuestions; onPostExecute closes the dialog once doInBackground has returned from that
     * call.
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
        protected Void doInBackground(Void... voids) {

            String Jsonurl=null;
            // A first entry uses the level number and question count from the arguments. After
            // next level or a retry, both come from getInfo entry idt-1.
            if(!ClickNextLevel) {
                // The URL is the question bank base from resources plus the level number, the page
                // size and page 0.
                String baseQuestionUrl = getResources().getString(R.string.question_bank_url);
                final String Jsonlink  = baseQuestionUrl + IDlvelNum+ "&pageCount="+No_Question+"&pageId=0";
                fetchQuestions(Jsonlink);
                Log.e("nill", Jsonlink+"   "+IDlvelNum+"  "+No_Question+"  "+idt);


                Log.e("nilsizer",""+AdapterState.getInfo.size());

            }else if (AdapterState.getInfo.size()==0)
            {
                Log.e("nillopppppttt", "" + AdapterState.getInfo.size() + "fgdf" + IDlvelNum);
                Log.e("nillurl",Jsonurl+levelNo);
            }else{
                // The next level is loaded with its own level number and question count
                int idtpre=idt-1;
                int LOP= AdapterState.getInfo.get(idtpre).getLevelNo();
                int QUP= AdapterState.getInfo.get(idtpre).getQuizCount();
                String baseQuestionUrl = getResources().getString(R.string.question_bank_url);
                final String Jsonlink  = baseQuestionUrl+ LOP+ "&pageCount="+QUP+"&pageId=0";
                fetchQuestions(Jsonlink);
                Log.e("nillurl3",Jsonlink+IDlvelNum+idt);

                // Cleared so that a later creation without the play-again button goes back to the
                // arguments.
                ClickNextLevel=false;

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Binds the play views, reads the level and the sound and vibration settings from preferences,
     * builds the blink animation and starts task. It runs from onCreateView on every first display
     * and rebuild.
     */
    private void resetAllValue() {
        isSoundOn = settings.getBoolean("silentMode", true);
        // levelNo is replaced here by the level stored under "your_level" when the row or the
        // next-level button was tapped. idt and niltest were already taken from the arguments value
        // earlier in onCreateView.
        levelNo = settings.getInt("your_level", 1);
        level_no = levelNo;
        Log.e("samirrrr", levelNo + "");
        Log.e("test", "Quiz" + settings.getInt("your_level" + level_no, 1000));
        txtQuestion = (TextView) v.findViewById(R.id.txt_question);
        txtQuestion.setTypeface(MainApplication.getInstance().getfontMainText2());
        btnOpt1 = (Button) v.findViewById(R.id.btnOpt1);
        btnOpt2 = (Button) v.findViewById(R.id.btnOpt2);
        btnOpt3 = (Button) v.findViewById(R.id.btnOpt3);
        btnOpt4 = (Button) v.findViewById(R.id.btnOpt4);

        QuizScore = (TextView) v.findViewById(R.id.quizscore);
        QuizScore1 = (TextView) v.findViewById(R.id.quizscore1);
        QuizScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        QuizScore1.setTypeface(MainApplication.getInstance().getfontMainText3());

        btnOpt01 = (ImageView)v.findViewById(R.id.btnOpt01);
        btnOpt02 = (ImageView)v.findViewById(R.id.btnOpt02);
        btnOpt03 = (ImageView)v.findViewById(R.id.btnOpt03);
        btnOpt04 = (ImageView)v.findViewById(R.id.btnOpt04);

        btnOpt3.setOnClickListener(this);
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

        // Blink used to flag the correct answer: full to clear in 500 ms, repeated back and forth
        // until cleared. It shares listener, so the options stay untappable while it runs.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        // Both default to on; blankAllValue turns them off at the end of a round until this method
        // reads them again.
        isSoundEffect = settings.getBoolean("sound_effect", true);
        isVibration = settings.getBoolean("vibration", true);
        txtScore = (TextView) v.findViewById(R.id.txtScore);
        txtScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        txtScore.setText("" + score_new);

        // A fresh empty list per load keeps questions from an earlier level out, and lets
        // fetchQuestions use the loop index to reach the question it just added.
        playQuizquestions = new ArrayList<PlayQuizQuestion>();
        // The level total is summed again for the questions of the level about to load.
        SCoreP = 0;
        new task(getActivity()).execute();

    }


    /**
     * Zeroes the counters of a finished round so that a retry or next level starts at the first
     * question with no points; it also silences sound and vibration until resetAllValue runs.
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

    public interface Listener {
        public GameData getGameData();

        public void playAgain();
    }



    /**
     * Issues a GET for the level's questions. On a non-empty JSON array it fills
     * playQuizquestions, turns answer letters into option text, sums the scores into SCoreP, fits
     * quizCount to what arrived and starts the round. An empty or null reply, or a network error,
     * shows a toast and returns to the level list; a parse error only shows a toast.
     */
    private void fetchQuestions(String url) {
        Log.i("urla8989",""+url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            JSONArray jsonResponse;
            @Override
            public void onResponse(String response) {
                // A null body or the literal empty array "[]" counts as no questions.
                if (null != response && !response.equalsIgnoreCase("[]")) {

                    try {
                        jsonResponse = new JSONArray(response);
                        Log.i("INFL", "ArrayLength: " + jsonResponse.length());
                        for (int i = 0; i < jsonResponse.length(); i++) {

                            // Each element is mapped by Gson onto PlayQuizQuestion; because the
                            // list was emptied before the request, get(i) below is the question
                            // just added.
                            JSONObject myObj = (JSONObject) jsonResponse.get(i);
                            PlayQuizQuestion quizQuestion =  new Gson().fromJson(String.valueOf(myObj),PlayQuizQuestion.class);
                            playQuizquestions.add(quizQuestion);

                            Log.i("option 1:", "" + QuizPlayFragment.playQuizquestions.get(i).getOptiona());
                            String truans = QuizPlayFragment.playQuizquestions.get(i).getTrueAns();
                            scoreJson =QuizPlayFragment.playQuizquestions.get(i).getScore();
                            Log.e("scoreFragment",""+scoreJson);
                            Log.e("scoreFragmentsccc",""+QuizPlayFragment.playQuizquestions.get(i).getScore());
                            // The server sends the answer as a letter; replace it with the option text
                            if (truans.equalsIgnoreCase("A")) {
                                quizQuestion.setTrueAns(QuizPlayFragment.playQuizquestions.get(i).getOptiona());
                            } else if (truans.equalsIgnoreCase("B")) {
                                quizQuestion.setTrueAns(QuizPlayFragment.playQuizquestions.get(i).getOptionb());
                            } else if (truans.equalsIgnoreCase("C")) {
                                quizQuestion.setTrueAns(QuizPlayFragment.playQuizquestions.get(i).getOptionc());
                            } else {
                                quizQuestion.setTrueAns(QuizPlayFragment.playQuizquestions.get(i).getOptiond());
                            }

                            // SCoreP adds up every question's score: scores 10, 20 and 30 give 60.
                            SUScore=scoreJson;
                            SCoreP=SCoreP+SUScore;
                            Log.e("Pscore",SCoreP+"nnnnnnnnn"+SUScore);

                        }
                        // From here on, NO_OF_QUESTION is the number of questions actually
                        // received, and the round is no longer than that.
                        NO_OF_QUESTION=QuizPlayFragment.playQuizquestions.size();
                        quizCount = Math.min(quizCount, NO_OF_QUESTION);
                        // level keeps levelNo, the number of questions and the list;
                        // nextQuizQuestion and onClick read questions from it by quextionIndex.
                        level = new PlayQuizLevel(levelNo, NO_OF_QUESTION, getActivity());

                        // The question order is shuffled after the answers are mapped, so the loop
                        // above could still use the arrival index.
                        Collections.shuffle(QuizPlayFragment.playQuizquestions);
                        level.setQuestion(QuizPlayFragment.playQuizquestions);
                        ClickNextLevel=false;
                        // Shows the first question once the list is ready.
                        nextQuizQuestion();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "در حال لود شدن سوالها... صبرکنید", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Leaves the screen when the level has no questions.
                    Toast.makeText(getActivity(), "سوالی  در این بخش وجود ندارد ....", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                }
            }
        }, new Response.ErrorListener() {
            // A failed request leaves the question list empty, so no round starts.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.i("ISSU", "Server ISSUE.");
                // Back to the level list with a message, unless the user has already left.
                if (isAdded()) {
                    Toast.makeText(getActivity(), "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // No parameters are added; the level and page size travel in the URL query.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // Requests go through the application's shared Volley queue.
        MainApplication.getInstance().addToRequestQueue(stringRequest);
    }
    private void updateTextProgressOne()
    {
    }

}
