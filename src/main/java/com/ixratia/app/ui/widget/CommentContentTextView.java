/*
 * Wraps non-empty comment text in curly quotes and trims it to the view's line limit. setText
 * prepends the opening quote into quotedText, then ensureLayout either trims at once or, with no
 * layout yet, waits for the next pre-draw. ellipsize cuts the last allowed line so "...” " fits,
 * or else closes the quote. setAddMark(false) makes setText show text unchanged.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.lib.skinhelper.view.DayNightAware;

/**
 * 对评论内容的TextView进行的处理
 */
public class CommentContentTextView extends AppCompatTextView implements DayNightAware {

	private static final String OPEN_QUOTE   = "“";
	private static final String CLOSE_QUOTE  = "”";
	/**
	 * Suffix for trimmed text; its width is reserved on the last visible line.
	 */
	private static final String ELLIPSIS_END = "..." + CLOSE_QUOTE + " ";

	private final Context context;
	/**
	 * Taken once in the constructor, so a later setMaxLines call does not change where text is
	 * trimmed.
	 */
	private final int     maxLines;
	private       boolean addMark = true;
	private String                      quotedText;
	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	public CommentContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		maxLines = getMaxLines();
		setMaxLines(maxLines);
	}

	public CommentContentTextView(Context context) {
		this(context, null);
	}

	public CommentContentTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		// Empty text, or addMark false, goes straight to the normal TextView path with no quotes.
		if (!TextUtils.isEmpty(text) && addMark) {
			quotedText = OPEN_QUOTE + text.toString();
			ensureLayout(type);
		} else {
			super.setText(text, type);
		}
	}

	private void ensureLayout(final TextView.BufferType type) {
		Layout layout = getLayoutForText(type);
		// There is no layout before the first measure, so trimming waits until just before the
		// next draw.
		if (layout == null) {
			if (preDrawListener == null) {
				preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself first, so it runs once for each deferred
						// setText.
						getViewTreeObserver().removeOnPreDrawListener(this);
						Layout currentLayout = getLayoutForText(type);
						ellipsize(currentLayout, type);
						return true;
					}
				};
			}
			getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		} else {
			ellipsize(layout, type);
		}
	}

	private Layout getLayoutForText(TextView.BufferType type) {
		Layout layout = getLayout();
		// The layout matches quotedText only after super.setText, so the text is set again
		// whenever the layout shows something else.
		if (layout == null || !layout.getText().equals(quotedText)) {
			super.setText(quotedText, type);
			layout = getLayout();
		}
		return layout;
	}

	private void ellipsize(Layout layout, TextView.BufferType type) {
		if (layout == null) {
			return;
		}
		// Example: with maxLines 2 and a three-line layout, line index 1 is the last kept line and
		// is trimmed.
		if (layout.getLineCount() > maxLines) {
			// 文本超过指定行
			//获取最后一行第一个字符的下标
			int lineStart = layout.getLineStart(maxLines - 1);
			//获取最后一行最后一个字符的下标
			int lineEnd = layout.getLineVisibleEnd(maxLines - 1);
			// Space left for text on the last line after reserving room for the suffix.
			float rightWidth = getWidth() - getPaddingLeft() - getPaddingRight() - measureText2(ELLIPSIS_END);
			// Drops one character at a time from the end until both the segment width and the
			// x-position of lineEnd fit; it stops at lineStart.
			while (lineStart < lineEnd && Math.max(measureText2(quotedText.subSequence(lineStart, lineEnd)),
												   layout.getPrimaryHorizontal(lineEnd)) > rightWidth) {
				lineEnd = lineEnd - 1;
			}
			// The result is the opening quote, the text up to lineEnd, then "...” ".
			super.setText(quotedText.substring(0, lineEnd).concat(ELLIPSIS_END), type);
		} else {
			// The text fits, so only the closing quote is added.
			super.setText(quotedText.concat(CLOSE_QUOTE), type);
		}
	}

	private float measureText2(CharSequence text) {
		return getPaint().measureText(text.toString());
	}

	public void setAddMark(boolean addMark) {
		this.addMark = addMark;
	}

	@Override
	public void applyDayNight(boolean isDay) {
		if (context != null) {
			setTextColor(ResourceUtils.getColor(context, R.color.C_262626_FFFFFF));
		}
	}
}
