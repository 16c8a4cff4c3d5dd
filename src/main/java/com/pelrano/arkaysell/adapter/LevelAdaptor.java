/*
 * Lists levels as colored buttons and, on a tap with a working connection, starts
 * SingleAnsQuizActivity for that level. Each row's background and text color cycle through five
 * slots by position. The tapped row's name, zero-based position, level number and quiz count
 * travel in the Intent extras.
 */
package com.pelrano.arkaysell.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrano.arkaysell.R;
import com.pelrano.arkaysell.activity.SingleAnsQuizActivity;
import com.pelrano.arkaysell.application.MainApplication;
import com.pelrano.arkaysell.bean.SingleAnswareLevelInfo;
import com.pelrano.arkaysell.dao.ConnectionDetector;

import java.util.ArrayList;

public class LevelAdaptor extends RecyclerView.Adapter<LevelAdaptor.ViewHolder> {
    private Activity activity;
    /**
     * Each adapter shows and opens the levels of the list it was made with.
     */
    private ArrayList<SingleAnswareLevelInfo> singleAnswareLevelInfoArrayList;
    private LayoutInflater inflater = null;
    private SharedPreferences settings;

    /**
     * Takes the inflater from the activity once so every row reuses it. The list is kept by
     * reference, so changes to it appear after the adapter is notified.
     */
    public LevelAdaptor(Activity activity, ArrayList<SingleAnswareLevelInfo> singleAnswareLevelInfoArrayList) {
        this.activity = activity;
        this.singleAnswareLevelInfoArrayList = singleAnswareLevelInfoArrayList;
        inflater = (LayoutInflater) this.activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public LevelAdaptor.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.list_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LevelAdaptor.ViewHolder holder, final int position) {
        settings = activity.getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int level_old = settings.getInt("level_old", 10000);
        // The listener captures this bind's position, and a rebound row gets a new listener.
        holder.linback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectionDetector cds = new ConnectionDetector(activity);
                boolean isIntPresent = cds.isConnectingToInternet();
                // Without a connection only a toast is shown and no activity starts.
                if (isIntPresent) {
                    Bundle bundle = new Bundle();
                    Intent singleIntent = new Intent(activity, SingleAnsQuizActivity.class);
                    bundle.putString("levelname", singleAnswareLevelInfoArrayList.get(position).getLevelName());
                    // level_no is the zero-based row, while level_noe carries the level's own
                    // number from the data, so the two need not match.
                    singleIntent.putExtra("level_no", position);
                    singleIntent.putExtra("level_noe", singleAnswareLevelInfoArrayList.get(position).getLevelNo());
                    singleIntent.putExtra("QuizCount", singleAnswareLevelInfoArrayList.get(position).getQuizCount());
                    // Adds levelname from the bundle alongside the extras put directly on the
                    // Intent.
                    singleIntent.putExtras(bundle);
                    activity.startActivity(singleIntent);
                } else {
                    Toast.makeText(activity, "خطا در اتصال به اینترنت...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.txtName.setTypeface(MainApplication.getInstance().getfontMainText3());
        // Five slots share four drawables, because slot 4 repeats slot 0, so rows 4 and 5 look
        // alike. For example, position 7 gives slot 2 and btn_03.
        int colorIndex = position % 5;
        if (colorIndex == 0) {
            holder.linback.setBackgroundResource(R.drawable.btn_01);
            holder.txtName.setTextColor(Color.parseColor("#3fc4ff"));
        }
        if (colorIndex == 1) {
            holder.linback.setBackgroundResource(R.drawable.btn_02);
            holder.txtName.setTextColor(Color.parseColor("#ff5353"));
        }
        if (colorIndex == 2) {
            holder.linback.setBackgroundResource(R.drawable.btn_03);
            holder.txtName.setTextColor(Color.parseColor("#ffc300"));
        }
        if (colorIndex == 3) {
            holder.linback.setBackgroundResource(R.drawable.btn_04);
            holder.txtName.setTextColor(Color.parseColor("#01c853"));
        }
        if (colorIndex == 4) {
            holder.linback.setBackgroundResource(R.drawable.btn_01);
            holder.txtName.setTextColor(Color.parseColor("#3fc4ff"));
        }
        holder.txtName.setText(singleAnswareLevelInfoArrayList.get(position).getLevelName() + "");
    }

    @Override
    public int getItemCount() {
        return singleAnswareLevelInfoArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView isstarred;
        LinearLayout linback;
        private TextView txtNumber;
        private TextView txtName;

        /**
         * Only linback and txtName are looked up, and these are the only views that
         * onBindViewHolder uses.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            linback = (LinearLayout) itemView.findViewById(R.id.linback);
            txtName = (TextView) itemView.findViewById(R.id.textView1);

        }
    }
}
