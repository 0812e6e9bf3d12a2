/*
 * Shows one industry's feed of mixed cards (viewpoints, speech recordings, articles and reward
 * requests) in a paged list, with a grid of popular tags above it. The base fragment starts loads
 * through onLoadDataForRecyclerView, onRefreshRecyclerView and onLoadMoreDataForRecyclerView. Each
 * asks IndustryVpListPresenter for cards of the industry given in the arguments, and the presenter
 * replies through onLoadDataCompleted. That method fills card_list and tag_list and, on clearing
 * loads, rebuilds the tag header and the adapter. Both inner adapters read those same lists
 * directly. Like and collect taps go to the presenter with the card's data index and come back
 * through the two commit callbacks, which flip the card's flags and redraw a single icon through a
 * payload.
 */
package com.prirovio.android.expert.module.viewpoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.view.RecommendCollectFragment;
import com.prirovio.android.expert.module.research.view.ArticleDetailFragment;
import com.prirovio.android.expert.module.speech.model.bean.CommonWork;
import com.prirovio.android.expert.module.viewpoint.model.CardInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointDetail;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointHomeInfo;
import com.prirovio.android.expert.module.viewpoint.model.ViewpointTagDetail;
import com.prirovio.android.expert.module.viewpoint.presenter.IndustryVpListPresenter;
import com.prirovio.android.expert.statistic.Statistic;
import com.prirovio.android.expert.util.AnimationUtil;
import com.prirovio.android.expert.util.ColorResourceUtil;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.BlueSideItemDecoration;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemColorfulDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;
import com.prirovio.imageloader.CPVImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 观点详情列表
 */

public class IndustryVpListFragment extends BaseRecyclerViewFragment<IndustryVpListPresenter> implements IndustryVpListPresenter.IndustryVpListCallback {


    /**
     * Bundle keys read by initArgument: the industry id must be stored as an int and its name as a
     * string.
     */
    public static final String ARG_INDUSTRY_ID = "arg_industry_id";
    public static final String ARG_INDUSTRY_NAME = "arg_industry_name";

    /**
     * Industry sent with every presenter request; Bundle.getInt gives 0 when the key is absent.
     */
    private int industry_id;
    /**
     * Used as the title bar text; Bundle.getString gives null when the key is absent.
     */
    private String industry_name;
    /**
     * Cards from all pages loaded so far, in display order. ViewpointAdapter is built over this
     * same list, and the commit callbacks index it by data position, not adapter position.
     */
    private List<CardInfo> card_list = new ArrayList<>();
    /**
     * Tags for the header grid; rebuilt only on clearing loads and read by TagAdapter.
     */
    private List<ViewpointTagDetail> tag_list = new ArrayList<>();//热门标签

    /**
     * Null until the first successful load; while it is null, a load-more request uses offset 0.
     */
    private ViewpointAdapter mAdapter;
    /**
     * Shared random source for the colour block on reward cards.
     */
    private Random mRandom = new Random();
    /**
     * Copies the industry id and name from the arguments into the fields used by the title bar and
     * every presenter request.
     */
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        industry_id = arguments.getInt(ARG_INDUSTRY_ID);
        industry_name = arguments.getString(ARG_INDUSTRY_NAME);
    }

    /**
     * Reports a page-view event on each resume, so returning from a detail screen counts again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Statistic.onEvent(this.context,"KViewPointDetail");
    }

    /**
     * Creates the presenter with this fragment as the receiver of its results.
     */
    @Override
    public IndustryVpListPresenter getPresenter() {
        return new IndustryVpListPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(industry_name);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // Divider sizes are given in dp and converted to pixels for the current screen density.
        kshRecyclerView.addItemDecoration(new BlueSideItemDecoration(context, DeviceUtil.getPixelFromDip(context, 5), DeviceUtil.getPixelFromDip(context, 6)));
        // The load-more request sends the adapter's card count as its offset, not a page number.
        kshRecyclerView.setPageSize(50);

        //自定义空页面
        View headView = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
        // Reuses a search empty-state layout, swapping in a different icon and hiding the hint
        // text so only the image shows. The view is given a height of 200dp converted to pixels.
        ImageView iv_head_img = (ImageView) headView.findViewById(R.id.iv_icon_no_chance);
        iv_head_img.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg_no_task));
        TextView tv_head_text = (TextView) headView.findViewById(R.id.tv_hint);
        tv_head_text.setVisibility(View.GONE);
        loadingLayout.setCustomNoDataView(headView, DeviceUtil.getPixelFromDip(context, 200));
    }

    /**
     * Pull-to-refresh and the initial load send the same request: clearing mode with offset 0, so
     * onLoadDataCompleted replaces both lists.
     */
    @Override
    public void onRefreshRecyclerView() {
        presenter.getHomeInfo(this, true, industry_id, 0);//回滚到第一页
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getHomeInfo(this, true, industry_id, 0);//拉取第一页
    }

    /**
     * Requests the next cards in appending mode. The offset is the number of cards the adapter
     * holds, e.g. 50 after one full page, or 0 when no adapter exists yet.
     */
    @Override
    public void onLoadMoreDataForRecyclerView() {
        presenter.getHomeInfo(this, false, industry_id, mAdapter == null ? 0 : mAdapter.getDataCount());
    }

    /**
     * Builds a new header with a four-column tag grid over tag_list. onLoadDataCompleted clears
     * the old headers before calling this, so only one tag grid is present after a clearing load.
     */
    private void addHeader() {
        //热门标签的RV
        View headView = LayoutInflater.from(context).inflate(R.layout.layout_only_recyclerview, null);
        RecyclerView tagRV = (RecyclerView) headView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        tagRV.setLayoutManager(gridLayoutManager);
        GridItemColorfulDecoration decoration = new GridItemColorfulDecoration(1, 4);
        tagRV.addItemDecoration(decoration);
        tagRV.setAdapter(new TagAdapter(context));//设置adapter

        kshRecyclerView.addHeader(headView);
    }

    /**
     * 分页、下拉、上啦刷新
     */
    @Override
    public void onLoadDataCompleted(boolean success, boolean isClearBeforeList, ViewpointHomeInfo viewpointHomeInfo) {

        // Results are merged only when the request succeeded and returned data. The list view is
        // still told the outcome in every case, and gets null items when no data came back.
        if (success && viewpointHomeInfo != null) {

            if (isClearBeforeList) {
                card_list.clear();
            }
            card_list.addAll(viewpointHomeInfo.getCard_list());

            if (isClearBeforeList) {
                tag_list.clear();
                // More than 8 tags are cut to the first 6 plus a built entry with tag id 0, which
                // TagAdapter treats as "more". For example, 10 tags give 7 header items, while
                // exactly 8 tags are all shown.
                if (viewpointHomeInfo.getTag_list().size() > 8) {//标签过多只显示6个
                    tag_list.addAll(viewpointHomeInfo.getTag_list().subList(0, 6));
                    ViewpointTagDetail tagDetail = new ViewpointTagDetail();
                    tagDetail.setDetail("更多标签");
                    tagDetail.setTag_id(0);
                    tag_list.add(tagDetail);
                } else {
                    tag_list.addAll(viewpointHomeInfo.getTag_list());
                }

                // On each successful clearing load, headers are dropped first so the rebuilt grid
                // matches the new tag_list.
                kshRecyclerView.clearHeader();
                if (tag_list.size() > 0) {
                    addHeader();//只有标签列表有数据时，才添加Head
                }
            }
            // A new adapter is created only on a clearing load or when none exists yet. As a
            // result, mAdapter reflects the header set up just above, and the load-more offset
            // comes from this adapter's data count.
            if (isClearBeforeList || mAdapter == null) {
                mAdapter = new ViewpointAdapter(context);//重新设置adapter
                kshRecyclerView.setAdapter(mAdapter);
            }

        }
        // Passes only the cards from this response, not the accumulated card_list.
        kshRecyclerView.onLoadDataCompleted(success, isClearBeforeList, viewpointHomeInfo == null ? null : viewpointHomeInfo.getCard_list(), false, false);
    }

    /**
     * 点赞
     */
    @Override
    public void onCommitPraisedCompleted(boolean foreground, int likeStatus, int position) {
        // likeStatus is the like flag that was sent with the request, so it is the state before
        // the tap. A value of 0 becomes liked with count +1; any other value becomes unliked with
        // count -1. For example, 0 with 5 likes gives is_like 1 and 6 likes. Nothing changes when
        // foreground is false.
        if (foreground) {
            CardInfo cardInfo = card_list.get(position);
            if (cardInfo == null) {
                return;
            } else {
                ViewpointDetail viewpointDetail = cardInfo.getViewpoint();
                if (viewpointDetail == null) {
                    return;
                }
                viewpointDetail.setIs_like(likeStatus == 0 ? 1 : 0);
                viewpointDetail.setLike_count(likeStatus == 0 ? viewpointDetail.getLike_count() + 1 : viewpointDetail.getLike_count() - 1);
                // position is a card_list index, so the header count is added to get the adapter
                // row: with one tag header, card 3 becomes row 4. Payload 0 makes the adapter
                // redraw only the praise icon.
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 0);
            }
        }
    }

    /**
     * 收藏
     */
    @Override
    public void onCommitCollectCompleted(boolean foreground, int collectStatus, int position) {
        // Same flow as the like callback: collectStatus is the subscribe flag before the tap. A
        // value of 0 becomes subscribed and any other value unsubscribed, and the toast text
        // follows the same test.
        if (foreground) {
            CardInfo cardInfo = card_list.get(position);
            if (cardInfo == null) {
                return;
            } else {
                ViewpointDetail viewpointDetail = cardInfo.getViewpoint();
                if (viewpointDetail == null) {
                    return;
                }
                viewpointDetail.setIs_subscribe(collectStatus == 0 ? 1 : 0);
                // Payload 1 selects the collect-icon branch of the partial bind.
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderViews().size(), 1);
                showToast(collectStatus==0?"已收藏至“我的观点”":"已取消收藏");
            }
        }
    }


    /**
     * Adapter over card_list that picks a holder by card type and supports partial rebinds of the
     * like and collect icons. Header views come before the cards in adapter positions.
     */
    private class ViewpointAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {

        public ViewpointAdapter(Context context) {
            super(context, card_list);
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than 1002 from the base adapter is returned unchanged. For 1002, the
            // card's own type is used, after subtracting the header count to turn the adapter
            // position into a card index. A null card maps to 0, which is drawn as a viewpoint.
            int superType = super.getItemViewType(position);
            if (superType != 1002) {
                return superType;
            }
            CardInfo cardInfo = card_list.get(position - mAdapter.getHeaderViews().size());
            return cardInfo == null ? 0 : cardInfo.getType();

        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {

            // Types 1, 2 and 3 select the speech, reward and article layouts; every other type,
            // including 0, falls through to the viewpoint layout.
            switch (viewType) {
                case 1:
                    return new SpeechHolder(LayoutInflater.from(context).inflate(R.layout.std_card_c3a, null));
                case 2:
                    return new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_card, null));
                case 3:
                    return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_common_article, null));
            }
            return new ViewpointHolder(LayoutInflater.from(context).inflate(R.layout.item_industry_viewpoint, null));
        }

        /**
         * With no payload the item is fully rebound. With a payload, only one icon is redrawn from
         * the card's current flags, and the rest of the item is left as it is.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                // The first payload is an Integer: 0 redraws the like icon and 1 the collect icon,
                // matching the values posted by the two commit callbacks.
                int isCollect = (int) payloads.get(0);
                if (card_list == null) {
                    return;
                }
                // This position still counts header rows, unlike the one in onBindDataViewHolder,
                // so the header count is subtracted here.
                CardInfo cardInfo = card_list.get(position - mAdapter.getHeaderViews().size());
                if (cardInfo == null) {
                    return;
                }
                ViewpointDetail viewpointDetail = card_list.get(position - mAdapter.getHeaderViews().size()).getViewpoint();
                if(viewpointDetail==null){
                    return;
                }
                if (isCollect == 0) {
                    ((ViewpointHolder) holder).iv_praised.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
                } else if (isCollect == 1) {
                    ((ViewpointHolder) holder).iv_collect.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));
                }
            }
        }

        /**
         * Returns at most the first 6 characters of a tag; for example, an 8-character tag keeps
         * its first 6. A null tag or detail gives an empty string.
         */
        private String getTagText(ViewpointTagDetail tagDetail) {
            if (tagDetail == null || tagDetail.getDetail() == null) {
                return "";
            } else {
                int length = tagDetail.getDetail().length();
                return length > 6 ? tagDetail.getDetail().substring(0, 6) : tagDetail.getDetail();
            }
        }

        /**
         * Here position is used directly as a card_list index. Each branch reads the part of
         * CardInfo that matches its holder (viewpoint, task or pub) and returns early when that
         * part is null, so the reused views keep their previous content.
         */
        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

            CardInfo cardInfo = card_list.get(position);
            if (cardInfo == null) return;

            //---------观点类型------------
            if (holder instanceof ViewpointHolder) {
                ViewpointDetail viewpointDetail = cardInfo.getViewpoint();
                if (viewpointDetail == null) return;

                ViewpointHolder viewpointHolder = (ViewpointHolder) holder;
                viewpointHolder.tv_title.setText(viewpointDetail.getAuthor_name());//观点作者
                // Starts collapsed at 4 lines each time a viewpoint card is bound, because holders
                // are reused and may have been expanded.
                viewpointHolder.tv_content.setMaxShowLines(4);
                viewpointHolder.tv_content.setAllText(viewpointDetail.getDetail());
                // A tap on collapsed text sets a 1000-line limit; a tap on expanded text sets 4
                // lines. The text is then set again so the new limit takes effect.
                viewpointHolder.tv_content.setOnClickListener(v -> {
                    if (viewpointHolder.tv_content.isCollapse()) {
                        viewpointHolder.tv_content.setMaxShowLines(1000);
                    } else {
                        viewpointHolder.tv_content.setMaxShowLines(4);
                    }
                    viewpointHolder.tv_content.setAllText(viewpointDetail.getDetail());
                });

                // Uses the label "深度" when the card has no depth text.
                viewpointHolder.tv_tag_0.setText(TextUtils.isEmpty(viewpointDetail.getDepth_detail()) ? "深度" : viewpointDetail.getDepth_detail());//深度标签

                // Flag value 0 selects the "not liked" and "not collected" icons; any other value
                // selects the active ones.
                viewpointHolder.iv_praised.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_like() == 0 ? R.drawable.icon_viewpoint_un_useful_2 : R.drawable.icon_viewpoint_useful_2));
                viewpointHolder.iv_collect.setImageDrawable(getResources().getDrawable(viewpointDetail.getIs_subscribe() == 0 ? R.drawable.icon_viewpoint_un_collect : R.drawable.icon_viewpoint_collect));

                //标签arrayList，最多显示3项
                List<ViewpointTagDetail> tagList = viewpointDetail.getTag_list();
                // Shows at most 3 tags. For example, 5 tags give tagCount 3, and a null list gives
                // 0, which hides all three slots.
                int tagCount = tagList == null ? 0 : ((tagList.size() > 3) ? 3 : tagList.size());

                switch (tagCount) {
                    case 0: {//没有标签
                        viewpointHolder.tv_tag_1.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    }
                    break;
                    case 1: {
                        viewpointHolder.tv_tag_1.setText(getTagText(tagList.get(0)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.GONE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    }
                    break;
                    case 2: {
                        viewpointHolder.tv_tag_1.setText(getTagText(tagList.get(0)));
                        viewpointHolder.tv_tag_2.setText(getTagText(tagList.get(1)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_3.setVisibility(View.GONE);
                    }
                    break;
                    case 3: {
                        viewpointHolder.tv_tag_1.setText(getTagText(tagList.get(0)));
                        viewpointHolder.tv_tag_2.setText(getTagText(tagList.get(1)));
                        viewpointHolder.tv_tag_3.setText(getTagText(tagList.get(2)));
                        viewpointHolder.tv_tag_1.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_2.setVisibility(View.VISIBLE);
                        viewpointHolder.tv_tag_3.setVisibility(View.VISIBLE);
                    }
                    break;
                }


                //标签点击事件
                if (tagList == null) {
                    // With a null tag list, no listeners are attached, not even the depth tag's.
                    // Otherwise, the depth tag opens the tag list filtered by industry and depth
                    // flag, and each visible numbered tag opens its own tag.
                    ;
                } else {
                    //点击“深度”，跳转到深度标签页
                    viewpointHolder.tv_tag_0.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putInt("arg_id_industry", viewpointDetail.getIndustry_id());
                        bundle.putInt("arg_is_has_depth", viewpointDetail.getDepth());
                        context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                    });

                    if (tagCount > 0) {
                        viewpointHolder.tv_tag_1.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tagList.get(0).getTag_id());
                            bundle.putInt("arg_id_industry", tagList.get(0).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }
                    if (tagCount > 1) {
                        viewpointHolder.tv_tag_2.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tagList.get(1).getTag_id());
                            bundle.putInt("arg_id_industry", tagList.get(1).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }
                    if (tagCount > 2) {
                        viewpointHolder.tv_tag_3.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            bundle.putInt("arg_id_tag", tagList.get(2).getTag_id());
                            bundle.putInt("arg_id_industry", tagList.get(2).getIndustry_id());
                            context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                        });
                    }
                }

                //点赞 收藏
                viewpointHolder.iv_praised.setOnClickListener(v -> {
                    // Sends the current like flag and the card index captured at bind time; that
                    // index is the card_list position onCommitPraisedCompleted expects.
                    AnimationUtil.scaleAnimation(((ViewpointHolder) holder).iv_praised, 1F, 1.8F, 1F);
                    presenter.commitPraised(IndustryVpListFragment.this, viewpointDetail.getViewpoint_id(), viewpointDetail.getIs_like(), position);
                });
                viewpointHolder.iv_collect.setOnClickListener(v -> {
                    // Same as the praise tap: sends the current subscribe flag and the card index
                    // for onCommitCollectCompleted.
                    AnimationUtil.scaleAnimation(((ViewpointHolder) holder).iv_collect, 1F, 1.8F, 1F);
                    presenter.commitcollect(IndustryVpListFragment.this, viewpointDetail.getViewpoint_id(), viewpointDetail.getIs_subscribe(), position);
                });
            }
            //----------语音类型---------------
            else if (holder instanceof SpeechHolder) {
                // Speech cards read the task part of the card; when the task is missing, the
                // holder is left unbound.
                CommonWork commonWork = cardInfo.getTask();
                if (commonWork == null) {
                    return;
                }
                SpeechHolder speechHolder = ((SpeechHolder) holder);
                speechHolder.tv_line_1.setText(commonWork.getTitle());//第一行 标题
                speechHolder.tv_center_content_1.setText(commonWork.getUsername());//第二行 专家名字
                speechHolder.tv_center_content_2.setText(commonWork.getUser_title());//第二行 专家标签
                speechHolder.iv_icon_bottom_1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_time_36));
                speechHolder.tv_bottom_content_1.setText(DateUtil.getHourMinuteSecondBySecond(commonWork.getDuring_time()));//时间

                speechHolder.iv_icon_bottom_2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play_count_36));
                // Adding "" turns the counts into strings, because TextView.setText with an int
                // would be read as a string resource id.
                speechHolder.tv_bottom_content_2.setText(commonWork.getListen_count() + "");//播放次数

                speechHolder.iv_icon_bottom_3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_useful));
                speechHolder.tv_bottom_content_3.setText(commonWork.getUseful_count() + "");//有用数

                speechHolder.iv_icon_top_left.setVisibility(View.GONE);
                speechHolder.iv_icon_bottom_left.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_speech_play));
                // A placeholder drawable is shown until the cover image is loaded.
                CPVImageLoader.getInstance().load(context, commonWork.getImage()).setPlaceHolder(R.drawable.icon_place_holder_default).into(speechHolder.iv_square);
            }
            //----------文章类型---------------
            else if (holder instanceof ArticleHolder) {
                // Article cards also read the task part; a tap anywhere on the item opens the
                // article by the task id.
                CommonWork commonWork = cardInfo.getTask();

                if (commonWork == null) {
                    return;
                }

                ArticleHolder articleHolder = (ArticleHolder) holder;
                articleHolder.tv_title.setText(commonWork.getTitle());
                articleHolder.tv_2_1.setText(commonWork.getUsername());
                articleHolder.tv_2_2.setText(commonWork.getUser_title());

                articleHolder.iv_right_top.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_article_blue));

                articleHolder.itemView.setOnClickListener(v -> {
                    jumpToArticle(commonWork.getId());
                });
            }
            //----------悬赏类型---------------
            else if (holder instanceof RecommendHolder) {
                String top_value;
                RecommendExpertInfo recommendExpertInfo = cardInfo.getPub();
                if(recommendExpertInfo==null){
                    return;
                }
                // The reward amount is prefixed with ¥ and then styled by the presenter; for
                // example, rewards 200 gives "¥200" before styling. The colour block gets a random
                // colour each time a reward card is bound, so it can change on a rebind.
                top_value = "¥" + recommendExpertInfo.getRewards();
                ((RecommendHolder)holder).tv_success_value.setText(presenter.getTopText(top_value));
                ((RecommendHolder)holder).tv_content.setText(recommendExpertInfo.getContent());
                ((RecommendHolder) holder).tv_left.setText("提供观点");
                ((RecommendHolder)holder).block_color.setBackgroundColor(getResources().getColor(ColorSelectUtil.getRandomColor(mRandom)));
                ((RecommendHolder) holder).tv_left.setOnClickListener(v -> {

                    // A nonzero self-recommendation id stops the tap with a toast; only a zero id
                    // opens the collect screen with this request's id.
                    boolean isSelfRec = (recommendExpertInfo.getSelf_rec_id()!=0);
                    if(isSelfRec){
                        showToast("已经提交自荐");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_recommend_id",recommendExpertInfo.getId());
                    context.jumpContainerActivity(RecommendCollectFragment.class,bundle);

                });
            }
        }

        /**
         * Holder for the standard card layout used by speech cards; tv_line_1 and iv_square map to
         * the layout's title and image views.
         */
        class SpeechHolder extends RecyclerView.ViewHolder {

            private TextView tv_line_1;
            private TextView tv_center_content_1;
            private TextView tv_center_content_2;
            private ImageView iv_icon_bottom_1;
            private TextView tv_bottom_content_1;
            private ImageView iv_icon_bottom_2;
            private TextView tv_bottom_content_2;
            private ImageView iv_icon_bottom_3;
            private TextView tv_bottom_content_3;
            private ImageView iv_square;
            private ImageView iv_icon_top_left;
            private ImageView iv_icon_bottom_left;

            public SpeechHolder(View itemView) {
                super(itemView);
                tv_line_1 = itemView.findViewById(R.id.tv_title);
                tv_center_content_1 = itemView.findViewById(R.id.tv_center_content_1);
                tv_center_content_2 = itemView.findViewById(R.id.tv_center_content_2);
                iv_icon_bottom_1 = itemView.findViewById(R.id.iv_icon_bottom_1);
                tv_bottom_content_1 = itemView.findViewById(R.id.tv_bottom_content_1);
                iv_icon_bottom_2 = itemView.findViewById(R.id.iv_icon_bottom_2);
                tv_bottom_content_2 = itemView.findViewById(R.id.tv_bottom_content_2);
                iv_icon_bottom_3 = itemView.findViewById(R.id.iv_icon_bottom_3);
                tv_bottom_content_3 = itemView.findViewById(R.id.tv_bottom_content_3);
                iv_square = itemView.findViewById(R.id.iv_image);
                iv_icon_top_left = itemView.findViewById(R.id.iv_icon_top_left);
                iv_icon_bottom_left = itemView.findViewById(R.id.iv_icon_bottom_left);
            }
        }

        /**
         * Holder for reward-request cards: a colour block, the reward amount, the content and one
         * action button.
         */
        class RecommendHolder extends RecyclerView.ViewHolder {

            View block_color;
            TextView tv_content;
            TextView tv_success_value;
            TextView tv_left;


            public RecommendHolder(View itemView) {
                super(itemView);
                block_color = itemView.findViewById(R.id.block_color);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_success_value = itemView.findViewById(R.id.tv_success_value);
                tv_left = itemView.findViewById(R.id.tv_left);
            }
        }

        /**
         * Holder for article cards; the views are looked up once for each inflated item.
         */
        class ArticleHolder extends RecyclerView.ViewHolder {

            private TextView tv_title;
            private TextView tv_2_1;
            private TextView tv_2_2;
            private TextView tv_2_3;
            private ImageView iv_right_top;

            public ArticleHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_2_1 = itemView.findViewById(R.id.tv_2_1);
                tv_2_2 = itemView.findViewById(R.id.tv_2_2);
                tv_2_3 = itemView.findViewById(R.id.tv_2_3);
                iv_right_top = itemView.findViewById(R.id.iv_right_top);
            }
        }

        /**
         * Holder for viewpoint cards; the payload bind also casts to it to redraw the like and
         * collect icons.
         */
        public class ViewpointHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            CollapsibleTexView tv_content;
            TextView tv_tag_0;
            TextView tv_tag_1;
            TextView tv_tag_2;
            TextView tv_tag_3;
            TextView tv_publish_date;
            ImageView iv_collect;
            ImageView iv_praised;

            public ViewpointHolder(View itemView) {
                super(itemView);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_content = (CollapsibleTexView) itemView.findViewById(R.id.tv_content);
                tv_tag_0 = (TextView) itemView.findViewById(R.id.tv_0);
                tv_tag_1 = (TextView) itemView.findViewById(R.id.tv_1);
                tv_tag_2 = (TextView) itemView.findViewById(R.id.tv_2);
                tv_tag_3 = (TextView) itemView.findViewById(R.id.tv_3);
                tv_publish_date = (TextView) itemView.findViewById(R.id.tv_date);
                iv_collect = (ImageView) itemView.findViewById(R.id.iv_collect);
                iv_praised = (ImageView) itemView.findViewById(R.id.iv_praise);
            }
        }
    }

    /*
    观点详情上方的RV Header对应的Adapter
     */
    private class TagAdapter extends BaseHeaderAdapter<TagAdapter.TagHolder> {

        /**
         * Binds tag_list into the header grid; addHeader creates a new instance each time the
         * header is rebuilt.
         */
        public TagAdapter(Context context) {
            super(context, tag_list);
        }

        @Override
        public TagHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_top_tv, null));
        }

        @Override
        public void onBindDataViewHolder(TagHolder holder, int position) {
            // Here position is a tag_list index.
            ViewpointTagDetail tagDetail = tag_list.get(position);
            if (tagDetail == null) {
                return;
            }
            // Any tag whose id is 0 is treated as the "more" entry, not only the one built in
            // onLoadDataCompleted.
            boolean isMoreTag = tagDetail.getTag_id() == 0;
            // Backgrounds cycle through every resource except the last. For example, with 5
            // resources the modulus is 4, so positions 0 to 6 use resources 0, 1, 2, 3, 0, 1, 2.
            holder.bg_circle.setBackground(getResources().getDrawable(ColorResourceUtil.getCircleBackgroundRes[position % (ColorResourceUtil.getCircleBackgroundRes.length - 1)]));//最后一项不参与轮换
            holder.tv_title.setText(tagDetail.getDetail());
            // The circle shows the tag's first character, or nothing for an empty or null detail.
            holder.tv_center.setText(TextUtils.isEmpty(tagDetail.getDetail()) ? "" : tagDetail.getDetail().substring(0, 1));

            holder.itemView.setOnClickListener(v -> {
                // The synthetic "more tags" entry opens the full tag list for the industry. Since
                // it is created with only a detail and a tag id, it sends this page's industry id.
                if (isMoreTag) {
                    Bundle argBundle = new Bundle();
                    argBundle.putInt("arg_industry_id", industry_id);

                    context.jumpContainerActivity(IndustryTagListFragment.class, argBundle);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_id_tag", tagDetail.getTag_id());
                    bundle.putInt("arg_id_industry", tagDetail.getIndustry_id());
                    context.jumpContainerActivity(TagViewpointListFragment.class, bundle);
                }
            });
        }

        public class TagHolder extends RecyclerView.ViewHolder {
            View bg_circle;
            TextView tv_center;
            TextView tv_title;

            public TagHolder(View itemView) {
                super(itemView);
                bg_circle = itemView.findViewById(R.id.bg_circle_color);
                tv_center = (TextView) itemView.findViewById(R.id.tv_center_show);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            }
        }
    }

    /**
     * Opens the article detail screen for the given id; article card taps call this.
     */
    private void jumpToArticle(int article_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_article_id", article_id);
        context.jumpContainerActivity(ArticleDetailFragment.class, bundle);
    }


}
