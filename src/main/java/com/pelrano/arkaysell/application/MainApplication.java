/*
 * Sets up shared app-wide resources once per process. onCreate stores this object in a static
 * field and loads five typefaces from the assets folder, which the getters then return. The Volley
 * request queue is not built at startup; it is created on first use. addToRequestQueue gives every
 * request the same tag before queuing it.
 */
package com.pelrano.arkaysell.application;

import android.app.Application;
import android.graphics.Typeface;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {

	public static final String TAG = MainApplication.class.getSimpleName();
	private RequestQueue mRequestQueue;
	/**
	 * Stays null until onCreate runs, so getInstance returns null before the Application is
	 * created.
	 */
	private static MainApplication mInstance;
	private Typeface fontMarkoOneRegular;
	private Typeface fontMainText;
	private Typeface fontMainText2;
	private Typeface fontMainText3;
	private Typeface fontMainText4;

	@Override
	public void onCreate() {
		super.onCreate();

		mInstance = this;
		// Each font is read from assets once here, so every caller shares the same Typeface
		// objects.
		fontMarkoOneRegular = Typeface.createFromAsset(getApplicationContext().getAssets(),
				"MarkoOne-Regular.ttf");
		fontMainText = Typeface.createFromAsset(getApplicationContext().getAssets(), "olivier_demo.ttf");
		fontMainText2 = Typeface.createFromAsset(getApplicationContext().getAssets(), "number.ttf");
		
		fontMainText3 = Typeface.createFromAsset(getApplicationContext().getAssets(), "regular.otf");
		
		fontMainText4 = Typeface.createFromAsset(getApplicationContext().getAssets(), "bold.otf");
	}

	public static synchronized MainApplication getInstance() {
		return mInstance;
	}

	/**
	 * Builds the queue on first call from the application context, so it is not tied to any
	 * activity's lifetime.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}

		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		// Every request gets the same TAG, so a single RequestQueue.cancelAll(TAG) call would
		// cancel all of them together.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public Typeface getFontMarkoOneRegular() {
		return fontMarkoOneRegular;
	}
	public Typeface getfontMainText() {
		return fontMainText;
	}
	public Typeface getfontMainText2() {
		return fontMainText2;
	}
	public Typeface getfontMainText3() {
		return fontMainText3;
	}

	public Typeface getfontMainText4() {
		return fontMainText4;
	}
}
