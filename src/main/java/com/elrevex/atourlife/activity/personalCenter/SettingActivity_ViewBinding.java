/*
 * Binds the settings screen's views to a SettingActivity and routes clicks on thirteen views to
 * the activity's single onClick(View), which must tell them apart by the view it receives. The
 * constructor looks up each view by id in the source hierarchy. It stores seven of them in the
 * activity's fields, keeps all thirteen clickable views in this object's own fields and attaches a
 * DebouncingOnClickListener to each. unbind reverses this: it clears the activity's fields,
 * detaches every listener and drops the kept views, then lets BaseActivity_ViewBinding release its
 * own bindings. A second unbind throws.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private SettingActivity target;

    /**
     * Views kept only so unbind can remove their click listeners; the last eight have no matching
     * field on the activity and are referenced only here.
     */
    private View appEvaluateView;
    private View clearCacheView;
    private View clearCacheLayoutView;
    private View examineView;
    private View layoutEnvironmentView;
    private View aboutAtourView;
    private View commonQuestionView;
    private View responseSuggestionView;
    private View atourPlatformView;
    private View exitLoginView;
    private View versionAtourView;
    private View userProtoclView;
    private View serverProtoclView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // The base binding binds whatever BaseActivity declares before this class binds the
        // settings views.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the quoted description is
        // used only in that exception's message.
        view = Utils.findRequiredView(source, R.id.app_evaluate, "field 'appEvaluate' and method 'onClick'");
        // castView checks that the found view really is a LinearLayout before storing it, so
        // changing the widget type in the layout fails here at bind time rather than at first use.
        target.appEvaluate = Utils.castView(view, R.id.app_evaluate, "field 'appEvaluate'", LinearLayout.class);
        appEvaluateView = view;
        // The debouncing listener ignores clicks that follow too quickly, so a fast double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClick'");
        target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", TextView.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_cache_layout, "field 'clearCacheLayout' and method 'onClick'");
        target.clearCacheLayout = Utils.castView(view, R.id.clear_cache_layout, "field 'clearCacheLayout'", LinearLayout.class);
        clearCacheLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // versionApp and tvEnvironment are only displayed, so each is looked up and cast in one
        // call, with no listener and no kept view.
        target.versionApp = Utils.findRequiredViewAsType(source, R.id.version_app, "field 'versionApp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.examine, "field 'examine' and method 'onClick'");
        target.examine = Utils.castView(view, R.id.examine, "field 'examine'", TextView.class);
        examineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tvEnvironment'", TextView.class);
        // The quoted name begins with a capital L because it mirrors the activity's field
        // LayoutEnvironment exactly as written.
        view = Utils.findRequiredView(source, R.id.layout_environment, "field 'LayoutEnvironment' and method 'onClick'");
        target.LayoutEnvironment = Utils.castView(view, R.id.layout_environment, "field 'LayoutEnvironment'", RelativeLayout.class);
        layoutEnvironmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on the views carry only a click handler and the activity gets no field for
        // them, so the kept view is the only reference unbind can use to clear the listener.
        view = Utils.findRequiredView(source, R.id.about_atour, "method 'onClick'");
        aboutAtourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_question, "method 'onClick'");
        commonQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.response_suggestion, "method 'onClick'");
        responseSuggestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.atour_platform, "method 'onClick'");
        atourPlatformView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.exit_login, "method 'onClick'");
        exitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_atour, "method 'onClick'");
        versionAtourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_protocl, "method 'onClick'");
        userProtoclView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.server_protocl, "method 'onClick'");
        serverProtoclView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) {
            // Reached when unbind runs a second time on the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the rest of the teardown means the binding counts as released
        // even if a later step throws.
        this.target = null;

        // Nulling the activity's fields stops it from holding on to views of a window that is
        // going away.
        target.appEvaluate = null;
        target.clearCache = null;
        target.clearCacheLayout = null;
        target.versionApp = null;
        target.examine = null;
        target.tvEnvironment = null;
        target.LayoutEnvironment = null;

        // Each listener is detached before its view is dropped, because the view holds the
        // anonymous listener and that listener holds the activity.
        appEvaluateView.setOnClickListener(null);
        appEvaluateView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        clearCacheLayoutView.setOnClickListener(null);
        clearCacheLayoutView = null;
        examineView.setOnClickListener(null);
        examineView = null;
        layoutEnvironmentView.setOnClickListener(null);
        layoutEnvironmentView = null;
        aboutAtourView.setOnClickListener(null);
        aboutAtourView = null;
        commonQuestionView.setOnClickListener(null);
        commonQuestionView = null;
        responseSuggestionView.setOnClickListener(null);
        responseSuggestionView = null;
        atourPlatformView.setOnClickListener(null);
        atourPlatformView = null;
        exitLoginView.setOnClickListener(null);
        exitLoginView = null;
        versionAtourView.setOnClickListener(null);
        versionAtourView = null;
        userProtoclView.setOnClickListener(null);
        userProtoclView = null;
        serverProtoclView.setOnClickListener(null);
        serverProtoclView = null;

        // The base class is unbound last, the reverse of the constructor, where it was bound
        // first.
        super.unbind();
    }
}
