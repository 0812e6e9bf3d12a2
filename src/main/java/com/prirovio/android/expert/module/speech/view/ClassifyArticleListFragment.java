/*
 * Lists articles of one category, passed in as a string argument, in a paged list with no title
 * bar. A first load and a pull to refresh both ask the presenter for offset 0 in refresh mode.
 * Loading more uses the current data count as the offset in append mode. The presenter answers
 * through onLoadHomePageMsg, which forwards the result to the list view. The adapter binds rows
 * from the same mSpeechesList it was given, and a tap opens the article detail screen.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.Speeches;
import com.prirovio.android.expert.module.speech.presenter.ClassifyArticleListPresenter;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 分类文章列表
 */
public class ClassifyArticleListFragment extends BaseRecyclerViewFragment<ClassifyArticleListPresenter>
        implements ClassifyArticleListPresenter.ClassifyArticleListCallback {

    public static final String ARG_CATEGORY = "arg_category";

    private ArticleAdapter mAdapter;
    private String category_id;

    /**
     * Shared with the adapter, which reads rows from this list by position.
     */
    private List<Speeches> mSpeechesList = new ArrayList<>();

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        category_id = arg.getString(ARG_CATEGORY);
    }

    @Override
    public ClassifyArticleListPresenter getPresenter() {
        return new ClassifyArticleListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(1));
        mAdapter = new ArticleAdapter(context,mSpeechesList);
        kshRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefreshRecyclerView() {
        // Requests from offset 0 with the refresh flag set, the same call as the first load.
        presenter.loadHomePageMsg(this, 0,true,category_id);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadHomePageMsg(this, 0,true,category_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // The offset is the number of data rows held. For example, after two pages of 10 rows the
        // request starts at 20.
        presenter.loadHomePageMsg(this, mAdapter.getDataCount(), false,category_id);
    }

    @Override
    public void onLoadHomePageMsg(boolean isSuccess, boolean isRefresh,List<Speeches> speechesList) {
        // Success, the refresh flag and the page are passed to the list view to complete its
        // loading state.
        kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, speechesList);
    }


    public class ArticleAdapter extends BaseHeaderAdapter<ArticleAdapter.ArticleHolder> {

        public ArticleAdapter(Context context, List dataList) {
            super(context, dataList);
        }

        @Override
        public ArticleHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article,null));
        }

        @Override
        public void onBindDataViewHolder(ArticleHolder holder, int position) {
            Speeches speeches = mSpeechesList.get(position);
            // A null entry leaves the recycled row as it was last bound.
            if (speeches!=null){
                holder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_article_blue));
                holder.tv_title.setText(speeches.getLive_name());
                holder.tv_2_1.setText(DateUtil.getFullTime(speeches.getWorks_create_time()));

                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The article detail screen receives the entry's live id under
                    // "arg_article_id".
                    bundle.putInt("arg_article_id",speeches.getLive_id());
                    context.jumpContainerActivity(ArticleDetailFragment.class,bundle);
                });
            }

        }

        public class ArticleHolder extends RecyclerView.ViewHolder{
            private TextView tv_title;//标题
            private TextView tv_2_1,tv_2_2,tv_2_3;
            private ImageView iv_right_top;

            public ArticleHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_2_1 = (TextView) itemView.findViewById(R.id.tv_2_1);
                tv_2_2 = (TextView) itemView.findViewById(R.id.tv_2_2);
                tv_2_3 = (TextView) itemView.findViewById(R.id.tv_2_3);
                iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
            }
        }
    }


}
