/*
 * Collects and posts a review of one hotel order: four star ratings, a 0 to 10 recommendation
 * slider, selectable problem tags, free text and photos. init loads the tag levels from
 * preferences or the network, builds the slider and image grid, then wires the listeners. Any
 * rating change recomputes the average, which picks the tag level shown and clears the chosen
 * tags. Publishing checks the ratings and nickname, then handleByCommit either starts the base
 * class image upload or calls submitCommit directly. After a successful post, users for whom
 * LoginHelper.isAplus() is true go through getData to choose the next screen; all others go to
 * CommentSuccessActivity.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.AplusCommentActivity;
import com.elrevex.atourlife.activity.CommentSuccessActivity;
import com.elrevex.atourlife.activity.base.BasePhotoActivity;
import com.elrevex.atourlife.activity.dialog.NickNameDialog;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.freeShoot.PublishFreeShootActivity;
import com.elrevex.atourlife.adapter.GridImageAdapter;
import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FolioInstructionBean;
import com.elrevex.atourlife.bean.JudgementCommentInfoBean;
import com.elrevex.atourlife.bean.JudgementInfoIdBean;
import com.elrevex.atourlife.bean.QuickTagBean;
import com.elrevex.atourlife.enums.QNDirectory;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.ListUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Photos rely on BasePhotoActivity: its selected media list, its upload call and the onCamera,
 * onPhoto and onUpdataFinish hooks overridden here.
 */
public class OrderCommentActivity extends BasePhotoActivity {

    /**
     * Both ids are read from the launching intent in init and default to 0 when the extra is
     * absent; they go into the comment info, submit and folio requests.
     */
    private int orderId = 0;
    private int hotelId = 0;

    /**
     * Shows the tags for the current score level; its adapter is replaced on each rating change
     * and by the comment info response.
     */
    @BindView(R.id.comment_flow_layout)
    TagFlowLayout mFlowLayout;


    //设施
    @BindView(R.id.comment_facilities_rating_bar)
    RatingBar commentFacilitiesRatingBar;
    /**
     * Each score field mirrors its rating bar, is updated only by that bar's change listener, and
     * is sent as is by submitCommit; the publish check reads the bars directly instead.
     */
    private float facilitiesScore = 0.0f;

    //卫生
    @BindView(R.id.comment_health_rating_bar)
    RatingBar commentHealthRatingBar;
    private float healthScore = 0.0f;

    //服务
    @BindView(R.id.comment_server_rating_bar)
    RatingBar commentServerRatingBar;
    private float serviceScore = 0.0f;

    //NET
    @BindView(R.id.comment_net_rating_bar)
    RatingBar commentNetRatingBar;
    private float netScore = 0.0f;

    @BindView(R.id.tv_rating)
    TextView tvRating;

    @BindView(R.id.tv_recommend_rating)
    TextView tvRecommendRating;

    @BindView(R.id.tv_recommend)
    TextView tvRecommend;

    /**
     * Starts at 10, the same value the slider is built with, so an untouched slider submits 10;
     * afterwards the slider listener keeps it in step within the builder's 0 to 10 range.
     */
    private int recommendScore = 10;

    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    /**
     * Created in initAdapter; initListener registers a click listener on it, so initAdapter has to
     * run first.
     */
    private GridImageAdapter mAdapter;

    //文字
    @BindView(R.id.comment_think_say_edit)
    EditText commentThinkSayEdit;

    /**
     * Built once in init and attached only by getJudgementCommentInfo; rating changes install
     * fresh QuickTagAdapter instances instead of reusing this one.
     */
    private TagAdapter<QuickTagBean.Tag> quickTagAdapter;
    /**
     * Tags of the level chosen by formatQuickTag; tag click positions index into this list, so it
     * has to match the adapter currently shown.
     */
    private List<QuickTagBean.Tag> quickTagData;

    /**
     * Ids of the tags the user has toggled on; being a set, each id appears at most once.
     */
    private HashSet<Integer> problemIds = new HashSet<>();

    /**
     * Created in code by initIndicatorSeekBar rather than bound from the layout, so it exists only
     * after that call; initListener depends on it.
     */
    private IndicatorSeekBar indicatorSeekBar;

    /**
     * One entry per score level, each with its own tags; comes from the cached JSON in init or
     * from getQuickTags.
     */
    private List<QuickTagBean> quickTagBeans;

    @Override
    public int getPageId() {
        return 38;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.order_comment_activity;
    }

    /**
     * Fetches the tag levels and caches them as JSON under the quickTags preference key. Once that
     * key holds a value, init parses it and skips this call. Network errors are ignored and leave
     * quickTagBeans as it was.
     */
    private void getQuickTags() {
        RetrofitUtils.create(OrderService.class)
                .getQuickTags()
                .compose(IoMainTransformer.create(OrderCommentActivity.this))
                .subscribe(new Observer<ApiModel<List<QuickTagBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<QuickTagBean>> quickTagBeanApiModel) {
                        // Only a successful response replaces the list and the cache; a failed one
                        // leaves both untouched.
                        if (quickTagBeanApiModel.isSuccessful()) {
                            quickTagBeans = quickTagBeanApiModel.getResult();
                            PreferenceUtils.edit().putString("quickTags", GsonUtils.toJson(quickTagBeans)).apply();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void init() {
        setTitle(R.string.remark_room);
        String quickTagJson = PreferenceUtils.getString("quickTags", "");
        // An empty string means nothing is cached yet, so the tags are fetched; otherwise the
        // cached list is used and is not refreshed here.
        if (quickTagJson.length() != 0) {
            quickTagBeans = GsonUtils.fromJson(quickTagJson, new TypeToken<List<QuickTagBean>>(){}.getType());
        } else getQuickTags();
        setTextMenu(R.string.publish, v -> {
            // Each of the four bars needs at least half a star; if any is still below that, the
            // user is asked to rate and nothing is sent.
            if (commentFacilitiesRatingBar.getRating() < 0.5 || commentHealthRatingBar.getRating() < 0.5 ||
                    commentServerRatingBar.getRating() < 0.5 || commentNetRatingBar.getRating() < 0.5) {
                ToastUtils.show(OrderCommentActivity.this, "请给我们打个分吧");
                return;
            }
            // 没有填写昵称，不能发布
            if (!StringUtils.checkNickName()) {
                NickNameDialog nickNameDialog = new NickNameDialog();
                // The fragment tag is the simple name of PublishFreeShootActivity.
                nickNameDialog.show(getSupportFragmentManager(), PublishFreeShootActivity.class.getSimpleName());
                return;
            }
            String inputTxt = commentThinkSayEdit.getText().toString().trim();
            // A null list and an empty selection both count as having no images.
            boolean haveImages = getSelectMedia() != null && getSelectMedia().size() > 0;
            // 文字和照片都为空
            if (StringUtils.isEmpty(inputTxt) && !haveImages) {
                // With neither text nor photos, a confirmation dialog is built; of the two
                // listeners passed, the second calls handleByCommit and the first does nothing.
                new OperationDialog(OrderCommentActivity.this)
                        .setMessage(R.string.commit_aplus_comment_empty)
                        .setPositiveButton(R.string.cancel)
                        .setNegativeButton(R.string.affirm)
                        .setOnBtnClickListener(v1 -> {
                        }, v12 -> handleByCommit())
                        .setCancelable(true);
            } else {
                // When text or photos are present, the comment goes straight to handleByCommit
                // without a prompt.
                handleByCommit();
            }
        });
        quickTagAdapter = new QuickTagAdapter(mFlowLayout, quickTagData);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  //软键盘弹出时平移窗口内容
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        hotelId = intent.getIntExtra("hotelId", 0);
        // These three calls have to keep this order: initListener registers listeners on the seek
        // bar and the image adapter that the first two create.
        initIndicatorSeekBar();
        initAdapter();
        initListener();
        getJudgementCommentInfo();
    }

    /**
     * Builds the recommendation slider with 11 ticks over 0 to 10, starting at recommendScore, and
     * adds it to the java_build container.
     */
    private void initIndicatorSeekBar() {
        LinearLayout javaBuild = findViewById(R.id.java_build);                                                                       //推荐度进度条
        indicatorSeekBar = new IndicatorSeekBar
                .Builder(this)
                .setSeekBarType(2)                                              // 进度条类型
                .setTickType(1)                                                 // 刻度类型
                .setThumbDrawable(R.drawable.ic_seekbar_thumb)                  // 设置拖动图片
                .setThumbWidth(28)                                              // 设置拖动宽
                .setTickColor(Color.parseColor("#00000000"))                        // 进度条刻度颜色
                .setTickNum(11)                                                 // 刻度数量
                .setTextSize(2)                                                 // 刻度文字大小
                .setTextColor(Color.parseColor("#00000000"))                        // 刻度文字颜色
                .setBackgroundTrackColor(Color.parseColor("#999999"))               // 未到达的进度颜色
                .setProgressTrackColor(Color.parseColor("#7C7358"))                 // 已完成的进度颜色
                .setProgressTrackSize(3)                                        // 进度条大小
                .setBackgroundTrackSize(2)                                      // 未到达的进度条大小
                .showIndicator(true)                                            // 显示IndicatorView
                .setMax(10)                                                     // 最大值
                .setMin(0)                                                      // 最小值
                .setProgress(recommendScore)                                    // 默认进度
                .setIndicatorType(1)                                            // 显式指示器类型
                .setIndicatorColor(Color.parseColor("#7C7358"))                     // 指示器背景颜色
                .setIndicatorTextSize(14)                                        // 指示器字的大小
                .setIndicatorTextColor(Color.parseColor("#FFFFFF"))                 // 指示器字的颜色
                .build();
        javaBuild.addView(indicatorSeekBar);
    }

    /**
     * Moves the cursor in the comment box; EditText throws IndexOutOfBoundsException if position
     * lies outside 0 to the text length.
     */
    public void setEditSelectionLoc(int position) {
        commentThinkSayEdit.setSelection(position);
    }

    private void initListener() {
        // All four bar listeners follow one pattern: copy the bar's rating into its score field,
        // then recompute the average, label and tag level through initScore.
        commentFacilitiesRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            facilitiesScore = ratingBar.getRating();
            initScore();
        });
        commentHealthRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            healthScore = ratingBar.getRating();
            initScore();
        });
        commentServerRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            serviceScore = ratingBar.getRating();
            initScore();
        });
        commentNetRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            netScore = ratingBar.getRating();
            initScore();
        });

        // Tapping a photo opens a preview of the selected media, starting at the tapped position.
        mAdapter.setOnItemClickListener((position, v) ->
                PictureSelector.create(OrderCommentActivity.this).externalPicturePreview(position, getSelectMedia()));

        // Tapping a tag toggles its id in problemIds, so a second tap on the same tag removes it
        // again.
        mFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // position indexes quickTagData, so that list has to be the one the current adapter
            // was built from.
            QuickTagBean.Tag itemData = quickTagData.get(position);
            if (itemData != null) {
                if (problemIds.contains(itemData.getId())) {
                    problemIds.remove(itemData.getId());
                } else {
                    problemIds.add(itemData.getId());
                }
            }
            return true;
        });
        indicatorSeekBar.setOnSeekChangeListener(new IndicatorSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onSectionChanged(IndicatorSeekBar seekBar, int thumbPosOnTick, String textBelowTick, boolean fromUserTouch) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar, int progress) {

            }

            @Override
            public void onProgressChanged(IndicatorSeekBar seekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Labels by range: 0 to 6 get 不推荐, 7 and 8 get 推荐, 9 and 10 get 极力推荐. For example,
                // progress 8 fails the first test and passes the second.
                recommendScore = progress;
                if (recommendScore <= 6) tvRecommend.setText("不推荐");
                else if (recommendScore <= 8) tvRecommend.setText("推荐");
                else if (recommendScore <= 10) tvRecommend.setText("极力推荐");
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

            }
        });
    }

    /**
     * Averages the four scores and updates the score text, its label and the tag level. For
     * example, ratings 3, 4, 5 and 2 give 14 / 4 = 3.5, which is shown as 3.5 and labelled 满意
     * because it lies in (3, 4].
     */
    private void initScore() {
        float avg = (facilitiesScore + healthScore + serviceScore + netScore) / 4;
        DecimalFormat df = new DecimalFormat("0.0");
        tvRating.setText(df.format(avg));
        // The number is hidden while the average is 0, that is, while all four scores are 0.
        tvRating.setVisibility(avg > 0 ? View.VISIBLE : View.GONE);
        formatQuickTag(avg);
        // Each label covers a one point band: (0,1], (1,2], (2,3] and (3,4]; any average above 4
        // gets the last label.
        String recommendRating = (avg > 0 && avg <= 1) ? "差"
                : ((avg > 1 && avg <= 2) ? "一般"
                : ((avg > 2 && avg <= 3) ? "不错"
                : ((avg > 3 && avg <= 4) ? "满意" : "强烈推荐")));
        tvRecommendRating.setText(recommendRating);
    }

    /**
     * Rounds the average up to pick a tag level: 3.5 becomes 4, 3.0 stays 3, and 0.25 becomes 1.
     */
    private void formatQuickTag(float avg) {
        int ceilAvg = (int) (Math.ceil(avg));
        QuickTagBean quickTagBean = ListUtils.get(quickTagBeans, tag -> tag.getLevel() == ceilAvg);
        // When no level matches, quickTagData keeps its previous tags, and the new adapter shows
        // them again.
        if (quickTagBean != null) {
            quickTagData = quickTagBean.getScoreTags();
        }
        // A new adapter is built on every rating change, so the flow layout redraws its tags.
        // problemIds is reset here, so ids chosen under an earlier score are dropped.
        problemIds.clear();
        mFlowLayout.setAdapter(new QuickTagAdapter(mFlowLayout, quickTagData));
    }

    /**
     * Sets up a three-column photo grid with 2 dp spacing; the adapter shows the base class
     * selection and caps additions at getMaxSelectNum().
     */
    private void initAdapter() {
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 2), false));
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(getSelectMedia());
        mAdapter.setSelectMax(getMaxSelectNum());
        rvImage.setAdapter(mAdapter);
    }

    /**
     * Type 0 opens the picker dialog; type 1 deletes the photo at position from the selected media
     * and animates its removal. Any other type is ignored.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = (type, position) ->  {
        switch (type) {
            case 0:
                showDialog();
                break;
            case 1:
                getSelectMedia().remove(position);
                mAdapter.notifyItemRemoved(position);
                break;
        }
    };


    /**
     * Loads the comment info for this hotel and order. On success it sets the text hint and
     * attaches the adapter built in init; on error the screen stays as it is.
     */
    private void getJudgementCommentInfo() {
        RetrofitUtils.create(OrderService.class)
                .getJudgementCommentInfo(hotelId, orderId)
                .compose(IoMainTransformer.create(OrderCommentActivity.this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        JudgementCommentInfoBean bean = model.getResult();
                        commentThinkSayEdit.setHint(getResources().getString(R.string.the_idea_of_this_moment));
                        mFlowLayout.setAdapter(quickTagAdapter);
                    }
                }, throwable -> {
                });
    }

    /**
     * With photos, this hands off to the base class upload for the JUDGEMENT_INFO directory;
     * without them, it posts at once. onUpdataFinish is the only other caller of submitCommit.
     */
    private void handleByCommit() {
        boolean haveImages = getSelectMedia() != null && getSelectMedia().size() > 0;
        if (haveImages) {
            onUploadImage(QNDirectory.JUDGEMENT_INFO);
        } else {
            submitCommit();
        }
    }

    private void submitCommit() {
        // Hashtable rejects null keys and values with a NullPointerException, so every value put
        // here has to be non-null, including the results of the image, width and height getters.
        Map<String, Object> params = new Hashtable<>();
        params.put("chainId", hotelId);
        params.put("orderId", orderId);
        // The health rating is sent as hygieneScore; the other three scores keep their own names.
        params.put("hygieneScore", healthScore);
        params.put("serviceScore", serviceScore);
        params.put("facilitiesScore", facilitiesScore);
        params.put("netScore", netScore);
        params.put("images", getImages());
        params.put("widths", getWidths());
        params.put("heights", getHeights());
        // Sends the selected tag ids as a comma-separated string in the set's iteration order: ids
        // 3 and 7 give "3,7" or "7,3", and no selection gives an empty string.
        params.put("problem", TextUtils.join(",", problemIds));
        params.put("content", commentThinkSayEdit.getText().toString().trim());
        params.put("recommendScore", recommendScore);
        // A progress view is shown while posting. On success the next step depends on membership,
        // a failed result shows the server message, and a transport error shows the publish
        // failure text.
        RetrofitUtils.create(OrderService.class)
                .submitCommit(params)
                .compose(IoMainTransformer.create(OrderCommentActivity.this))
                .compose(ProgressTransformer.create(OrderCommentActivity.this, "正在操作..."))
                .subscribe(new Observer<ApiModel<JudgementInfoIdBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<JudgementInfoIdBean> model) {
                        if (model.isSuccessful()) {
                            // Non-Aplus users finish with result code 131 and go to the success
                            // page; Aplus users pass the returned judgement id on to getData.
                            if (!LoginHelper.isAplus()) {
                                setResult(131);
                                startActivity(CommentSuccessActivity.class);
                                OrderCommentActivity.this.finish();
                            } else {
                                getData(model.getResult().getJudgementInfoId());
                            }
                        } else {
                            ToastUtils.show(OrderCommentActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(OrderCommentActivity.this, getResources().getString(R.string.publish_failure));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests folio instructions for this order to decide the next screen. A null result, a
     * missing or empty instruction list, or any error opens the success page; otherwise
     * AplusCommentActivity opens with the judgement id and the instruction bean. Each branch that
     * leaves this screen sets result 131 and finishes the activity.
     */
    private void getData(int judgementInfoId) {
        RetrofitUtils.create(AplusService.class)
                .folioInstruction(hotelId, orderId)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(new Observer<ApiModel<FolioInstructionBean>>() {
            @Override
            public void onSubscribe(Disposable d) { }

            @Override
            public void onNext(ApiModel<FolioInstructionBean> model) {
                if (model.isSuccessful()) {
                    if (model.getResult() == null || model.getResult().getInstructionDtoList() == null || model.getResult().getInstructionDtoList().isEmpty()) {
                        setResult(131);
                        startActivity(CommentSuccessActivity.class);
                        OrderCommentActivity.this.finish();
                    } else {
                        Intent intent = new Intent(OrderCommentActivity.this, AplusCommentActivity.class);
                        intent.putExtra("judgementInfoId", judgementInfoId);
                        intent.putExtra("instructionDtoList", model.getResult());
                        setResult(131);
                        startActivityForResult(intent, 100);
                        OrderCommentActivity.this.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setResult(131);
                startActivity(CommentSuccessActivity.class);
                OrderCommentActivity.this.finish();
            }

            @Override
            public void onComplete() { }
        });
    }

    @Override
    public void onCamera(List<LocalMedia> selectList) {
        if (selectList != null && selectList.size() > 0) {
            mAdapter.setList(getSelectMedia());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto() {
        mAdapter.setList(getSelectMedia());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Renders each tag as a TextView inflated from comment_tag into the given flow layout without
     * attaching it, with the tag name as its text.
     */
    private static class QuickTagAdapter extends TagAdapter<QuickTagBean.Tag> {

        private final TagFlowLayout tagFlowLayout;

        QuickTagAdapter(TagFlowLayout tagFlowLayout, List<QuickTagBean.Tag> datas) {
            super(datas);
            this.tagFlowLayout = tagFlowLayout;
        }

        @Override
        public View getView(FlowLayout parent, int position, QuickTagBean.Tag itemData) {
            TextView tv = (TextView) LayoutInflater.from(tagFlowLayout.getContext()).inflate(R.layout.comment_tag,
                    tagFlowLayout, false);
            tv.setText(itemData.getName());
            return tv;
        }
    }

    @Override
    public void onUpdataFinish() {
        submitCommit();
    }
}
