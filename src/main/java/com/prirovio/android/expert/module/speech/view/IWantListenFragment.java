/*
 * Shows the user's wish entries as a paged list with a 5dp header, and reloads it when a
 * ListenRefreshEvent arrives or an activity returns request code 1, 2 or 3. Each load goes through
 * loadWishList, which asks the presenter for one page starting at an offset, then passes the
 * success flag, the refresh flag and the possibly null list to the recycler view through
 * onLoadIWishList. The fragment joins the EventBus in onCreate and leaves it in onDestroy. The
 * inner adapter is built on the fragment's mList and reads rows from it by position, choosing each
 * row's title, time, status text and click target from the entry's type, support flag and status.
 */
package com.prirovio.android.expert.module.speech.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.eventbus.event.ListenRefreshEvent;
import com.prirovio.android.expert.module.speech.model.bean.WishListen;
import com.prirovio.android.expert.module.speech.presenter.IWantListenPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.waveformview.DateUtil;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.SimpleItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的心愿
 */

public class IWantListenFragment extends BaseRecyclerViewFragment<IWantListenPresenter>
    implements IWantListenPresenter.IWantListenCallback {
  /**
   * Handed to the adapter's base class and also read directly in onBindDataViewHolder, so both
   * index the same list.
   */
  private List<WishListen> mList = new ArrayList<>();
  private IWantListenAdapter mAdapter;
  public static final String ARG_CODE_REQUEST = "argument_we_listen";
  /**
   * Matches case 1 in onActivityResult, so a result for this code reloads the list.
   */
  public static final int CODE_REQUEST = 1;


  @Override
  public IWantListenPresenter getPresenter() {
    return new IWantListenPresenter(this);
  }

  @Override
  public int getContentView() {
    return R.layout.layout_i_want;
  }

  @Override
  public void initKSHTitleView(KSHTitleBar kshTitleBar) {

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with the unregister in onDestroy so the bus stops delivering refresh events once the
    // fragment is gone.
    EventBus.getDefault().register(this);
  }

  @Subscribe
  public void onEventMainThread(ListenRefreshEvent event) {
    // Any ListenRefreshEvent reloads the list from offset 0, whatever the event carries.
    onRefreshRecyclerView();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {

    // The header is a plain 5dp strip in the page background colour, the same height as the item
    // decoration's spacing, so the first row has the same gap above it as between rows.
    View viewHeader = new View(context);
    viewHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getPixelFromDip(context, 5f)));
    viewHeader.setBackgroundColor(getResources().getColor(R.color.main_bg));
    kshRecyclerView.addHeader(viewHeader);

    mAdapter = new IWantListenAdapter(context);
    kshRecyclerView.setAdapter(mAdapter);
    kshRecyclerView.addItemDecoration(new SimpleItemDecoration(DeviceUtil.getPixelFromDip(context, 5f)));
    kshRecyclerView.setLoadingLayout(loadingLayout);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Codes 1, 2 and 3 reload from the first page whatever resultCode is; any other code is
    // ignored.
    switch (requestCode) {
      case 1:
      case 2:
      case 3:
        onRefreshRecyclerView();
        break;
    }
  }


  /********************************************************************************************/

  /**
   * RecyclerView的刷新与加载
   */
  @Override
  public void onRefreshRecyclerView() {
    loadWishList(true);
  }

  @Override
  public void onLoadDataForRecyclerView() {
    // The first page is requested before the loading state is started on the recycler view.
    loadWishList(true);
    kshRecyclerView.startLoading();
  }

  @Override
  public void onLoadMoreDataForRecyclerView() {
    // Appends a page; the offset comes from the number of rows already in the adapter.
    loadWishList(false);
  }

  public void loadWishList(boolean isRefresh) {
    // The offset is 0 on refresh and otherwise the adapter's data count, so with 20 rows shown the
    // next request starts at 20. When the response has no data object, null is passed on as the
    // list together with the response's success flag.
    addSubscription(
        presenter.loadIWishList(isRefresh ? 0 : mAdapter.getDataCount())
            .subscribe(wishListenTotalResponseData -> {
              onLoadIWishList(
                  wishListenTotalResponseData.isSucceed(),
                  isRefresh,
                  wishListenTotalResponseData.getData() == null ? null : wishListenTotalResponseData.getData().getWish_list());
            })
    );
  }

  @Override
  public void onLoadIWishList(boolean isSuccess, boolean isRefresh, List<WishListen> listenList) {
    kshRecyclerView.onLoadDataCompleted(isSuccess, isRefresh, listenList);
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  public class IWantListenAdapter extends BaseHeaderAdapter<IWantListenAdapter.ViewHolderWant> {
    public IWantListenAdapter(Context context) {
      super(context, IWantListenFragment.this.mList);
    }

    @Override
    public ViewHolderWant onCreateDataViewHolder(ViewGroup parent, int viewType) {
      // Inflated with no parent, so the layout params on the item layout's root are not applied.
      return new ViewHolderWant(LayoutInflater.from(context).inflate(R.layout.item_i_want_listen, null));
    }

    /**
     * The first three characters get the TextAppearance_IWant style and the rest is set in
     * monospace; the string must be at least three characters long, or setSpan throws.
     */
    private SpannableString getSpannableText(String string) {
      SpannableString spannableString = new SpannableString(string);
      //前三个字
      TextAppearanceSpan span = new TextAppearanceSpan(context, R.style.TextAppearance_IWant);
      spannableString.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      //后面的为等宽
      TypefaceSpan typefaceSpan = new TypefaceSpan("monospace");
      spannableString.setSpan(typefaceSpan, 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spannableString;
    }

    @Override
    public void onBindDataViewHolder(ViewHolderWant holder, int position) {

      final WishListen wishListen = mList.get(position);
      // A wish type of 0 marks an entry the user proposed.
      boolean isWishSpeech = wishListen.getMy_wish_type() == 0 ? true : false;

      String title;
      // A supported entry is always titled as "want to listen", even when the user proposed it. An
      // unsupported entry of type 0 is titled as a proposal, and every other entry as "want to
      // listen".
      if (wishListen.isSupported()) {
        title = getResources().getString(R.string.speech_wish_want_listen);
      } else if (isWishSpeech) {
        title = getResources().getString(R.string.speech_wish_want_propose);
      } else {
        title = getResources().getString(R.string.speech_wish_want_listen);
      }

      // The user's own proposals show their create time. Other entries show their support time if
      // supported, or else their create time, so a supported proposal shows its create time beside
      // the "want to listen" title.
      String timeResult = DateUtil.TransformDate(
          isWishSpeech ? wishListen.getCreate_time() : (wishListen.isSupported() ? wishListen.getSupport_time() : wishListen.getCreate_time()));
      holder.tv_time.setText(timeResult + " " + title);

      // The content label is the "listen" text for type 0 and the "speech" text for any other
      // type; it forms the prefix that getSpannableText styles.
      String ti = wishListen.getType() == 0 ? getResources().getString(R.string.speech_wish_want_listen_content)
          : getResources().getString(R.string.speech_wish_want_speech_content);
      holder.tv_content.setText(getSpannableText(ti + " " + wishListen.getContent()));

      // 初始化
      holder.itemView.setOnClickListener(null);
      holder.tv_status.setTextColor(getResources().getColor(R.color.paragraphText));

      switch (wishListen.getStatus()) {
        case WishListen.LIVE_WISH_STATUS_PUB:
          holder.tv_status.setText(wishListen.getSupport_count() + getResources().getString(R.string.speech_wish_want_listen_num));
          holder.tv_status.setOnClickListener(null);
          break;
        case WishListen.LIVE_WISH_STATUS_PLAN:
          //Jump
          if (wishListen.getLive_task_id() > 0) {
            View.OnClickListener onClickListener = v -> {
              if (wishListen.getRoomer_uid() == Integer.valueOf(SharedPreferenceHelper.getString("userId"))) {
                context.jump(SpeecherLiveActivity.class);
              } else {
                Intent intent = new Intent(context, AudienceLiveActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("roomer_uid", wishListen.getRoomer_uid());
                intent.putExtras(bundle);
                context.jump(intent);
              }
            };
            holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_planing));
            holder.tv_status.setTextColor(getResources().getColor(R.color.std_blue));
            //setOnClick
            holder.tv_status.setOnClickListener(onClickListener);
            holder.itemView.setOnClickListener(onClickListener);
          } else {
            holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_planing));
            holder.tv_status.setOnClickListener(null);
            holder.itemView.setOnClickListener(null);
          }
          break;
        case WishListen.LIVE_WISH_STATUS_COMPLETED:
          holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_completed));
          holder.tv_status.setTextColor(getResources().getColor(R.color.std_blue));
          //跳到音频播放页面
          View.OnClickListener onClickListener = v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("live_id", wishListen.getLive_task_id());
            context.jumpContainerActivity(AudioRecordPlayFragment.class, bundle);
          };
          holder.tv_status.setOnClickListener(onClickListener);
          holder.itemView.setOnClickListener(onClickListener);
          break;
        case WishListen.LIVE_WISH_STATUS_SERVICE:
          holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_service));
          holder.tv_status.setOnClickListener(null);
          holder.itemView.setOnClickListener(null);
          break;
        case WishListen.LIVE_WISH_STATUS_OVER_TIME:
          holder.tv_status.setText(getResources().getString(R.string.speech_wish_speech_over_time));
          holder.tv_status.setOnClickListener(null);
          holder.itemView.setOnClickListener(null);
          break;
      }
    }

    public class ViewHolderWant extends RecyclerView.ViewHolder {
      /**
       * tv_time is bound to the tv_propose_time view of the item layout.
       */
      private TextView tv_content, tv_time, tv_status;

      public ViewHolderWant(View itemView) {
        super(itemView);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_time = (TextView) itemView.findViewById(R.id.tv_propose_time);
        tv_status = (TextView) itemView.findViewById(R.id.tv_status);
      }
    }
  }

}
