package com.ixratia.app.player.view;

import androidx.annotation.Nullable;

/**
 * A time bar that can display scrubbing (i.e. seeking) progress and buffering progress.
 */
public interface TimeBar {

    /**
     * A listener for updates to the time bar's progress.
     */
    interface ScrubListener {

        /**
         * Called when the user starts dragging the scrubber handle.
         *
         * @param timeBar The time bar whose scrubber handle's dragging started.
         */
        void onScrubStart(TimeBar timeBar);

        /**
         * Called when the user moves the scrubber handle.
         *
         * @param timeBar    The time bar whose scrubber handle moved.
         * @param position   The position of the scrubber handle, in milliseconds.
         */
        void onScrubMove(TimeBar timeBar, long position);

        /**
         * Called when the user stops moving the scrubber handle.
         *
         * @param timeBar  The time bar whose scrubber handle's dragging stopped.
         * @param position The position of the scrubber handle, in milliseconds.
         * @param canceled Whether scrubbing was canceled. If true, the user's interaction didn't change
         *                 the position.
         */
        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }

    /**
     * Adds a listener to receive updates to the time bar's position and scrubbing state.
     *
     * @param listener The listener.
     */
    void setListener(ScrubListener listener);

    /**
     * Sets the time interval in milliseconds by which the time bar's position is incremented or
     * decremented in response to key presses.
     *
     * @param time The time interval in milliseconds.
     */
    void setKeyTimeIncrement(long time);

    /**
     * Sets the time interval by which the time bar's position is incremented or decremented in
     * response to key presses. The time interval is set as a fraction of the time bar's duration.
     *
     * <p>Calling this method with a positive {@code count} will set the time interval such that
     * {@code count} steps are required to traverse the full duration of the time bar. For example,
     * {@code setKeyCountIncrement(20)} will make it such that the player jumps by 5% of the time bar's
     * duration in response to each key press.
     *
     * @param count The number of steps required to traverse the full duration of the time bar.
     */
    void setKeyCountIncrement(int count);

    /**
     * Sets the current position displayed by this view.
     *
     * @param position The current position to show, in milliseconds.
     */
    void setPosition(long position);

    /**
     * Sets the position up to which media is buffered, in milliseconds.
     *
     * @param bufferedPosition The buffered position to show, in milliseconds.
     */
    void setBufferedPosition(long bufferedPosition);

    /**
     * Sets the duration of the media currently being played, in milliseconds. If unknown, set the
     * argument to {@link C#TIME_UNSET}.
     *
     * @param duration The duration of the media currently being played, in milliseconds. If unknown,
     *                 {@link C#TIME_UNSET}.
     */
    void setDuration(long duration);

    /**
     * Sets the times of ad breaks.
     *
     * @param adBreakTimesMs The times of ad breaks, in milliseconds, or null if no ads are scheduled.
     * @param adGroupCount   The number of ad breaks in the schedule.
     */
    void setAdBreakTimesMs(@Nullable long[] adBreakTimesMs, int adGroupCount);

    /**
     * Sets whether this time bar is enabled.
     *
     * @param enabled Whether the time bar is enabled.
     */
    void setEnabled(boolean enabled);
}
