package com.kr.widget;

/**
 * Posted by SwitchButton when the sliding thumb hits an end: sets the checked state that end stands for.
 */
final class DelayedAnimator implements Runnable {
	private final SwitchButton button;
	private final boolean checked;

	DelayedAnimator(SwitchButton button, boolean checked) {
		this.button = button;
		this.checked = checked;
	}

	@Override
	public void run() {
		button.setChecked(checked);
	}
}
