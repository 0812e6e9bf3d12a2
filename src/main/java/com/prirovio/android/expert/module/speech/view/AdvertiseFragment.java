/*
 * Shows an empty-state screen with three buttons, each opening another screen in the container
 * activity. The first two buttons open PublishWishFragment with publish_hope_type 0 or 1, and the
 * third opens WeWishListenHomeFragment with no arguments. No presenter is used.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.prirovio.android.capvisionframework.presenter.BasePresenter;
import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;

public class AdvertiseFragment extends BaseFragment {

    private View mView;
    private Button btn_want_listen;
    private Button btn_want_speech;
    private Button btn_other_want;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in mView and returned on later calls, so the layout is
        // inflated and the listeners are set only once per fragment instance.
        if (mView != null) {
            return mView;
        }
        // The layout is inflated without a parent, so layout parameters from the container are not
        // applied to its root.
        mView = inflater.inflate(R.layout.fragment_we_want_no_content, null);
        btn_want_listen = (Button) mView.findViewById(R.id.btn_want_listen);
        btn_want_speech = (Button) mView.findViewById(R.id.btn_want_speech);
        btn_other_want = (Button) mView.findViewById(R.id.btn_other_want);
        setListener();
        return mView;
    }

    private void setListener() {
        btn_want_listen.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The listen button sends 0 and the speech button below sends 1, and that number is
            // the only difference between the two screens they open.
            bundle.putInt("publish_hope_type", 0);
            context.jumpContainerActivity(PublishWishFragment.class, bundle);
        });
        btn_want_speech.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("publish_hope_type", 1);
            context.jumpContainerActivity(PublishWishFragment.class, bundle);
        });
        // This button passes no bundle, so the target fragment gets no publish_hope_type.
        btn_other_want.setOnClickListener(v -> context.jumpContainerActivity(WeWishListenHomeFragment.class));

    }
}
