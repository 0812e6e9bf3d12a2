/*
 * Shows the expert's self introduction and the chosen experience tags joined by an ideographic
 * comma, and each row opens its editor in a container activity. The introduction loads once when
 * the view is built and is then kept current by UserInformationChangedEvent of type 1. The tags
 * reload from the presenter on every resume. The fragment registers with EventBus in onCreateView
 * and unregisters in onDestroyView, so each created view holds exactly one registration.
 */
package com.prirovio.android.expert.module.project_new.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.UserInformationChangedEvent;
import com.prirovio.android.expert.module.project_new.model.CustomTag;
import com.prirovio.android.expert.module.project_new.model.ExperiencePagerMasterInfo;
import com.prirovio.android.expert.module.project_new.presenter.ExpertInformationPresenter;
import com.prirovio.android.expert.module.user.model.bean.SelfIntroduction;
import com.prirovio.android.expert.module.user.view.SelfIntroductionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Expert information page: the self introduction and the experience tags, each opening its editor.
 */
public class ExpertInformationFragment extends BaseFragment<ExpertInformationPresenter> implements ExpertInformationPresenter.ExpertInformationCallback {
    private TextView tv_intro;
    private TextView tv_tags;

    /**
     * Makes a new presenter bound to this fragment as its callback.
     */
    @Override
    public ExpertInformationPresenter getPresenter() {
        return new ExpertInformationPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params on the layout's root tag are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_expert_information, null);
        tv_intro = (TextView) view.findViewById(R.id.tv_intro_des);
        tv_tags = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.rl_introduce).setOnClickListener(v -> context.jumpContainerActivity(SelfIntroductionFragment.class));
        view.findViewById(R.id.rl_exp_labels).setOnClickListener(v -> context.jumpContainerActivity(ExperienceTagFragment.class));
        // Must stay paired with the unregister in onDestroyView. Registering the same subscriber
        // twice without unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        presenter.onLoadSelfIntroduction(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // the tag editor saves without an event, so the tags are read again on return
        presenter.onLoadExperienceLables(this);
    }

    /**
     * Only type 1 changes the screen, by making its content the new introduction text; every other
     * type is ignored.
     */
    @Subscribe
    public void onEventMainThread(UserInformationChangedEvent event) {
        if (event.getType() == 1) {
            tv_intro.setText(event.getContent());
        }
    }

    @Override
    public void onLoadIntroductionCompleted(boolean success, SelfIntroduction introduction) {
        // On failure or a null result, the previous introduction text stays in place.
        if (success && introduction != null) {
            tv_intro.setText(introduction.getSelf_desc());
        }
    }

    @Override
    public void onLoadTagCompleted(boolean success, ExperiencePagerMasterInfo info) {
        // On failure or a null list, the previous tag text is left unchanged.
        if (success && info != null && info.getChecked_list() != null) {
            StringBuilder tags = new StringBuilder();
            for (CustomTag tag : info.getChecked_list()) {
                // The separator goes only before later names, so tags A, B and C give "A、B、C" and
                // a single tag gives just its name. The test is on the builder's length, so an
                // empty first name leaves the builder empty and the next name also gets no
                // separator.
                tags.append(tags.length() == 0 ? "" : "、").append(tag.getName());
            }
            // An empty checked list sets empty text, which clears any tags shown before.
            tv_tags.setText(tags);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
