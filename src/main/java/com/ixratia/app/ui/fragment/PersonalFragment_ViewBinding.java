/*
 * Wires a PersonalFragment to its inflated layout. The constructor looks up each required view by
 * id in the source view and casts it where the fragment's field has a narrower type. It stores
 * each view into the fragment and, for clickable views, installs a debouncing listener that
 * forwards to the fragment's single onClick. Views that carry a listener are also kept in this
 * class's own fields. unbind undoes this work once: it clears the fragment's view fields, then
 * detaches and drops every listener, and a second call fails.
 */
package com.ixratia.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.RatioByWidthImageView;
import com.ixratia.app.ui.widget.AuthenticationTag;
import com.ixratia.app.ui.widget.FakeBoldTextView;

/**
 * An instance covers one bind/unbind cycle: the constructor is the only place that sets target,
 * and unbind clears it for good.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null value is the "already unbound" marker that
     * unbind checks first.
     */
    private PersonalFragment target;

    /**
     * This and each View field below hold a view that got a click listener in the constructor;
     * only unbind reads them, to detach those listeners, including on views the fragment itself
     * keeps no field for.
     */
    private View toAddIdentityFlagView;

    private View loginView;

    private View operationView;

    private View followNumView;

    private View collectNumView;

    private View historyNumView;

    private View signView;

    private View messageView;

    private View setView;

    private View pushManagerView;

    private View pushHistoryView;

    private View scoreTaskView;

    private View myKaikeView;

    private View achieveView;

    private View myProjectView;

    private View identityLevelView;

    private View editInfoView;

    private View reportView;

    private View moreView;

    private View moreIconView;

    private View loginPhoneView;

    private View feedbackView;

    private View darkModeView;

    private View dynamicView;

    private View cleanCacheView;

    private View scoreMallView;

    /**
     * Every lookup here is required: a missing id or a view of the wrong class makes the Utils
     * call throw IllegalStateException whose message includes the quoted description, so the
     * layout ids and the fragment's field types must match exactly.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view: it is looked up once, then used both
        // for the typed fragment field and for the listener.
        View view;
        // findRequiredViewAsType combines lookup and class check, so for example prs_avatar must
        // be an ImageView or a subclass of it.
        target.mPersonalImgView = Utils.findRequiredViewAsType(source, R.id.prs_avatar, "field 'mPersonalImgView'", ImageView.class);
        target.mPersonalNameView = Utils.findRequiredViewAsType(source, R.id.prs_name, "field 'mPersonalNameView'", FakeBoldTextView.class);
        target.tv_tag_below_avator = Utils.findRequiredViewAsType(source, R.id.tv_tag_below_avator, "field 'tv_tag_below_avator'", TextView.class);
        target.prs_tv_introduce = Utils.findRequiredViewAsType(source, R.id.prs_tv_introduce, "field 'prs_tv_introduce'", TextView.class);
        target.tv_message_icon = Utils.findRequiredViewAsType(source, R.id.tv_message_icon, "field 'tv_message_icon'", TextView.class);
        target.tv_feedback_count = Utils.findRequiredViewAsType(source, R.id.tv_feedback_count, "field 'tv_feedback_count'", TextView.class);
        // Fetched as a plain View with no cast, so any widget class with this id is accepted.
        target.rf_operation = Utils.findRequiredView(source, R.id.rf_operation, "field 'rf_operation'");
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        // The description names both the field and onClick because this single view serves both
        // bindings, and any error should point at both.
        view = Utils.findRequiredView(source, R.id.tv_to_add_identity_flag, "field 'tv_to_add_identity_flag' and method 'onClick'");
        target.tv_to_add_identity_flag = Utils.castView(view, R.id.tv_to_add_identity_flag, "field 'tv_to_add_identity_flag'", TextView.class);
        toAddIdentityFlagView = view;
        // DebouncingOnClickListener lets one click through and then ignores clicks on every view
        // using it until a re-enable runnable posted to the main thread runs, so a quick double
        // tap reaches onClick once; the anonymous class captures the final target parameter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls the same onClick with the clicked view,
                // so the fragment has to tell the sources apart from v itself, for example by its
                // id.
                target.onClick(v);
            }
        });
        target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.rl_login, "field 'rl_login' and method 'onClick'");
        // Stored without castView because the fragment field takes a plain View; clAchieve and
        // clMyProject below are handled the same way.
        target.rl_login = view;
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.cl_not_login = Utils.findRequiredViewAsType(source, R.id.cl_not_login, "field 'cl_not_login'", FrameLayout.class);
        target.ivCompanyFlag = Utils.findRequiredViewAsType(source, R.id.iv_company_flag, "field 'ivCompanyFlag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_operation, "field 'iv_operation' and method 'onClick'");
        // The required class is RatioByWidthImageView, so a plain ImageView placed at this id
        // would fail the cast.
        target.iv_operation = Utils.castView(view, R.id.iv_operation, "field 'iv_operation'", RatioByWidthImageView.class);
        operationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.llUserFlag = Utils.findRequiredViewAsType(source, R.id.ll_user_flag, "field 'llUserFlag'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_follow_num, "field 'tvFollowNum' and method 'onClick'");
        target.tvFollowNum = Utils.castView(view, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
        followNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect_num, "field 'tvCollectNum' and method 'onClick'");
        target.tvCollectNum = Utils.castView(view, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        collectNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_num, "field 'tvHistoryNum' and method 'onClick'");
        target.tvHistoryNum = Utils.castView(view, R.id.tv_history_num, "field 'tvHistoryNum'", TextView.class);
        historyNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sign_icon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'sign_icon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_sign, "field 'll_sign' and method 'onClick'");
        target.ll_sign = Utils.castView(view, R.id.ll_sign, "field 'll_sign'", LinearLayout.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only here; the clickable cache row is tv_clean_cache, bound near the end with no
        // fragment field.
        target.mCacheSizeView = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'mCacheSizeView'", TextView.class);
        target.tv_dark_mode_status = Utils.findRequiredViewAsType(source, R.id.tv_dark_mode_status, "field 'tv_dark_mode_status'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage' and method 'onClick'");
        target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_set, "field 'tvSet' and method 'onClick'");
        target.tvSet = Utils.castView(view, R.id.tv_set, "field 'tvSet'", TextView.class);
        setView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_push_manager, "field 'tvPushManager' and method 'onClick'");
        target.tvPushManager = Utils.castView(view, R.id.tv_push_manager, "field 'tvPushManager'", TextView.class);
        pushManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_push_history, "field 'tvPushHistory' and method 'onClick'");
        target.tvPushHistory = Utils.castView(view, R.id.tv_push_history, "field 'tvPushHistory'", TextView.class);
        pushHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_score_task, "field 'tvScoreTask' and method 'onClick'");
        target.tvScoreTask = Utils.castView(view, R.id.tv_score_task, "field 'tvScoreTask'", TextView.class);
        scoreTaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_kaike, "field 'tvMyKaike' and method 'onClick'");
        target.tvMyKaike = Utils.castView(view, R.id.tv_my_kaike, "field 'tvMyKaike'", TextView.class);
        myKaikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llAchievementCollectionIcon = Utils.findRequiredViewAsType(source, R.id.ll_achievement_collection_icon, "field 'llAchievementCollectionIcon'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cl_achieve, "field 'clAchieve' and method 'onClick'");
        target.clAchieve = view;
        achieveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_my_project, "field 'clMyProject' and method 'onClick'");
        target.clMyProject = view;
        myProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.ivProjectImg = Utils.findRequiredViewAsType(source, R.id.iv_project_img, "field 'ivProjectImg'", ImageView.class);
        // Only tvIdentityLevel gets a listener here; identityLevelClickView just below is bound as
        // a field with no listener from this class.
        view = Utils.findRequiredView(source, R.id.tv_identity_level, "field 'tvIdentityLevel' and method 'onClick'");
        target.tvIdentityLevel = Utils.castView(view, R.id.tv_identity_level, "field 'tvIdentityLevel'", TextView.class);
        identityLevelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.identityLevelClickView = Utils.findRequiredView(source, R.id.view_identity_level, "field 'identityLevelClickView'");
        target.iv_report_red = Utils.findRequiredView(source, R.id.iv_report_red, "field 'iv_report_red'");
        target.clGeneralFunctions = Utils.findRequiredViewAsType(source, R.id.cl_general_functions, "field 'clGeneralFunctions'", ConstraintLayout.class);
        // AuthenticationTag is a custom widget, so the lookup fails if the layout puts any other
        // view class at iv_user_type_flag.
        target.iv_user_type_flag = Utils.findRequiredViewAsType(source, R.id.iv_user_type_flag, "field 'iv_user_type_flag'", AuthenticationTag.class);
        target.tv_authentic = Utils.findRequiredViewAsType(source, R.id.tv_authentic, "field 'tv_authentic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.personal_top_edit_info_iv, "field 'personal_top_edit_info_iv' and method 'onClick'");
        target.personal_top_edit_info_iv = Utils.castView(view, R.id.personal_top_edit_info_iv, "field 'personal_top_edit_info_iv'", ImageView.class);
        editInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onClick'");
        target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivArrowPersonProject = Utils.findRequiredViewAsType(source, R.id.iv_arrow_person_project, "field 'ivArrowPersonProject'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is person_more_iv but the description names the field mMoreIv, because the quoted
        // text only serves error messages about the fragment's field.
        view = Utils.findRequiredView(source, R.id.person_more_iv, "field 'mMoreIv' and method 'onClick'");
        target.mMoreIv = Utils.castView(view, R.id.person_more_iv, "field 'mMoreIv'", ImageView.class);
        moreIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPersonalCollectDividerView = Utils.findRequiredView(source, R.id.personal_collect_divider_view, "field 'mPersonalCollectDividerView'");
        target.mReportGuideLayout = Utils.findRequiredViewAsType(source, R.id.report_mine_guide_layout, "field 'mReportGuideLayout'", ConstraintLayout.class);
        target.mReportGuideIv = Utils.findRequiredViewAsType(source, R.id.report_guide_bg_iv, "field 'mReportGuideIv'", ImageView.class);
        // From here on the views are bound only for their click: the description names just the
        // method, no fragment field receives them, and this class's field is their only reference
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_login_phone, "method 'onClick'");
        loginPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dark_mode, "method 'onClick'");
        darkModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_dynamic, "method 'onClick'");
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clean_cache, "method 'onClick'");
        cleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last binding in the constructor; any click binding added here also needs its own field
        // and a matching detach-and-clear pair in unbind.
        view = Utils.findRequiredView(source, R.id.tv_score_mall, "method 'onClick'");
        scoreMallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so this.target can be cleared before the fragment fields are touched.
        PersonalFragment target = this.target;
        // A second call throws instead of passing silently, because the first call left target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's bound fields are null, so they are valid only
        // between construction and unbind, and fragment code that touches them after unbind gets a
        // NullPointerException.
        target.mPersonalImgView = null;
        target.mPersonalNameView = null;
        target.tv_tag_below_avator = null;
        target.prs_tv_introduce = null;
        target.tv_message_icon = null;
        target.tv_feedback_count = null;
        target.rf_operation = null;
        target.ivTopBg = null;
        target.tv_to_add_identity_flag = null;
        target.tv_tag = null;
        target.scrollView = null;
        target.rl_login = null;
        target.cl_not_login = null;
        target.ivCompanyFlag = null;
        target.iv_operation = null;
        target.tv_sign = null;
        target.llUserFlag = null;
        target.tvFollowNum = null;
        target.tvCollectNum = null;
        target.tvHistoryNum = null;
        target.sign_icon = null;
        target.ll_sign = null;
        target.mCacheSizeView = null;
        target.tv_dark_mode_status = null;
        target.tvCount = null;
        target.tvMessage = null;
        target.tvSet = null;
        target.tvPushManager = null;
        target.tvPushHistory = null;
        target.tvScoreTask = null;
        target.tvMyKaike = null;
        target.llAchievementCollectionIcon = null;
        target.clAchieve = null;
        target.clMyProject = null;
        target.tvProjectName = null;
        target.ivProjectImg = null;
        target.tvIdentityLevel = null;
        target.identityLevelClickView = null;
        target.iv_report_red = null;
        target.clGeneralFunctions = null;
        target.iv_user_type_flag = null;
        target.tv_authentic = null;
        target.personal_top_edit_info_iv = null;
        target.tvReport = null;
        target.ivArrowPersonProject = null;
        target.tvMore = null;
        target.mMoreIv = null;
        target.mPersonalCollectDividerView = null;
        target.mReportGuideLayout = null;
        target.mReportGuideIv = null;

        // Detaching each listener removes the view's hold on the listener and the fragment it
        // captured; nulling the field then drops this class's reference to the view.
        toAddIdentityFlagView.setOnClickListener(null);
        toAddIdentityFlagView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        operationView.setOnClickListener(null);
        operationView = null;
        followNumView.setOnClickListener(null);
        followNumView = null;
        collectNumView.setOnClickListener(null);
        collectNumView = null;
        historyNumView.setOnClickListener(null);
        historyNumView = null;
        signView.setOnClickListener(null);
        signView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        setView.setOnClickListener(null);
        setView = null;
        pushManagerView.setOnClickListener(null);
        pushManagerView = null;
        pushHistoryView.setOnClickListener(null);
        pushHistoryView = null;
        scoreTaskView.setOnClickListener(null);
        scoreTaskView = null;
        myKaikeView.setOnClickListener(null);
        myKaikeView = null;
        achieveView.setOnClickListener(null);
        achieveView = null;
        myProjectView.setOnClickListener(null);
        myProjectView = null;
        identityLevelView.setOnClickListener(null);
        identityLevelView = null;
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        moreIconView.setOnClickListener(null);
        moreIconView = null;
        loginPhoneView.setOnClickListener(null);
        loginPhoneView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        darkModeView.setOnClickListener(null);
        darkModeView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
        cleanCacheView.setOnClickListener(null);
        cleanCacheView = null;
        scoreMallView.setOnClickListener(null);
        scoreMallView = null;
    }
}
