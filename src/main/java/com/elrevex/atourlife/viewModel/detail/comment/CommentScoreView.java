/*
 * Compound view that shows five hotel comment scores, each as a star rating bar paired with a text
 * label. Every constructor calls initView, which inflates the layout into this LinearLayout and
 * caches the ten child views. Callers then pass a JudgementChainBean to setData. Each score is
 * turned into a string, normalised by StringUtils.getStar, and that one string drives both the bar
 * and its label.
 */
package com.elrevex.atourlife.viewModel.detail.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.bean.JudgementChainBean;
import com.elrevex.atourlife.utils.StringUtils;

public class CommentScoreView extends LinearLayout {

    /**
     * Each rating bar below is paired by position with the text view in the next group that shows
     * the same value.
     */
    private RatingBar mRatingBar;
    private RatingBar mFacilitiesRatingBar;
    private RatingBar mHealthRatingBar;
    private RatingBar mServerRatingBar;
    private RatingBar mNetRatingBar;

    private TextView mRatingText;
    private TextView mFacilitiesText;
    private TextView mHealthText;
    private TextView mServerText;
    private TextView mNetText;

    public CommentScoreView(Context context) {
        super(context);
        initView();
    }

    public CommentScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void setData(JudgementChainBean judgementChainBean) {

        // A null bean returns early, so whatever was shown before stays on screen.
        if (judgementChainBean == null)
            return;

        //总评分
        String score = StringUtils.getStar(String.valueOf(judgementChainBean.getMarkScore()));
        // The bar and the label read the same getStar string, so they cannot disagree.
        // Float.parseFloat throws NumberFormatException if that string is not numeric.
        mRatingBar.setRating(Float.parseFloat(score));
        mRatingText.setText(score);

        //设施
        String ss = StringUtils.getStar(String.valueOf(judgementChainBean.getFacilitiesMarkScore()));
        mFacilitiesRatingBar.setRating(Float.parseFloat(ss));
        mFacilitiesText.setText(ss);

        //卫生
        String sc = StringUtils.getStar(String.valueOf(judgementChainBean.getHygieneMarkScore()));
        mHealthRatingBar.setRating(Float.parseFloat(sc));
        mHealthText.setText(sc);

        //服务
        String sh = StringUtils.getStar(String.valueOf(judgementChainBean.getServiceMarkScore()));
        mServerRatingBar.setRating(Float.parseFloat(sh));
        mServerText.setText(sh);

        //性价比
        String sw = StringUtils.getStar(String.valueOf(judgementChainBean.getPriceMarkScore()));
        // The price score fills mNetRatingBar and mNetText, so these fields show price, not any
        // network value.
        mNetRatingBar.setRating(Float.parseFloat(sw));
        mNetText.setText(sw);
    }

    private void initView() {
        // With attachToRoot set to true, the layout's children are added to this view and inflate
        // returns this view, so the lookups below search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_score, this, true);

        // Each cast needs the layout to hold a view of that type under that ID. A missing ID
        // leaves the field null, and setData would then throw NullPointerException.
        mRatingBar = (RatingBar) view.findViewById(R.id.hotel_comment_rating_bar);
        mFacilitiesRatingBar = (RatingBar) view.findViewById(R.id.hotel_comment_facilities_rating_bar);
        mHealthRatingBar = (RatingBar) view.findViewById(R.id.hotel_comment_health_rating_bar);
        mServerRatingBar = (RatingBar) view.findViewById(R.id.hotel_comment_server_rating_bar);
        mNetRatingBar = (RatingBar) view.findViewById(R.id.hotel_comment_net_rating_bar);

        mRatingText = (TextView) view.findViewById(R.id.hotel_comment_rating_bar_score);
        mFacilitiesText = (TextView) view.findViewById(R.id.hotel_comment_facilities_rating_bar_score);
        mHealthText = (TextView) view.findViewById(R.id.hotel_comment_health_rating_bar_score);
        mServerText = (TextView) view.findViewById(R.id.hotel_comment_server_rating_bar_score);
        mNetText = (TextView) view.findViewById(R.id.hotel_comment_net_rating_bar_score);
    }
}
