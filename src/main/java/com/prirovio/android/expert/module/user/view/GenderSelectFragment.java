/*
 * Offers a choice between two gender rows and sends the tapped row's alias to the presenter. On
 * success it posts a ProfileChangeEvent that carries the choice under "gender" and finishes the
 * host activity. ExpertProfileFragment is subscribed to that event and refetches the profile when
 * it arrives.
 */
package com.prirovio.android.expert.module.user.view;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.presenter.GenderSelectPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GenderSelectFragment extends BaseKSHInfoViewFragment<GenderSelectPresenter> implements GenderSelectPresenter.GenderSelectCallback{

    public static final String ARG_STRING_GENDER = "gender";
    /**
     * These two values are what ExpertProfileFragment compares the stored gender against before
     * opening this screen.
     */
    public static final String GENDER_MALE = "男";
    public static final String GENDER_FEMALE = "女";

    private String selectedGender;



    @Override
    public GenderSelectPresenter getPresenter() {
        return new GenderSelectPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("性别");
    }

    @Override
    public void onLoadData() {
        refreshInfoView();
    }

    public void refreshInfoView(){
        List<KSHInfoView.InfoBar> infoBlock = kshInfoView.newInfoBlock();
        infoBlock.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("男")
                .builde());
        infoBlock.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("女")
                .builde());
        kshInfoView.addInfoBlock(infoBlock);
        kshInfoView.init();

        // The listener is set after init; each tap starts a presenter call, and the screen stays
        // open until a success callback arrives.
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener(){
            @Override
            public void onInfoBarClick(String alias) {
                super.onInfoBarClick(alias);
                // Stored in a field so that onSelectGenderCompleted can post the same value once
                // the presenter answers.
                selectedGender = alias;

                presenter.selectGender(selectedGender);
            }
        });
    }


    @Override
    public void onSelectGenderCompleted(boolean isSuccess) {
        // On failure nothing happens and the screen stays open.
        if(isSuccess){
            // The event is posted before finish so that the profile screen is told of the change
            // as this screen closes.
            EventBus.getDefault().post(new ProfileChangeEvent().put("gender",selectedGender));
            context.finish();
        }
    }

}
