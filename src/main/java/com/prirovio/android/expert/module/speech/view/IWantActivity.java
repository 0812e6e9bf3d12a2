/*
 * Hosts the on-demand listening screen. On resume, until the list fragment exists, it loads the
 * wish list through IWantPresenter's observable. A non-empty list shows IWantListenFragment under
 * a titled bar, while an empty or missing list shows AdvertiseFragment on a purple bar. The title
 * bar's right area opens a dialog that starts PublishWishFragment for a result, either as a listen
 * wish or a speech wish. The load subscription is held so onDestroy can cancel it.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;

import com.prirovio.android.capvisionframework.view.BaseActivity;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.speech.model.bean.WishListen;
import com.prirovio.android.expert.module.speech.presenter.IWantListenPresenter;
import com.prirovio.android.expert.module.speech.presenter.IWantPresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import rx.Subscription;

/**
 * 特供按需听页面
 */
public class IWantActivity extends BaseActivity implements IWantPresenter.IWantCallback {
    /**
     * Request code used when publishing a listen wish, paired with wish type 0.
     */
    public static final int CODE_RESULT_PUB_LISTEN = 2;
    /**
     * Request code used when publishing a speech wish, paired with wish type 1.
     */
    public static final int CODE_RESULT_PUB_SPEECH = 3;

    private Subscription mSubscription;
    private IWantPresenter presenter;
    private KSHTitleBar mKSHTitleBar;
    /* 新需求-广告页 */
    private AdvertiseFragment mAdvertiseFragment;
    /* 需求列表页面*/
    private IWantListenFragment mWantListenFragment;
    /**
     * Size of the last loaded wish list; a null list counts as 0.
     */
    private int mListSize;

    @Override
    public IWantListenPresenter getPresenter() {
        // Returns null; the working IWantPresenter is created at the end of init and kept in the
        // presenter field.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain kshTitleBar, which init looks up right after this call.
        setContentView(R.layout.layout_framelayout);
        init();
    }

    private void init() {
        mKSHTitleBar = (KSHTitleBar) findViewById(R.id.kshTitleBar);
        mKSHTitleBar.showBack(true);
        //设置TitleBar右侧颜色，也可以在xml内设置
        mKSHTitleBar.setRightTextColor(getResources().getColor(R.color.std_blue));
        //添加TitleBar内容点击响应事件
        mKSHTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                DialogUtil.showSelectDialog(IWantActivity.this,
                        getResources().getString(R.string.speech_want_listen),
                        getResources().getString(R.string.speech_want_make),
                        new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onConfirm() {
                                // Confirm publishes a listen wish with type 0 and code 2, and the
                                // centre button a speech wish with type 1 and code 3.
                                jumpToWish(0, CODE_RESULT_PUB_LISTEN);
                            }

                            @Override
                            public void onCenter() {
                                jumpToWish(1, CODE_RESULT_PUB_SPEECH);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                );
            }
        });
        // Created in onCreate, which runs before onResume, so the presenter exists by the time
        // loadWishList uses it.
        presenter = new IWantPresenter(this);

    }

    private void jumpToWish(int sortType, int result) {
        Bundle bundle = new Bundle();
        bundle.putInt("publish_hope_type", sortType);
        jumpContainerActivityForResult(PublishWishFragment.class, bundle,result);
    }

    /*
    * 尚未显示需求列表时加载需求列表
    */
    @Override
    protected void onResume() {
        super.onResume();
        // Once the list fragment is created, later resumes skip reloading. While only the
        // advertisement is shown, every resume requests the list again.
        if (mWantListenFragment == null)
            loadWishList();
    }

    /*
    * 需求列表加载完成，有内容显示列表，否则显示广告页
    */
    @Override
    public void onLoadIWishList(boolean isSucceed, boolean isRefresh, List<WishListen> WishListenList) {
        if (WishListenList != null)
            mListSize = WishListenList.size();
        else
            mListSize = 0;
        // A non-empty list switches the bar to its normal colour, title and right text before
        // adding the list fragment.
        if (mListSize != 0) {
            mKSHTitleBar.getContainer().setBackgroundColor(getResources().getColor(R.color.titlebar));
            mKSHTitleBar.setTitleText(getResources().getString(R.string.speech_i_wish_content));
            mKSHTitleBar.setRightText(getResources().getString(R.string.speech_i_wish_propose));
            mWantListenFragment = new IWantListenFragment();
            // The third argument is true only when an advertisement fragment was created earlier.
            onAction(mWantListenFragment, null, mAdvertiseFragment == null ? false : true, false);
        } else {
            mKSHTitleBar.getContainer().setBackgroundColor(getResources().getColor(R.color.listen_purple));
            mAdvertiseFragment = new AdvertiseFragment();
            onAction(mAdvertiseFragment, null, false, false);
        }
    }

    /*
    * 从网络获取需求列表参数
    */
    public void loadWishList() {
        // Loads from offset 0 and always reports the result as a refresh. A response without data
        // passes a null list, which leads to the advertisement page, and an unsuccessful response
        // also shows a toast after the page is chosen.
        mSubscription = presenter.loadIWishList(0).subscribe(
                wishListenTotalResponseData -> {
                    onLoadIWishList(wishListenTotalResponseData.isSucceed(), true,
                            wishListenTotalResponseData.getData() == null ? null : wishListenTotalResponseData.getData().getWish_list());
                    if (!wishListenTotalResponseData.isSucceed())
                        showToast(getResources().getString(R.string.speech_i_wish_query_failed));
                }
        );
    }


    /**
     * onDestroy函数，释放资源
     */
    @Override
    protected void onDestroy() {
        // Unsubscribing stops a pending load from calling back into the destroyed activity.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }

}
