/*
 * Customizes the text-selection menu of the article web view and bridges page events back to Java.
 * On API 23 and above each action-mode callback is wrapped: after the original callback prepares
 * the menu, copy, share and typo-feedback items tagged with this app's package are appended and
 * other items are hidden. Tapping one of them runs a script that reads the selection and calls
 * MenuJsInterface, which reports title and text to the ActionSelectListener, while the mode is
 * finished 200 ms later. A second script interface opens tapped images in ImageShowActivity.
 */
package com.ixratia.app.ui.widget.article;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.ixratia.app.R;
import com.ixratia.app.ui.ImageShowActivity;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.analytics.SensorTracker;
import com.github.lzyzsd.jsbridge.SafeWebInterface;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 自定义选择之后的菜单，增加分享
 */
public class ArticleWebView extends NestedScrollWebView {
    /**
     * These titles both label the appended items and are the keys matched in isMenuItemAllowed and
     * onActionItemClicked, so changing one changes which items show and which go through the
     * script.
     */
    public static final  String firstMenuTitle  = "复制";
    public static final  String secondMenuTitle = "分享";
    public static final  String thirdMenuTitle  = "反馈错别字";
    /**
     * Script-side names of the two bridges; the script built in requestSelectedText calls
     * CustomMenuJSInterface.callback directly, so that name must match.
     */
    private static final String menuJsInterfaceName = "CustomMenuJSInterface";
    private static final String jsInterfaceName     = "CustomJSInterface";

    /**
     * Set in ensureMenuItems and finished by releaseAction.
     */
    private ActionMode actionMode;

    private List<String> customTitles;
    private List<String> menuTitles;

    private ActionSelectListener actionSelectListener;

    public interface ActionSelectListener {
        void onClick(String title, String content);
    }

    public ArticleWebView(Context context) {
        super(context);
    }

    public ArticleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        // Runs from the superclass constructors, before this class's field initializers would run,
        // so the fields assigned here must not be given initializers or these values would be
        // overwritten.
        super.initView();
        setVerticalScrollBarEnabled(false);
        setScrollbarFadingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (DarkModeUtils.isAppDarkMode()) {
            setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getApplicationContext(), R.color.C_262626));
        } else {
            setBackgroundColor(ResourceUtils.getColor(ResourceUtils.getApplicationContext(), R.color.C_white));
        }
        addJavascriptInterface(new MenuJsInterface(), menuJsInterfaceName);
        addJavascriptInterface(new ImageJsInterface(), jsInterfaceName);
        customTitles = new ArrayList<>();
        menuTitles = new ArrayList<>();
        menuTitles.add(firstMenuTitle);
        menuTitles.add(secondMenuTitle);
        menuTitles.add(thirdMenuTitle);
    }

    @SuppressWarnings("deprecation")
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // The superclass then passes the started mode to filterActionMenu, which this class
        // overrides to leave the menu as prepared by the wrapper.
        ActionMode.Callback wrapCallback = wrapCallback(callback);
        return super.startActionMode(wrapCallback);
    }

    @SuppressWarnings("deprecation")
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode.Callback wrapCallback = wrapCallback(callback);
        return super.startActionMode(wrapCallback, type);
    }

    private ActionMode.Callback wrapCallback(ActionMode.Callback callback) {
        // Below API 23 the callback is returned unwrapped, so no items are appended, hidden or
        // filtered.
        if (Build.VERSION.SDK_INT >= 23) {
            return new ActionMode.Callback2() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    boolean result = callback.onCreateActionMode(mode, menu);
                    return result;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

                    // The original callback fills the menu first so that the appending and the
                    // visibility pass below see its entries.
                    callback.onPrepareActionMode(mode, menu);

                    ensureMenuItems(mode);

                    // An entry stays visible only if isMenuItemAllowed accepts it; for example an
                    // entry titled 复制 whose intent has no component in this package is hidden,
                    // while the appended 复制 is shown.
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem item = menu.getItem(i);
                        if (!isMenuItemAllowed(item)) {
                            item.setVisible(false);
                            continue;
                        }
                        // 自己添加的菜单项没有id，只显示带本应用组件的
                        if (item.getItemId() == Menu.NONE) {
                            Intent intent = item.getIntent();
                            final ComponentName cn = intent == null ? null : intent.getComponent();
                            if (cn != null && getContext().getPackageName().equals(cn.getPackageName())) {
                                item.setVisible(true);
                            } else {
                                item.setVisible(false);
                            }
                        } else {
                            item.setVisible(true);
                        }
                    }
                    // Returning true tells the framework the menu was updated.
                    return true;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    if (ClickUtils.isFastDoubleClick(ArticleWebView.class.getName())) {
                        return true;
                    }
                    if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                        String selectTag = item.getTitle().toString();
                        if (menuTitles != null && menuTitles.contains(selectTag)) {
                            try {
                                // The selected text arrives later through
                                // MenuJsInterface.callback, not here; the mode is finished 200 ms
                                // after the script is queued, and the click is consumed so the
                                // original callback never sees these items.
                                requestSelectedText(selectTag);
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        releaseAction();
                                    }
                                }, 200);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // Any other titled entry is reported with empty content and is then
                            // still passed to the original callback.
                            if (actionSelectListener != null) {
                                actionSelectListener.onClick(selectTag, "");
                            }
                        }
                    }
                    return callback.onActionItemClicked(mode, item);
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                    callback.onDestroyActionMode(mode);
                }

                @Override
                public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                    if (callback instanceof ActionMode.Callback2) {
                        ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
                    } else {
                        super.onGetContentRect(mode, view, outRect);
                    }
                }
            };
        }
        return callback;
    }

    /**
     * Appends the three items once per mode: the typo-feedback item carrying this package acts as
     * the marker, so repeated onPrepareActionMode calls find it and append nothing. Stores the
     * mode so releaseAction can finish it; a null mode is returned untouched.
     */
    private ActionMode ensureMenuItems(ActionMode mode) {
        if (mode == null || menuTitles == null) {
            return mode;
        }
        Menu menu = mode.getMenu();
        // check from exist menu
        boolean containsDesignator = false;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (thirdMenuTitle.equals(item.getTitle())) {
                Intent intent = item.getIntent();
                final ComponentName cn = intent == null ? null : intent.getComponent();
                if (cn != null && getContext().getPackageName().equals(cn.getPackageName())) {
                    containsDesignator = true;
                    break;
                }
            }
        }
        // append if necessary
        if (!containsDesignator) {
            for (String each : menuTitles) {
                Intent intent = new Intent();
                // The intent only carries this package name, which isMenuItemAllowed and
                // onPrepareActionMode compare against; the class name is left empty.
                ComponentName cn = new ComponentName(getContext().getPackageName(), "");
                intent.setComponent(cn);
                menu.add(each).setIntent(intent);
            }
        }

        actionMode = mode;
        return mode;
    }

    /**
     * Accepts an item if its title is in customTitles regardless of intent, or if its title is in
     * menuTitles and its intent's component names this app's package.
     */
    private boolean isMenuItemAllowed(MenuItem item) {
        Intent intent = item.getIntent();
        final ComponentName cn = intent == null ? null : intent.getComponent();
        boolean isPackageAllowed = cn != null && getContext().getPackageName().equals(cn.getPackageName());

        CharSequence title = item == null ? "" : item.getTitle();
        boolean isMenuAllowed = customTitles != null && (customTitles.contains(title));
        boolean isTitleAllowed = menuTitles != null && (menuTitles.contains(title));

        if (isMenuAllowed) {
            return true;
        } else if (isTitleAllowed && isPackageAllowed) {
            return true;
        } else {
            return false;
        }
    }

    public void releaseAction() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
    }

    // get selected text use js
    private void requestSelectedText(final String title) {
        // Builds an immediately invoked script that tries three selection APIs in turn, leaving
        // txt undefined if none exists, and passes (text, title) to the bridge in the parameter
        // order of MenuJsInterface.callback. The title is placed between double quotes as is, so
        // titles passed here must contain no double quote or backslash; the three constants meet
        // this.
        String loadUrl = "javascript:(function getSelectedText() {" +
                "var txt;" +
                String.format("var title = \"%s\";", title) +
                "if (window.getSelection) " +
                "{" +
                "txt = window.getSelection().toString();" +
                "} else if (window.document.getSelection) " +
                "{" +
                "txt = window.document.getSelection().toString();" +
                "} else if (window.document.selection) " +
                "{" +
                "txt = window.document.selection.createRange().text;" +
                "}" +
                "CustomMenuJSInterface.callback(txt,title);" +
                "})()";
        // From KitKat the script runs through evaluateJavascript with no result callback; older
        // versions load it as a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(loadUrl, null);
        } else {
            JSHookAop.loadUrl(this, loadUrl);
            this.loadUrl(loadUrl);
        }
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        this.actionSelectListener = listener;
    }

    /**
     * Android calls bridge methods on a WebView background thread, not the main thread, so the
     * listener's onClick runs there too and any view work it does must be posted to the main
     * thread.
     */
    @SafeWebInterface
    private class MenuJsInterface {
        @JavascriptInterface
        public void callback(String content, String selectedItemTitle) {
            if (ArticleWebView.this.actionSelectListener != null) {
                actionSelectListener.onClick(selectedItemTitle, content);
            }
        }
    }

    /**
     * Expects JSON with an int "index" and a string "images" holding an array; a missing index
     * gives 0 and a missing array passes an empty string to JsonUtils.parseArray. Parse or launch
     * failures are caught and logged, and the click is tracked only after the activity starts.
     */
    @SafeWebInterface
    private class ImageJsInterface {
        @JavascriptInterface
        public void imageClick(String imageInfoJsonStr) {
            if (ClickUtils.isFastDoubleClick()) {
                return;
            }
            try {
                JSONObject obj = new JSONObject(imageInfoJsonStr);
                int index = obj.optInt("index");
                String imgArrayStr = obj.optString("images");
                ArrayList<String> imgList = JsonUtils.parseArray(imgArrayStr);
                Context context = ArticleWebView.this.getContext();
                context.startActivity(ImageShowActivity.newInstance(context, imgList, index));
                SensorTracker.trackClick("click_article_image");
            } catch (Exception e) {
                com.ixratia.app.widget.Logger.e(e.toString());
            }
        }
    }

    // 菜单由wrapCallback处理，这里不再过滤
    @Override
    protected ActionMode filterActionMenu(ActionMode mode) {
        // Whenever a 复制 item is present, the superclass filter removes every item not titled 复制 or
        // 全选, which would include the appended share and feedback items.
        return mode;
    }
}
