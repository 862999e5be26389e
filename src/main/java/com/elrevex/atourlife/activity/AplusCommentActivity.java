/*
 * Lets an A+ member give a thumbs up or down to each service in the "instructionDtoList" extra,
 * then posts those choices for the review named by "judgementInfoId". BaseActivity calls
 * initializationData before init, so both extras are read before the list adapter is built from
 * them. A tap changes only the marks map and redraws one row, and convert paints each row from
 * that map. submit sends every map entry in one request. On success it returns result 131 and
 * opens CommentSuccessActivity.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.AplusUserReviewBody;
import com.elrevex.atourlife.bean.FolioInstructionBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A+ 服务点评：点评发布后，A+ 会员为本次入住体验的各项 A+ 服务点赞或踩，提交后进入点评成功页
 */
public class AplusCommentActivity extends BaseActivity {

    /** 赞 */
    private static final int UP = 1;
    /** 踩 */
    private static final int DOWN = 0;

    /**
     * Stays 0 when the caller sends no "judgementInfoId".
     */
    private int judgementInfoId;
    private FolioInstructionBean folioInstructionBean;
    /**
     * instructionId -> UP / DOWN; 未评价的服务不在其中，也不提交
     */
    private final Map<Integer, Integer> marks = new LinkedHashMap<>();

    /**
     * Rows come straight from the bean's instruction list, so the adapter's getItem(position) and
     * that list share indexes.
     */
    private BaseQuickAdapter<FolioInstructionBean.InstructionDtoListBean, BaseViewHolder> mAdapter;

    @Override
    public int getPageId() {
        return 0;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.aplus_comment_activity;
    }

    @Override
    protected void initializationData(Intent intent) {
        judgementInfoId = intent.getIntExtra("judgementInfoId", 0);
        folioInstructionBean = (FolioInstructionBean) intent.getSerializableExtra("instructionDtoList");
    }

    @Override
    protected void init() {
        setTitle("Aplus服务评价");
        RecyclerView rvList = findViewById(R.id.rv_aplus_instruction);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Expects the instruction list from the extra. Each time a row is bound, convert repaints
        // its two buttons from marks, so a row with no entry shows both buttons unmarked.
        mAdapter = new BaseQuickAdapter<FolioInstructionBean.InstructionDtoListBean, BaseViewHolder>(
                R.layout.aplus_comment_recycle_item, folioInstructionBean.getInstructionDtoList()) {
            @Override
            protected void convert(BaseViewHolder helper, FolioInstructionBean.InstructionDtoListBean item) {
                Integer mark = marks.get(item.getInstructionId());
                helper.setText(R.id.tv_instruction_name, item.getName());
                showMark(helper.getView(R.id.tv_instruction_up), mark != null && mark == UP);
                showMark(helper.getView(R.id.tv_instruction_down), mark != null && mark == DOWN);
                helper.addOnClickListener(R.id.tv_instruction_up)
                        .addOnClickListener(R.id.tv_instruction_down);
            }
        };
        // 再点一次已选的赞或踩即取消
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Example: on an unrated service, tapping up stores UP, and tapping up again removes
            // the entry. Tapping down instead replaces UP with DOWN, so a service holds at most
            // one mark.
            int instructionId = mAdapter.getItem(position).getInstructionId();
            int upOrDown = view.getId() == R.id.tv_instruction_up ? UP : DOWN;
            Integer mark = marks.get(instructionId);
            if (mark != null && mark == upOrDown) {
                marks.remove(instructionId);
            } else {
                marks.put(instructionId, upOrDown);
            }
            // Only the tapped row is rebound, and convert then reads its new mark.
            mAdapter.notifyItemChanged(position);
        });
        rvList.setAdapter(mAdapter);
        findViewById(R.id.bt_aplus_submit).setOnClickListener(v -> submit());
    }

    /**
     * Marked buttons get color_31639a with white text; unmarked ones get color_f3f3f3 with
     * color_999999 text.
     */
    private void showMark(TextView textView, boolean marked) {
        textView.setBackgroundResource(marked ? R.color.color_31639a : R.color.color_f3f3f3);
        textView.setTextColor(getResources().getColor(marked ? R.color.color_white : R.color.color_999999));
    }

    private void submit() {
        // Nothing is sent until at least one service has a mark.
        if (marks.isEmpty()) {
            ToastUtils.show(this, "请为服务点赞或踩一下");
            return;
        }
        AplusUserReviewBody body = new AplusUserReviewBody();
        body.setJudgementInfoId(judgementInfoId);
        // Entries go out in the order they were first marked, because marks is a LinkedHashMap. A
        // mark switched from up to down keeps its place, but one cleared and set again moves to
        // the end.
        for (Map.Entry<Integer, Integer> entry : marks.entrySet()) {
            body.getUpOrDownParamList().add(new AplusUserReviewBody.UpOrDownParam(entry.getKey(), entry.getValue()));
        }
        // The request passes through IoMainTransformer and then ProgressTransformer, which is
        // given the text "正在操作...".
        RetrofitUtils.create(AplusService.class)
                .aplusUserReview(body)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel model) {
                        // When the server rejects the review, its err_msg is shown and the screen
                        // stays open with the marks intact, so the user can send again.
                        if (model.isSuccessful()) {
                            // 与点评页相同：结果 131（订单刷新），然后进入点评成功页
                            setResult(131);
                            // setResult comes before finish, so the caller receives 131 when this
                            // screen closes; the success screen opens on top.
                            startActivity(CommentSuccessActivity.class);
                            finish();
                        } else {
                            ToastUtils.show(AplusCommentActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request shows the generic publish_failure text and
                        // leaves the marks as they were.
                        ToastUtils.show(AplusCommentActivity.this, getResources().getString(R.string.publish_failure));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
