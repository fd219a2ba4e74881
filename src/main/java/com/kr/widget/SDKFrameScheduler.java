package com.kr.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the next animation step of SwitchButton one frame (16 ms) later on the main thread.
 */
final class SDKFrameScheduler {
	private static final long FRAME_DELAY = 16L;
	private static final Handler handler = new Handler(Looper.getMainLooper());

	private SDKFrameScheduler() {
	}

	static void schedule(Runnable runnable) {
		handler.postDelayed(runnable, FRAME_DELAY);
	}
}
