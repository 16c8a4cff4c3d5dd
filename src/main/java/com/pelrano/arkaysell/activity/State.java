/*
 * Shows a two-column grid of quiz levels loaded from a server, with each level's progress and a
 * total score taken from SharedPreferences. onCreate starts the inner task, which queues a Volley
 * GET. Its response fills the static AdapterState.getInfo list, marks levels beyond the stored
 * step count as new and calls setAllValue. stateCreate overlays saved score, correct answers,
 * score sum and lock state on each level, and scoreSumBox totals the scores into txtScore. Static
 * fields let other code call updateUI, which works only after setAllValue has set grid and
 * adapter.
 */
package com.pelrano.arkaysell.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.pelrano.arkaysell.adapter.AdapterState;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.bean.GameData;
import com.pelrano.arkaysell.bean.SingleAnswareLevelInfo;
import com.pelrano.arkaysell.dao.ConnectionDetector;
import com.pelrano.arkaysell.fragment.QuizPlayFragment;
import com.pelrano.arkaysell.fragment.QuizPlayFragmentUnlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class State extends AppCompatActivity implements QuizPlayFragment.Listener {

    public static final String myshareprefkey = Statistics.myshareprefkey;
    /**
     * Static so the static stateCreate can read it; it is assigned in onCreate, so stateCreate and
     * scoreSumBox need an instance to have been created first.
     */
    static SharedPreferences settings;
    public QuizPlayFragment mQuizPlayFragment;
    public QuizPlayFragmentUnlock mQuizPlayFragmentUnlock;
    int tot_level;
    Activity thisActivity;
    Context mContext;
    ImageButton backfr;
    int passScore = 0;
    private Dialog dialog;
    SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    int sumscoreL = 0;
    static FragmentTransaction ft;
    /**
     * Static and replaced on each load, so updateUI and onResume act on whichever adapter was set
     * last, possibly by an earlier instance of this screen.
     */
    public static AdapterState adapter;
    ScrollView mainScrollView;
    /**
     * grid and txtScore are static so the static updateUI and scoreSumBox can reach them;
     * setAllValue looks both up, and onCreate also sets txtScore.
     */
    static RecyclerView grid;
    static TextView txtScore;
    private static final int ADD_PARTICIPANT = 123;
    static int scoreSum, scorebox;
    int level;
    TextView txtAppTitle;
    int no_Ques, setlock;
    static Context ccontext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.linback);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        thisActivity = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ConnectionDetector cd = new ConnectionDetector(thisActivity);
        cd.isConnectingToInternet();
        // The fetch is queued before settings and editor are assigned below; Volley delivers its
        // response later on the main thread, after onCreate has returned, and the response uses
        // both.
        new task(State.this).execute();
        settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        editor = settings.edit();
        mainScrollView = (ScrollView) findViewById(R.id.scrollView);
        mainScrollView.fullScroll(ScrollView.FOCUS_UP);
        txtScore = (TextView) findViewById(R.id.txtScore);
        txtScore.setTypeface(MainApplication.getInstance().getfontMainText2());
        mainScrollView.smoothScrollTo(0, 0);
        // A fresh empty list replaces the shared static one, so creating this screen again shows
        // no rows from an earlier load until its own fetch has answered.
        AdapterState.getInfo = new ArrayList<>();
        // Defaults to 1 when no completed level has been stored.
        level = settings.getInt(Statistics.GET_LEVEL_COMPLETED, 1);
        mContext = this;
    }

    /**
     * Overlays each level in AdapterState.getInfo with values saved in settings, then recomputes
     * the total. The score, true-answer and score-sum keys use 1-based level numbers, while the
     * lock key uses the 0-based index, so for the first level it reads level_score1 but
     * your-true_locekd0. When no lock value is saved, the level keeps the lock state that came
     * from the server. An empty list leaves the total at 0.
     */
    public static void stateCreate() {
        for (int i = 0; i < AdapterState.getInfo.size(); i++) {

            Log.e("getinfo.size", AdapterState.getInfo.size() + "" + i);
            AdapterState.getInfo.get(i).setScore(settings.getInt(Statistics.LEVEL_SCORE + (i + 1), 10000));// 10000 marks a level without a saved score
            AdapterState.getInfo.get(i).setTrueAns(settings.getInt(Statistics.YOUR_TRUE_ANS + (i + 1), 0));
            AdapterState.getInfo.get(i).setSumScore(settings.getInt(Statistics.YOUR_TRUE_Score + (i + 1), 0));
            AdapterState.getInfo.get(i).setLocked(settings.getInt(Statistics.YOUR_TRUE_Locked + i, AdapterState.getInfo.get(i).getLocked()));
            Log.e("YOUR_TRUE_ANS", (AdapterState.getInfo.get(i).getLocked()) + "" + i + "1" + "  " + i);
        }

        scoreSumBox();
    }

    @Override
    public GameData getGameData() {
        return gameData;
    }

    @Override
    public void playAgain() {

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, mQuizPlayFragment)
                .addToBackStack("tag")
                .commit();
    }

    /**
     * Sums the scores of all levels, counting a level that still holds 10000 (no saved score) as
     * 0, and writes the total to txtScore. For scores 30, 10000 and 20 the result is 50. scoreSum
     * is reset first so repeated calls do not accumulate.
     */
    public static void scoreSumBox() {
        scoreSum = 0;
        scorebox = 0;
        for (int i = 0; i < AdapterState.getInfo.size(); i++) {
            int m = AdapterState.getInfo.get(i).getScore();
            if (m == 10000) {
                scorebox += 0;
            } else {
                scorebox += m;
            }
            Log.e("scoresumm", scoreSum + "");
            {
                Log.e("YOUR_TRUE_ANS", AdapterState.getInfo.get(i).getTrueAns() + "nnnnnnnn" + AdapterState.getInfo.get(i).getScore() + "locked:"+AdapterState.getInfo.get(i).getLocked() +m+"vv"+scorebox);
            }
        }
        scoreSum += scorebox;
        Log.e("score", scoreSum + "");
        txtScore.setText(scoreSum + "");
    }

    /**
     * Binds the grid with a two-column GridLayoutManager, refreshes saved values through
     * stateCreate, stores the resulting total under SCoreMAinPage and attaches a new AdapterState.
     * It must run on a created activity, since it uses findViewById and editor.
     */
    public void setAllValue() {

        grid = (RecyclerView) findViewById(R.id.grid);
        txtScore = (TextView) findViewById(R.id.txtScore);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        grid.setLayoutManager(mLayoutManager);
        stateCreate();


        // scoreSum is only current because stateCreate ran just above; storing it before that call
        // would save the previous total.
        editor.putInt(Statistics.SCoreMAinPage, scoreSum);
        editor.commit();
        adapter = new AdapterState(thisActivity, AdapterState.getInfo);
        grid.setAdapter(adapter);
        registerForContextMenu(grid);
    }


    /**
     * Lets other code refresh the grid without an instance; it requires setAllValue to have run
     * once so that adapter and grid are set.
     */
    public static void updateUI() {
        stateCreate();
        adapter.notifyDataSetChanged();
        grid.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("nillonresume1", "onResume: ");
        // adapter stays null until a load has finished, unless an earlier instance set the static
        // field, so the first resume after onCreate normally skips this and the response handler
        // builds the grid instead. On later resumes, such as returning from a level, saved
        // progress is read again and the grid is rebuilt.
        if (adapter != null) {
            Log.e("adaptersiz", adapter.getItemCount() + "");
            stateCreate();
            setAllValue();
            adapter.notifyDataSetChanged();
            Log.d("nillonresume2", "onResume: ");
        }
    }

    private GameData gameData;

    /**
     * doInBackground only enqueues the Volley request and returns, so onPostExecute dismisses the
     * progress dialog once the request is queued, not when the answer arrives. The response and
     * error listeners run later on the main thread.
     */
    private class task extends AsyncTask<Void, Void, Void> {

        private Context context;
        private ProgressDialog progressDialog;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(State.this);

        public task(Context mContext) {
            this.context = mContext;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(State.this);
            progressDialog.setMessage("در حال لود شدن لطفا صبر کنید!");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            String url = getResources().getString(R.string.get_level_info);

            final StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    JSONArray jsonArray;
                    // Empty or very short answers fall through to the toast below; "[]", for
                    // example, has a trimmed length of 2 and is rejected.
                    if (response != null && response.trim().length() >= 3 && !response.equalsIgnoreCase("[]")) {
                        try {
                            jsonArray = new JSONArray(response);
                            Log.i("INFL", "ArrayLength: " + jsonArray.length());
                            // A fresh list for this answer, so the answer to an earlier creation of
                            // this screen does not add its levels to the same list a second time.
                            AdapterState.getInfo = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = (JSONObject) jsonArray.get(i);
                                // Each array element is turned back into text and mapped by Gson
                                // onto the fields of SingleAnswareLevelInfo.
                                SingleAnswareLevelInfo singleAnswareLevelInfo = new Gson().fromJson(String.valueOf(json_data), SingleAnswareLevelInfo.class);
                                AdapterState.getInfo.add(singleAnswareLevelInfo);
                                Log.e("json", AdapterState.getInfo.get(i).getLevelName() + "mmmm" + AdapterState.getInfo.get(i).getLimitCount());
                            }
                            // The levels are counted once they have arrived.
                            editor.putInt(Statistics.STEP_NEW, AdapterState.getInfo.size());
                            editor.commit();
                            tot_level = AdapterState.getInfo.size();
                            // When STEP_OLD was never stored, it defaults to the new count, so no
                            // level is starred. Example: with STEP_OLD at 5 and 7 levels arriving,
                            // s is 5 and indices 5 and 6 (levels 6 and 7) get setIsStarred(1).
                            int s = settings.getInt(Statistics.STEP_OLD, tot_level);
                            // levels beyond the previously stored step count are marked as new
                            for (int i = 0; i < tot_level; i++) {
                                if (i + 1 > s) {
                                    AdapterState.getInfo.get(i).setIsStarred(1);
                                } else {
                                    AdapterState.getInfo.get(i).setIsStarred(0);
                                }
                            }
                            // setAllValue already attaches an adapter; the two lines after it
                            // replace that adapter with another one over the same list.
                            setAllValue();
                            adapter = new AdapterState(State.this.thisActivity, AdapterState.getInfo);
                            grid.setAdapter(adapter);
                        } catch (JSONException e) {
                            // Malformed JSON is logged and reported with the same toast as an
                            // empty answer.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "متاسفانه گزینه ای  برای این مرحله وجود ندارد", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "متاسفانه گزینه ای  برای این مرحله وجود ندارد", Toast.LENGTH_SHORT).show();
                    }
                    // Runs on every answer, so an adapter left from an earlier load is told to
                    // redraw even when this answer was rejected.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    Log.i("ISSU", "Server ISSUE.");
                    Toast.makeText(getApplicationContext(), "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap();
                    return params;
                }
            };
            MainApplication.getInstance().addToRequestQueue(request);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        }
    }
}
