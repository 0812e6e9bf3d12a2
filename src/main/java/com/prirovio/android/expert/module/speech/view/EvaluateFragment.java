/*
 * Runs the screen where a user rates a live speech as useful or not useful, picks or adds tags and
 * writes a comment, then submits the rating. onCreateView binds the views and asks the presenter
 * for the current rating; onLoadEvaluatePagerCompleted fills the counters, the vote state and the
 * tag chips. The vote state, the selected tags and the comment text together decide through
 * checkIsEnable whether the title bar's submit area is enabled. Submitting goes through the
 * presenter to onCommitEvaluateCompleted, which either offers sharing or closes the host activity.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.speech.model.bean.EvaluateSpeech;
import com.prirovio.android.expert.module.speech.model.bean.EvaluateTagStatus;
import com.prirovio.android.expert.module.speech.presenter.EvaluatePresenter;
import com.prirovio.android.expert.share.AudioLiveShareBean;
import com.prirovio.android.expert.share.OnShareEventListener;
import com.prirovio.android.expert.share.sina.SinaShareLiveAction;
import com.prirovio.android.expert.share.weixin_moment.WXMomentShareLiveAction;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EvaluateFragment extends BaseFragment<EvaluatePresenter> implements
    EvaluatePresenter.EvaluateCallback {
  /**
   * Bundle keys read in initArgument; the live id falls back to 1 when the key is absent.
   */
  public static final String ARG_EVALUATE_LIVE_ID = "arg_evaluate_live_id";
  public static final String ARG_SHARE_BEAN_EVALUATE = "arg_share_evaluate";

  @Override public EvaluatePresenter getPresenter() {
    return new EvaluatePresenter(this);
  }

  /**
   * Cached root view: a second onCreateView call returns it, so views are bound and the rating is
   * loaded only once per fragment instance.
   */
  private View mView;
  private KSHTitleBar mKSHTitleBar;
  private TextView tv_useful, tv_unUseful, tv_tag_title;
  /**
   * Counts shown on the two vote buttons, seeded from the loaded rating and then adjusted locally
   * by changeVoteNum.
   */
  private int num_useful = 0, num_unUseful = 0;
  private EditText et_evaluate_tag;
  private ImageView iv_evaluate_shrink;
  private FlowLayout mTagsView;
  private boolean isSpread;
  /**
   * After loading, the last element is always the add-tag entry, which initFlowLayout turns into
   * the add button.
   */
  private List<EvaluateTagStatus> mTagList = new ArrayList<>();
  /**
   * Texts of the currently selected tags; this list is what gets submitted.
   */
  private List<String> myTags = new ArrayList<>();
  /**
   * Every chip text added while building the layout, used to reject a duplicate new tag.
   */
  private List<String> allTags = new ArrayList<>();
  /**
   * Current vote state (0, 1 or 2); mPrimeStatusType keeps the loaded state so checkIsEnable can
   * tell whether the vote changed.
   */
  private int use_select_type = 0;
  private int mPrimeStatusType = 0;
  private int live_id;
  private AudioLiveShareBean mShareBean;
  private OnShareEventListener shareEventListener;

  @Override public void initArgument(Bundle arg) {
    super.initArgument(arg);
    live_id = arg.getInt(ARG_EVALUATE_LIVE_ID,1);
    mShareBean = (AudioLiveShareBean) arg.getSerializable(ARG_SHARE_BEAN_EVALUATE);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the keyboard hidden on entry and resizes the window when it opens, so the comment
    // field is not covered.
    context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (mView != null) {
      return mView;
    } else {
      mView = LayoutInflater.from(context).inflate(R.layout.fragment_evaluate, null);
      mKSHTitleBar = (KSHTitleBar) mView.findViewById(R.id.kshTitleBar);
      tv_useful = (TextView) mView.findViewById(R.id.tv_useful);
      tv_unUseful = (TextView) mView.findViewById(R.id.tv_unUseful);
      et_evaluate_tag = (EditText) mView.findViewById(R.id.et_evaluate);
      iv_evaluate_shrink = (ImageView) mView.findViewById(R.id.iv_evaluate_shrink);
      mTagsView = (FlowLayout) mView.findViewById(R.id.flowLayout);
      tv_tag_title = (TextView) mView.findViewById(R.id.tv_tag_title);
      initView();
      // Requests the existing rating; the result arrives in onLoadEvaluatePagerCompleted.
      presenter.loadEvaluatePager(this,live_id);
      initStatus();
      initClick();
      return mView;
    }
  }

  private void initView() {
    mKSHTitleBar.setRightTextWithCorner(context, "提交");
    // Submit starts disabled until checkIsEnable finds something to send.
    mKSHTitleBar.enableRightAreaWithCorner(false);
  }

  private void initStatus() {
    // Every share outcome shows a toast and then closes the host activity, so the screen ends
    // whatever the share result.
    shareEventListener = new OnShareEventListener() {
      @Override public void onShareSucceed() {
        showToast("分享成功");
        context.finish();
      }

      @Override public void onShareCanceled() {
        showToast("分享取消");
        context.finish();
      }

      @Override public void onShareError() {
        showToast("分享失败");
        context.finish();
      }
    };
  }

  private void spreadTagLayout(boolean spread) {
    mTagsView.setVisibility(spread ? View.VISIBLE : View.GONE);
    iv_evaluate_shrink.setImageResource(
        spread ? R.drawable.icon_arrow_up_black : R.drawable.icon_arrow_down_black);
    isSpread = spread;
  }

  /**
   * Refreshes icon, text colour and count text of both buttons; passing false twice shows the
   * no-vote state.
   */
  private void setTagStatus(boolean isUseful, boolean isUnUseful) {
    tv_useful.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
        isUseful ? R.drawable.icon_evaluate_usefull_select
            : R.drawable.icon_evaluate_usefull_unselect), null, null);
    tv_useful.setTextColor(getResources().getColor(isUseful ? R.color.std_blue : R.color.paragraphText));
    tv_useful.setText("有用：" + num_useful);
    tv_unUseful.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(
        isUnUseful ? R.drawable.icon_evaluate_unusefull_select
            : R.drawable.icon_evaluate_unusefull_unselect), null, null);
    tv_unUseful.setTextColor(
        getResources().getColor(isUnUseful ? R.color.std_blue : R.color.paragraphText));
    tv_unUseful.setText("没用：" + num_unUseful);
  }

  // Status values: 0 = nothing selected, 1 = useful, 2 = not useful
  private void changeVoteNum(int oldStatus, int newStatus) {
    // Applies the count change for one vote transition; e.g. with 5 useful and 2 not useful, going
    // from useful to not useful gives 4 and 3. A transition to the same state changes nothing.
    switch (oldStatus) {
      case EvaluateSpeech.USE_STATUS_NO_VOTE:
        switch (newStatus) {
          case EvaluateSpeech.USE_STATUS_USEFUL:
            num_useful++;
            break;
          case EvaluateSpeech.USE_STATUS_UN_USEFUL:
            num_unUseful++;
            break;
        }
        break;
      case EvaluateSpeech.USE_STATUS_USEFUL:
        switch (newStatus) {
          case EvaluateSpeech.USE_STATUS_NO_VOTE:
            num_useful--;
            break;
          case EvaluateSpeech.USE_STATUS_UN_USEFUL:
            num_useful--;
            num_unUseful++;
            break;
        }
        break;
      case EvaluateSpeech.USE_STATUS_UN_USEFUL:
        switch (newStatus) {
          case EvaluateSpeech.USE_STATUS_NO_VOTE:
            num_unUseful--;
            break;
          case EvaluateSpeech.USE_STATUS_USEFUL:
            num_useful++;
            num_unUseful--;
            break;
        }
        break;
    }
  }

  /**
   * Wires the vote buttons, the tag panel toggles, submit, and the comment watcher.
   */
  private void initClick() {
    tv_useful.setOnClickListener(v -> {
      // Voting useful from any other state recounts, highlights and opens the tag panel; a second
      // click withdraws the vote and closes it.
      if (use_select_type != EvaluateSpeech.USE_STATUS_USEFUL) {
        changeVoteNum(use_select_type, EvaluateSpeech.USE_STATUS_USEFUL);
        setTagStatus(true, false);
        spreadTagLayout(true);
        use_select_type = EvaluateSpeech.USE_STATUS_USEFUL;
      } else {
        changeVoteNum(EvaluateSpeech.USE_STATUS_USEFUL, EvaluateSpeech.USE_STATUS_NO_VOTE);
        setTagStatus(false, false);
        spreadTagLayout(false);
        use_select_type = EvaluateSpeech.USE_STATUS_NO_VOTE;
      }
      checkIsEnable();
    });
    tv_unUseful.setOnClickListener(v -> {
      // A not-useful vote closes the tag panel, so tags are only offered alongside a useful vote.
      if (use_select_type != EvaluateSpeech.USE_STATUS_UN_USEFUL) {
        changeVoteNum(use_select_type, EvaluateSpeech.USE_STATUS_UN_USEFUL);
        setTagStatus(false, true);
        spreadTagLayout(false);
        use_select_type = EvaluateSpeech.USE_STATUS_UN_USEFUL;
        mKSHTitleBar.enableRightAreaWithCorner(true);
      } else {
        changeVoteNum(EvaluateSpeech.USE_STATUS_UN_USEFUL, EvaluateSpeech.USE_STATUS_NO_VOTE);
        setTagStatus(false, false);
        spreadTagLayout(false);
        use_select_type = EvaluateSpeech.USE_STATUS_NO_VOTE;
      }
      checkIsEnable();
    });
    iv_evaluate_shrink.setOnClickListener(v -> spreadTagLayout(!isSpread));
    tv_tag_title.setOnClickListener(v -> spreadTagLayout(!isSpread));

    mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
      @Override public boolean onLeftAreaClick() {
        return false;
      }

      @Override public void onRightAreaClick() {
        // Copies the selected tag texts into the array form the presenter takes.
        String[] tags = new String[myTags.size()];
        for (int i = 0; i < tags.length; i++) {
          tags[i] = myTags.get(i);
        }
        presenter.commitEvaluate(EvaluateFragment.this, live_id, use_select_type,
            tags, et_evaluate_tag.getText().toString());
      }
    });

    et_evaluate_tag.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Re-checks submit after every edit, since a non-empty comment alone makes the rating
      // submittable.
      @Override public void afterTextChanged(Editable s) {
        checkIsEnable();
      }
    });
  }

  /**
   * State must be set before the chips are built, because initFlowLayout reads mTagList as filled
   * by initPagerStatus.
   */
  @Override public void onLoadEvaluatePagerCompleted(boolean isSuccess,
      EvaluateSpeech evaluate) {
    if (isSuccess) {
      initPagerStatus(evaluate);
      initFlowLayout();
    } else {
      showToast("net error");
    }
  }

  private void initPagerStatus(EvaluateSpeech evaluate) {
    // A null rating leaves the fields at their defaults and builds no add-tag entry.
    if (evaluate != null) {
      // Both fields get the same loaded value, so right after loading the vote counts as
      // unchanged.
      use_select_type = evaluate.getIs_useful_for_me();
      mPrimeStatusType = evaluate.getIs_useful_for_me();
      num_useful = evaluate.getUseful_count();
      num_unUseful = evaluate.getUn_useful_count();
      mTagList.clear();
      mTagList.addAll(evaluate.getTags());
      myTags.clear();
      // Seeds the selection from tags the server marks selected, skipping repeated texts.
      for (EvaluateTagStatus tag : evaluate.getTags()) {
        if (tag.isSelect() && !myTags.contains(tag.getTag())) {
          myTags.add(tag.getTag());
        }
      }
      mTagList.add(new EvaluateTagStatus(false, "+ 添加标签"));
      switch (evaluate.getIs_useful_for_me()) {
        case EvaluateSpeech.USE_STATUS_NO_VOTE:
          setTagStatus(false, false);
          break;
        case EvaluateSpeech.USE_STATUS_USEFUL:
          setTagStatus(true, false);
          break;
        case EvaluateSpeech.USE_STATUS_UN_USEFUL:
          setTagStatus(false, true);
          break;
      }
      // The tag panel starts open only when the loaded vote is useful.
      spreadTagLayout(use_select_type != EvaluateSpeech.USE_STATUS_USEFUL ? false : true);
    }
  }

  private void initFlowLayout() {
    // tagCount is the index of the last element, the add-tag entry: with three tags plus that
    // entry, size is 4, indexes 0 to 2 toggle and index 3 opens the add dialog.
    int tagCount = mTagList.size() - 1;
    for (int i = 0; i <= tagCount; i++) {
      EvaluateTagStatus tagStatus = mTagList.get(i);
      allTags.add(tagStatus.getTag());
      View vi = addTag(tagStatus);
      mTagsView.addView(vi);
      checkIsEnable();
      if (i == tagCount) {
        vi.setOnClickListener(v -> {
          // Dialog input is capped at 20 characters.
          DialogUtil.showEditDialogWithHintTitle(context, "添加标签", "",
              "标签长度不超过10个汉字或20个字母", "确定", "取消", false, 20, content -> {
                // Rejects a tag whose text exactly matches any chip already built.
                for (String tag : allTags) {
                  if (TextUtils.equals(tag, content)) {
                    showToast("标签已存在");
                    return;
                  }
                }
                EvaluateTagStatus newStatus = new EvaluateTagStatus(true, content);
                // Inserts before the add-tag entry so it stays last; the new tag is preselected,
                // then every chip is rebuilt from mTagList.
                mTagList.add(mTagList.size() - 1, newStatus);
                myTags.add(newStatus.getTag());
                mTagsView.removeAllViews();
                initFlowLayout();
              });
        });
      } else {
        vi.setOnClickListener(v -> {
          // Toggles both the chip's own flag and its membership in myTags, then restyles only this
          // chip.
          tagStatus.setSelect(!tagStatus.isSelect());
          if (myTags.contains(tagStatus.getTag())) {
            myTags.remove(tagStatus.getTag());
          } else {
            myTags.add(tagStatus.getTag());
          }
          initTagStyle(tagStatus, vi);
          checkIsEnable();
        });
      }
    }
  }

  private View addTag(EvaluateTagStatus status) {
    View vi = LayoutInflater.from(context).inflate(R.layout.layout_evaluate_tag, null);
    initTagStyle(status, vi);
    return vi;
  }

  /**
   * Selected chips get a blue background with white text; unselected ones a white background with
   * darker text.
   */
  private void initTagStyle(EvaluateTagStatus status, View vi) {
    TextView tv_status = (TextView) vi.findViewById(R.id.tv_evaluate_tag);
    tv_status.setText(status.getTag());
    tv_status.setBackgroundResource(
        status.isSelect() ? R.drawable.bg_big_corner_blue : R.drawable.bg_big_corner_white);
    tv_status.setTextColor(getResources().getColor(
        status.isSelect() ? R.color.white : R.color.paragraphTextDarker));
  }

  /**
   * Submit is enabled when a tag is selected, the comment is non-empty, or the vote differs from
   * the loaded one; only when all three are empty or unchanged is it disabled.
   */
  private void checkIsEnable() {
    boolean isSelectEmpty = myTags.size() == 0;
    boolean isCommentEmpty = et_evaluate_tag.getText().length() == 0;
    boolean isUnChange = mPrimeStatusType == use_select_type;
    mKSHTitleBar.enableRightAreaWithCorner(!(isSelectEmpty && isCommentEmpty && isUnChange));
  }

  @Override public void onCommitEvaluateCompleted(boolean isSuccess) {
    if (isSuccess) {
      // Sharing is offered only when a share bean was passed and the submitted vote is useful;
      // otherwise the activity closes. On failure nothing is done here, so the screen stays open.
      if (mShareBean != null && use_select_type == EvaluateSpeech.USE_STATUS_USEFUL) {
        DialogUtil.showShareTwoIconDialog(context, "评价成功！", "您可以把作品分享到：",
            R.drawable.ssdk_oks_classic_wechat, R.drawable.ssdk_oks_classic_sinaweibo,
            "微信朋友圈", "新浪微博", true,
            new DialogUtil.OnTwoLineClickListener() {
              // Both share targets report back to shareEventListener, which closes the activity;
              // the dialog's last argument also finishes it.
              @Override public void onLeft() {
                WXMomentShareLiveAction.getInstance(EvaluateFragment.this.context, mShareBean)
                    .addOnShareEventListener(shareEventListener)
                    .performShare();
              }

              @Override public void onRight() {
                SinaShareLiveAction.getInstance(EvaluateFragment.this.context,mShareBean)
                    .addOnShareEvent(shareEventListener).performShare();
              }
            }, context::finish);
      } else {
        context.finish();
      }
    }
  }
}
