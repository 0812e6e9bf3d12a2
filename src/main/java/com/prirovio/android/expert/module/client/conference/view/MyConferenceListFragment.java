/*
 * Shows the signed-in client's own conferences as a paged card list. The fragment drives paging
 * through the presenter and feeds each page back into the recycler view. The inner adapter turns
 * each ConferenceNewDetail into a card: summary text, numbered guests, start time, a title
 * prefixed with a coloured pay tag and a type icon, an action label chosen from the contact task
 * status, and one row of tag chips. Tag chips that do not fit behind a more icon open a dialog
 * listing all tags. Tapping a chip or a dialog tag opens a search for that tag, and tapping the
 * card opens the conference detail.
 */
package com.prirovio.android.expert.module.client.conference.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.client.conference.presenter.MyConferenceListPresenter;
import com.prirovio.android.expert.module.client.model.ConferenceHomeNewInfo;
import com.prirovio.android.expert.module.client.model.ConferenceNewDetail;
import com.prirovio.android.expert.module.client.model.ConsultantDetail;
import com.prirovio.android.expert.module.client.model.TaskDetail;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.span.SpanStyleHelper;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyConferenceListFragment extends BaseRecyclerViewFragment<MyConferenceListPresenter> implements MyConferenceListPresenter.MyConferenceCallback {

    /**
     * Page number for the next request. It starts at 1, goes back to 1 on refresh and first load,
     * and goes up by one before each load-more request.
     */
    private int page = 1;
    private ConferenceCardAdapter mCardAdapter;
    /**
     * One list shared with the adapter through its super constructor, so the rows the adapter
     * shows are the entries in this list.
     */
    private List<ConferenceNewDetail> mDetailList = new ArrayList<>();

    @Override
    public void initKSHTitleView(KSHTitleBar titleView) {
        titleView.setVisibility(View.GONE);
    }

    @Override
    public MyConferenceListPresenter getPresenter() {
        return new MyConferenceListPresenter(this);
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        kshRecyclerView.setPageSize(20);
        kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 7), LinearLayoutManager.VERTICAL));
        kshRecyclerView.setAdapter(mCardAdapter = new ConferenceCardAdapter(context));
        kshRecyclerView.setProgressViewOffset(false, -DeviceUtil.getPixelFromDip(context, 160), 0);
    }

    @Override
    public boolean autoLoad() {
        // Only an empty adapter triggers an automatic load, so coming back to a list that already
        // has cards does not request page 1 again.
        return mCardAdapter.getDataCount() == 0;
    }

    @Override
    public void onRefreshRecyclerView() {
        page = 1;
        presenter.loadMyConferenceList(this, true, page);
    }

    @Override
    public void onLoadDataForRecyclerView() {
        page = 1;
        presenter.loadMyConferenceList(this, true, page);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        page++;
        presenter.loadMyConferenceList(this, true, page);

    }

    @Override
    public void onLoadConferenceListCompletedV2(boolean isRefresh, boolean hasMore, ConferenceHomeNewInfo info) {
        // A null response is passed on as a null list, so the recycler view still closes its
        // refresh or load-more state.
        kshRecyclerView.onLoadDataCompleted(isRefresh, hasMore, info == null ? null : info.getList(), true, true);
    }

    private class ConferenceCardAdapter extends BaseHeaderAdapter<ConferenceCardAdapter.ConferenceCardHolder> {

        public ConferenceCardAdapter(Context context) {
            // Hands the fragment's mDetailList to the base adapter, so both read the same list.
            super(context, mDetailList);
        }

        @Override
        public ConferenceCardHolder onCreateDataViewHolder(ViewGroup viewGroup, int viewType) {
            return new ConferenceCardHolder(LayoutInflater.from(context).inflate(R.layout.item_conference, null));
        }

        @Override
        public void onBindDataViewHolder(ConferenceCardHolder holder, int position) {

            // Rows come from the base adapter's data list, cast to ConferenceNewDetail. A null
            // entry returns early and leaves the recycled holder's old content in place.
            final ConferenceNewDetail detail = (ConferenceNewDetail) getDataList().get(position);
            if (detail == null) {
                return;
            }

            // Text made from the content by the presenter's getOutLines and replaceStr. If that
            // text is empty, the card shows the conference background instead, capped at four
            // lines.
            String displayOutlines = presenter.replaceStr(presenter.getOutLines(detail.getContent()));
            holder.tv_content.setMaxLines(4);
            holder.tv_content.setText(TextUtils.isEmpty(displayOutlines) ? detail.getConference_background() : displayOutlines);

            // Holders are recycled, so guest rows from the previous binding are cleared first.
            // Without this, guests from earlier cards would pile up.
            holder.container_guest.removeAllViews();
            List<ConsultantDetail> consultantDetailList = detail.getConsultants();
            if (consultantDetailList != null && consultantDetailList.size() != 0) {
                for (int i = 0, size = consultantDetailList.size(); i < size; i++) {
                    // Null consultants are skipped, but numbering uses the list index. For [a,
                    // null, c] the rows read guest 1 and guest 3.
                    if (consultantDetailList.get(i) != null) {
                        TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.conference_guest_item, null);
                        view.setText("嘉宾" + (i + 1) + "：" + consultantDetailList.get(i).getConsultant_company()
                        + " " + consultantDetailList.get(i).getConsultant_position());
                        holder.container_guest.addView(view);
                    }
                }
            }
            // Computed here and used later only when the task status is
            // CONFERENCE_APPLY_SUCCEEDED, to pick the minutes label over the attendance-info
            // label.
            boolean isCompleted = TextUtils.equals(detail.getApp_status(), "COMPLETE");
            // start_time is in seconds and DateUtil.getFullTime is given milliseconds. The long
            // literal makes the product long, so a value near 1.7e9 seconds cannot overflow int
            // even if the getter returns int.
            holder.tv_desc.setText("会议时间：" + DateUtil.getFullTime(detail.getStart_time() * 1000L));
            String payTag;
            // With no charge tag, the badge text is empty and both colours stay transparent.
            int bg = android.R.color.transparent;
            int text = android.R.color.transparent;
            if (TextUtils.isEmpty(detail.getCharge_tag())) {
                payTag = "";
            } else {
                // Any non-empty charge tag starts from the client-purchased colours. Only
                // COMPANY_PAID and unknown tags keep them; an unknown tag also gets an empty
                // label.
                bg = R.color.bg_conference_bg_client_purchased;
                text = R.color.bg_conference_text_client_purchased;
                switch (detail.getCharge_tag()) {
                    case "PAY":
                        payTag = "付费";
                        bg = R.color.bg_conference_bg_not_free;
                        text = R.color.bg_conference_text_not_free;
                        break;
                    case "PAID":
                        payTag = "已购";
                        bg = R.color.bg_conference_bg_purchased;
                        text = R.color.bg_conference_text_purchased;
                        break;
                    case "FREE":
                        payTag = "免费";
                        bg = R.color.bg_conference_bg_free;
                        text = R.color.bg_conference_text_free;
                        break;
                    case "PAY_MONTHLY":
                        payTag = "包月";
                        bg = R.color.bg_conference_bg_monthly;
                        text = R.color.bg_conference_text_monthly;
                        break;
                    case "COMPANY_PAID":
                        payTag = "公司已购";
                        break;
                    default:
                        payTag = "";
                        break;
                }
            }

            // The plain name is set first. Only the five known conference types below replace it
            // with the badge-and-icon version, so other types show the name without the pay tag.
            holder.tv_title.setText(detail.getConference_name());
            if (!TextUtils.isEmpty(detail.getConference_type())) {
                switch (detail.getConference_type()) {
                    case "视频会议":
                        // The label is put in front of the name and also passed on its own with
                        // its two colours, so the helper can style that prefix next to the type
                        // icon.
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, payTag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_vedio), payTag, getResources().getColor(bg), getResources().getColor(text)));
                        break;
                    case "线下会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, payTag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_underline), payTag, getResources().getColor(bg), getResources().getColor(text)));
                        break;
                    case "电话会议":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, payTag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_telephone), payTag, getResources().getColor(bg), getResources().getColor(text)));
                        break;
                    case "视频培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, payTag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_vedio_teach), payTag, getResources().getColor(bg), getResources().getColor(text)));
                        break;
                    case "线下培训":
                        holder.tv_title.setText(SpanStyleHelper.setLeftRound2ImgText(context, payTag + detail.getConference_name(), getResources().getDrawable(R.drawable.icon_conference_offline_teach), payTag, getResources().getColor(bg), getResources().getColor(text)));
                        break;
                }
            }
            TaskDetail taskDetail = detail.getContact_task_for_contact();

            // The action label depends on the contact task's status. Every state that does not
            // show it also clears its click listener, and a missing task or status hides it as
            // well.
            if (taskDetail != null) {
                if (!TextUtils.isEmpty(taskDetail.getStatus())) {
                    switch (taskDetail.getStatus()) {
                        case "CONFERENCE_APPLY_SUCCEEDED":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            // After a successful application, a conference with app_status
                            // COMPLETE offers minutes; any other conference offers attendance
                            // info.
                            if (isCompleted) {
                                holder.tv_btn.setText("会议纪要");
                            } else {
                                holder.tv_btn.setText("参会信息");
                            }
                            break;
                        case "SUMMARY_BOUGHT":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            holder.tv_btn.setText("会议纪要");
                            break;
                        case "SUMMARY_APPLY":
                        case "COMPLETED":
                            holder.tv_btn.setVisibility(View.VISIBLE);
                            // For these statuses, the label reads as minutes only once the minutes
                            // file is published; before that it offers to book the minutes.
                            if (detail.isIs_mom_file_published()) {
                                holder.tv_btn.setText("会议纪要");
                            } else {
                                holder.tv_btn.setText("预约纪要");
                            }
                            break;
                        case "CONFERENCE_APPLY":
                        case "COMPLIANCE_EXCEPTION":
                        case "CANCELED":
                        case "FAILED":
                            // INVISIBLE rather than GONE keeps the label's space, so the card
                            // layout does not shift between states.
                            holder.tv_btn.setVisibility(View.INVISIBLE);
                            holder.tv_btn.setOnClickListener(null);
                            break;
                        default:
                            holder.tv_btn.setVisibility(View.INVISIBLE);
                            holder.tv_btn.setOnClickListener(null);
                            break;
                    }
                } else {
                    holder.tv_btn.setVisibility(View.INVISIBLE);
                    holder.tv_btn.setOnClickListener(null);
                }
            } else {
                holder.tv_btn.setVisibility(View.INVISIBLE);
                holder.tv_btn.setOnClickListener(null);
            }
            // Applied in every state, so a tap on the label is not handled by the label itself.
            holder.tv_btn.setClickable(false);

            String tagStr = detail.getConference_label();
            // Labels come as one comma-separated string. An empty or null string gives no tags
            // instead of a single empty tag.
            String[] tags = TextUtils.isEmpty(tagStr) ? new String[0] : tagStr.split(",");

            // Reset for recycled holders before deciding again whether the more icon is needed.
            holder.iv_more.setVisibility(View.GONE);
            holder.flowLayout.removeAllViews();
            if (TextUtils.isEmpty(tagStr) || tags.length == 0) {
                holder.flowLayout.setVisibility(View.GONE);
                holder.iv_more.setVisibility(View.GONE);
            } else {
                holder.flowLayout.setVisibility(View.VISIBLE);
                // Space for chips is the window width minus 40dp of side space, minus 60 more
                // reserved for the more icon. For example, 1080px at density 3 gives 1080 - 120 -
                // 60 = 900.
                int screenWidth = DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 40);
                int closeWidth = 60;
                int maxWidth = screenWidth - closeWidth;
                // Inflated only to read the chip layout's horizontal padding; this view is never
                // added.
                View tview = LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                TextPaint paint = new TextPaint();
                int padding = tview.getPaddingLeft() + tview.getPaddingRight();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = DeviceUtil.getPixelFromDip(context, 7);
                int verMargin = DeviceUtil.getPixelFromDip(context, 4);
                layoutParams.setMargins(0, 0, margin, verMargin);
                // Tag widths are measured with this paint, not with the chip TextView's own paint,
                // so they are estimates.
                paint.setTextSize(12);
                // 标签在一行内放不下时，显示“更多”按钮查看全部标签
                boolean hasMore = false;
                // Tags are placed in order while they fit. Each placed chip uses up its width plus
                // the right margin. For example, with 900 left, a 200-wide chip and a 21 margin
                // leave 679.
                for (int i = 0, j = tags.length; i < j; i++) {
                    int itemWidth = padding + getTextWidth(paint, tags[i]);
                    if (maxWidth > itemWidth) {
                        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                        // The index is copied to a final local so the click lambda can capture it.
                        final int finalI = i;
                        textView.setOnClickListener(view -> {
                            jumpSearch(tags[finalI]);
                        });
                        textView.setText(tags[i]);
                        maxWidth = maxWidth - itemWidth - margin;
                        holder.flowLayout.addView(textView, layoutParams);
                    } else {
                        // The first tag that does not fit ends the row. If tags remain after it,
                        // the more icon is shown instead of any further chips.
                        if (tags.length - 1 != i) {
                            hasMore = true;
                            break;
                        } else {
                            if (maxWidth > itemWidth + closeWidth) {
                                holder.iv_more.setVisibility(View.GONE);
                                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_search_tag, null);
                                textView.setText(tags[i]);
                                holder.flowLayout.addView(textView, layoutParams);
                                final int finalI = i;
                                textView.setOnClickListener(view -> {
                                            jumpSearch(tags[finalI]);
                                        }
                                );
                            } else {
                                hasMore = true;
                            }

                            // This is the last tag, so the loop ends here whichever branch ran.
                            break;
                        }
                    }
                }
                if (hasMore) {
                    holder.iv_more.setVisibility(View.VISIBLE);
                    holder.iv_more.setOnClickListener(view -> {
                        // The dialog lists every tag, including those already shown as chips, and
                        // tapping one opens the same tag search.
                        DialogUtil.showFlowLayoutDialog(context, "全部标签", tags, "知道了", new DialogUtil.OnStringClickListener() {
                            @Override
                            public void onClick(String str) {
                                jumpSearch(str);
                            }
                        });
                    });
                }
            }

            // The whole card opens the conference detail, passing the conference id under
            // arg_conference_id.
            holder.itemView.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_conference_id", detail.getId());
                context.jumpContainerActivity(ConferenceDetailFragment.class, bundle);
            });
        }

        /**
         * Caches the card's child views once per holder so binding does no repeated lookups.
         * iv_more is bound to the view with id tv_more.
         */
        class ConferenceCardHolder extends RecyclerView.ViewHolder {
            TextView tv_title;
            TextView tv_content;
            TextView tv_desc;
            TextView tv_btn;
            LinearLayout container_guest;
            LinearLayout flowLayout;
            ImageView iv_more;

            public ConferenceCardHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                tv_btn = itemView.findViewById(R.id.tv_btn);
                container_guest = itemView.findViewById(R.id.container_guest);
                flowLayout = itemView.findViewById(R.id.fl_container);
                iv_more = itemView.findViewById(R.id.tv_more);
            }
        }
    }

    /**
     * Measures the tight bounds of the string, then passes that pixel width through
     * DeviceUtil.getPixelFromDip, so the returned value is scaled by that conversion.
     */
    public int getTextWidth(Paint paint, String str) {

        int width = 0;

        Rect rect = new Rect();

        paint.getTextBounds(str, 0, str.length(), rect);
        width = rect.width();

        return DeviceUtil.getPixelFromDip(context, width);

    }

    /**
     * Opens the conference search screen with the tag as its search text under arg_search_content.
     */
    private void jumpSearch(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("arg_search_content", str);
        context.jumpContainerActivity(ConferenceSearchListFragment.class, bundle);
    }
}
