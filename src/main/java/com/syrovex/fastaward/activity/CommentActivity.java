/*
 * Shows a rating screen for one order: the product image, a five-star bar with a grade title and
 * description, a three-column grid of tags fetched from the server, and an anonymity toggle.
 * onCreate reads the order id and image URL from the intent, prepares the views and adapter, then
 * starts the tag request. Star changes rewrite the grade texts through onChange. Tapping submit
 * gathers the star count, the adapter's selected tags and the toggle's selected state into one
 * request, and the screen closes when that request succeeds.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.adapter.CommentAdapter;
import com.syrovex.fastaward.adapter.base.BaseRecyclerAdapter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.CommentEntity;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.CommentStars;
import com.syrovex.fastaward.view.FlowLayout;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价
 */

public class CommentActivity extends BaseActivity implements CommentStars.StarsChangeListener {

    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;
    @BindView(R.id.img_product)
    ImageView mImgProduct;
    @BindView(R.id.comment_star)
    CommentStars mCommentStar;
    @BindView(R.id.tx_grade)
    TextView mTxGrade;
    @BindView(R.id.tx_grade_content)
    TextView mTxGradeContent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_anonymity_comment)
    LinearLayout mBtAnonymityComment;
    @BindView(R.id.bt_submit)
    TextView mBtSubmit;
    @BindView(R.id.comment_label)
    FlowLayout mCommentLabelLayout;
    /**
     * Holds the tags shown in the grid along with the user's selection; submitComment reads the
     * selection back from it.
     */
    private CommentAdapter tagAdapter;

    private String orderId;
    private String productImage;
    /**
     * Parallel arrays from resources, indexed by star count minus one, so both need an entry for
     * every star value the bar can report.
     */
    private String[] gradeNames;
    private String[] gradeContents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come first because initViews and initRecyclerView dereference the bound
        // fields.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("data_id");
        productImage = getIntent().getStringExtra("data_1");
        initViews();
        // The adapter is created before the request starts, since the response handler writes into
        // it.
        initRecyclerView();
        loadCommentTags();
    }

    /**
     * 读取标签数据
     */
    private void loadCommentTags() {
        // The tag request sends no parameters.
        Map<String, String> map = new HashMap<>();
        ApiRequest.getCommentList(map, new ApiSubscriber(this) {

            @Override
            public void onNext(Object o) {
                // The subscriber is raw, so the response arrives as Object and is cast unchecked
                // to a list of CommentEntity.
                List<CommentEntity> list = (List<CommentEntity>) o;
                handleComments(list);
            }

            @Override
            public void onStart() {
                super.onStart();
                CommentActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommentActivity.this.hideLoading();
            }

            private void handleComments(List<CommentEntity> list) {
                // Inside this anonymous class, super is ApiSubscriber, so its base onNext still
                // runs before the list is used.
                super.onNext(list);
                CommentActivity.this.hideLoading();
                // A null or empty list leaves the grid as it was, which at startup means empty.
                if (list != null && list.size() > 0) {
                    tagAdapter.setData(list);
                }
            }
        });
    }

    private void initRecyclerView() {
        tagAdapter = new CommentAdapter();
        mRecyclerView.setAdapter(tagAdapter);
        // Lays the tags out three per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        tagAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                tagAdapter.setSelectedPosition(position);
            }
        });
    }

    private void initViews() {
        gradeNames = getResources().getStringArray(R.array.comment_grade);
        gradeContents = getResources().getStringArray(R.array.comment_grade_content);

        // Index 4 is the fifth grade, matching the five stars set below, so the texts agree with
        // the bar before the user changes anything.
        mTxGrade.setText(gradeNames[4]);
        mTxGradeContent.setText(gradeContents[4]);

        mCommentStar.setStars(5);

        mTitleBarView.setLeftBtActivityFinish(this);
        mTitleBarView.setTitleString(R.string.comment_string);
        mCommentStar.setStarsChangeListener(this);

        mTitleBarView.setmTxRightString(R.string.report_string);

        //设置商品图片
        ImageLoader.loadImage(this, productImage, mImgProduct);
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    @OnClick({R.id.bt_anonymity_comment, R.id.tx_right, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_anonymity_comment:
                // The view's selected state is the only record of the anonymity choice;
                // submitComment reads it directly.
                if (mBtAnonymityComment.isSelected()) {
                    mBtAnonymityComment.setSelected(false);
                } else {
                    mBtAnonymityComment.setSelected(true);
                }
                break;
            case R.id.tx_right:
                break;
            case R.id.bt_submit:
                submitComment();
                break;
        }
    }

    /**
     * 提交评价
     */
    private void submitComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The star count is sent as a decimal string, so four stars gives "4", while isAnonymous
        // goes as a Boolean.
        map.put("level", String.valueOf(mCommentStar.getStars()));
        map.put("tags", tagAdapter.getSelectedId());
        map.put("isAnonymous", mBtAnonymityComment.isSelected());

        ApiRequest.submitComment(map, new ApiSubscriber<Object>(this) {

            @Override
            public void onStart() {
                super.onStart();
                CommentActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CommentActivity.this.hideLoading();
                // On failure the screen stays open with its choices intact, so the user can press
                // submit again.
                ToastUtils.showToast("提交失败，请重试");
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                CommentActivity.this.hideLoading();
                // Success closes the screen; the response body itself is not read.
                CommentActivity.this.finish();
            }
        });
    }

    @Override
    public void onChange(CommentStars commentStars, int starsNum) {
        // Converts the 1-based star count to a 0-based index, so three stars reads gradeNames[2];
        // starsNum must lie between 1 and the array length.
        mTxGrade.setText(gradeNames[starsNum - 1]);
        mTxGradeContent.setText(gradeContents[starsNum - 1]);
    }
}
