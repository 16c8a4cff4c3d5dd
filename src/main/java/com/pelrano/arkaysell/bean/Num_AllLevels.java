/*
 * Plain data holder for one level: number, question count, lock value, score, pass score, title,
 * image name and time text, plus starred and checked flags stored as ints. The eight-argument
 * constructor fills only the level fields, and the two-argument constructor fills only the two
 * flags. Every field a constructor skips keeps its Java default of 0 or null.
 */
package com.pelrano.arkaysell.bean;

public class Num_AllLevels {

	/**
	 * The level number is read and written through getNomber and setNomber.
	 */
	private int level = 0;
	private int question_number;
	private int lock;
	private int score;
	private int passscore;
	private String title;
	private String image;
	private String time;
	private int isStarred ;
    private int isChecked ; 
	

	
	
	public Num_AllLevels( int level, int question_number, int lock,
			int score, int passscore, String title, String image, String time ) {
		super();
		this.level = level;
		this.question_number = question_number;
		this.lock = lock;
		this.score = score;
		this.passscore = passscore;
		this.time = time;
		this.title = title;
		this.image = image;
		
	}
	/**
	 * The argument order is isStarred first, then isChecked; swapping them would silently exchange
	 * the flags.
	 */
	public Num_AllLevels( int isStarred , int isChecked  ) {
		super();
		
		this.isChecked = isChecked ;
		this.isStarred = isStarred ;
		
	}
	

	public Num_AllLevels() {
	}
	/**
	 * Returns the level field.
	 */
	public int getNomber() {
		return level;
	}
	public void setNomber(int level) {
		this.level = level;
	}
	public int getQuestion_number() {
		return question_number;
	}
	public void setQuestion_number(int question_number) {
		this.question_number = question_number;
	}
	
	public int getLock() {
		return lock;
	}
	public void setLock(int lock) {
		this.lock = lock;
	}
	
	public int getPassscore() {
		return passscore;
	}
	public void setPassscore(int passscore) {
		this.passscore = passscore;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
	
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	public int getIsStarred() {
		return isStarred;
	}
	public void setIsStarred(int isStarred) {
		this.isStarred = isStarred;
	}
	public int getIsChecked() {
		return isChecked;
	}
	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}
}
