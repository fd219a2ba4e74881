/*
 * Keeps topic tags, inserted as plain text, in a list of start and end positions and shows them
 * with coloured spans. addOneTag inserts a name plus a space at the cursor or at the head and
 * records it. The watcher attached by init shifts recorded positions before each edit and starts
 * MarkSelectListActivity when '#' is typed. It also removes a tag span after a one-character
 * deletion following '#', caps the length, and passes the trimmed text to the
 * ShortContentPublisher singleton and the publish button. onSelectionChanged keeps the cursor out
 * of tag interiors.
 */
package com.ixratia.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixratia.app.R;
import com.ixratia.app.entity.TagBeanList;
import com.ixratia.app.entity.TagBeanList.TagBean;
import com.ixratia.app.module.shortContent.MarkSelectListActivity;
import com.ixratia.app.module.shortContent.ShortContentEditTextSpan;
import com.ixratia.app.module.shortContent.ShortContentPublisher;
import com.ixratia.app.module.shortContent.TransmitEditView;
import com.ixratia.app.utils.ContentLengthUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortContentEditText extends AppCompatEditText {

    //正文最大长度
    public static final int MAX_CONTENT_LENGTH = 1200;
    private static int tagColor = R.color.C_206CFF;

    // 标签列表
    private final List<TagBean> tagBeans = new ArrayList<>();

    public ShortContentEditText(Context context) {
        this(context, null);
    }

    public ShortContentEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShortContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With a null or finishing activity no watcher is attached, so position shifting, '#' handling
     * and the length cap stay off; each call adds another watcher.
     */
    public void init(final Activity activity, final TransmitEditView view) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        addTextChangedListener(new TextWatcher() {
            // Set when the text before the cursor ends with '#' just before an edit; read and
            // cleared in onTextChanged.
            boolean hashTyped = false;
            int changeNum = 0;
            boolean settingText = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    String textBefore = s.toString().substring(0, getSelectionStart());
                    if (textBefore.endsWith("#")) {
                        hashTyped = true;
                    }
                    // Net length change of the edit: typing one character gives +1, a backspace
                    // -1, pasting 5 characters over 2 selected +3. The cursor is still at its
                    // pre-edit position here, which shiftTagPositions relies on.
                    changeNum = settingText ? 0 : after - count;
                    shiftTagPositions(changeNum);
                    changeNum = 0;
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String text = s.toString();
                    // A '#' just before the cursor with exactly one net character added, such as
                    // typing '#' (before 0, count 1), starts the activity with request code 1001.
                    // At cursor 0, charAt(-1) throws and only the catch below runs.
                    if (text.charAt(getSelectionStart() - 1) == '#' && before == count - 1) {
                        MarkSelectListActivity.startForResult(activity, 1001);
                    }

                    // Runs only when one character was deleted and the text before the cursor
                    // ended with '#' beforehand. It deletes the first tag span ending at the
                    // deletion point, unless the whole text ends with that span's text.
                    if (before == 1 && count == 0 && hashTyped) {
                        // 回退删除时，移除在光标处结尾的话题
                        Editable str = getText();
                        if (str != null) {
                            ShortContentEditTextSpan[] spans = str.getSpans(0, str.length(),
                                    ShortContentEditTextSpan.class);
                            for (ShortContentEditTextSpan span : spans) {
                                if (span != null && str.getSpanEnd(span) == start && !text.endsWith(span.getShowText())) {
                                    getText().delete(str.getSpanStart(span), str.getSpanEnd(span));
                                    break;
                                }
                            }
                        }
                    }
                    hashTyped = false;

                    /* 内容过长则 切割内容 */
                    text = text.trim();
                    // Trimmed text over 1200 is cut and set back, which re-enters this watcher.
                    // The publisher receives the cut text, and tags are not shifted by the cut.
                    if (!ContentLengthUtils.checkContentLength(text, MAX_CONTENT_LENGTH)) {
                        String result = ContentLengthUtils.cutOutContentLength(text, MAX_CONTENT_LENGTH);
                        // The finally clears the flag even if setText throws, so later edits
                        // compute their net change again.
                        settingText = true;
                        try {
                            setText(result);
                        } finally {
                            settingText = false;
                        }
                        ShortContentPublisher.getInstance().setShortContentText(result);
                        if (view != null) {
                            view.enablePublishBtn(StringUtils.notEmpty(result));
                        }
                        // setText with a String drops all spans, so they are rebuilt, and the
                        // cursor is then moved to the end of the cut text.
                        applyTagSpans();
                        setSelection(result.length());
                    } else {
                        applyTagSpans();
                        ShortContentPublisher.getInstance().setShortContentText(text);
                        if (view != null) {
                            view.enablePublishBtn(StringUtils.notEmpty(text));
                        }
                    }
                } catch (Exception ex) {
                    // Any failure above still updates the publish button from the trimmed current
                    // text, but the publisher is not updated.
                    if (view != null && s != null) {
                        view.enablePublishBtn(StringUtils.notEmpty(s.toString().trim()));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 设置话题前景色
     */
    private void applyTagSpans() {
        // Rebuilds the whole text as a plain copy with a fresh span per tag at its stored
        // positions, then restores the cursor that setText moves. A stored position beyond the
        // text makes setSpan throw, which the callers catch.
        if (getText() == null) {
            return;
        }
        int selection = getSelectionStart();
        SpannableStringBuilder e = new SpannableStringBuilder(getText().toString());
        for (TagBean bean : tagBeans) {
            e.setSpan(new ShortContentEditTextSpan(bean.name, ResourceUtils.getColor(getContext(), tagColor)),
                    bean.startPos, bean.startPos + bean.name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setText(e);
        setSelection(selection);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (StringUtils.notEmpty(tagBeans)) {
            try {
                for (int i = 0; i < tagBeans.size(); i++) {
                    TagBean bean = tagBeans.get(i);
                    if (bean.startPos == -1) {
                        continue;
                    }
                    // A cursor strictly inside a tag jumps to its end: for a tag at 0 to 5, a tap
                    // at 3 moves to 5, while 0 and 5 stay.
                    if (selStart > bean.startPos && selStart < bean.endPos) {
                        setSelection(bean.endPos);
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 每次当编辑框的文本有变化，需要修改 tag 的位置
     *
     * @param changeNum changeNum>0 表示在光标位置添加了字符
     *                  changeNum<0 表示在光标位置删除了字符
     */
    private void shiftTagPositions(int changeNum) {
        if (changeNum == 0) {
            return;
        }
        Iterator<TagBean> iterator = tagBeans.iterator();
        if (changeNum < 0) {
            while (iterator.hasNext()) {
                TagBean bean = iterator.next();
                // On deletion, a tag ending exactly at the cursor is dropped from the list while
                // its text stays, and tags starting at or after the cursor move. A tag at 10 to 15
                // with a backspace at cursor 4 becomes 9 to 14, and a tag containing the cursor is
                // left as is.
                if (getSelectionStart() == bean.endPos) {
                    iterator.remove();
                } else if (getSelectionStart() <= bean.startPos) {
                    bean.startPos += changeNum;
                    bean.endPos += changeNum;
                }
            }
        } else {
            while (iterator.hasNext()) {
                TagBean bean = iterator.next();
                if (getSelectionStart() <= bean.startPos) {
                    bean.startPos += changeNum;
                    bean.endPos += changeNum;
                }
            }
        }
    }

    public void addOneTag(TagBeanList.TagBean bean, boolean shouldAddToHead) {
        if (bean != null && StringUtils.notEmpty(bean.name) && getText() != null) {
            try {
                int startPos = getSelectionStart();
                if (shouldAddToHead) {
                    startPos = 0;
                    setSelection(0);
                }
                // endPos excludes the trailing space. The bean joins the list only after the
                // insert, so the watcher's shift moves existing tags at or after startPos but not
                // this one. setSelection(0) makes that shift cover every tag when adding at the
                // head. Example: a 4-character name at 0 spans 0 to 4, and the cursor ends at 5.
                bean.setPos(startPos, startPos + bean.name.length());
                getText().insert(startPos, bean.name + " ");
                tagBeans.add(bean);
                applyTagSpans();
                setSelection(startPos + bean.name.length() + 1);
            } catch (Exception ignored) {

            }
        }
    }
}
