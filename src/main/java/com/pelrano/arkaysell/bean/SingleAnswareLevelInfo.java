/*
 * Mutable holder for one level's data: number and name, pass score, quiz count, correct answers,
 * summed score, limit count, lock values, score, and starred and checked flags. The two-argument
 * constructor sets only the number and name. Every other field keeps 0 or null until its setter
 * runs.
 */
package com.pelrano.arkaysell.bean;

import java.util.ArrayList;

public class SingleAnswareLevelInfo {

	private int LevelNo;
	private String LevelName;
	private int PassScore;
	private int QuizCount;
	private int TrueAns;
	private int SumScore;
	private int LimitCount;
	private int lockeMain;
	
	private int score;
	private int Locked;
	private String time;
	private String image;
	private String title;
	private int isStarred;
    private int isChecked;  
    private boolean star;
    
    
	/**
	 * One static list shared by every instance and by all callers, and null until something
	 * assigns it.
	 */
	public static ArrayList<SingleAnswareLevelInfo> getInfo;
	
 
 
	
	public SingleAnswareLevelInfo(int levelno, String levelname ) {
		super();
		this.LevelNo = levelno;
		this.LevelName = levelname;
		
		
	}

	public SingleAnswareLevelInfo() {
	}

	public void setLimitCount(int limitCount) 
	{
	    this.LimitCount = limitCount;
	}

	public int getLimitCount() 
	{
	    return LimitCount;
	}
	
	public void setLockeMain(int lockedmain) 
	{
		this.lockeMain = lockedmain;
	}

	public int getLockeMain() 
	{
	    return lockeMain;
	}
	

	public int getLevelNo() 
	{
		return LevelNo;
	}

	public void setLevelNo(int levelno)
	{
		this.LevelNo = levelno;
	}
	
	public String getLevelName() 
	{
		return LevelName;
	}

	public void setLevelName(String levelname)
	{
		this.LevelName = levelname;
	}
	
	public void setPassScore(int passscore) 
	{
		PassScore = passscore;
	}
	
	public int getPassScore()
	{
		return PassScore;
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

	public int getLocked() {
		return Locked;
	}

	public void setLocked(int locked) {
		Locked = locked;
	}
	
	
	/**
	 * Writes the same LevelName field as setLevelName.
	 */
	public void setLevelname(String levelname) {
		LevelName = levelname;
		
	}
    
	/**
	 * Returns the same LevelNo field as getLevelNo.
	 */
	public int getLelveno() {
		return LevelNo;
	}

	
	public void setQuizCount(int quizcount) 
	{
		QuizCount = quizcount;
	}
	
	public int getQuizCount()
	{
		return QuizCount;
	}
	
	public void setScore(int score) {
		this.score = score;
		
	}

	public int getScore() {
		return score;
	}

	public void setTitle(String title) {
		this.title = title;
		
	}
	
	public void setTrueAns(int trueans) {
		this.TrueAns = trueans;
		
	}
    public int getTrueAns() {
		return TrueAns;
	}
    
    public void setSumScore(int sumscore ) {
		this.SumScore = sumscore;
		
	}
    public int getSumScore() {
		return SumScore;
	}

	

	


}
