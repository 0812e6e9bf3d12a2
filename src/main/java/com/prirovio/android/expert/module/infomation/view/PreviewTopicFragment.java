/*
 * Shows a preview of a topic. The view is inflated once and its six text views are found, then the
 * presenter is asked to load the preview, and onLoadPreviewMsgCompleted writes the author and
 * topic fields into those views when the load succeeds.
 */
package com.prirovio.android.expert.module.infomation.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.module.infomation.bean.PreviewTopic;
import com.prirovio.android.expert.module.infomation.presenter.PreviewTopicPresenter;

public class PreviewTopicFragment extends BaseFragment<PreviewTopicPresenter>
        implements PreviewTopicPresenter.PreviewTopicCallback{

    private View mView;

    private TextView tv_0_key,tv_0_value,tv_1_key,tv_1_value,tv_2_value,tv_3_value;

    @Override
    public PreviewTopicPresenter getPresenter() {
        return new PreviewTopicPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is kept and returned on later calls, and no new load is
        // requested then.
        if (mView != null) return mView;
        mView = inflater.inflate(R.layout.fragment_preview_topic,null);
        tv_0_key = (TextView) mView.findViewById(R.id.tv_0_key);
        tv_1_key = (TextView) mView.findViewById(R.id.tv_1_key);
        tv_0_value = (TextView) mView.findViewById(R.id.tv_0_value);
        tv_1_value = (TextView) mView.findViewById(R.id.tv_1_value);
        tv_2_value = (TextView) mView.findViewById(R.id.tv_2_value);
        tv_3_value = (TextView) mView.findViewById(R.id.tv_3_value);

        // The load starts only after the text views are found, because the callback writes into
        // them.
        presenter.loadPreviewMsg(this);
        return mView;
    }

    @Override
    public void onLoadPreviewMsgCompleted(boolean isSuccess, PreviewTopic data) {
        // On failure the views keep the text the layout gives them.
        if (isSuccess){
            tv_0_key.setText(data.getAuthor_title());
            tv_0_value.setText(data.getAuthor_grade());
            tv_1_key.setText(data.getTitle());
            tv_1_value.setText(data.getContent());
            tv_2_value.setText(data.getTopic_desc());
            tv_3_value.setText(data.getAuthor_desc());
        }
    }
}
