/*
 * Holds one learn question: its text, its answer text and its id, set through the three-argument
 * constructor or through setters after the empty one.
 */
package com.pelrano.arkaysell.bean;

/**
 * A learn question with its answer, as JsonParser.question_rightans reads it.
 */
public class Question {

	private String question;
	/**
	 * The name is spelled answare in the accessors too, and BundledDataTest calls getAnsware.
	 */
	private String answare;
	private int questionId;

	public Question() {
	}

	public Question(String question, String answare, int questionId) {
		this.question = question;
		this.answare = answare;
		this.questionId = questionId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnsware() {
		return answare;
	}

	public void setAnsware(String answare) {
		this.answare = answare;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}
}
