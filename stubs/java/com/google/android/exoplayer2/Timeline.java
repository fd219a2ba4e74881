// Stand-in for ExoPlayer 2.8 (com.google.android.exoplayer2; the 2.8-era API the player code calls is not served, only 2.14+):
// the media structure: here one window and one period per prepared source. Window.d is the minified "is seekable".
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, boolean setIds, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int getPeriodCount() {
            return 0;
        }

        @Override
        public Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }
    };

    public static final class Window {
        public Object id;
        public long presentationStartTimeMs;
        public long windowStartTimeMs;
        /** Is seekable. */
        public boolean d;
        public boolean isDynamic;
        public int firstPeriodIndex;
        public int lastPeriodIndex;
        public long defaultPositionUs;
        public long durationUs;
        public long positionInFirstPeriodUs;

        /**
         * ExoPlayer's Window.set takes every field, but this one takes four values, zeroes the
         * period indices and positions, and leaves presentationStartTimeMs and windowStartTimeMs
         * unchanged.
         */
        public Window set(Object id, boolean isSeekable, boolean isDynamic, long durationUs) {
            this.id = id;
            this.d = isSeekable;
            this.isDynamic = isDynamic;
            this.durationUs = durationUs;
            this.firstPeriodIndex = 0;
            this.lastPeriodIndex = 0;
            this.defaultPositionUs = 0;
            this.positionInFirstPeriodUs = 0;
            return this;
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }

        public long getDurationUs() {
            return durationUs;
        }
    }

    public static final class Period {
        public Object id;
        public Object uid;
        public int windowIndex;
        public long durationUs;

        /**
         * ExoPlayer's Period.set also takes the period's position in its window, which this stub
         * does not hold.
         */
        public Period set(Object id, Object uid, int windowIndex, long durationUs) {
            this.id = id;
            this.uid = uid;
            this.windowIndex = windowIndex;
            this.durationUs = durationUs;
            return this;
        }

        public long getDurationMs() {
            return C.usToMs(durationUs);
        }
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, false, 0);
    }

    public abstract Window getWindow(int windowIndex, Window window, boolean setIds, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriod(periodIndex, period, false);
    }

    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /** One window of one period with the given duration (C.TIME_UNSET when unknown). */
    public static Timeline single(final Object id, final boolean seekable, final long durationUs) {
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return 1;
            }

            @Override
            public Window getWindow(int windowIndex, Window window, boolean setIds, long defaultPositionProjectionUs) {
                if (windowIndex != 0) throw new IndexOutOfBoundsException();
                return window.set(id, seekable, false, durationUs);
            }

            @Override
            public int getPeriodCount() {
                return 1;
            }

            @Override
            public Period getPeriod(int periodIndex, Period period, boolean setIds) {
                if (periodIndex != 0) throw new IndexOutOfBoundsException();
                return period.set(id, id, 0, durationUs);
            }
        };
    }
}
