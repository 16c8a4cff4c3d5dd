/*
 * Binds a list of SingleAnswareLevelInfo levels into grid cards, and opens a quiz for a level when
 * its card is tapped. Each card shows the level's name, its correct answers over its question
 * count, its score and a status icon. onBindViewHolder compares the percentage of correct answers
 * with the level's pass score to pick a failed, second or first icon, and it uses the locked flag
 * only when that percentage is zero. A tap stores the one-based level in the shared "preferences"
 * file under "your_level". Then, for an unlocked level or a locked first level, it checks the
 * connection and swaps a QuizPlayFragment into fragment_container, with the level's data in a
 * Bundle. The level list sits in a static field, so every instance reads the list passed to the
 * latest constructor.
 */
package com.pelrano.arkaysell.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.bean.SingleAnswareLevelInfo;
import com.pelrano.arkaysell.dao.ConnectionDetector;
import com.pelrano.arkaysell.fragment.QuizPlayFragment;
import com.pelrano.arkaysell.fragment.QuizPlayFragmentUnlock;

import java.util.List;

public class AdapterState extends RecyclerView.Adapter<AdapterState.ViewHolder> {
    private Context mContext;
    /**
     * Static, so each new AdapterState replaces the list that every existing instance reads.
     * getItemCount and every bind read it, so a null list passed in throws NullPointerException as
     * soon as the RecyclerView asks for the count.
     */
    public static List<SingleAnswareLevelInfo> getInfo = null;

    public QuizPlayFragmentUnlock mQuizPlayFragmentUnlock;
    public QuizPlayFragment mQuizPlayFragment;
    /**
     * Editor over the same "preferences" file as settings. The click handler commits through it
     * before it reads "your_level" back.
     */
    private SharedPreferences.Editor editor;
    /**
     * Filled by the click handler from the tapped level's quiz count and then put into the quiz
     * bundle.
     */
    int no_Ques;
    int LimitCount;
    int QuizCount;
    /**
     * Set to the list size at the end of each bind, and used as the bound of the click handler's
     * loops.
     */
    int tot_level;
    /**
     * Static, so it holds the last transaction begun by any instance. Each launch begins a new one
     * from the hosting activity's support fragment manager.
     */
    static FragmentTransaction ft;
    int idt;
    TextView Anstrue;
    private LayoutInflater inflater = null;
    /**
     * Number of card backgrounds cycled by row. position % 4 picks lvl_1 to lvl_4, so position 5
     * gets lvl_2 and position 8 gets lvl_1.
     */
    int stmul = 4;
    SharedPreferences settings;
    int SumScore = 0;
    int passScore = 0;
    /**
     * Denominator used when a level's limit count is 0, so an unlimited level is scored out of 20.
     * This also keeps the percentage below from dividing by zero.
     */
    int defaultlimit = 20;

    public AdapterState(Context context, List<SingleAnswareLevelInfo> getInfo) {
        mContext = context;
        this.getInfo = getInfo;
        // Same "preferences" file that LevelAdaptor opens, so values written here are visible
        // there.
        settings = mContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        editor = settings.edit();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_state2, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.texthead.setText(getInfo.get(position).getLevelName());
        holder.imageView.setBackgroundResource(R.drawable.ico_grade);

        Log.e("nim", "");
        Log.e("mmmm", "" + settings.getInt("your-true_ans", 1));
        // Shows correct answers over the level's quiz count, for example 7/10. The percentage
        // below divides by the limit count instead, so the two can disagree when those counts
        // differ.
        holder.Anstrue.setText("" + getInfo.get(position).getTrueAns() + "/" + (getInfo.get(position).getQuizCount()));
        SumScore = getInfo.get(position).getScore();
        Log.e("SumSc", SumScore + "dfgxdfgdf" + idt);
        holder.texthead.setTypeface(MainApplication.getInstance().getfontMainText3());
        holder.textscore.setTypeface(MainApplication.getInstance().getfontMainText2());
        holder.Anstrue.setTypeface(MainApplication.getInstance().getfontMainText2());
        holder.Anstrue1.setTypeface(MainApplication.getInstance().getfontMainText3());
        int sumscore = getInfo.get(position).getSumScore();
        int passscore = getInfo.get(position).getPassScore();
        int trueAns = getInfo.get(position).getTrueAns();
        int limit = getInfo.get(position).getLimitCount();
        int tcount = getInfo.get(position).getQuizCount();
        // share of correct answers, measured against the level limit or the default limit
        float con = 0.0f;
        if (limit != 0)
            con = (float) trueAns / limit;

        else
            con = (float) trueAns / defaultlimit;


        // Turns the share into a percentage so it can be compared with the pass score. For
        // example, 0.6 becomes 60, and with a pass score of 50 that row takes the ico_first
        // branch. It is worked out from the counts, so 3 of 10 gives exactly 30 and not 30.000002.
        float tt = (float) trueAns * 100 / (limit != 0 ? limit : defaultlimit);
        Log.e("con", "" + con + "tt  " + tt + "passscore  " + getInfo.get(position).getPassScore() + "limit   " + getInfo.get(position).getQuizCount() + "tru   " +
                getInfo.get(position).getTrueAns());
        Log.e("tssssssttt", "" + getInfo.get(position).getSumScore() + sumscore + "--" + passscore);


        // Zero correct answers, which also covers a level never played. The score shows a fixed
        // placeholder text, the icon reflects only the lock flag, and all four backgrounds get the
        // same grey text.
        if (tt == 0) {
            Log.e("SumSc", "" + getInfo.get(position).getScore() + "dfgxdfgdf" + getInfo.get(position).getSumScore());
            holder.textscore.setText("ندارد");

            if (getInfo.get(position).getLocked() == 1) {
                Log.e("nilllllllli", "" + getInfo.get(position).getLockeMain());
                // Repeats the locked check. A locked first row keeps the grade icon, matching the
                // click handler, which still lets a locked position 0 start.
                if (getInfo.get(position).getLocked() == 1 && position == 0) {
                    holder.imageView.setBackgroundResource(R.drawable.ico_grade);
                } else {
                    holder.imageView.setBackgroundResource(R.drawable.ico_lock);
                }
            } else holder.imageView.setBackgroundResource(R.drawable.ico_grade);


            // Only the background changes by position in this branch, since the text colors are
            // grey in all four cases.
            if (position % stmul == 0) {

                holder.linman.setBackgroundResource(R.drawable.lvl_1);
                holder.texthead.setTextColor(Color.parseColor("#979797"));
                holder.bishtarin.setTextColor(Color.parseColor("#979797"));
            }
            if (position % stmul == 1) {

                holder.linman.setBackgroundResource(R.drawable.lvl_2);
                holder.texthead.setTextColor(Color.parseColor("#979797"));
                holder.bishtarin.setTextColor(Color.parseColor("#979797"));
            }
            if (position % stmul == 2) {

                holder.linman.setBackgroundResource(R.drawable.lvl_3);
                holder.texthead.setTextColor(Color.parseColor("#979797"));
                holder.bishtarin.setTextColor(Color.parseColor("#979797"));
            }
            if (position % stmul == 3) {

                holder.linman.setBackgroundResource(R.drawable.lvl_4);
                holder.texthead.setTextColor(Color.parseColor("#979797"));
                holder.bishtarin.setTextColor(Color.parseColor("#979797"));

            }
        } else {

            // The percentage is compared with the level's integer pass score. With a pass score of
            // 50 and a limit of 10, 4 right gives 40 and ico_failed, and 5 right gives exactly 50
            // and ico_second.
            if (tt < passscore) {
                Log.e("SumSc12", con + "   " + passscore + "dfgxdfgdf" + sumscore);

                holder.imageView.setBackgroundResource(R.drawable.ico_failed);
                holder.textscore.setText("" + getInfo.get(position).getScore());


                // Background and both text colors follow position % 4. The three score branches
                // use identical color tables and differ only in their icon.
                if (position % stmul == 0) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_1);
                    holder.texthead.setTextColor(Color.parseColor("#ff5153"));
                    holder.bishtarin.setTextColor(Color.parseColor("#ff5153"));
                }
                if (position % stmul == 1) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_2);
                    holder.texthead.setTextColor(Color.parseColor("#54b4e6"));
                    holder.bishtarin.setTextColor(Color.parseColor("#3fc3ff"));
                }
                if (position % stmul == 2) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_3);
                    holder.texthead.setTextColor(Color.parseColor("#f6a424"));
                    holder.bishtarin.setTextColor(Color.parseColor("#f6a424"));
                }
                if (position % stmul == 3) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_4);
                    holder.texthead.setTextColor(Color.parseColor("#00c951"));
                    holder.bishtarin.setTextColor(Color.parseColor("#1ebf62"));

                }
            } else if (tt == passscore) {
                Log.e("SumSc123", con + "   " + passscore + "dfgxdfgdf" + sumscore);

                holder.imageView.setBackgroundResource(R.drawable.ico_second);
                holder.textscore.setText("" + getInfo.get(position).getScore());


                if (position % stmul == 0) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_1);
                    holder.texthead.setTextColor(Color.parseColor("#ff5153"));
                    holder.bishtarin.setTextColor(Color.parseColor("#ff5153"));
                }
                if (position % stmul == 1) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_2);
                    holder.texthead.setTextColor(Color.parseColor("#54b4e6"));
                    holder.bishtarin.setTextColor(Color.parseColor("#3fc3ff"));
                }
                if (position % stmul == 2) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_3);
                    holder.texthead.setTextColor(Color.parseColor("#f6a424"));
                    holder.bishtarin.setTextColor(Color.parseColor("#f6a424"));
                }
                if (position % stmul == 3) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_4);
                    holder.texthead.setTextColor(Color.parseColor("#00c951"));
                    holder.bishtarin.setTextColor(Color.parseColor("#1ebf62"));

                }
            } else if (tt > passscore) {

                Log.e("SumSc1234", con + "  " + passscore + "dfgxdfgdf" + sumscore);
                holder.imageView.setBackgroundResource(R.drawable.ico_first);
                holder.textscore.setText("" + getInfo.get(position).getScore());


                if (position % stmul == 0) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_1);
                    holder.texthead.setTextColor(Color.parseColor("#ff5153"));
                    holder.bishtarin.setTextColor(Color.parseColor("#ff5153"));
                }
                if (position % stmul == 1) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_2);
                    holder.texthead.setTextColor(Color.parseColor("#54b4e6"));
                    holder.bishtarin.setTextColor(Color.parseColor("#3fc3ff"));
                }
                if (position % stmul == 2) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_3);
                    holder.texthead.setTextColor(Color.parseColor("#f6a424"));
                    holder.bishtarin.setTextColor(Color.parseColor("#f6a424"));
                }
                if (position % stmul == 3) {

                    holder.linman.setBackgroundResource(R.drawable.lvl_4);
                    holder.texthead.setTextColor(Color.parseColor("#00c951"));
                    holder.bishtarin.setTextColor(Color.parseColor("#1ebf62"));

                }

            } else if (con == 0) {

                holder.textscore.setText("0");
                holder.imageView.setBackgroundResource(R.drawable.ico_failed);

            }
        }
        // Every bind sets this to the same list size, which the click handler uses as its loop
        // bound.
        tot_level = getInfo.size();
        // The listener captures this bind's position, and a rebound row gets a new listener with
        // its new position.
        holder.linman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle1 = new Bundle();
                // Stores the tapped level one-based, so row 0 becomes 1. commit writes
                // synchronously, so the read just below sees the new value.
                editor.putInt("your_level", position + 1);
                editor.commit();
                Log.e("position", position + "");
                idt = settings.getInt("your_level", 1);
                Log.e("idtAdapterstateff", idt + "");
                Log.e("idtAdapterstate", idt + "");
                // Read before the lock check so that both launch branches can put it into the
                // bundle.
                passScore = getInfo.get(position).getPassScore();
                // Unlocked levels launch, a locked first row launches too, and any other row whose
                // locked value is 1 only shows a toast. A locked value other than 0 or 1 does
                // nothing.
                if (getInfo.get(position).getLocked() == 0) {

                    Log.e("lock0", "" + getInfo.get(position).getLocked());
                    // Every pass reads the same row, so after the loop no_Ques and LimitCount hold
                    // the tapped level's quiz count and limit count.
                    for (int i = 0; i < tot_level; i++) {
                        Log.e("idTOTLEVEL", idt + "");
                        if (settings.getInt("your_level", 1) == (position + 1)) {
                            Log.e("idYourLevel", settings.getInt("your_level", 1) + "");
                        }
                        no_Ques = getInfo.get(position).getQuizCount();
                        LimitCount = getInfo.get(position).getLimitCount();
                    }
                    ConnectionDetector cd = new ConnectionDetector(mContext);
                    Boolean isInternetPresent = cd.isConnectingToInternet();
                    // With no connection, only a toast is shown and no fragment is created, though
                    // "your_level" has already been saved.
                    if (isInternetPresent) {

                        bundle1.putInt("Number_of_question", no_Ques);
                        bundle1.putInt("LimitCount", getInfo.get(position).getLimitCount());
                        bundle1.putInt("QuizCount", getInfo.get(position).getQuizCount());
                        bundle1.putInt("passScore", passScore);
                        bundle1.putString("levelname", getInfo.get(position).getLevelName());
                        // levelid is zero-based, unlike the one-based "your_level" stored above.
                        bundle1.putInt("levelid", position);
                        Log.e("LimitCount", LimitCount + "");
                        bundle1.putInt("getInfosiz", getInfo.size());
                        Log.d("jh", "onClick: " + getInfo.size() + position);
                        mQuizPlayFragment = QuizPlayFragment.newInstance(bundle1);
                        // mContext must be an AppCompatActivity that implements
                        // QuizPlayFragment.Listener, otherwise this cast or the one below throws
                        // ClassCastException on tap.
                        mQuizPlayFragment.setListener((QuizPlayFragment.Listener) mContext);
                        mQuizPlayFragment.setArguments(bundle1);

                        ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        // Replacing the container and adding to the back stack lets Back return to
                        // this level grid, playing the reverse slide animations.
                        ft.replace(R.id.fragment_container, mQuizPlayFragment).addToBackStack
                                (null).commit();


                    } else {
                        Toast.makeText(mContext, "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();

                    }

                } else if (getInfo.get(position).getLocked() == 1 && position == 0) {


                    Log.e("lock1,position 0", "" + getInfo.get(position).getLocked() + position);
                    for (int i = 0; i < tot_level; i++) {
                        Log.e("idTOTLEVEL", idt + "");
                        if (settings.getInt("your_level", 1) == (position + 1)) {
                            Log.e("idYourLevel", settings.getInt("your_level", 1) + "");
                        }
                        no_Ques = getInfo.get(position).getQuizCount();
                    }

                    ConnectionDetector cd = new ConnectionDetector(mContext);
                    Boolean isInternetPresent = cd.isConnectingToInternet();
                    if (isInternetPresent) {

                        // This bundle carries the question count, pass score, name, id and list
                        // size, but no LimitCount or QuizCount as the unlocked branch does.
                        bundle1.putInt("Number_of_question", no_Ques);
                        bundle1.putInt("passScore", passScore);
                        bundle1.putString("levelname", getInfo.get(position).getLevelName());

                        bundle1.putInt("levelid", position);
                        bundle1.putInt("getInfosiz", getInfo.size());
                        Log.d("jh", "onClick: " + getInfo.size() + passScore);
                        mQuizPlayFragment = QuizPlayFragment.newInstance(bundle1);
                        mQuizPlayFragment.setListener((QuizPlayFragment.Listener) mContext);
                        mQuizPlayFragment.setArguments(bundle1);
                        ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(R.anim.anim_slide_in_left,
                                R.anim.anim_slide_out_left, R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
                        ft.replace(R.id.fragment_container, mQuizPlayFragment).addToBackStack
                                (null).commit();


                    } else {
                        Toast.makeText(mContext, "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();
                    }

                } else {


                    // Reached only for a row past position 0 whose locked value is 1, and only a
                    // message is shown.
                    if (getInfo.get(position).getLocked() == 1) {
                        Log.e("lock1", "" + getInfo.get(position).getLocked());

                        Toast.makeText(mContext, "این صفحه قفل میباشد برای باز شدن این مرحله باید مرحله ی  قبل رابازی کنید !! ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shared static list rather than a per-instance copy.
        return getInfo.size();
    }


    /**
     * Looks up the card's views once per inflated row. bishtarin's typeface is set here because it
     * does not depend on the data, while the other typefaces are set on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linman;
        TextView texthead;
        ImageView imageView;
        ImageView imageView2;
        TextView Anstrue;
        TextView Anstrue1;
        TextView textscore;
        TextView bishtarin;

        public ViewHolder(View itemView) {
            super(itemView);
            linman = (LinearLayout) itemView.findViewById(R.id.linman);
            texthead = (TextView) itemView.findViewById(R.id.title_exm);
            Anstrue = (TextView) itemView.findViewById(R.id.truans);
            Anstrue1 = (TextView) itemView.findViewById(R.id.truans1);
            textscore = (TextView) itemView.findViewById(R.id.score_exam);
            bishtarin = (TextView) itemView.findViewById(R.id.bishtarin);
            bishtarin.setTypeface(MainApplication.getInstance().getfontMainText3());
            imageView = (ImageView) itemView.findViewById(R.id.image_exam);
            imageView2 = (ImageView) itemView.findViewById(R.id.logo);
        }
    }
}
