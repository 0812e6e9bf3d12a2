/*
 * Shows the full transcript of one speech as a single unpaged list, with the title and author in a
 * header above the paragraphs. The arguments supply the live id, title and author.
 * initKSHRecyclerView builds the adapter over the field list and adds the header, and
 * onLoadDataForRecyclerView asks AudioContentPresenter for every paragraph of that id. The
 * presenter answers through onSpeechFragmentsFetched, which hands the result to the recycler view.
 */
package com.prirovio.android.expert.module.speech.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.speech.adapter.AudioContentAdapter;
import com.prirovio.android.expert.module.speech.model.bean.AudioContentParagraph;
import com.prirovio.android.expert.module.speech.presenter.AudioContentPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AudioContentFragment extends BaseRecyclerViewFragment<AudioContentPresenter> implements AudioContentPresenter.AudioContentCallback {


    public static final String ARG_LIVE_ID = "live_id";
    public static final String ARG_TITLE = "title";
    public static final String ARG_AUTHOR_NAME = "author_name";
    /**
     * This is the backing list given to the adapter at setup, and it starts empty.
     */
    private List<AudioContentParagraph> audioContentParagraphs = new ArrayList<>();
    private int live_id;
    private String title;
    private String author_name;

    private TextView tv_title;
    private TextView tv_author_name;

    @Override
    public void initArgument(Bundle arg) {
        super.initArgument(arg);
        // Bundle.getInt returns 0 and getString returns null when a key is missing, so a missing
        // id requests live id 0 and the header values become null.
        live_id = arg.getInt(ARG_LIVE_ID);
        title = arg.getString(ARG_TITLE);
        author_name = arg.getString(ARG_AUTHOR_NAME);
    }

    @Override
    public AudioContentPresenter getPresenter() {
        return new AudioContentPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("演讲实录");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setAdapter(new AudioContentAdapter(context, audioContentParagraphs));
        // The list view is disabled and load-more is off, so only the initial load runs, which is
        // why the refresh and load-more hooks below are empty.
        kshRecyclerView.setEnabled(false);
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setBackgroundResource(R.color.white);

        // The header is inflated against the recycler view for its layout parameters but not
        // attached here; addHeader adds it, and the title and author text are set only once, from
        // the arguments.
        View header = LayoutInflater.from(context).inflate(R.layout.header_audio_content_title, kshRecyclerView, false);
        kshRecyclerView.addHeader(header);
        tv_title = (TextView) header.findViewById(R.id.tv_title);
        tv_author_name = (TextView) header.findViewById(R.id.tv_author_name);
        tv_title.setText(title);
        tv_author_name.setText(author_name);
    }

    @Override
    public void onRefreshRecyclerView() {

    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.getAllSpeechFragments(this,live_id);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {

    }

    @Override
    public void onSpeechFragmentsFetched(boolean isSuccess, List<AudioContentParagraph> audioContentParagraphs) {
        // The second argument is always true because the whole transcript comes from one load; the
        // parameter here shadows the field of the same name.
        kshRecyclerView.onLoadDataCompleted(isSuccess, true, audioContentParagraphs);
    }
}
