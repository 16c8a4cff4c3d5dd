/*
 * Shows one quiz level's multiple-choice questions one at a time, with four option buttons,
 * previous and next navigation, a jump-to-number dialog and a button that highlights the correct
 * option. onCreate wires the views and animations, updates preferences, registers a receiver for
 * the "finish_activity" broadcast and starts task, which queues a Volley GET for the level's
 * questions. The response handler maps each JSON object with Gson onto a PlayQuizQuestion, sets
 * its true answer from a letter key, wraps the list in a PlayQuizLevel and calls nextQuizQuestion
 * to render the first question. From then on currentQuestion is the shared index that
 * nextButtonClick, prevButtonClick, the jump dialog and the show-answer case all read and move.
 */
package com.pelrano.arkaysell.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.bean.GameData;
import com.pelrano.arkaysell.bean.LearnQuiz;
import com.pelrano.arkaysell.playquizbeans.PlayQuizLevel;
import com.pelrano.arkaysell.playquizbeans.PlayQuizQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for Next, Prev, Jump and Show Answer; onClick routes each click by
 * view id.
 */
public class SingleAnsQuizActivity extends Activity implements
		OnClickListener, OnTouchListener {

	private ImageButton  btnPrev, btnNext;
	private Button btnOpt1, btnOpt2, btnOpt3, btnOpt4,btnShowAnsware ;
	private ImageView btnOpt01, btnOpt02, btnOpt03, btnOpt04;
	TextView LevelName;
	ImageButton btnJump, relBack;
	private float x1 = 0, x3 = 0;
	/**
	 * Questions in server order, selected by currentQuestion. Only the response handler in task
	 * fills it, and it starts empty.
	 */
	private List<PlayQuizQuestion> playQuizquestions;
	/**
	 * Null until the response is parsed. The show-answer case checks it first, and option text is
	 * read through it once it is set.
	 */
	private PlayQuizLevel level;
	private TextView txtQuestion, txtAnsware, lblAnsware;
	String levelname;
	/**
	 * Blinking fade for the correct option on Show Answer. It repeats forever, so it runs until
	 * another animation is started on that button.
	 */
	private Animation animation;
	Animation animationFromRight, animationFromLeft;
	Animation.AnimationListener listener;
	private TextView txtQuestionNO, txtMenu;
	RelativeLayout playQuizmainLayout;
	/**
	 * currentQuestion is a 0-based index shown to the user as currentQuestion + 1. totalQuestion
	 * stays 0 until nextQuizQuestion sets it from the list size.
	 */
	private int currentQuestion = 0, totalQuestion = 0;
	private float moveCount;
	/**
	 * Page size, read from the QuizCount extra, sent to the server as pageCount and passed to
	 * PlayQuizLevel.
	 */
	int QuizCount;
	private ScrollView mainlayout;
	private Typeface tpMainText;
	private List<LearnQuiz> playQuizquestionsselected = null;
	private SharedPreferences.Editor editor;

	private SharedPreferences settings;

	boolean isTestMode = false;

	/**
	 * Level number put into the request URL. onCreate overwrites the default 1 with the level_noe
	 * extra.
	 */
	int levelNo = 1;

	// Finishes this screen when the task finds no questions for the level.
	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			SingleAnsQuizActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learn_quiz);
		txtQuestion = (TextView) findViewById(R.id.txtQuestion);
		
		LevelName=(TextView)findViewById(R.id.txtLevelname);
		txtQuestionNO = (TextView) findViewById(R.id.txtQuestionNO);

		tpMainText = MainApplication.getInstance().getfontMainText3();
		

		btnOpt1 = (Button) findViewById(R.id.btnOpt1);
		btnOpt2 = (Button) findViewById(R.id.btnOpt2);
		btnOpt3 = (Button) findViewById(R.id.btnOpt3);
		btnOpt4 = (Button) findViewById(R.id.btnOpt4);
		btnOpt01 = (ImageView) findViewById(R.id.btnOpt01);
		btnOpt02 = (ImageView) findViewById(R.id.btnOpt02);
		btnOpt03 = (ImageView) findViewById(R.id.btnOpt03);
		btnOpt04 = (ImageView) findViewById(R.id.btnOpt04);

		btnNext = (ImageButton) findViewById(R.id.btnNext);
		btnNext.setOnClickListener(this);
		btnPrev = (ImageButton) findViewById(R.id.btnPrev);
		btnPrev.setOnClickListener(this);

		

		animation = new AlphaAnimation(1, 0); // Change alpha from fully visible
												// (1) to invisible (0)
		animation.setDuration(500); // duration - half a second
		animation.setInterpolator(new LinearInterpolator()); // do not alter
																// animation
																// rate
		animation.setRepeatCount(Animation.INFINITE); // repeat forever
		animation.setRepeatMode(Animation.REVERSE); // fade back and forth
		animation.setAnimationListener(listener);

		
		btnOpt1.setTypeface(tpMainText);
		btnOpt2.setTypeface(tpMainText);
		btnOpt3.setTypeface(tpMainText);
		btnOpt4.setTypeface(tpMainText);
		
		// Slide-ins that start 500 pixels right or left of the final position and last 600 ms.
		// Each navigation starts one on every option button, alternating sides.
		animationFromRight = new TranslateAnimation(500, 0, 0, 0);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500, 0, 0, 0);
		animationFromLeft.setDuration(600);
		animationFromRight = new TranslateAnimation(500, 0, 0, 0);
		animationFromRight.setDuration(600);
		animationFromLeft = new TranslateAnimation(-500, 0, 0, 0);
		animationFromLeft.setDuration(600);

		
		// The four options are not clickable while a slide runs, and onAnimationEnd makes them
		// clickable again. This prevents answering while the buttons are still moving in.
		listener=new Animation.AnimationListener() {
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
		
		btnShowAnsware = (Button) findViewById(R.id.btnShowAnsware);
		btnShowAnsware.setOnClickListener(this);

		// levelname stays null when there are no extras. The log then prints "null", and
		// setText(null) leaves the title empty.
		Bundle parameter = getIntent().getExtras();
		if (parameter != null)
			levelname = parameter.getString("levelname");
		Log.e("levelnamebb", levelname + "");
		
		LevelName.setText(levelname);
		
		btnJump = (ImageButton) findViewById(R.id.btnJump);
		relBack = (ImageButton) findViewById(R.id.btnBack);
		

		btnJump.setOnClickListener(this);
		relBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SingleAnsQuizActivity.this.finish();
			}
		});

		playQuizquestions = new ArrayList<PlayQuizQuestion>();

		playQuizmainLayout = (RelativeLayout) findViewById(R.id.playQuizmainLayout);

		Log.e("index", "" + currentQuestion);
		txtQuestionNO.setTypeface(MainApplication.getInstance()
				.getfontMainText2());
		txtQuestion.setTypeface(MainApplication.getInstance()
				.getfontMainText3());
		txtQuestion.setTextColor(Color.parseColor("#e53937"));
		
		btnShowAnsware.setTypeface(MainApplication.getInstance()
				.getfontMainText3());
		LevelName.setTypeface(MainApplication.getInstance()
				.getfontMainText3());
		// Each opening copies level_new into level_old, using 1 when level_new was never stored.
		// commit writes this synchronously before the request starts.
		settings = getApplicationContext().getSharedPreferences("preferences",
				Context.MODE_PRIVATE);
		this.editor = settings.edit();
		editor.putInt("level_old", settings.getInt("level_new", 1));
		editor.commit();
		// The URL's level number comes from level_noe, while level_no is read only for the log
		// line below.
		Intent in = getIntent();
		levelNo = in.getExtras().getInt("level_noe");
		int levelNumbr = in.getExtras().getInt("level_no");

		QuizCount = in.getExtras().getInt("QuizCount");
		Log.e("testurl", levelNumbr + "" + levelNo);

		// Registered before the task starts so that a finish_activity broadcast from the
		// empty-response branch is received. On API 33 and up the receiver is registered as not
		// exported.
		IntentFilter filter = new IntentFilter("finish_activity");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(finishReceiver, filter);

		// Questions arrive asynchronously, so every click path above must cope with level being
		// null and totalQuestion being 0.
		new task(SingleAnsQuizActivity.this).execute();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate, so the receiver is removed before the activity
		// is destroyed.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShowAnsware:
			// There is no answer to show while no question has loaded
			if (level == null)
				break;
			// Each of the four checks compares one button's text, ignoring case, with the current
			// question's true answer. The match gets the answer_4 backgrounds, primary text color
			// and the endless blink, and the other three get answer_5. trueAns holds untrimmed
			// option text while the buttons hold trimmed text, and if no button matches, nothing
			// changes.
			if (btnOpt1
					.getText()
					.toString()
					.equalsIgnoreCase(
							level.getQuestion().get(currentQuestion)
									.getTrueAns())) {
				btnOpt1.setBackgroundResource(R.drawable.answer_4);
				btnOpt01.setBackgroundResource(R.drawable.answer_4_2);
				btnOpt1.setTextColor(getResources().getColor(R.color.textPrimary));
				btnOpt1.startAnimation(animation);
				btnOpt2.setBackgroundResource(R.drawable.answer_5);
				btnOpt02.setBackgroundResource(R.drawable.answer_5_2);
				
				btnOpt3.setBackgroundResource(R.drawable.answer_5);
				btnOpt03.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt4.setBackgroundResource(R.drawable.answer_5);
				btnOpt04.setBackgroundResource(R.drawable.answer_5_2);
			}

			// Same check for the second option. A match here also repaints option 1, so when
			// several buttons match, the last one keeps the highlight background.
			if (btnOpt2
					.getText()
					.toString()
					.equalsIgnoreCase(
							level.getQuestion().get(currentQuestion)
									.getTrueAns())) {
				btnOpt2.setBackgroundResource(R.drawable.answer_4);
				btnOpt02.setBackgroundResource(R.drawable.answer_4_2);
				btnOpt2.setTextColor(getResources().getColor(R.color.textPrimary));
				btnOpt2.startAnimation(animation);
				btnOpt1.setBackgroundResource(R.drawable.answer_5);
				btnOpt01.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt3.setBackgroundResource(R.drawable.answer_5);
				btnOpt03.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt4.setBackgroundResource(R.drawable.answer_5);
				btnOpt04.setBackgroundResource(R.drawable.answer_5_2);
			}

			// Same check for the third option.
			if (btnOpt3
					.getText()
					.toString()
					.equalsIgnoreCase(
							level.getQuestion().get(currentQuestion)
									.getTrueAns())) {
				btnOpt3.setBackgroundResource(R.drawable.answer_4);
				btnOpt03.setBackgroundResource(R.drawable.answer_4_2);
				btnOpt3.setTextColor(getResources().getColor(R.color.textPrimary));
				btnOpt3.startAnimation(animation);
				btnOpt2.setBackgroundResource(R.drawable.answer_5);
				btnOpt02.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt1.setBackgroundResource(R.drawable.answer_5);
				btnOpt01.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt4.setBackgroundResource(R.drawable.answer_5);
				btnOpt04.setBackgroundResource(R.drawable.answer_5_2);
			}
			// Same check for the fourth option.
			if (btnOpt4
					.getText()
					.toString()
					.equalsIgnoreCase(
							level.getQuestion().get(currentQuestion)
									.getTrueAns())) {
				btnOpt4.setBackgroundResource(R.drawable.answer_4);
				btnOpt04.setBackgroundResource(R.drawable.answer_4_2);
				btnOpt4.setTextColor(getResources().getColor(R.color.textPrimary));
				btnOpt4.startAnimation(animation);
				btnOpt2.setBackgroundResource(R.drawable.answer_5);
				btnOpt02.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt3.setBackgroundResource(R.drawable.answer_5);
				btnOpt03.setBackgroundResource(R.drawable.answer_5_2);
				btnOpt1.setBackgroundResource(R.drawable.answer_5);
				btnOpt01.setBackgroundResource(R.drawable.answer_5_2);
			}

	
			break;

		case R.id.btnJump:
			// Opens the numeric jump dialog; a valid number there moves currentQuestion through
			// nextButtonClick.
			DialogShowQuestions();
			break;

		case R.id.btnNext:

			nextButtonClick();

			break;

		case R.id.btnPrev:
			prevButtonClick();

			break;
		}

	}

	/**
	 * Advances one question. Next shows again, and is hidden on reaching the last index. Stepping
	 * past the end is undone, so the index stays within 0 to totalQuestion - 1.
	 */
	private void nextButtonClick() {
		btnPrev.setVisibility(View.VISIBLE);
		btnNext.setVisibility(View.VISIBLE);
		currentQuestion++;
		Log.e("currentQuestion", currentQuestion + "");
		// Example: with 10 questions, moving from index 8 to 9 hides Next and shows "10/10".
		if(currentQuestion ==totalQuestion-1){
			btnNext.setVisibility(View.GONE);
		}
		
		// Before questions load, totalQuestion is 0, so the index goes from 0 to 1 and the else
		// branch undoes it, leaving "1/0" shown.
		if (currentQuestion < totalQuestion) {
			
			txtQuestion.setText(playQuizquestions.get(currentQuestion)
					.getQuestion());

			ArrayList<String> answers = new ArrayList<String>();
			answers.add(level.getQuestion().get(currentQuestion).getOptiona());
			answers.add(level.getQuestion().get(currentQuestion).getOptionb());
			answers.add(level.getQuestion().get(currentQuestion).getOptionc());
			answers.add(level.getQuestion().get(currentQuestion).getOptiond());
			// Buttons get trimmed option text, and the slide animations below keep them
			// unclickable until they end.
			btnOpt1.setText("" + answers.get(0).trim());
			btnOpt2.setText("" + answers.get(1).trim());
			btnOpt3.setText("" + answers.get(2).trim());
			btnOpt4.setText("" + answers.get(3).trim());

			btnOpt1.startAnimation(animationFromLeft);
			btnOpt2.startAnimation(animationFromRight);
			btnOpt3.startAnimation(animationFromLeft);
			btnOpt4.startAnimation(animationFromRight);
			// Restores white text and the default per-option drawables, which clears any
			// show-answer highlight from the previous question.
			changeBtnTexColor();
			btnOpt1.setBackgroundResource(R.drawable.answer_1);
			btnOpt2.setBackgroundResource(R.drawable.answer_2);
			btnOpt3.setBackgroundResource(R.drawable.answer_3);
			btnOpt4.setBackgroundResource(R.drawable.answer_4);
			
			btnOpt01.setBackgroundResource(R.drawable.answer_1_2);
			btnOpt02.setBackgroundResource(R.drawable.answer_2_2);
			btnOpt03.setBackgroundResource(R.drawable.answer_3_2);
			btnOpt04.setBackgroundResource(R.drawable.answer_4_2);

			if (currentQuestion % 20 == 0) {
				Log.e("fvbbb++", currentQuestion + "");

			}
		} else {
			currentQuestion--;
			Log.e("fvbbb--", currentQuestion + "");

		}
		txtQuestionNO.setText(currentQuestion + 1 + "/" + totalQuestion);
	}

	/**
	 * Mirror of nextButtonClick. It steps back one, hides Prev on reaching index 0 and shows Next
	 * again, because any step back leaves a later question. A step to -1 is undone by the else
	 * branch, for example 0 to -1 and back to 0, which is also what happens before questions load.
	 */
	private void prevButtonClick() {

		btnNext.setVisibility(View.VISIBLE);
		currentQuestion--;
		if(currentQuestion==0){
			btnPrev.setVisibility(View.GONE);
		}
		if (currentQuestion >= 0) {
			txtQuestion.setText(playQuizquestions.get(currentQuestion)
					.getQuestion());

			ArrayList<String> answers = new ArrayList<String>();
			answers.add(level.getQuestion().get(currentQuestion).getOptiona());
			answers.add(level.getQuestion().get(currentQuestion).getOptionb());
			answers.add(level.getQuestion().get(currentQuestion).getOptionc());
			answers.add(level.getQuestion().get(currentQuestion).getOptiond());
			btnOpt1.setText("" + answers.get(0).trim());
			btnOpt2.setText("" + answers.get(1).trim());
			btnOpt3.setText("" + answers.get(2).trim());
			btnOpt4.setText("" + answers.get(3).trim());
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

			if (currentQuestion % 20 == 0) {
				Log.e("fvbbb++", currentQuestion + "");

			}
		} else {
			currentQuestion++;
		}
		txtQuestionNO.setText(currentQuestion + 1 + "/" + totalQuestion);
	}

	/**
	 * Returning false leaves touch events unconsumed, so the view's own handling still runs.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		return false;
	}

	public interface Listener {
		public void playAgain();

		public GameData getGameData();
	}

	/**
	 * Called once by the response handler after level is set. It fixes totalQuestion from the list
	 * size and renders the question at currentQuestion, which is still 0 at that point. With a
	 * single question, both Prev and Next end up hidden.
	 */
	public void nextQuizQuestion() {
		totalQuestion = playQuizquestions.size();
		System.out.println(": مرحله " + playQuizquestions.size());
		if (totalQuestion >= 1) {

			txtQuestion.setText(playQuizquestions.get(currentQuestion)
					.getQuestion());
			txtQuestionNO
					.setText(currentQuestion + 1 + "/" + totalQuestion);
			ArrayList<String> answers = new ArrayList<String>();
			answers.add(level.getQuestion().get(currentQuestion).getOptiona());
			answers.add(level.getQuestion().get(currentQuestion).getOptionb());
			answers.add(level.getQuestion().get(currentQuestion).getOptionc());
			answers.add(level.getQuestion().get(currentQuestion).getOptiond());
			btnOpt1.setText("" + answers.get(0).trim());
			btnOpt2.setText("" + answers.get(1).trim());
			btnOpt3.setText("" + answers.get(2).trim());
			btnOpt4.setText("" + answers.get(3).trim());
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
			
			if(currentQuestion==0){
				btnPrev.setVisibility(View.GONE);
			}
			if(currentQuestion==playQuizquestions.size()-1){
				btnNext.setVisibility(View.GONE);
			}

		} else {

			// When the list is empty, a non-cancelable alert is shown whose only button finishes
			// the activity.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("سوالی وجود ندارد...");
			alertDialog.setMessage("متاسفانه سوالی برای این مرحله وجود ندارد.");
			alertDialog.setButton("قبول", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					SingleAnsQuizActivity.this.finish();
				}
			});
			alertDialog.setCancelable(false);
			alertDialog.show();

		}

	}

	/**
	 * Returns option text to white, undoing the primary color that Show Answer set on the matched
	 * button.
	 */
	public void changeBtnTexColor() {
		btnOpt1.setTextColor(Color.parseColor("#ffffff"));
		btnOpt2.setTextColor(Color.parseColor("#ffffff"));
		btnOpt3.setTextColor(Color.parseColor("#ffffff"));
		btnOpt4.setTextColor(Color.parseColor("#ffffff"));
	}

	private Dialog dialog;

	public void DialogShowQuestions() {
		// Builds a new dialog on each call. The later setCanceledOnTouchOutside(false) overrides
		// the earlier true, and setCancelable(false) blocks back, so the dialog closes only
		// through btnPlayAgain1 or a valid number on btnHome1.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogshowquestions);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(false);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		TextView dialogcontent = (TextView) dialog
				.findViewById(R.id.dialogcontent);

		final EditText editText = (EditText) dialog.findViewById(R.id.edittext);
		// The default DigitsKeyListener accepts only the digits 0 to 9, with no sign or decimal
		// point, so negative and fractional input cannot be typed.
		editText.setKeyListener(new DigitsKeyListener());
		editText.setTypeface(MainApplication.getInstance()
				.getfontMainText2());
		editText.setGravity(Gravity.RIGHT);

		TextView txtLevelHeading2 = (TextView) dialog
				.findViewById(R.id.txtLevelHeading2);

		dialogcontent.setTypeface(MainApplication.getInstance()
				.getfontMainText3());
		txtLevelHeading2.setTypeface(MainApplication.getInstance()
				.getfontMainText3());

		Button btnPlayAgain = (Button) dialog.findViewById(R.id.btnPlayAgain1);
		btnPlayAgain.setTypeface(MainApplication.getInstance()
				.getfontMainText4());
		Button btnHome = (Button) dialog.findViewById(R.id.btnHome1);
		btnHome.setTypeface(MainApplication.getInstance()
				.getfontMainText4());
		btnHome.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Log.e("no;llkk0,", "bcfbfc");
				Editable value = editText.getText();
				Log.e("no;llkk0,", value + "");
				// matches("") is true only for empty text, and the digits listener keeps spaces
				// out.
				if (editText.getText().toString().matches("")) {
					Toast.makeText(
							SingleAnsQuizActivity.this,
							"شماره ای وارد نکرده ایید!!!",
							Toast.LENGTH_SHORT).show();
				} else {
					// A digit string beyond int range makes parseInt throw NumberFormatException,
					// and this handler does not catch it.
					int numrnge = Integer.parseInt(value.toString().trim());
					// The single | evaluates both sides. Valid numbers are 1 to totalQuestion, so
					// every number is rejected before questions load.
					if (numrnge > totalQuestion | numrnge < 1) {
						Toast.makeText(
								getApplicationContext(),
								R.string.question_error,
								Toast.LENGTH_SHORT).show();
					} else {
						// numbers are 1-based and nextButtonClick advances by one
						currentQuestion = numrnge;
						// Example: typing 5 sets the index to 3, nextButtonClick moves it to 4 and
						// shows "5/…"; typing 1 gives -1, which nextButtonClick turns into 0.
						currentQuestion = currentQuestion - 2;
						nextButtonClick();
						dialog.dismiss();

					}
				}

			}
		});

		btnPlayAgain.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();

			}
		});

	}

	/**
	 * Only queues the network request. doInBackground returns right away and onPostExecute does
	 * nothing, so the real work happens in Volley's callbacks. Volley delivers these on the main
	 * thread, which lets them update views.
	 */
	private class task extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progressDialog;
		private Context context;
		android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(
				SingleAnsQuizActivity.this);

		public task(Context context) {
			super();
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// Shown on the UI thread before the request is queued, and dismissed after a
			// successful parse or a failed request.
			progressDialog = new ProgressDialog(SingleAnsQuizActivity.this);
			progressDialog.setMessage("لطفا صبر کنید...");
			progressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Builds the URL as the question_bank_url resource followed by levelNo, then
			// pageCount=QuizCount and pageId=0, so only the first page is requested. Example:
			// level 3 and count 20 end in "3&pageCount=20&pageId=0".
			String urlans = getResources().getString(
					R.string.question_bank_url)
					+ levelNo + "&pageCount=" + QuizCount + "&pageId=" + 0;
			Log.i("urlans", "" + urlans);

			StringRequest srAns = new StringRequest(Request.Method.GET, urlans,
					new Response.Listener<String>() {
						JSONArray responseArray;
						@Override
						public void onResponse(String response) {
							Log.e("sami", response + " ");
							// A null body or a literal empty JSON array means the level has no
							// questions. In that case a "finish_activity" broadcast is sent,
							// which finishReceiver answers by finishing this screen.
							if (response != null && !response.equalsIgnoreCase("[]")) {
								try {
									responseArray = new JSONArray(
											response);
									Log.i("INFL",
											"ArrayLength: " + responseArray.length());
									// Each element is turned back into a string, mapped by Gson
									// onto PlayQuizQuestion and appended. The list starts empty,
									// so get(i) is the object just added.
									for (int i = 0; i < responseArray.length(); i++) {
										JSONObject jsonObj = (JSONObject) responseArray
												.get(i);
										PlayQuizQuestion playQuizQuestion = new Gson()
												.fromJson(String
														.valueOf(jsonObj),
														PlayQuizQuestion.class);
										playQuizquestions.add(playQuizQuestion);
										Log.i("option 1:",
												""
														+ playQuizquestions.get(
																i)
																.getOptiona());
										String rightans = playQuizquestions
												.get(i).getRightans();
										Log.e("scoreFragmentsccc", ""
												+ playQuizquestions.get(i).getScore());
										
										// The letter key A to D, ignoring case, picks which option
										// text becomes the true answer. Any other value leaves
										// setTrueAns uncalled.
										if (rightans.equalsIgnoreCase("A")) {
											playQuizQuestion
													.setTrueAns(playQuizquestions
															.get(i)
															.getOptiona());
										} else if (rightans
												.equalsIgnoreCase("B")) {
											playQuizQuestion
													.setTrueAns(playQuizquestions
															.get(i)
															.getOptionb());
										} else if (rightans
												.equalsIgnoreCase("C")) {
											playQuizQuestion
													.setTrueAns(playQuizquestions
															.get(i)
															.getOptionc());
										} else if (rightans
												.equalsIgnoreCase("D")) {
											playQuizQuestion
													.setTrueAns(playQuizquestions
															.get(i)
															.getOptiond());
										}

										Log.e("niloofar",
												""
														+ playQuizquestions.get(
																i)
																.getOptiona());

										Log.e("nillls", ""
												+ playQuizquestions.get(
														currentQuestion)
														.getTrueAns());

									}
									Log.e("nillls", ""
											+ playQuizquestions.get(
													currentQuestion)
													.getTrueAns());

									// level is created only after every question is parsed and
									// receives this same list. The show-answer guard relies on
									// level staying null until here.
									level = new PlayQuizLevel(
											levelNo, QuizCount,
											SingleAnsQuizActivity.this);

									Log.e("nillls", ""
											+ playQuizquestions.get(
													currentQuestion)
													.getTrueAns());

									level.setQuestion(playQuizquestions);

									// Renders the first question, then removes the loading dialog.
									nextQuizQuestion();
									progressDialog.dismiss();

								} catch (JSONException e) {
									// A parse error shows a message and finishes the screen
									// directly.
									e.printStackTrace();
									Toast.makeText(
											getApplicationContext(),
											"متاسفانه سوالی برای این مرحله وجود ندارد",
											Toast.LENGTH_SHORT)
											.show();
									Log.e("nil", "nil1");
									SingleAnsQuizActivity.this
											.finish();
								}
							} else {
								Toast.makeText(
										getApplicationContext(),
										"متاسفانه سوالی برای این مرحله وجود ندارد.",
										Toast.LENGTH_SHORT).show();
								// This branch closes the screen through the broadcast and
								// finishReceiver rather than by calling finish directly.
								Intent intent = new Intent("finish_activity");
								SingleAnsQuizActivity.this
										.sendBroadcast(intent);
								Log.e("nil", "nil2");
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Any network or server error dismisses the loading dialog, shows a
							// connection message and closes the screen.
							error.printStackTrace();
							Log.i("ISSU", "Server ISSUE.");
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(),
									"خطا در اتصال به اینترنت...",
									Toast.LENGTH_SHORT).show();
							SingleAnsQuizActivity.this.finish();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> MyData = new HashMap<String, String>();

					return MyData;
				}
			};
			MainApplication.getInstance().addToRequestQueue(srAns);
			// Returning right after queueing means onPostExecute runs before the response arrives.
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

		}
	}

}
