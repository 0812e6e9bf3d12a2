/*
 * Runs a rebound spring system on a simulated clock rather than real time; start resets the clock
 * to zero and stop halts stepping.
 */
package com.prirovio.android.expert.widget.facebook.rebound;

import com.facebook.rebound.SpringLooper;

/**
 * Extension for SpringSystem that allows looping only when explicitly advanced.
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  /**
   * Returns false without looping when no system is attached or the looper is stopped; otherwise
   * returns true once the system is idle.
   */
  public boolean step(long timeStepMillis) {
    if (mSpringSystem == null || !mStarted) {
      return false;
    }
    long currentTime = mLastTime + timeStepMillis;
    mSpringSystem.loop(currentTime);
    mLastTime = currentTime;
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
