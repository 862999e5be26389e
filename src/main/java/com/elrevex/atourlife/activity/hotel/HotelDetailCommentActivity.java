/*
 * Shows a hotel's guest comments as a paged list with pull-to-refresh, under a header that holds a
 * score summary and a row of problem tags that filter the list. init reads the hotel id and the
 * comment count from the launching intent, starts the header request, builds the adapter and
 * header, then loads page 1 with the current filter. The shared page counter and the static
 * problemId decide which page and filter refreshData asks for. Pull-to-refresh and tag clicks set
 * page back to 1, load-more increments it, and a failed later page steps it back. Each comment row
 * is bound with its avatar, image grid, replies, time, rating and content, and #tag# runs in the
 * content are coloured.
 */
package com.elrevex.atourlife.activity.hotel;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.freeShoot.BigImageBrowseActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.adapter.HotelCommentGridViewAdapter;
import com.elrevex.atourlife.adapter.HotelCommentListViewAdapter;
import com.elrevex.atourlife.api.HotelService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.JudgementChainBean;
import com.elrevex.atourlife.bean.JudgementProblemSumDTOListBean;
import com.elrevex.atourlife.bean.hotel.JudgementListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.NoScrollGridLayoutManager;
import com.elrevex.atourlife.view.NoScrollLinearLayoutManager;
import com.elrevex.atourlife.viewModel.detail.comment.CommentScoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HotelDetailCommentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Used only to build the screen title: "12" gives "12条评价", and a missing extra gives
     * "null条评价".
     */
    private String JudgementCount;
    private Intent intent;

    @BindView(R.id.comment_list)
    RecyclerView commentList;
    @BindView(R.id.comment_layout)
    SwipeRefreshLayout commentLayout;
    @BindView(R.id.hotel_detail_comment_empty)
    LinearLayout hotelDetailCommentEmpty;

    private BaseQuickAdapter<JudgementListBean, BaseViewHolder> mAdapter;
    private HotelCommentGridViewAdapter hotelCommentGridViewAdapter;
    private HotelCommentListViewAdapter hotelCommentListViewAdapter;

    /**
     * Page number of the current or next request, starting at 1; refreshData treats 1 as replacing
     * the list and any higher page as appending to it.
     */
    protected int page = 1;
    private TagFlowLayout flowLinearLayout;
    /**
     * Selected problem filter, 0 at start. Because it is static, it outlives this instance and is
     * shared with any other instance, so onDestroy resets it. It is passed to every list request
     * and compared with each tag's id to set that tag's checked state.
     */
    private static int problemId = 0;
    List<JudgementProblemSumDTOListBean> judgementProblemSumDTOList;
    private LayoutInflater mInflater;
    private CommentScoreView mCommentScoreView;
    /**
     * Defaults to 0 when the intent has no "hotelId"; both requests are sent with it.
     */
    private int hotelId;

    @Override
    protected void init() {
        intent = getIntent();
        mInflater = LayoutInflater.from(this);
        JudgementCount = intent.getStringExtra("JudgementCount");
        hotelId = intent.getIntExtra("hotelId", 0);
        setTitle(JudgementCount + "条评价");
        commentLayout.setOnRefreshListener(this);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        // This request starts before initAdapter, yet its onNext writes to mCommentScoreView and
        // flowLinearLayout, which only setHeaderView assigns. The order holds only while the
        // response is delivered after init has returned.
        getJudgementByChain();
        initAdapter();

        refreshData(problemId);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.hotel_detail_comment;
    }

    @Override
    public void onRefresh() {
        // Only the page is reset here; the spinner started by the swipe gesture is stopped in
        // refreshData's onComplete or onError.
        page = 1;
        refreshData(problemId);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off while a page is loading so both cannot change page at
        // once; it is re-enabled when the page answers or fails.
        commentLayout.setEnabled(false);
        // page is advanced before the request, so refreshData asks for the next page and appends
        // it.
        page++;
        refreshData(problemId);
    }

    /**
     * 初始化评论列表适配器
     */
    private void initAdapter() {
        // The layout id is given with null data, so the list stays empty until the first page
        // arrives through setNewData.
        mAdapter = new BaseQuickAdapter<JudgementListBean, BaseViewHolder>(R.layout.hotel_comment_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, JudgementListBean item) {
                ImageView myFreeShootPhoto = helper.getView(R.id.my_free_shoot_photo);
                GlideUtils.displayCircleImage(item.getHeadIcon(), myFreeShootPhoto, R.drawable.image_mask_black);
                RecyclerView myFreeShootNoScrollGridview = helper.getView(R.id.my_free_shoot_no_scroll_gridview);
                // A new layout manager and new adapters are made on every bind, so a recycled row
                // does not keep the previous comment's images or replies.
                myFreeShootNoScrollGridview.setLayoutManager(new NoScrollGridLayoutManager(HotelDetailCommentActivity.this, 3));
                // The field is overwritten on each bind, so it holds only the adapter of the row
                // bound last; the click listener below uses its own row's captured item instead.
                hotelCommentGridViewAdapter = new HotelCommentGridViewAdapter(item.getJudgementImageList());
                myFreeShootNoScrollGridview.setAdapter(hotelCommentGridViewAdapter);
                // The tapped index and the row's whole image list go to BigImageBrowseActivity,
                // which opens at that position; the list is cast to Serializable so it can be put
                // in the intent.
                hotelCommentGridViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (item.getJudgementImageList() != null && item.getJudgementImageList().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        intent.putExtra("ImageList", (Serializable) item.getJudgementImageList());
                        startActivity(BigImageBrowseActivity.class, intent);
                    }
                });
                RecyclerView myFreeShootNoScrollListview = helper.getView(R.id.my_free_shoot_no_scroll_listview);
                myFreeShootNoScrollListview.setLayoutManager(new NoScrollLinearLayoutManager(HotelDetailCommentActivity.this));
                hotelCommentListViewAdapter = new HotelCommentListViewAdapter(item.getReplies());
                myFreeShootNoScrollListview.setAdapter(hotelCommentListViewAdapter);
                TextView myFreeShootTime = helper.getView(R.id.my_free_shoot_time);
                // An empty or missing date leaves the time text untouched.
                if (!TextUtils.isEmpty(item.getCreateDate())) {
                    myFreeShootTime.setText(DataFormatUtils.formatDataForDisplay(item.getCreateDate()));
                }
                // The score is turned into a float for the rating view, so a score of 4.5 becomes
                // the rating 4.5f.
                BigDecimal bigDecimal = new BigDecimal(item.getScore());
                // Content goes through formatContent, and the chain-name view's visibility follows
                // whether the chain name is non-empty.
                helper.setText(R.id.adapter_my_free_shoot_nick_name, item.getNickName())
                        .setRating(R.id.hotel_comment_average_score, bigDecimal.floatValue())
                        .setText(R.id.adapter_my_free_shoot_publish_content, formatContent(item.getContent()).create())
                        .setText(R.id.my_free_shoot_address, item.getChainName())
                        .setGone(R.id.my_free_shoot_address, !StringUtils.isEmpty(item.getChainName()));
            }
        };
        mAdapter.openLoadAnimation();
        commentList.setAdapter(mAdapter);
        // The header is added after the adapter is attached; creating it assigns mCommentScoreView
        // and flowLinearLayout, which the header request needs.
        setHeaderView(commentList);
        // Reaching the end of the list calls onLoadMoreRequested, and the custom load-more view
        // carries the end-of-list text shown after loadMoreEnd.
        mAdapter.setOnLoadMoreListener(this, commentList);
        mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多点评"));
    }

    /**
     * Splits s on # marks. Plain text is appended as it is, each non-empty text between a pair of
     * # is appended with both marks and coloured color_7c7358, and an empty pair is appended
     * plain. For example, "ab#tag#cd" gives "ab", a coloured "#tag#", then "cd"; "#a#b#c#" gives a
     * coloured "#a#", "b", then a coloured "#c#"; and "x##y" stays "x##y".
     */
    private SpannableStringUtils.Builder formatContent(String s) {
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("");
        int tagLast = 0;
        int startTag = s.indexOf("#");
        // Text before the first # is kept plain; a lone "#" is appended unchanged.
        if (startTag >= 0 && s.length() > 1) {
            builder.append(s.substring(0, startTag));
            s = s.substring(startTag + 1, s.length());
            // Each pass works on the text after an opening #. The loop stops once no # is left,
            // and whatever remains in s is appended after it.
            while (s.contains("#") && s.length() > 1) {
                String tag = s.substring(0, s.indexOf("#"));
                if (!StringUtils.isEmpty(tag)) {
                    builder.append("#" + s.substring(0, s.indexOf("#")) + "#");
                    builder.setForegroundColor(ContextCompat.getColor(this, R.color.color_7c7358));
                    s = s.substring(s.indexOf("#") + 1, s.length());
                    // After a tag, the text up to the next # is appended plain, and that # opens
                    // the next tag; when no further tag follows, the rest is appended below.
                    tagLast = s.indexOf("#");
                    // tagLast is -1 when s has no more #, so remain is then all of s, and the
                    // break leaves s to be appended after the loop. For example, after "#tag#" in
                    // "ab#tag#cd", s and remain are both "cd", the loop breaks, and "cd" is
                    // appended.
                    String remain = s.substring(tagLast + 1, s.length());
                    if (remain.contains("#") && remain.length() > 1) {
                        builder.append(s.substring(0, tagLast));
                        s = remain;
                        continue;
                    } else {
                        break;
                    }
                }
                // 连续的 # 号，原样输出
                startTag = s.indexOf("#");
                String tagTemp = s.substring(s.indexOf("#") + 1, s.length());
                s = s.substring(startTag + 1, s.length());
                if (!tagTemp.contains("#")) {
                    builder.append("##");
                } else {
                    builder.append("#");
                }
            }
            builder.append(s);
        } else {
            builder.append(s);
        }
        return builder;
    }

    /**
     * 添加头部
     */
    private void setHeaderView(RecyclerView parent) {
        // Inflated with the list as parent but not attached, so the adapter can add it as its
        // header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.hotel_comment_head, parent, false);
        mCommentScoreView = (CommentScoreView) headerView.findViewById(R.id.hotel_comment_score);
        flowLinearLayout = headerView.findViewById(R.id.id_flowlayout);
        mAdapter.setHeaderView(headerView);
    }

    /**
     * 获取评论控件数据
     */
    private void getJudgementByChain() {
        // Fetches the hotel's score summary and the problem tag counts for the header.
        Observable<ApiModel<JudgementChainBean>> observable = RetrofitUtils.create(HotelService.class).GetJudgementProblemByChain(hotelId);
        observable.compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<JudgementChainBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only stops the refresh spinner; the header keeps whatever it showed
                        // before.
                        commentLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        commentLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(ApiModel<JudgementChainBean> bean) {
                        // Any non-zero err_code leaves the header unchanged.
                        if (bean.getErr_code() == 0) {
                            judgementProblemSumDTOList = bean.getResult().getJudgementProblemSumDTOList();
                            initChildViews(bean.getResult().getJudgementProblemSumDTOList());
                            mCommentScoreView.setData(bean.getResult());
                        }
                    }
                });
    }

    /**
     * 绘制控件
     */
    private void initChildViews(List<JudgementProblemSumDTOListBean> datas) {
        // Each tag's text is filled from format_comment_tag with its name and count. The tag is
        // checked when its problem id equals problemId, so notifyDataChanged redraws the
        // selection.
        final TagAdapter<JudgementProblemSumDTOListBean> tagAdapter = new TagAdapter<JudgementProblemSumDTOListBean>(datas) {
            @Override
            public CheckedTextView getView(FlowLayout parent, int position, final JudgementProblemSumDTOListBean tag) {
                String formatTag = getResources().getString(R.string.format_comment_tag);
                CheckedTextView tagView = (CheckedTextView) mInflater.inflate(R.layout.view_comment_tag, flowLinearLayout, false);
                tagView.setText(String.format(formatTag, tag.getProblemName(), tag.getProblemCount()));
                tagView.setChecked(tag.getProblemId() == problemId);
                return tagView;
            }
        };
        flowLinearLayout.setAdapter(tagAdapter);
        flowLinearLayout.setOnTagClickListener((view, position, parent) -> {
            // 获取点击的标签
            JudgementProblemSumDTOListBean clickTag = (JudgementProblemSumDTOListBean) tagAdapter.getItem(position);
            // 判断是否是相同标签，相同则不重新请求
            if (clickTag.getProblemId() != problemId) {
                problemId = clickTag.getProblemId();
                // A new filter starts again from its first page, which replaces the list.
                page = 1;
                refreshData(problemId);
            }
            // Redraws every tag so the checked state follows problemId. Clicking the selected tag
            // again keeps it selected, because nothing here sets problemId back to 0.
            tagAdapter.notifyDataChanged();
            return true;
        });
    }

    /**
     * 获取评论数据
     */
    private void refreshData(int choiceIndex) {
        // Requests page number page with 10 comments per page, filtered by choiceIndex; every
        // caller passes problemId, and page is read from the field.
        Observable<ApiModel<List<JudgementListBean>>> observable = RetrofitUtils.create(HotelService.class).GetJudgementByChainIdList(hotelId, page, 10, choiceIndex);
        observable.compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<JudgementListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null checks cover a response that arrives after the binding's unbind
                        // has set commentLayout to null.
                        if (commentLayout != null && commentLayout.isRefreshing()) {
                            commentLayout.setRefreshing(false);
                        }
                        // A failed first page leaves the list and page as they were. A failed
                        // later page steps page back, so the next load-more retries it: if page 3
                        // fails, page becomes 2 and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                            mAdapter.loadMoreFail();
                            if (commentLayout != null) {
                                commentLayout.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (commentLayout != null && commentLayout.isRefreshing()) {
                            commentLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(ApiModel<List<JudgementListBean>> bean) {
                        // An unsuccessful response on a later page steps page back, marks the
                        // load-more as failed and enables pull-to-refresh again.
                        if (bean.isSuccessful()) {
                            List<JudgementListBean> beans = bean.getResult();
                            // Page 1, which comes from the first load, a refresh or a new filter,
                            // replaces the rows; later pages append.
                            if (page == 1) {
                                mAdapter.setNewData(beans);
                            } else {
                                mAdapter.addData(beans);
                            }
                            commentLayout.setEnabled(true);
                            mAdapter.loadMoreComplete();
                            // With 3 total pages, loading page 3 makes totalPage <= page, which
                            // ends load-more and shows the end text.
                            if (bean.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            // The empty view shows only when the first page has no comments.
                            hotelDetailCommentEmpty.setVisibility(View.GONE);
                            if (page == 1 && (beans == null || beans.isEmpty())) {
                                hotelDetailCommentEmpty.setVisibility(View.VISIBLE);
                            }
                        } else if (page > 1) {
                            page--;
                            commentLayout.setEnabled(true);
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Resets the shared static filter, so the next time the screen opens it starts unfiltered.
        problemId = 0;
        super.onDestroy();
    }

    @Override
    public int getPageId() {
        return 15;
    }
}
