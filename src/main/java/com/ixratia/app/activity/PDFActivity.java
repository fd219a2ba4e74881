/*
 * Opens the PDF named by the "filePath" extra with MuPDFCore and shows its pages in a ReaderView
 * fed by PDFPageAdapter. onCreate first reuses a core kept across a configuration change;
 * otherwise it decodes the extra into a path and opens it, and only a usable core that needs no
 * password reaches createUI. Taps on the left or right fifth of the view turn pages, and isScaling
 * tracks whether the current touch has become a pinch. On destroy the core, the ReaderView's
 * static bitmap and the page cache are released in that order, ahead of the file deletion.
 */
package com.ixratia.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixratia.app.R;
import com.ixratia.app.adapter.PDFPageAdapter;
import com.ixratia.app.base.KrBaseActivity;
import com.ixratia.app.util.BitmapUtils2;
import com.ixratia.app.widget.pdf.MuPDFPageView;
import com.ixratia.app.widget.pdf.PageView;
import com.ixratia.app.widget.pdf.ReaderView;
import com.artifex.mupdf.MuPDFCore;

import java.io.File;

/**
 * Shows a PDF through MuPDF and remembers the last page for each file name in private preferences.
 * On destroy, except for a configuration change, it deletes the file passed in.
 */
public class PDFActivity extends KrBaseActivity implements View.OnClickListener {
    private String fileName;
    public String filePath;
    private final int pageCacheSize = 5;
    public MuPDFCore core;
    private String pendingPath;

    /**
     * Records filePath and the last path segment as fileName (/sdcard/docs/a.pdf gives a.pdf; a
     * name without '/' is kept whole), then opens the core and stores it in the field. An empty
     * path, or any exception while opening, returns null.
     */
    private MuPDFCore openDocument(String file) {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        filePath = file;
        int sep = file.lastIndexOf('/');
        fileName = new String((sep == -1 ? file : file.substring(sep + 1)));

        try {
            core = new MuPDFCore(file);
        } catch (Exception e) {
            return null;
        }
        return core;
    }

    /**
     * Only builds the intent, with the path in the "filePath" extra; the caller must start it.
     */
    public static Intent startToPDFActivity(Context context,
            String pdfPath) {
        Intent intent = new Intent(context,
                PDFActivity.class);
        intent.putExtra("filePath", pdfPath);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_activity);

        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();

        if (core == null) {
            // A core handed over through the non-configuration instance lets a rotation skip
            // reopening; on a fresh start it is null. The saved file name is restored with it so
            // the prefs key stays the same.
            core = (MuPDFCore) getLastNonConfigurationInstance();

            if (savedInstanceState != null && savedInstanceState.containsKey("FileName")) {
                fileName = savedInstanceState.getString("FileName");
            }
        }

        pendingPath = getIntent().getStringExtra("filePath");
        if (TextUtils.isEmpty(pendingPath)) {
            Toast.makeText(this, getResources().getString(R.string.pdf_path_failed),
                    Toast.LENGTH_SHORT).show();
            finish();
        } else {
            if (core == null) {
                Uri uri = Uri.parse(pendingPath);
                core = openDocument(Uri.decode(uri.getEncodedPath()));
                // A password-protected document stops here, with no reader view added.
                if (core != null && core.needsPassword()) {
                    return;
                }
            }
            if (core == null) {
                Toast.makeText(this, getResources().getString(R.string.pdf_open_failed),
                        Toast.LENGTH_SHORT).show();
                finish();
            } else {
                createUI(savedInstanceState);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (fileName != null && readerView != null) {
            SharedPreferences.Editor ed = getPreferences(Context.MODE_PRIVATE).edit();
            // The page index is saved on every pause under "page" plus the file name; commit
            // writes synchronously before the pause completes.
            ed.putInt("page" + fileName, readerView.getDisplayedViewIndex());
            ed.commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The core is released and the field cleared first, so onPageChanged and
        // updatePageNumView, which check for null, return early.
        if (core != null) {
            core.onDestroy();
        }
        core = null;
        // destroyed and cachedBitmap are static on ReaderView, so this flag and the recycled
        // bitmap belong to the class, not to this one view.
        ReaderView.destroyed = true;
        BitmapUtils2 bitmapUtils = new BitmapUtils2();
        bitmapUtils.recycleBitmap(ReaderView.cachedBitmap);
        super.onDestroy();
        if (readerView != null) {
            readerView.clearCache();
        }
        if (!isChangingConfigurations() && !TextUtils.isEmpty(pendingPath)) {
            // The delete uses the raw extra, not the decoded path. It only finds the file when the
            // extra is a plain file path. A destroy for a configuration change keeps the file, so
            // the recreated activity can open it again.
            File file = new File(pendingPath);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        System.gc();
    }

    ReaderView readerView;
    boolean isScaling;
    LinkMode linkMode = LinkMode.DEFAULT;

    public void createUI(Bundle savedInstanceState) {
        if (core != null) {
            readerView = new ReaderView(this) {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    // Tap zones: on a 1000 px wide view, x under 200 goes to the previous page and
                    // x over 800 to the next. Taps in between fall through to the base handling.
                    if (event.getX() < super.getWidth() / 5)
                        super.moveToPrevious();
                    else if (event.getX() > super.getWidth() * 4 / 5)
                        super.moveToNext();
                    else if (!isScaling) {
                        if (linkMode != LinkMode.INHIBIT) {
                            MuPDFPageView pageView = (MuPDFPageView) readerView.getDisplayedView();
                        }
                    }

                    return super.onSingleTapUp(event);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector d) {
                    // Set when a pinch begins and cleared on the next ACTION_DOWN, so a tap counts
                    // as part of a zoom only until a new touch starts.
                    isScaling = true;
                    return super.onScaleBegin(d);
                }

                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        isScaling = false;
                    }
                    return super.onTouchEvent(event);
                }

                // Link highlighting is on only in HIGHLIGHT mode.
                @Override
                protected void applyLinkHighlighting(int i, View v) {
                    ((PageView) v).setLinkHighlighting(linkMode == LinkMode.HIGHLIGHT);
                }

                @Override
                protected void onPageChanged(int i) {
                    if (core == null) {
                        return;
                    }
                }

                // High-quality rendering is added to and removed from each page view through
                // PageView.
                @Override
                protected void addHighQuality(View v) {
                    ((PageView) v).addHq();
                }

                @Override
                protected void removeHighQuality(View v) {
                    ((PageView) v).removeHq();
                }
            };

            readerView.setAdapter(new PDFPageAdapter(this, core));
            // -1 means no page was restored, so the page saved in prefs for this file name is
            // used, defaulting to the first page.
            if (restoredPage == -1) {
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
            readerView.setDisplayedViewIndex(prefs.getInt("page" + fileName, 0));
            } else {
                readerView.setDisplayedViewIndex(restoredPage);
            }
            pdfLayout = (LinearLayout) findViewById(R.id.pdf_layout);
            pdfLayout.addView(readerView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode >= 0) {
            // A non-negative result code is taken as the page to show; negative codes such as
            // RESULT_OK (-1) keep the current page.
            readerView.setDisplayedViewIndex(resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fileName != null && readerView != null) {
            // FileName is read back in onCreate when no core was retained.
            outState.putString("FileName", fileName);

            // Store current page in the prefs against the file name,
            // so that we can pick it up each time the file is loaded
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt("page" + fileName, readerView.getDisplayedViewIndex());
            edit.commit();
        }
    }

    /**
     * HIGHLIGHT turns on link highlighting in page views; INHIBIT keeps the middle tap zone from
     * looking up the displayed page view.
     */
    enum LinkMode {
        DEFAULT, HIGHLIGHT, INHIBIT
    }

    private LinearLayout pdfLayout;

    private int restoredPage = -1;

    public void updatePageNumView(int index) {
        if (core == null) {
            return;
        }
    }
}
