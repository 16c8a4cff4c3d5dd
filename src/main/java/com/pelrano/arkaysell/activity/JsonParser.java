/*
 * Turns bundled JSON raw resources into lists of quiz beans. Each method reads one resource
 * through Util.readFile, takes the array under the Statistics.RESULT key, and builds one bean per
 * element in array order. Parse errors are caught inside, so callers always get a list back,
 * possibly empty or holding only the elements read before the failure. Two methods take no Context
 * and instead read a static one from an activity, so that activity must have set it before they
 * are called.
 */
package com.pelrano.arkaysell.activity;

import android.content.Context;
import android.util.Log;

import com.pelrano.arkaysell.Util.Util;
import com.pelrano.arkaysell.bean.Num_AllLevels;
import com.pelrano.arkaysell.bean.Question;
import com.pelrano.arkaysell.bean.SingleAnswareLevelInfo;
import com.pelrano.arkaysell.playquizbeans.PlayQuizQuestion;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
	static String TAG = "JsonParser";

	public static ArrayList<PlayQuizQuestion> question_by_levelid(
			Context context,int level) {

		String json = Util.readFile("question_by_levelid" , context);
		
		JSONObject jsonObject;
		ArrayList<PlayQuizQuestion> questions = new ArrayList<PlayQuizQuestion>();

		PlayQuizQuestion question;
		// readFile returns "" rather than null on I/O error; an empty string then fails in the
		// JSONObject constructor, and the catch leaves the list empty.
		if (json != null) {

			// A failure on any element stops the whole loop; questions already added are kept and
			// returned.
			try {
				JSONObject json_data = new JSONObject(json);
				JSONArray jsonarray = json_data.getJSONArray(Statistics.RESULT);
			

				for (int i = 0; i < jsonarray.length(); i++) {
                  
					jsonObject = jsonarray.getJSONObject(i);
					// Only the questions of the level asked for
					if (jsonObject.getInt("LevelId") != level)
						continue;
				String	title=	jsonObject.getString("Title");
                  int quizId= jsonObject.getInt("Id");
                  String truAns=jsonObject.getString("Answer");
                  int score=jsonObject.getInt("Score");
                  // Room for exactly four options: fewer leave the later slots null, and a fifth
                  // throws ArrayIndexOutOfBoundsException, which the catch turns into ending the
                  // loop.
                  String arr[]=new String[4];
                  
                 JSONArray jsonOptions= jsonObject.getJSONArray("Options");
               
                 for(int j=0;j<jsonOptions.length();j++ ){
                	 
                 
                	arr[j]=	jsonOptions.getJSONObject(j).getString("option");
                 }
                  
                  
				   question=new PlayQuizQuestion(title);
                 
			question.setQuestion(title);
                 question.setQuizId(quizId);
                 
                 question.setOptiona(arr[0]);
                 question.setOptionb(arr[1]);
                 question.setOptionc(arr[2]);
                 question.setOptiond(arr[3]);
                 question.setRightans(truAns);
                  
                  question.setScore(score);
                

                  questions.add(question);
                  // Logs the first question's answer on every match, not the answer of the one
                  // just added.
                  Log.e("NIMI","2 "+questions.get(0).getTrueAns());
                 
                 }

			} catch (Exception e) {

			
			}
		}
		return questions;
	}

	public static ArrayList<SingleAnswareLevelInfo> learn_level(
			Context context) {

		String json =  Util.readFile("learn_level",context);
		ArrayList<SingleAnswareLevelInfo> list = new ArrayList<SingleAnswareLevelInfo>();

		JSONObject jsonObject;

		if (json != null) {

			try {
				JSONObject json_data = new JSONObject(json);
				JSONArray jsonarray = json_data.getJSONArray(Statistics.RESULT);

				for (int i = 0; i < jsonarray.length(); i++) {

					jsonObject = jsonarray.getJSONObject(i);

					int id = jsonObject.getInt("id");
					String topic = jsonObject.getString("title");

					// Only id and title are used from each learn_level entry.
					list.add(new SingleAnswareLevelInfo(id, topic));

				}

			} catch (Exception e) {
				Log.e(TAG, ""+e.getMessage());

			}
		}

		return list;
	}
	public static ArrayList<Question> question_rightans(){
		ArrayList<Question> appInfo = new ArrayList<Question>();

		// Needs LevelActivity.mContext set beforehand; the keys in this resource are lower-case,
		// unlike the capitalised keys of the level resources.
		String json = Util.readFile("question_rightanswer", LevelActivity.mContext);

		JSONObject jsonObject;

		if (json != null) {

			try {
				JSONObject json_data = new JSONObject(json);
				JSONArray jsonarray = json_data.getJSONArray(Statistics.RESULT);

				for (int i = 0; i < jsonarray.length(); i++) {

					jsonObject = jsonarray.getJSONObject(i);

					String title = jsonObject.getString("title");

					String answare = jsonObject.getString("answer");

					int id = jsonObject.getInt("id");

					appInfo.add(new Question(title, answare, id));

				}

			} catch (Exception e) {
				Log.e(TAG, ""+e.getMessage());

			}
		}
		
		return appInfo;
		
	}
	
	public static ArrayList<Num_AllLevels> numAllLevels(){
		ArrayList<Num_AllLevels> appInfo = new ArrayList<Num_AllLevels>();

		// Uses the Context that MenuHomeScreenActivity stored statically, so that screen must have
		// set it first.
		String json = Util.readFile("all_levels", MenuHomeScreenActivity.context);

		JSONObject jsonObject;

		if (json != null) {

			try {
				JSONObject json_data = new JSONObject(json);
				JSONArray jsonarray = json_data.getJSONArray(Statistics.RESULT);

				for (int i = 0; i < jsonarray.length(); i++) {

					jsonObject = jsonarray.getJSONObject(i);

					int id = jsonObject.getInt("Id");

					int qn = jsonObject.getInt("QuestionNumber");

					int lock = jsonObject.getInt("Lock");

					int score = jsonObject.getInt("Score");

					String time = jsonObject.getString("Time");

					int passscore = jsonObject.getInt("PassScore");

					String title = jsonObject.getString("Title");
					
					String image = jsonObject.getString("Image");

				

					// The constructor takes passscore before title and image, and time last, which
					// is not the order the fields are read in.
					appInfo.add(new Num_AllLevels(id, qn, lock, score,passscore, title, image,time));

				}

			} catch (Exception e) {
				Log.e(TAG, ""+e.getMessage());

			}
		}
		// The guard keeps an empty result from throwing on get(0) while the first level's lock
		// value is logged.
		if (!appInfo.isEmpty())
			Log.e("NIMI", " 1"+appInfo.get(0).getLock());
		return appInfo;
	}
	

}
