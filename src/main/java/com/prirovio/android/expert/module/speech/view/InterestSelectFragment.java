/*
 * Lets the user pick interest categories from a four-column grid and submit their ids.
 * onCreateView inflates the page once and keeps it, wires the buttons and asks the presenter for
 * categories. The presenter's callback fills mOrigInterestList on success and then builds the
 * grid, putting every category already flagged as interested into mInterestList. Each tap flips an
 * item's flag, repaints it, updates mInterestList and enables commit only while something is
 * chosen. A successful submit and the skip button both post a ProfileChangeEvent and finish the
 * host activity.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.speech.model.bean.InterestInfo;
import com.prirovio.android.expert.module.speech.presenter.InterestSelectPresenter;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.imageloader.CPVImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InterestSelectFragment extends BaseFragment<InterestSelectPresenter>
    implements InterestSelectPresenter.InterestSelectCallback {

  private View mView;
  private RecyclerView mKSHRecyclerView;
  /**
   * All categories shown in the grid; mInterestList holds the ones from it currently flagged as
   * interested.
   */
  private List<InterestInfo> mOrigInterestList = new ArrayList<>();
  private List<InterestInfo> mInterestList = new ArrayList<>();
  private TextView btn_commit;
  private TextView btn_skip;

  private int mLoginInfo;
  public static final String ARG_LOGIN_IS_FIRST = "arg_login_message";

  @Override
  public void initArgument(Bundle arg) {
    super.initArgument(arg);
    // Becomes -1 when the argument is absent.
    mLoginInfo = arg.getInt(ARG_LOGIN_IS_FIRST, -1);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A kept view is returned as is, so the load request and the click listeners are not set up
    // again.
    if (mView != null) {
      return mView;
    }
    mView = LayoutInflater.from(context).inflate(R.layout.fragment_interest_select, null);
    mKSHRecyclerView = (RecyclerView) mView.findViewById(R.id.kshRecyclerview);
    btn_commit = (TextView) mView.findViewById(R.id.tv_select_complete);
    btn_skip = (TextView) mView.findViewById(R.id.tv_select_skip);
    presenter.loadInterestData(this);
    setonClick();
    return mView;
  }

  private void initRecyclerView() {

    mKSHRecyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
    // The width left after four 80dp cells is split into five equal gaps; at 1080px wide with 80dp
    // = 240px, the gap is (1080 - 960) / 5 = 24px.
    int margin = (DeviceUtil.getWindowWidth() - DeviceUtil.getPixelFromDip(context, 80f) * 4) / 5;
    mKSHRecyclerView.addItemDecoration(new GridItemDecoration(margin, 4, 1));
    mKSHRecyclerView.setEnabled(false);
    InterestSelectAdapter mAdapter = new InterestSelectAdapter();
    mKSHRecyclerView.setAdapter(mAdapter);

    // Seeds the selection from flags the server already set, before any tap.
    for (InterestInfo info : mOrigInterestList) {
      checkIsInterest(info);
    }
    // Commit is enabled only while at least one category is selected.
    btn_commit.setEnabled(mInterestList.isEmpty() ? false : true);
  }

  private void setonClick() {
    btn_commit.setOnClickListener(v -> {
      // Sends the selected category ids; commit is disabled while the selection is empty.
      int[] array = countAllInterests();
      if (array != null) {
        presenter.submitInterest(this, array);
      }
    });

    btn_skip.setOnClickListener(v -> pagerFinish());
  }

  @Override
  public InterestSelectPresenter getPresenter() {
    return new InterestSelectPresenter(this);
  }

  @Override
  public void onLoadInterestDataCompleted(boolean isSuccess, List<InterestInfo> interestInfoList) {
    // On failure the previous list is kept, and the grid is still built from it, which is empty on
    // the first load.
    if (isSuccess) {
      mOrigInterestList.clear();
      mOrigInterestList.addAll(interestInfoList);
    }
    initRecyclerView();
  }

  @Override
  public void onSubmitResult(boolean isSuccess) {
    // On failure the page stays open, so the user can submit again or skip.
    if (isSuccess) {
      pagerFinish();
    }
  }

  private int[] countAllInterests() {
    // Ids follow selection order: choosing ids 7 and then 3 gives [7, 3].
    int[] resultArray = new int[mInterestList.size()];
    for (int i = 0, len = mInterestList.size(); i < len; i++) {
      resultArray[i] = mInterestList.get(i).getCategory_id();
    }
    return resultArray;
  }

  /**
   * Both the skip button and a successful submit leave through here, so profile listeners hear of
   * the change either way.
   */
  private void pagerFinish() {
    EventBus.getDefault().post(new ProfileChangeEvent());
    context.finish();
  }

  /**
   * Callers must set the new flag before calling. A flag of 1 adds the entry and any other value
   * removes it if present, so a toggle always adds or removes the entry exactly once.
   */
  public void checkIsInterest(InterestInfo info) {
    boolean isInterest = info.getIs_interested() == 1 ? true : false;
    if (isInterest) {
      mInterestList.add(info);
    } else if (mInterestList.contains(info)) {
      mInterestList.remove(info);
    }
  }

  public class InterestSelectAdapter extends RecyclerView.Adapter<InterestSelectAdapter.SelectHolder> {

    @Override
    public SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new SelectHolder(LayoutInflater.from(context).inflate(R.layout.item_interest_select, null));
    }

    @Override
    public void onBindViewHolder(SelectHolder holder, int position) {
      final InterestInfo interestInfo = mOrigInterestList.get(position);
      CPVImageLoader.getInstance().load(context, interestInfo.getCategory_image_url())
          .setPlaceHolder(R.drawable.icon_image_default_square)
          .into(holder.iv_square);
      holder.tv_title.setText(interestInfo.getCategory());
      syncHolder(holder, interestInfo);

      holder.itemView.setOnClickListener(v -> {
        // A flag of 0 becomes 1 and any other value becomes 0; the repaint, the selection update
        // and the button state then follow the new flag in that order.
        interestInfo.setIs_interested(interestInfo.getIs_interested() == 0 ? 1 : 0);
        syncHolder(holder, interestInfo);
        checkIsInterest(interestInfo);
        btn_commit.setEnabled(mInterestList.isEmpty() ? false : true);

      });
    }

    private void syncHolder(SelectHolder holder, InterestInfo info) {
      // Any non-zero flag is drawn as selected, while checkIsInterest counts only a flag of 1 as
      // selected.
      boolean isInterest = info.getIs_interested() == 0 ? false : true;
      holder.iv_circle.setImageResource(isInterest ? R.drawable.icon_interest_select : R.drawable.icon_interest_unselect);
      holder.tv_title.setTextColor(getResources().getColor(isInterest ? R.color.std_blue : R.color.paragraphText));
    }

    @Override
    public int getItemCount() {
      return mOrigInterestList.size();
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
      private ImageView iv_circle;
      private RoundedImageView iv_square;
      private TextView tv_title;

      public SelectHolder(View itemView) {
        super(itemView);
        iv_square = (RoundedImageView) itemView.findViewById(R.id.iv_select_square);
        iv_circle = (ImageView) itemView.findViewById(R.id.iv_select_circle);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
      }
    }
  }

}
