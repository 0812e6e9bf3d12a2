/*
 * Shows a paged list of recommendation cards, with the list's source chosen by an integer type
 * passed in the fragment arguments. The presenter does the loading and reports back through
 * onLoadDataCompleted, which hands each page to the KSHRecyclerView and, on the first page,
 * installs a scroll listener; when scrolling stops, saveRecord reports the ids of newly seen
 * items. The inner adapter picks one of three card layouts for each item and binds rewards,
 * highlighted text and an age label. Every card shares one SelectableTextHelper for long-press
 * text selection, placed at the touch point recorded just before. EventBus events reload the list
 * for type 2 or hide the red-packet icons; the fragment registers in onCreate and unregisters in
 * onDestroy.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.RecommendDialogHomeEvent;
import com.prirovio.android.expert.eventbus.event.RecommendRefreshEvent;
import com.prirovio.android.expert.module.project.model.bean.RecommendExpertInfo;
import com.prirovio.android.expert.module.project_new.model.IndustryRecommendPageInfo;
import com.prirovio.android.expert.module.project_new.presenter.RecommendIndustryPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.ColorSelectUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.HighLightKeyWordUtil;
import com.prirovio.android.expert.util.SelectableTextHelper;
import com.prirovio.android.expert.widget.dataloadingview.CommonLoadingLayout;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's callback interface so that list pages and resource-commit results
 * come back to this fragment, which creates the presenter with itself as the callback.
 */
public class RecommendIndustryFragment extends BaseFragment<RecommendIndustryPresenter>
        implements RecommendIndustryPresenter.RecommendIndustryCallback {

    /**
     * Argument keys read in initArgument. ARG_RECOMMEND_TYPE is also reused, with the value 1, in
     * the bundles passed to the detail fragments opened from the cards.
     */
    public static final String ARG_RECOMMEND_INDUSTRY = "arg_recommend_industry";
    public static final String ARG_RECOMMEND_TYPE = "arg_recommend_type";
    public static final String ARG_RED_PACKET_ON = "arg_red_package_on";

    private View mView;
    private RelativeLayout mProgressbar;
    private KSHRecyclerView mRecyclerView;
    private RecommendCardAdapter adapter;
    /**
     * Backing list given to the adapter in onCreateView; the adapter keeps this same reference as
     * its dataList.
     */
    private List<RecommendExpertInfo> mRecommendList = new ArrayList<>();
    /**
     * A single Random shared by every bind, so a card's accent color is picked again each time its
     * row is rebound.
     */
    private Random mRandom = new Random();
    /**
     * 1-based page number. It is reset to 1 before each first-page request and incremented before
     * each load-more request.
     */
    private int currentPage = 1;

    private int type;//0:读取最新推荐列表；1：读取收藏列表；2：随机读取推荐列表；4：往期列表；5：全部行业推荐列表；6 本期列表
    private String industrys;//推荐行业

    //copy 选择帮助类
    public boolean isPacketOn = false;
    /**
     * One selection helper shared by all cards; it shows the copy/select-all/cancel bar inflated
     * in onCreateView.
     */
    private SelectableTextHelper mSelectHelper;
    private TextView tv_copy, tv_selectAll, tv_cancel;
    private View copyView;
    /**
     * Last touch point inside any card's content text. The onTouch listeners record it and the
     * long-click listeners read it to place the selection.
     */
    private int mTouchX = 0, mTouchY = 0;

    /**
     * Adjusted position up to which item ids have already been reported by saveRecord, so each
     * item is sent once. It goes back to 0 when a refresh event reloads the list.
     */
    private int lastMaxPos = 0;
    /**
     * Both spans are in milliseconds: an hour is 3,600,000 and a day is 86,400,000. getPublishTime
     * compares the elapsed time against them.
     */
    long hourSpan = 60 * 60 * 1000;//1小时
    long daySpan  = 60 * 60 * 1000*24 ;//1天


    @Override
    public void initArgument(Bundle args) {
        super.initArgument(args);
        type = args.getInt(ARG_RECOMMEND_TYPE, 0);
        industrys = args.getString(ARG_RECOMMEND_INDUSTRY, "");
    }

    @Subscribe
    public void onEventMainThread(RecommendRefreshEvent event) {
        if (type == 2) {
            industrys = event.getIndustrys();
            currentPage = 1;
            presenter.onLoadRecommendListV3(this, true, 2, industrys, currentPage);
            lastMaxPos = 0;
        }
    }

    @Subscribe
    public void onEventMainThread(RecommendDialogHomeEvent event) {
        if (event != null) {
            isPacketOn = false;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public RecommendIndustryPresenter getPresenter() {
        return new RecommendIndustryPresenter(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isPacketOn = SharedPreferenceHelper.getBoolean("key_expert_is_show_recommend_red");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView != null) {
            return mView;
        }
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend_industry, null);
        CommonLoadingLayout layout = (CommonLoadingLayout) mView.findViewById(R.id.loadingLayout);
        mRecyclerView = (KSHRecyclerView) mView.findViewById(R.id.recyclerView);
        mProgressbar = (RelativeLayout) mView.findViewById(R.id.rl_progressbar);
        mRecyclerView.setLoadingLayout(layout);
        if (type == 1) {
            //收藏
            View nodata_view = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
            ImageView no_iv_icon = (ImageView) nodata_view.findViewById(R.id.iv_icon_no_chance);
            TextView no_tv_hint = (TextView) nodata_view.findViewById(R.id.tv_hint);
            no_iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_collect_without_text));
            no_tv_hint.setText("暂无相关");
            no_tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            no_tv_hint.setTextColor(getResources().getColor(R.color.paragraphText));
            no_tv_hint.setGravity(Gravity.CENTER);
            layout.setCustomNoDataView(nodata_view, DeviceUtil.getPixelFromDip(context, 200));
        } else if (type == 2) {
            //订阅
            View nodata_view = LayoutInflater.from(context).inflate(R.layout.no_data_search_project, null);
            ImageView no_iv_icon = (ImageView) nodata_view.findViewById(R.id.iv_icon_no_chance);
            TextView no_tv_hint = (TextView) nodata_view.findViewById(R.id.tv_hint);
            no_iv_icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_no_collect_without_text));
            no_tv_hint.setText("请选择行业");
            no_tv_hint.setTextSize(14);
            no_tv_hint.setOnClickListener(v -> {
                RecommendRefreshEvent event = new RecommendRefreshEvent("", true);
                EventBus.getDefault().post(event);
            });
        } else if (type == 4) { //往期
            // Clearing first leaves the notice as the only header. That header count is what
            // getItemViewType subtracts from the adapter position to index the data list.
            mRecyclerView.clearHeader();
            TextView textView = new TextView(context);
            textView.setText("以下征集线索较少，已被特别关注。");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, DeviceUtil.getPixelFromDip(context, 3), 0, DeviceUtil.getPixelFromDip(context, 3));
            textView.setLayoutParams(layoutParams);
            mRecyclerView.addHeader(textView);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setPageSize(20);
        SimpleItemDecoration simpleItemDecoration = new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 9), true, true, R.color.divider);
        mRecyclerView.addItemDecoration(simpleItemDecoration);
        mRecyclerView.setEnabled(false);//取消下拉刷新

        // onRefresh does nothing because pull-to-refresh is disabled above. onLoadMore bumps the
        // page first and then requests it with clear off, so the result is appended.
        mRecyclerView.setCallback(new KSHRecyclerView.KSHRecyclerViewCallback() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                currentPage++;
                if (type == 0) {
                    presenter.onLoadRecommendListV3(RecommendIndustryFragment.this, false, 0, null, currentPage);
                } else if (type == 1) {//收藏
                    presenter.onLoadRecommendListV3(RecommendIndustryFragment.this, false, 1, null, currentPage);
                } else if (type == 4) {//往期只读取第一页

                } else if (type == 5) {
                    presenter.onLoadRecommendListV3(RecommendIndustryFragment.this, false, 5, industrys, currentPage);
                } else if (type == 6) {
                    presenter.onLoadRecommendListV3(RecommendIndustryFragment.this, false, 6, null, currentPage);
                } else {
                    presenter.onLoadRecommendListV3(RecommendIndustryFragment.this, false, 2, industrys, currentPage);
                }
            }
        });
        adapter = new RecommendCardAdapter(context, mRecommendList);
        mRecyclerView.setAdapter(adapter);
        // First-page request with clear on. Types 0, 1, 4, 5 and 6 are sent as they are with a
        // null industry; any other type is sent as 2 with the industry filter from the arguments.
        currentPage = 1;
        if (type == 0) {
            presenter.onLoadRecommendListV3(this, true, 0, null, currentPage);
        } else if (type == 1) {
            presenter.onLoadRecommendListV3(this, true, 1, null, currentPage);
        } else if (type == 4) {
            presenter.onLoadRecommendListV3(this, true, 4, null, currentPage);
        } else if (type == 5) {
            presenter.onLoadRecommendListV3(this, true, 5, null,  currentPage);
        } else if (type == 6) {
            presenter.onLoadRecommendListV3(this, true, 6, null, currentPage);
        } else {
            presenter.onLoadRecommendListV3(this, true, 2, this.industrys, currentPage);
        }
        // The spinner stays visible until onLoadDataCompleted hides it, whether the load succeeded
        // or failed.
        mProgressbar.setVisibility(View.VISIBLE);

        //copy 选择帮助类
        copyView = inflater.inflate(R.layout.view_select_text_operate, null);
        mSelectHelper = new SelectableTextHelper(copyView, R.drawable.select_text_view_arrow);
        tv_copy = copyView.findViewById(R.id.it_copy);
        tv_selectAll = copyView.findViewById(R.id.it_select_all);
        tv_cancel = copyView.findViewById(R.id.it_cancel);


        tv_copy.setOnClickListener(v -> {
            mSelectHelper.copyText();
            mSelectHelper.dismiss();
        });
        tv_selectAll.setOnClickListener(v -> mSelectHelper.selectAll());
        tv_cancel.setOnClickListener(v -> mSelectHelper.dismiss());

        return mView;
    }

    @Override
    public void onLoadDataCompleted(boolean success, boolean isClear, IndustryRecommendPageInfo pageInfo) {
        mProgressbar.setVisibility(View.GONE);
        if (isClear && pageInfo != null) {
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        saveRecord();//停止滑动则保存浏览记录
                    }
                }
            });
        }
        mRecyclerView.onLoadDataCompleted(isClear, success, pageInfo == null ? null : pageInfo.getList());
    }

    @Override
    public void onCommitResourceCompleted(boolean success) {
        if (success) {
            showToast("已确认");
        } else {
            showToast("提交失败");
        }
    }

    /**
     * Sends the ids of items that became fully visible since the last report. Example with no
     * footers and lastMaxPos 0: if position 6 is the last fully visible one, lastPosition is 5,
     * size is 5, the ids of data items 0 to 4 are sent as "a,b,c,d,e", and lastMaxPos becomes 5. A
     * later stop at 9 gives size 3 and sends items 5 to 7.
     */
    private void saveRecord() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // If no item is fully visible, the layout manager returns -1, so lastPosition becomes -2
        // and the lastMaxPos check below skips the save.
        int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition() - 1;
        if (lastPosition - adapter.getFooterViews().size() <= adapter.getDataCount() && lastPosition > lastMaxPos) {//获取最后一个可见的位置
            StringBuilder sb = new StringBuilder();
            int size = lastPosition - lastMaxPos - adapter.getFooterViews().size();
            for (int i = 0; i < size; i++) {
                RecommendExpertInfo info = (RecommendExpertInfo) adapter.getDataList().get(lastMaxPos + i);//判空避免crash
                // A null item ends the save without moving lastMaxPos, so the same range is tried
                // again on the next idle scroll.
                if (info == null) {
                    return;
                }
                sb.append(info.getId());
                if (i != size - 1)
                    sb.append(",");
            }
            lastMaxPos = lastPosition;
            presenter.saveReadRecord(this, sb.toString());
        }
    }

    /**
     * Splits the highlight string on '#' into keywords for HighLightKeyWordUtil; "a#b" gives
     * ["a","b"]. Null or empty input gives an empty array, and String.split drops trailing empty
     * pieces.
     */
    private String[] getHighLight(String content) {
        String[] info;
        if (!TextUtils.isEmpty(content)) {
            info = content.split("#");
        } else {
            info = new String[0];
        }
        return info;
    }

    /**
     * Turns a creation timestamp in milliseconds into an age label. More than a day always reads
     * "1天前", less than an hour reads "刚刚", and anything else shows whole hours truncated down: 5.5
     * hours is 19,800,000 ms / 3,600,000 = 5, giving "5小时前". Exactly one day is not greater than
     * daySpan, so it reads "24小时前". A future timestamp gives a negative interval and reads "刚刚".
     */
    private String getPublishTime(long time) {
        long mInterval = System.currentTimeMillis() - time;
        if (mInterval > daySpan) {
            return "1天前";
        }
        if (mInterval  < hourSpan ) {
            return "刚刚";
        } else {
            return String.format("%d小时前", (int) (mInterval / hourSpan));
        }
    }


    /**
     * Adds three card view types on top of the header/footer handling inherited from
     * BaseHeaderAdapter.
     */
    private class RecommendCardAdapter extends BaseHeaderAdapter<RecyclerView.ViewHolder> {
        private List<RecommendExpertInfo> dataList;

        /**
         * Card view-type codes that getItemViewType returns and onCreateDataViewHolder maps to
         * holders.
         */
        private int type_common = 1, type_new = 2, type_expire = 3;

        @Override
        public int getItemViewType(int position) {

            int type = super.getItemViewType(position);
            int headerCount = getHeaderViews().size();
            // 1002 为数据项类型
            if (type == VIEW_TYPE_DATA && getDataList() != null) {
                if (getDataList().get(position - headerCount) != null) {
                    if (((RecommendExpertInfo) getDataList().get(position - headerCount)).getIs_previous() == 1) {
                        return type_expire;//过期标记
                    }
                    return ((RecommendExpertInfo) getDataList().get(position - headerCount)).getType() == 1 ? type_common : type_new;
                } else {
                    return type;
                }
            } else {
                return type;
            }
        }

        public RecommendCardAdapter(Context context, List<RecommendExpertInfo> list) {
            super(context, list);
            dataList = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            if (viewType == type_common) {
                return new CardHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_card, null));
            } else if (viewType == type_new) {
                return new CardNewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_new_card, null));
            }else if(viewType == type_expire) {
                return  new ExpireHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_type_expire, null));
            }
            return null;
        }

        @Override
        public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

            final RecommendExpertInfo recommend = dataList.get(position);
            if (recommend == null) {
                return;
            }
            String[] info = getHighLight(recommend.getContent_highlight());
            int color = getResources().getColor(ColorSelectUtil.getRecommendRandomColor(mRandom));
            boolean isHigh = recommend.isIs_high_rate();
            // The common card shows the reward and the tip reward, each with "¥" prepended. The
            // contact button is hidden for high-rate items.
            if (holder instanceof CardHolder) {// 普通cell

                String reward = "¥" + recommend.getRewards();
                String recReward = "¥" + recommend.getTips_rewards();
                ((CardHolder) holder).tv_success_value.setText(presenter.getTopText(reward));
                ((CardHolder) holder).tv_recommend_value.setText(presenter.getTopText(recReward));
                ((CardHolder) holder).tv_content.setText(HighLightKeyWordUtil.getHighLightAndBoldKeyWord(color, recommend.getContent(), info));
                ((CardHolder) holder).tv_content_desc.setText(getPublishTime(recommend.getCreate_time()));
                ((CardHolder) holder).tv_left.setVisibility(isHigh ? View.GONE : View.VISIBLE);
                ((CardHolder) holder).tv_left.setText("与我联系");
                ((CardHolder) holder).block_color.setBackgroundColor(color);
                ((CardHolder) holder).iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);
                ((CardHolder) holder).tv_left.setOnClickListener(v -> {
                    show2LineSelectWindow(context, " 自  荐 ", "我有资源", ((CardHolder) holder).tv_left, new DialogUtil.OnDialogBtnClickListener() {

                        @Override
                        public void onLeftClick() {
                            if (recommend.getSelf_rec_id() == 0) {
                                Bundle args = new Bundle();
                                args.putInt("arg_recommend_id", recommend.getId());
                                args.putInt(ARG_RECOMMEND_TYPE, 1);
                                context.jumpContainerActivity(RecommendCollectFragment.class, args);
                            } else {
                                showToast("已经提交自荐");
                            }

                        }

                        @Override
                        public void onMiddleClick() {

                        }

                        @Override
                        public void onRightClick() {
                            DialogUtil.showStdAlertDialog(context, "您有相关资源？", "", "确认后系统将匹配凯盛运营尽快与您联系", "取消", "", "确认", 2, new DialogUtil.OnDialogBtnClickListener() {
                                @Override
                                public void onLeftClick() {
                                }

                                @Override
                                public void onMiddleClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    presenter.commitMyResource(RecommendIndustryFragment.this, recommend.getId());
                                }
                            });
                        }
                    });
                });
                ((CardHolder) holder).rl_right.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putInt("arg_recommend_id", recommend.getId());
                    args.putInt(ARG_RECOMMEND_TYPE, 1);
                    args.putBoolean("arg_recommend_high_fee", recommend.isIs_high_rate());
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, args);
                });


                ((CardHolder) holder).tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mSelectHelper.showSelectView(((CardHolder) holder).tv_content, mTouchX, mTouchY);

                        return true;
                    }
                });
                ((CardHolder) holder).tv_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        mTouchX = (int) event.getX();
                        mTouchY = (int) event.getY();
                        return false;
                    }

                });
                ((CardHolder) holder).tv_content.setOnClickListener(v -> {
                    mSelectHelper.resetSelectionInfo();
                    mSelectHelper.hideSelectView();
                });
            } else if (holder instanceof CardNewHolder) {//新版按钮

                String reward = "¥" + recommend.getRewards();
                ((CardNewHolder) holder).tv_success_value.setText(presenter.getTopText(reward));
                ((CardNewHolder) holder).tv_content.setText(HighLightKeyWordUtil.getHighLightAndBoldKeyWord(color, recommend.getContent(), info));
                ((CardNewHolder) holder).tv_content_desc.setText(getPublishTime(recommend.getCreate_time()));
                ((CardNewHolder) holder).tv_left.setText("提供观点");
                ((CardNewHolder) holder).block_color.setBackgroundColor(color);
                ((CardNewHolder) holder).iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);
                ((CardNewHolder) holder).rl_btn.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putInt("arg_recommend_id", recommend.getId());
                    args.putInt(ARG_RECOMMEND_TYPE, 1);
                    context.jumpContainerActivity(RecommendCollectNewFragment.class, args);

                });




                ((CardNewHolder) holder).tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mSelectHelper.showSelectView(((CardNewHolder) holder).tv_content, mTouchX, mTouchY);

                        return true;
                    }
                });
                ((CardNewHolder) holder).tv_content.setOnTouchListener((view, event) -> {
                    mTouchX = (int) event.getX();
                    mTouchY = (int) event.getY();
                    return false;
                });
                ((CardNewHolder) holder).tv_content.setOnClickListener(v -> {
                    mSelectHelper.resetSelectionInfo();
                    mSelectHelper.hideSelectView();
                });


            } else if(holder instanceof ExpireHolder){//过期
                ExpireHolder expireHolder = (ExpireHolder)holder;
                expireHolder.tv_content.setText(HighLightKeyWordUtil.getHighLightAndBoldKeyWord(color, recommend.getContent(), info));
                expireHolder.tv_content_desc.setText(getPublishTime(recommend.getCreate_time()));
                expireHolder.block_color.setBackgroundColor(color);
                String reward = (String.format("往期征集 被推荐者完成首次访谈，奖励%d元(税前)",recommend.getRewards()));
                expireHolder.tv_expire_awards.setText(SpanStyleHelper.setLeftRoundAndColorText(context,reward,"往期征集",recommend.getRewards()));
                expireHolder.iv_redpacket.setVisibility(isPacketOn ? View.VISIBLE : View.GONE);
                expireHolder.tv_recommend.setOnClickListener(v -> {
                    Bundle args = new Bundle();
                    args.putInt("arg_recommend_id", recommend.getId());
                    args.putInt(ARG_RECOMMEND_TYPE, 1);
                    context.jumpContainerActivity(RecommendExpertInputMsgFragment.class, args);
                });
                expireHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        mSelectHelper.showSelectView(((ExpireHolder) holder).tv_content, mTouchX, mTouchY);
                        return true;
                    }
                });
                expireHolder.tv_content.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        mTouchX = (int) event.getX();
                        mTouchY = (int) event.getY();
                        return false;
                    }

                });
                expireHolder.tv_content.setOnClickListener(v -> {
                    mSelectHelper.resetSelectionInfo();
                    mSelectHelper.hideSelectView();
                });
            }
        }





        /**
         * Looks up the row's child views once when it is inflated; onBindDataViewHolder fills them
         * and resets their listeners on each bind.
         */
        class CardHolder extends RecyclerView.ViewHolder {
            TextView tv_content_desc;
            TextView tv_success_value;
            TextView tv_recommend_value;
            TextView tv_left;
            TextView tv_content;
            View block_color;
            RelativeLayout rl_right;

            ImageView iv_redpacket;

            public CardHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_success_value = (TextView) view.findViewById(R.id.tv_success_value);
                tv_recommend_value = (TextView) view.findViewById(R.id.tv_recommend_value);
                tv_left = (TextView) view.findViewById(R.id.tv_left);
                rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);

                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);
            }
        }

        /**
         * Same pattern as CardHolder, but with a single reward field and rl_btn as the action
         * area.
         */
        class CardNewHolder extends RecyclerView.ViewHolder {
            TextView tv_content_desc;
            TextView tv_success_value;
            TextView tv_left;
            TextView tv_content;
            View block_color;
            RelativeLayout rl_btn;

            ImageView iv_redpacket;

            public CardNewHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_success_value = (TextView) view.findViewById(R.id.tv_success_value);
                tv_left = (TextView) view.findViewById(R.id.tv_left);
                rl_btn = (RelativeLayout) view.findViewById(R.id.rl_btn);

                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);
            }
        }

        /**
         * Expired-card views. tv_recommend is a RelativeLayout used as the button that opens the
         * input screen.
         */
        class ExpireHolder extends RecyclerView.ViewHolder {
            TextView tv_content_desc;
            TextView tv_content ;
            TextView tv_expire_awards;
            RelativeLayout tv_recommend;
            View block_color;
            ImageView iv_redpacket;

            public ExpireHolder(View view) {
                super(view);
                block_color = view.findViewById(R.id.block_color);
                tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_content_desc = (TextView) view.findViewById(R.id.tv_content_desc);
                tv_expire_awards = (TextView) view.findViewById(R.id.tv_expire_award);
                tv_recommend = (RelativeLayout) view.findViewById(R.id.tv_recommend);
                iv_redpacket = (ImageView) view.findViewById(R.id.iv_redpacket);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 带有两个不同选项的筛选气泡
     *
     * @param line1    bubble 中的第一行文字
     * @param line2    bubble 中的第二行文字
     * @param anchor   锚点
     * @param listener 选中的监听
     */
    public static PopupWindow show2LineSelectWindow(Context context, String line1, String line2, View anchor,
                                                    final DialogUtil.OnDialogBtnClickListener listener) {
        // Static and independent of fragment state. Each line calls its listener side and then
        // dismisses the popup; onMiddleClick is never called from here.
        final View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_bubble_bottom_white, null);
        TextView tv_line1 = (TextView) popupView.findViewById(R.id.tv_line_1);
        TextView tv_line2 = (TextView) popupView.findViewById(R.id.tv_line_2);
        tv_line1.setText(line1);
        tv_line2.setText(line2);
        final PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Outside-touchable, focusable and a non-null background together let a tap outside the
        // popup dismiss it.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        tv_line1.setOnClickListener(v -> {
            listener.onLeftClick();
            window.dismiss();
        });
        tv_line2.setOnClickListener(v -> {
            listener.onRightClick();
            window.dismiss();
        });
        // showAsDropDown positions from the anchor's bottom-left corner. The y offset moves the
        // popup up by the anchor's height plus 60dp, so it sits above the anchor, and the x offset
        // centres it around the anchor's midpoint. For example, a 200x90 px anchor at density 2
        // gives x = 100 - 170 = -70 and y = -90 - 120 = -210.
        window.showAsDropDown(anchor, anchor.getWidth() / 2 - DeviceUtil.getPixelFromDip(context, 85), -anchor.getHeight() - DeviceUtil.getPixelFromDip(context, 60));
        return window;
    }


}
