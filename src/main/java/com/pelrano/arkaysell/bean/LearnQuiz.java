package com.pelrano.arkaysell.bean;

/**
 * A question picked in learn mode; SingleAnsQuizActivity keeps a list of them.
 */
public class LearnQuiz {
}
