/*
 * Base for the app's screens. onCreate sets up a shared frame of status bar, toolbar, title, back
 * arrow, menu, content area and loading view, then calls initializationData with the starting
 * intent and then createPage. The default createPage calls initPage at once. initPage inflates the
 * subclass layout from provideRootLayout into the content area, binds it with ButterKnife and
 * calls init, so init can use the bound views. Subclasses can hide the bars, replace the back
 * handler, set menus and report element visits through statistics, using the hotel and city stored
 * on the screen.
 */
package com.elrevex.atourlife.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.api.BuriedPointService;
import com.elrevex.atourlife.bean.StatisticsBean;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.SystemTool;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Desc: Activity基类：状态栏、标题栏、加载中视图和页面内容
 * 页面内容在 onCreate 中由 createPage() 建立；需等数据再建页面的子类覆盖 createPage()，之后自行调用 initPage()。
 */
public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    private View statusBar;
    private View toolbar;
    private TextView titleView;
    private ImageView navigationView;
    private TextView menuView;
    private FrameLayout contentView;
    private View loadingView;
    private Unbinder unbinder;

    /**
     * Sent with every statistics report; it is 0, and cityName is empty, until the setters are
     * called.
     */
    private int hotelId;
    private String cityName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super's setContentView, so the frame becomes the window content and each screen's
        // own layout goes into base_content.
        super.setContentView(R.layout.base_activity);
        statusBar = findViewById(R.id.base_status_bar);
        toolbar = findViewById(R.id.base_toolbar);
        titleView = findViewById(R.id.base_title);
        navigationView = findViewById(R.id.base_navigation);
        menuView = findViewById(R.id.all_title_right);
        contentView = findViewById(R.id.base_content);
        loadingView = findViewById(R.id.base_loading);

        // hasStatusBar and hasToolBar are read only here during onCreate, so their answers must
        // not depend on anything init sets.
        statusBar.setVisibility(hasStatusBar() ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(hasToolBar() ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_view_divide).setVisibility(hasToolBar() ? View.VISIBLE : View.GONE);
        // The back arrow acts like the back key until setNavigation replaces this listener.
        navigationView.setOnClickListener(v -> onBackPressed());

        // Runs before the layout is inflated, so fields read from the intent are ready when init
        // runs.
        initializationData(getIntent());
        createPage();
    }

    /**
     * Reads the starting intent before the page is built.
     */
    protected void initializationData(Intent intent) {
    }

    /**
     * Override to delay the page, for example until data arrives, and call initPage at that point.
     */
    protected void createPage() {
        initPage();
    }

    /**
     * Puts the screen's layout into the content area, binds its views and runs init().
     */
    protected void initPage() {
        // Clears views from an earlier call, so calling initPage again rebuilds the page instead
        // of stacking layouts.
        contentView.removeAllViews();
        LayoutInflater.from(this).inflate(provideRootLayout(), contentView, true);
        // The previous binding is released before binding to the newly inflated views.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this);
        init();
    }

    @LayoutRes
    protected abstract int provideRootLayout();

    protected abstract void init();

    public abstract int getPageId();

    protected boolean hasStatusBar() {
        return true;
    }

    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and nulled so that no second unbind is attempted.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle sets the activity's own title. The toolbar text is set separately because
        // the toolbar is a view inside this class's frame.
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        // Resource titles are resolved with getText, which keeps styled text, and then take the
        // CharSequence path.
        setTitle(getText(titleId));
    }

    public void setNavigation(View.OnClickListener listener) {
        navigationView.setOnClickListener(listener);
    }

    public void setNavigation(int iconRes, View.OnClickListener listener) {
        navigationView.setImageResource(iconRes);
        navigationView.setOnClickListener(listener);
    }

    /**
     * Shows the menu as text only, removing any icon left by an earlier setMenu call.
     */
    public void setTextMenu(@StringRes int textRes, View.OnClickListener listener) {
        menuView.setVisibility(View.VISIBLE);
        menuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        menuView.setText(textRes);
        menuView.setOnClickListener(listener);
    }

    /**
     * Changes only the text; the menu stays hidden unless another call has made it visible.
     */
    public void setTextMenu(@StringRes int textRes) {
        menuView.setText(textRes);
    }

    /**
     * Icon-only menu: the text is cleared and the icon is drawn on the left.
     */
    public void setMenu(int iconRes, View.OnClickListener listener) {
        menuView.setVisibility(View.VISIBLE);
        menuView.setText("");
        menuView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        menuView.setOnClickListener(listener);
    }

    public View getToolbar() {
        return toolbar;
    }

    public View getStatusBar() {
        return statusBar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void loadingStart() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void loadingComplete() {
        loadingView.setVisibility(View.GONE);
    }

    public void setHotelId(int hotelId) {
        this.hotelId = hotelId;
    }

    public void setCityId(String cityName) {
        this.cityName = cityName;
    }

    /**
     * 上报页面元素的访问，hotelId 和 cityName 取自本页面
     */
    public void statistics(int elementId, String traceId, int pageId) {
        // The bean from StatisticsHelper has its element id set on each call, and an empty traceId
        // falls back to the bean's trace id. The reply is ignored, and failures only print a stack
        // trace.
        StatisticsBean bean = StatisticsHelper.getInstance().getStatistics();
        bean.setElementID(elementId);
        RetrofitUtils.create(BuriedPointService.class)
                .report(TextUtils.isEmpty(traceId) ? bean.getTraceId() : traceId, elementId,
                        Constants.SYSTEM_PLATFORM, pageId, SystemTool.getAppVersionName(this),
                        bean.getActivitySource(), bean.getActiveId(), hotelId, cityName)
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Clicks of the views a screen hands this activity to; screens override it.
     */
    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // Uses a fresh Intent, so no extras are passed.
        startActivity(clazz, new Intent());
    }

    public void startActivity(Class<? extends Activity> clazz, int requestCode) {
        // Opens the screen for a result, which arrives in onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void startActivity(Class<? extends Activity> clazz, @NonNull Intent intent) {
        // setClass replaces any component already set on the given intent, while its extras and
        // flags are kept.
        intent.setClass(this, clazz);
        startActivity(intent);
    }
}
