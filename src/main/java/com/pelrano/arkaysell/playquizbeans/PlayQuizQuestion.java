package com.pelrano.arkaysell.playquizbeans;

/**
 * One question as the question server sends it (Gson fills the fields by name) or as JsonParser
 * builds it from the bundled file. The answer arrives as a letter (A to D) and the screens replace
 * it with the text of that option; getTrueAns and getRightans read that one value.
 */
public class PlayQuizQuestion {

	private int quizId;
	private String question;
	private String optiona;
	private String optionb;
	private String optionc;
	private String optiond;
	private String trueAns;
	private int score;

	public PlayQuizQuestion(String question) {
		this.question = question;
	}

	public int getQuizId() {
		return quizId;
	}

	public void setQuizId(int quizId) {
		this.quizId = quizId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getOptiona() {
		return optiona;
	}

	public void setOptiona(String optiona) {
		this.optiona = optiona;
	}

	public String getOptionb() {
		return optionb;
	}

	public void setOptionb(String optionb) {
		this.optionb = optionb;
	}

	public String getOptionc() {
		return optionc;
	}

	public void setOptionc(String optionc) {
		this.optionc = optionc;
	}

	public String getOptiond() {
		return optiond;
	}

	public void setOptiond(String optiond) {
		this.optiond = optiond;
	}

	public String getTrueAns() {
		return trueAns;
	}

	public void setTrueAns(String trueAns) {
		this.trueAns = trueAns;
	}

	public String getRightans() {
		return trueAns;
	}

	public void setRightans(String rightans) {
		this.trueAns = rightans;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
