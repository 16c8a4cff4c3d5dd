package com.pelrano.arkaysell.playquizbeans;

import android.content.Context;

import java.util.List;

/**
 * One level being played: its number, how many questions it expects and the questions loaded
 * for it.
 */
public class PlayQuizLevel {

	private int levelNo;
	private int noOfQuestion;
	private List<PlayQuizQuestion> question;

	public PlayQuizLevel(int levelNo, int noOfQuestion, Context context) {
		this.levelNo = levelNo;
		this.noOfQuestion = noOfQuestion;
	}

	public List<PlayQuizQuestion> getQuestion() {
		return question;
	}

	public void setQuestion(List<PlayQuizQuestion> question) {
		this.question = question;
	}

	public int getNoOfQuestion() {
		return noOfQuestion;
	}
}
