/*
 * Calls multipleClick once the last count clicks all fall within duration milliseconds, by keeping
 * a sliding window of click times.
 */
package com.ss.union.VSdkDemo.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnMultipleClickListener implements View.OnClickListener {

	private int mCount;

	private long mDuration;

	long[] mHits;

	public OnMultipleClickListener(int count, long duration) {
		if (count <= 0) {
			throw new IllegalArgumentException("count must > 0");
		}
		if (duration <= 0) {
			throw new IllegalArgumentException("duration must > 0");
		}
		this.mCount = count;
		this.mDuration = duration;
		mHits = new long[mCount];
	}

	/**
	 * 判断实现连续点击几次
	 * @param v
	 */

	@Override
	public void onClick(View v) {
		// Shift times left, dropping the oldest; with count 3 and duration 500, clicks at 100, 300
		// and 550 leave mHits[0] = 100 ≥ 50, so it fires.
		System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);

		mHits[mHits.length - 1] = SystemClock.uptimeMillis();

		if (mHits[0] >= (SystemClock.uptimeMillis() - mDuration)) {
			multipleClick(v);
			// Zeroing the window means a whole new run of count clicks is needed before the next
			// call.
			resetHits();
		}
	}

	/**
	 * 处理多次连续点击操作
	 * @param v
	 */

	public abstract void multipleClick(View v);

	private void resetHits(){
		for (int i = 0 ; i < mHits.length ; i++){
			mHits[i] = 0;
		}
	}
}
