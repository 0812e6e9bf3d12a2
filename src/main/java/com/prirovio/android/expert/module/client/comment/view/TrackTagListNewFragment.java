/*
 * Shows one track's expert comments, filtered by a tag picked from a row of tag chips, with a
 * title-bar button to follow or unfollow the selected tag and a paged comment list. The launch
 * arguments set tag_id and track_id; a tag_id of 0 loads comments by track, and any other value
 * loads them by tag. Refresh and first load ask the presenter for both tags and comments. Its
 * callbacks fill the header chips, the list, and the follow state, and they rebind the title-bar
 * listener each time. The fields tag_id, currentPos, page and mTagList are shared by chip clicks,
 * the floating tag popup and the like callbacks, so each of these paths updates them before it
 * reloads.
 */
package com.prirovio.android.expert.module.client.comment.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.lankton.flowlayout.FlowLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.comment.bean.CommentAllInfo;
import com.prirovio.android.expert.module.client.comment.bean.CommentCard;
import com.prirovio.android.expert.module.client.comment.bean.CommentVip;
import com.prirovio.android.expert.module.client.comment.bean.LikeInfo;
import com.prirovio.android.expert.module.client.comment.bean.TrackTag;
import com.prirovio.android.expert.module.client.comment.presenter.TrackTagListPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.util.DialogV2Util;
import com.prirovio.android.expert.util.PopupWindowUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;
import com.prirovio.android.expert.widget.textview.CollapsibleTexView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个标签的评论列表页面
 */


// 两个入口：从标的进入时 tag_id 为 0，按标的加载评论；从标签进入时按标签加载评论
public class TrackTagListNewFragment extends BaseRecyclerViewFragment<TrackTagListPresenter> implements TrackTagListPresenter.TrackTagListCallback {
    /**
     * Because the "全部" entry has id 0, entering from a track makes initFlowLayout select that
     * entry, and every loader then queries by track.
     */
    public static final String ARG_COMMENT_TAG_ID = "arg_comment_tag_id";   // 如果是从标签点进来的，则标签id不为0，否则为0
    /**
     * Tags are always loaded with this id, whichever tag is selected.
     */
    public static final String ARG_COMMENT_TRACK_ID = "arg_comment_track_id";    // 如果是从标签点进来的，则标签id为标签对应的标的id
    public static final String ARG_COMMENT_TRACK_NAME = "arg_comment_track_name";
    /**
     * When true, onLoadCommentListCompleted hides the mention text and buy button, and
     * onLoadTagsCompleted hides the apply-VIP row; jumpTagPager passes the flag on to the next
     * page.
     */
    public static final String ARG_COMMENT_IS_VIP = "arg_comment_is_vip";

    /**
     * The mode string given to loadCommentList; it says whether the id that follows is a tag id or
     * a track id.
     */
    public static final String COMMENT_TAG = "TAG";
    public static final String COMMENT_TRACK = "TRACK";

    private CommentAdapter mAdapter;

    /**
     * Handed to CommentAdapter's constructor as its data list.
     */
    private List<CommentCard> mCommentCardList = new ArrayList<>();

    private View headerView;
    private FlowLayout mFlowLayout;
    private TextView tv_mention;
    private LinearLayout ll_apply_vip;
    private TextView tv_buy;
    /**
     * The 1-based page sent to loadCommentList; it is reset to 1 on refresh or a tag switch and
     * incremented before each load-more request.
     */
    private int page = 1;
    private TextView tv_spread;
    private RelativeLayout rl_spread_text;
    private ImageView iv_arrow;

    private int tag_id;
    private int track_id;
    private String title_name;
    private boolean isVip;

    /**
     * After a successful tag load, index 0 holds the synthetic "全部" entry, so indices here line up
     * with chip child indices and with currentPos.
     */
    private List<TrackTag> mTagList = new ArrayList<>();
    /**
     * The index in mTagList of the selected tag. Title-bar listeners read it when clicked, not
     * when created, so they always act on the tag selected at that moment.
     */
    private int currentPos;
    /**
     * Line limit for the chip header: 6 when collapsed, Integer.MAX_VALUE when expanded.
     */
    private int lines = 6;
    /**
     * Set once the chips first overflow the line limit and never cleared here, so the
     * expand/collapse row stays visible after expanding.
     */
    private boolean isNeedSpread = false;
    /**
     * Created up front so that showToastLong always has a toast it can cancel.
     */
    private Toast mToast;
    private PopupWindow pop_dialog;
    /**
     * Floating "more tags" entry that is shown only after the header scrolls away; it opens the
     * tag selection popup.
     */
    private CardView rl_spread;

    @Override
    public int getContentView() {
        return R.layout.fragment_track_tag_list;
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // Missing keys fall back to Bundle defaults (0, null, false), which means the tag_id 0
        // track mode.
        tag_id = arguments.getInt(ARG_COMMENT_TAG_ID);
        track_id = arguments.getInt(ARG_COMMENT_TRACK_ID);
        title_name = arguments.getString(ARG_COMMENT_TRACK_NAME);
        isVip = arguments.getBoolean(ARG_COMMENT_IS_VIP);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText(title_name);
        // Shows the unfollowed icon with no listener; initFlowLayout sets the real state once the
        // tags arrive.
        kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);

        // 初始化header
        addHeader();

        // 初始化评论列表
        mAdapter = new CommentAdapter(context);
        kshRecyclerView.setAdapter(mAdapter);
        // Turning off change animations lets notifyItemChanged(0) redraw the re-measured header
        // without a cross-fade.
        if (kshRecyclerView.getRecyclerView().getItemAnimator() != null) {
            ((SimpleItemAnimator) kshRecyclerView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    private void addHeader() {
        // Inflated without a parent and kept hidden until onLoadTagsCompleted succeeds.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_flowlayout, null);
        headerView.setVisibility(View.GONE);
        mFlowLayout = headerView.findViewById(R.id.flowLayout);
        // Temporary limit; initFlowLayout replaces it with the value of lines.
        mFlowLayout.specifyLines(3);
        tv_mention = headerView.findViewById(R.id.tv_mention);
        ll_apply_vip = headerView.findViewById(R.id.ll_apply_vip);
        tv_buy = headerView.findViewById(R.id.tv_buy);
        tv_spread = headerView.findViewById(R.id.tv_spread);
        rl_spread_text = headerView.findViewById(R.id.rl_spread_text);
        iv_arrow = headerView.findViewById(R.id.iv_arrow);
        tv_buy.setOnClickListener(view -> showBuyDialog());
        kshRecyclerView.addHeader(headerView);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        // An empty toast, so that the first call to showToastLong has something to cancel.
        mToast = Toast.makeText(context, "", Toast.LENGTH_LONG);
        // Looked up in the fragment's root view, not in the header, so it stays on screen while
        // the list scrolls.
        rl_spread = view.findViewById(R.id.rl_spread);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7), 1));
        kshRecyclerView.setSize(10);
        kshRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Position 0 is the tag header added in addHeader; while it is visible the chips
                // serve instead of the floating entry.
                if (kshRecyclerView.getFirstVisibleItemPosition() == 0) { // 在标签语
                    rl_spread.setVisibility(View.GONE);
                } else {
                    rl_spread.setVisibility(View.VISIBLE); // 标签头部已滑出，显示更多标签入口
                }
            }
        });
        rl_spread.setOnClickListener(view -> {
            // The popup receives the shared tag list, the selected id and position, and is
            // anchored to the title bar.
            pop_dialog = PopupWindowUtil.showSelectTagPopupWindow(context, mTagList, tag_id, currentPos, kshTitleBar, new PopupWindowUtil.OnTagClickListener() {
                @Override
                public void onClick(TrackTag tag, int currentPos) {
                    // The callback's currentPos parameter shadows the field, so the field is
                    // reached through TrackTagListNewFragment.this. The old tag is deselected
                    // before currentPos is overwritten; initFlowLayout then marks the tag whose id
                    // equals tag_id.
                    tag_id = mTagList.get(currentPos).getComment_tag_id();
                    mTagList.get(TrackTagListNewFragment.this.currentPos).setSelect(false);
                    TrackTagListNewFragment.this.currentPos = currentPos;
                    initFlowLayout(mTagList);
                    page = 1;
                    // Choosing "全部" from the popup reloads the comment list by track.
                    if (currentPos != 0) {
                        presenter.loadCommentList(TrackTagListNewFragment.this, COMMENT_TAG, tag_id, page, true);
                    } else {
                        presenter.loadCommentList(TrackTagListNewFragment.this, COMMENT_TRACK, track_id, page, true);
                    }

                    // A nonzero like id on the chosen tag means it is followed, so the title bar
                    // offers unfollow; otherwise it offers follow.
                    if (tag.getComment_tag_like_id() != 0) {
                        kshTitleBar.setRightText("", R.drawable.icon_title_comment_like);
                        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                            @Override
                            public boolean onLeftAreaClick() {
                                return false;
                            }

                            @Override
                            public void onRightAreaClick() {
                                // Reads the like id at click time, so it picks up an id stored
                                // later by onLikeCompleted.
                                presenter.cancelLikeTag(TrackTagListNewFragment.this, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_like_id(), TrackTagListNewFragment.this.currentPos, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                            }
                        });
                    } else {
                        kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);
                        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                            @Override
                            public boolean onLeftAreaClick() {
                                return false;
                            }

                            @Override
                            public void onRightAreaClick() {
                                presenter.likeTag(TrackTagListNewFragment.this, tag_id, TrackTagListNewFragment.this.currentPos, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                            }
                        });
                    }

                }

                @Override
                public void onLikeTag() {
                    // With no parameter of that name here, currentPos is the fragment's field.
                    presenter.likeTag(TrackTagListNewFragment.this, tag_id, currentPos, mTagList.get(currentPos).getComment_tag_name());
                }

                @Override
                public void onCancelLikeTag() {
                    presenter.cancelLikeTag(TrackTagListNewFragment.this, mTagList.get(currentPos).getComment_tag_like_id(), currentPos, mTagList.get(currentPos).getComment_tag_name());
                }
            });

            showPopupWindow(pop_dialog, rl_spread);
        });
    }

    /**
     * On API 24 to 26 the popup is placed with showAtLocation at the anchor's bottom edge in
     * screen coordinates; on other versions it drops down from the anchor.
     */
    private void showPopupWindow(PopupWindow pop_dialog, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Example: an anchor whose top is at 300 px and whose height is 120 px gives y = 420.
            int y = location[1] + view.getHeight();
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // On API 25 the height is set to the space left below the anchor; for example, a
                // 1920 px window with y = 420 gives 1500 px.
                pop_dialog.setHeight(DeviceUtil.getWindowHeight() - y);
            }
            pop_dialog.showAtLocation(view, Gravity.NO_GRAVITY, 0, y);
        } else {
            pop_dialog.showAsDropDown(view);
        }
    }

    @Override
    public void onRefreshRecyclerView() {
        // Tags are reloaded too, so counts and follow state in the header are refreshed along with
        // page 1 of the comments.
        page = 1;
        presenter.loadTags(this, track_id);
        if (tag_id != 0) {
            presenter.loadCommentList(TrackTagListNewFragment.this, COMMENT_TAG, tag_id, page, true);
        } else {
            presenter.loadCommentList(TrackTagListNewFragment.this, COMMENT_TRACK, track_id, page, true);
        }
    }

    @Override
    public void onLoadDataForRecyclerView() {
        // The first load uses the current page, which is 1 unless it was changed earlier.
        presenter.loadTags(this, track_id);
        if (tag_id != 0) {
            presenter.loadCommentList(this, COMMENT_TAG, tag_id, page, true);
        } else {
            presenter.loadCommentList(this, COMMENT_TRACK, track_id, page, true);
        }
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        // page is incremented before the request; the next page comes from whichever tag or track
        // is selected now.
        page++;
        if (tag_id != 0) {
            presenter.loadCommentList(this, COMMENT_TAG, tag_id, page, true);
        } else {
            presenter.loadCommentList(this, COMMENT_TRACK, track_id, page, true);
        }
    }

    @Override
    public TrackTagListPresenter getPresenter() {
        // The fragment itself is passed as the callback that receives every load result.
        return new TrackTagListPresenter(this);
    }

    @Override
    public void onLoadCommentListCompleted(boolean success, boolean haveMore, String message, CommentAllInfo commentAllInfo) {
        if (isVip) {
            tv_mention.setVisibility(View.GONE);
            tv_buy.setVisibility(View.GONE);
        } else {
            // A missing response or empty message leaves the mention text blank.
            tv_mention.setText(commentAllInfo == null || TextUtils.isEmpty(commentAllInfo.getMessage()) ? "" : commentAllInfo.getMessage());
            tv_buy.setOnClickListener(view -> showBuyDialog());
        }

        // A null response passes a null list, so the loading state still ends.
        kshRecyclerView.onLoadDataCompleted(success, haveMore, commentAllInfo == null ? null : commentAllInfo.getList(), false, false);

    }

    @Override
    public void onLikeCompleted(boolean success, LikeInfo likeInfo, String tagId, int currentPos, String tagName) {
        // The like id stored here is what a later cancelLikeTag sends. The callback's currentPos
        // argument is used, not the field.
        if (success && likeInfo != null) {
            mTagList.get(currentPos).setSelect(true);
            mTagList.get(currentPos).setComment_tag_like_id(likeInfo.getId());
            showToastLong(String.format("您已将“%s - %s”加入关注列表。", title_name, tagName));
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_like);
            // After a follow, the button switches to unfollow.
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    presenter.cancelLikeTag(TrackTagListNewFragment.this, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_like_id(), TrackTagListNewFragment.this.currentPos, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                }
            });
        }
    }

    @Override
    public void onCancelTag(boolean success, int currentPos, String tagName) {
        if (success) {
            // Setting the like id to 0 makes initTagStyle and the title-bar logic treat the tag as
            // unfollowed; the selection flag is left unchanged.
            mTagList.get(currentPos).setComment_tag_like_id(0);
            showToastLong(String.format("您已将“%s - %s”从关注列表移除。", title_name, tagName));
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    // Following again uses tag_id, which is the id of the tag selected now.
                    presenter.likeTag(TrackTagListNewFragment.this, tag_id, TrackTagListNewFragment.this.currentPos, mTagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                }
            });
        }
    }

    @Override
    public void onLoadTagsCompleted(boolean success, List<TrackTag> trackTagList) {
        if (success) {
            // On failure the header keeps its earlier visibility and tag list.
            headerView.setVisibility(View.VISIBLE);
            mTagList.clear();
            // The "全部" entry has id 0, so it matches tag_id 0 in initFlowLayout and means "load by
            // track" on click.
            mTagList.add(0, new TrackTag("全部", 0, false));
            mTagList.addAll(trackTagList);
            initFlowLayout(mTagList);
            // The apply-VIP row is shown only to non-VIP users.
            ll_apply_vip.setVisibility(isVip?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Rebuilds every chip from tagList. It marks the tag whose id equals tag_id as selected and
     * sets currentPos to it, but it never clears other selection flags, so callers deselect the
     * previous tag first.
     */
    private void initFlowLayout(final List<TrackTag> tagList) {
        mFlowLayout.removeAllViews();
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            final int position = i;
            final TrackTag tag = tagList.get(position);
            // When no tag matches, currentPos keeps its previous value.
            if (tag.getComment_tag_id() == tag_id) {
                currentPos = i;
                tag.setSelect(true);
            }
            TextView tagView = new TextView(context);
            initTagStyle(tagView, tag.isSelect(), tag.getComment_tag_like_id());
            initParams(tagView);

            SpannableString spannableString;
            // Chip 0 shows only its name and hides the title bar; every other chip shows
            // "name(count)" and shows it. Since this runs for each chip, the last one decides: a
            // list such as ["全部", "A"] ends with the title bar visible.
            if (position == 0) {
                spannableString = new SpannableString(String.format("%s", tag.getComment_tag_name()));
                kshTitleBar.setVisibility(View.GONE);
            } else {
                spannableString = new SpannableString(String.format("%s(%d)", tag.getComment_tag_name(), tag.getCounts()));
                // Only the count suffix is drawn at 10dp. For "A股(12)" the name has length 2, so
                // the span covers indices 2 to 6, which is "(12)".
                spannableString.setSpan(new AbsoluteSizeSpan(10, true), tag.getComment_tag_name().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置右下标尺寸
                kshTitleBar.setVisibility(View.VISIBLE);
            }
            tagView.setText(spannableString);
            tagView.setOnClickListener(view -> {
                // The order matters: read the new id, unstyle the old chip, move currentPos, then
                // style the new chip. getChildAt returns null past the child count, so the old
                // chip is restyled only when it exists.
                tag_id = tagList.get(position).getComment_tag_id();
                tagList.get(currentPos).setSelect(false);
                if (mFlowLayout.getChildAt(currentPos) != null) {
                    initTagStyle((TextView) mFlowLayout.getChildAt(currentPos), false, tagList.get(currentPos).getComment_tag_like_id());
                }
                currentPos = position;
                tagList.get(currentPos).setSelect(true);
                initTagStyle((TextView) mFlowLayout.getChildAt(currentPos), true, tagList.get(currentPos).getComment_tag_like_id());
                page = 1;
                // Chip 0 ("全部") loads by track; every other chip loads by its tag id.
                if (position != 0) {
                    presenter.loadCommentList(this, COMMENT_TAG, tag_id, page, true);
                } else {
                    presenter.loadCommentList(this, COMMENT_TRACK, track_id, page, true);
                }

                if (position == 0) {
                    kshTitleBar.setRightText("");
                } else if (tag.getComment_tag_like_id() != 0) {
                    kshTitleBar.setRightText("", R.drawable.icon_title_comment_like);
                    kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                        @Override
                        public boolean onLeftAreaClick() {
                            return false;
                        }

                        @Override
                        public void onRightAreaClick() {
                            presenter.cancelLikeTag(TrackTagListNewFragment.this, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_like_id(), TrackTagListNewFragment.this.currentPos, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                        }
                    });
                } else {
                    kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);
                    kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                        @Override
                        public boolean onLeftAreaClick() {
                            return false;
                        }

                        @Override
                        public void onRightAreaClick() {
                            presenter.likeTag(TrackTagListNewFragment.this, tag_id, TrackTagListNewFragment.this.currentPos, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                        }
                    });
                }
            });
            mFlowLayout.addView(tagView);
        }

        mFlowLayout.specifyLines(lines);
        // Posted so that it runs after layout. Fewer children than tags is treated as chips cut
        // off by the line limit, and that shows the expand/collapse row.
        mFlowLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mFlowLayout.getChildCount() == tagList.size()) {
                    // Once the chips have overflowed, the row stays visible even when all of them
                    // fit, so the user can collapse them again.
                    if (!isNeedSpread) {
                        rl_spread_text.setVisibility(View.GONE);
                    }
                    mFlowLayout.specifyLines(lines);
                } else {
                    isNeedSpread = true;
                    mFlowLayout.specifyLines(lines);
                    rl_spread_text.setVisibility(View.VISIBLE);
                    rl_spread_text.setOnClickListener(view -> {
                        // Fewer children than tags means the header is collapsed: it expands with
                        // no limit and the label becomes "收起". Otherwise it goes back to 6 lines
                        // and "展开".
                        if (mFlowLayout.getChildCount() < mTagList.size()) {
                            lines = Integer.MAX_VALUE;
                            tv_spread.setText("收起");
                            iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_tags_arrow_up));
                        } else {
                            lines = 6;
                            tv_spread.setText("展开");
                            iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_tags_arrow_down));
                        }
                        initFlowLayout(tagList);
                        // Item 0 is the header; notifying it lets the list re-measure the rebuilt
                        // chips.
                        mAdapter.notifyItemChanged(0);
                    });
                }
            }
        });
        // Sets the title-bar follow state from the selected tag after each rebuild, so the button
        // always matches currentPos.
        if (tagList.get(currentPos).getComment_tag_like_id() != 0) { // 如果这个tag被我关注了
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_like);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    presenter.cancelLikeTag(TrackTagListNewFragment.this, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_like_id(), TrackTagListNewFragment.this.currentPos, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                }
            });
        } else {
            kshTitleBar.setRightText("", R.drawable.icon_title_comment_un_like);
            kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
                @Override
                public boolean onLeftAreaClick() {
                    return false;
                }

                @Override
                public void onRightAreaClick() {
                    presenter.likeTag(TrackTagListNewFragment.this, tag_id, TrackTagListNewFragment.this.currentPos, tagList.get(TrackTagListNewFragment.this.currentPos).getComment_tag_name());
                }
            });
        }
    }

    /**
     * Selection takes precedence over follow state. The third argument is the tag's like id:
     * nonzero gives a yellow background with white text, and 0 gives no background with black
     * text.
     */
    private void initTagStyle(TextView tagView, boolean select, int tagId) {
        if (select) {
            tagView.setBackground(getResources().getDrawable(R.drawable.bg_track_tag_blue_corner));
            tagView.setTextColor(getResources().getColor(R.color.comment_tag_blue_text));
        } else {
            if (tagId != 0) {
                tagView.setBackground(getResources().getDrawable(R.drawable.bg_track_tag_yellow_corner));
                tagView.setTextColor(getResources().getColor(R.color.white));
            } else {
                tagView.setBackground(null);
                tagView.setTextColor(getResources().getColor(R.color.black));
            }
        }

    }

    private void initParams(TextView tagView) {
        // Padding is 8dp on the sides and 2dp top and bottom, with a 5dp margin on each side; the
        // text size is 12.
        tagView.setPadding(DeviceUtil.getPixelFromDip(context, 8), DeviceUtil.getPixelFromDip(context, 2), DeviceUtil.getPixelFromDip(context, 8), DeviceUtil.getPixelFromDip(context, 2));
        tagView.setTextSize(12);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DeviceUtil.getPixelFromDip(context, 5), 0, DeviceUtil.getPixelFromDip(context, 5), 0);
        tagView.setLayoutParams(layoutParams);
    }

    @Override
    public void onApplyCommentVipCompleted(boolean success, CommentVip commentVip) {
        if (success) {
            showToast("请求已提交，请留意APP消息提醒。");
        }
    }


    /**
     * A non-static inner class, so it shares mCommentCardList and the fragment's navigation
     * helpers.
     */
    public class CommentAdapter extends BaseHeaderAdapter<CommentAdapter.CommentHolder> {

        public CommentAdapter(Context context) {
            super(context, mCommentCardList);
        }

        @Override
        public CommentHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            return new CommentHolder(LayoutInflater.from(context).inflate(R.layout.layout_expert_comment_card, null));
        }

        @Override
        public void onBindDataViewHolder(CommentHolder holder, int position) {
            final CommentCard commentCard = (CommentCard) getDataList().get(position);
            if (commentCard == null) return;
            SpannableString sp = new SpannableString("专家编号：" + commentCard.getConsultant_id());
            // Bolds the first 5 characters, which is exactly the "专家编号：" prefix.
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_expert_num.setText(sp);

            holder.tv_expert_desc.setText(commentCard.getConsultant_title());
            holder.tv_content.setAllText2(commentCard.getContent());
            holder.tv_content.setMaxShowLines(5);
            // Holders are recycled, so tags from an earlier card are removed before new ones are
            // added.
            holder.container_tags.removeAllViews();
            List<TrackTag> tags = commentCard.getComment_tags();
            if (tags == null || tags.size() == 0) {
                holder.container_tags.setVisibility(View.GONE);
                holder.tv_more.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.container_tags.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.tv_more.setVisibility(View.GONE);
                // 逐个放入标签，放不下就显示“更多”
                int availableWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40) - 124;
                // Inflated only so that its padding can be read; the tags shown are inflated
                // separately.
                final View tagView = LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);

                TextPaint paint = new TextPaint();
                int padding = tagView.getPaddingLeft() + tagView.getPaddingRight();

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DeviceUtil.getPixelFromDip(context, 7), DeviceUtil.getPixelFromDip(context, 4));
                paint.setTextSize(12);
                int size = tags.size();

                for (int i = 0; i < size; i++) {
                    if (tags.get(i) == null) {
                        return;
                    }
                    final TrackTag tag = tags.get(i);
                    String text = tag.getComment_tag_name();
                    // A tag's width is its text bounds, scaled by getTextWidth, plus the small-tag
                    // layout's horizontal padding.
                    int itemWidth = padding + getTextWidth(paint, text);
                    if (availableWidth > itemWidth) { // 足够放下，继续
                        final TextView tagItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                        tagItem.setOnClickListener(v -> jumpTagPager(tag.getComment_tag_id(), tag.getComment_track_id(), tag.getComment_track_name()));
                        tagItem.setText(text);
                        holder.container_tags.addView(tagItem, layoutParams);
                    } else {
                        // When a tag does not fit and it is the last one, the branch below decides
                        // between adding it and showing the "more" icon.
                        if (tags.size() - 1 == i) { // 最后一个了
                            if (availableWidth > itemWidth + 124) {
                                holder.tv_more.setVisibility(View.GONE);
                                final TextView tagItem = (TextView) LayoutInflater.from(context).inflate(R.layout.item_track_tag_small, null);
                                tagItem.setText(text);
                                holder.container_tags.addView(tagItem, layoutParams);
                                tagItem.setOnClickListener(v -> jumpTagPager(tag.getComment_tag_id(), tag.getComment_track_id(), tag.getComment_track_name()));
                            } else { // 最后的空间不足，显示更多
                                holder.tv_more.setVisibility(View.VISIBLE);
                                holder.tv_more.setOnClickListener(v -> showMoreDialog(tags));
                            }
                        } else { // 空间不足了
                            // When a tag that is not the last does not fit, the "more" icon opens
                            // a dialog with every tag, and no further tags are placed.
                            holder.tv_more.setVisibility(View.VISIBLE);
                            holder.tv_more.setOnClickListener(v -> showMoreDialog(tags));
                            break;
                        }
                    }
                    // Takes the tag width, rounded, and the 7dp right margin off the budget.
                    // Example: (int)(836 − 150 + 0.5) − 21 = 665.
                    availableWidth = (int) (availableWidth - itemWidth + 0.5f) - DeviceUtil.getPixelFromDip(context, 7);
                }
            }
            // Tapping the card opens its comment detail.
            holder.itemView.setOnClickListener(v -> jumpDetail(commentCard.getId()));
        }

        protected class CommentHolder extends RecyclerView.ViewHolder {

            ImageView iv_avatar;
            TextView tv_expert_num;
            TextView tv_expert_desc;
            CollapsibleTexView tv_content;
            LinearLayout container_tags;
            ImageView tv_more;
            View divider;

            public CommentHolder(View itemView) {
                super(itemView);
                iv_avatar = itemView.findViewById(R.id.iv_avatar);
                tv_expert_num = itemView.findViewById(R.id.tv_expert_num);
                tv_expert_desc = itemView.findViewById(R.id.tv_expert_desc);
                tv_content = itemView.findViewById(R.id.tv_content);
                container_tags = itemView.findViewById(R.id.container_tags);
                tv_more = itemView.findViewById(R.id.tv_more);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }

    /**
     * Lists every tag on one card; tapping a tag opens that tag's comment page.
     */
    private void showMoreDialog(final List<TrackTag> tags) {
        DialogUtil.showCommentFlowLayoutDialog(context, "更多标签", tags, "知道了", new DialogUtil.OnCommentTagClickListener() {
            @Override
            public void onTagClick(TrackTag trackTag) {
                jumpTagPager(trackTag.getComment_tag_id(), trackTag.getComment_track_id(), trackTag.getComment_track_name());
            }
        });
    }


    /**
     * Measures the text bounds with the given paint, then passes the width through getPixelFromDip
     * before returning it.
     */
    public int getTextWidth(Paint paint, String str) {
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return DeviceUtil.getPixelFromDip(context, rect.width());
    }

    private void jumpDetail(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg_expert_comment_id", id);
        context.jumpContainerActivity(ExpertCommentDetailFragment.class, bundle);
    }

    /**
     * Opens a new instance of this fragment for the tapped tag and carries over the current VIP
     * flag.
     */
    private void jumpTagPager(int tag_id, int track_id, String track_name) {
        Bundle bundle = new Bundle();
        bundle.putInt(TrackTagListNewFragment.ARG_COMMENT_TAG_ID, tag_id);
        bundle.putInt(TrackTagListNewFragment.ARG_COMMENT_TRACK_ID, track_id);
        bundle.putString(TrackTagListNewFragment.ARG_COMMENT_TRACK_NAME, track_name);
        bundle.putBoolean(ARG_COMMENT_IS_VIP, isVip);
        context.jumpContainerActivity(TrackTagListNewFragment.class, bundle);
    }

    private void showBuyDialog() {
        // The fee shown is read from shared preferences. Confirming sends applyCommentVip, whose
        // result arrives in onApplyCommentVipCompleted.
        DialogV2Util.showExpertCommentVipDialog(context, "开通会员", String.format("30天会员权益，收费%s小时/人。\n会员权益为：查看“专家观点”栏目所有内容。", SharedPreferenceHelper.getString("key_client_comment_vip_hour")), "取消", "确认费用，申请开通",
                () -> presenter.applyCommentVip(this));
    }

    private void showToastLong(String text) {
        // Cancels the toast being shown so that a new message replaces it at once instead of
        // waiting behind it.
        mToast.cancel();
        mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        mToast.show();
    }

}
