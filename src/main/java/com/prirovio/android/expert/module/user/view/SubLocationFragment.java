/*
 * Lists the cities of the province named in the arguments and acts on the one tapped. onLoadData
 * asks the presenter for the cities. onGetSubLocationListCompleted appends them to cityList and
 * builds one info bar per city. A tap maps the bar's alias back to a list index and joins province
 * and city into one string. In set mode that string is submitted through the presenter, and on
 * completion the screen closes and a ProfileChangeEvent is posted. In select mode it is posted as
 * a LocationSelectEvent and the screen closes.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.LocationSelectEvent;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.model.bean.City;
import com.prirovio.android.expert.module.user.presenter.SubLocationPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubLocationFragment extends BaseKSHInfoViewFragment<SubLocationPresenter>
        implements SubLocationPresenter.SubLocationCallback {
    public static final String ARG_PROVINCE_NAME = "province_name";
    public static final String ARG_TYPE_INT = "type";
    /**
     * Select mode hands the chosen place back over EventBus. Set mode, the default, saves it to
     * the profile.
     */
    public static final int TYPE_SELECT_LOCATION = 1;
    public static final int TYPE_SET_LOCATION = 2;

    /**
     * Bar aliases are positions in this list, so it must keep its order between building the bars
     * and handling a tap.
     */
    private List<City> cityList = new ArrayList<>();
    private String province_name;

    private int type = TYPE_SET_LOCATION;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        province_name = arguments.getString(ARG_PROVINCE_NAME);
        // Falls back to set mode when the argument is absent.
        type = arguments.getInt(ARG_TYPE_INT, TYPE_SET_LOCATION);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleView) {
        kshTitleView.setTitleText("选择地区");
    }

    @Override
    public void onLoadData() {
        presenter.getSubLocationList(province_name);
    }

    @Override
    public SubLocationPresenter getPresenter() {
        return new SubLocationPresenter(this);
    }

    public void refreshInfoView() {
        List<KSHInfoView.InfoBar> block = kshInfoView.newInfoBlock();
        int size = cityList.size();
        for (int i = 0; i < size; i++) {
            City city = cityList.get(i);
            // The alias is the position as text, so the third city gets "2". The click handler
            // parses it back into an index.
            block.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle(city.getCity_name())
                    .setAlias(i + "").builde());
        }
        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {

            @Override
            public void onInfoBarClick(String obj) {
                // Aliases built above are always decimal positions, so parsing succeeds for these
                // bars.
                int index = Integer.valueOf(obj);
                City city = cityList.get(index);
                onLocationSelected(city.getCity_name());
            }
        });
        kshInfoView.addInfoBlock(block);
        kshInfoView.init();
    }

    public void onLocationSelected(String sub_location_name) {
        // A null or empty city name is ignored, and nothing is submitted or posted.
        if (TextUtils.isEmpty(sub_location_name)) {
            return;
        }
        if (type == TYPE_SET_LOCATION) {
            // Names are joined with no separator, so province "A" and city "B" give "AB".
            presenter.submitLocation(province_name + sub_location_name);
        } else if (type == TYPE_SELECT_LOCATION) {
            EventBus.getDefault().post(new LocationSelectEvent(province_name + sub_location_name));
            context.finish();
        }
    }

    @Override
    public void onGetSubLocationListCompleted(boolean success, List<City> data) {
        if (success) {
            // Results are appended, not replaced. On failure nothing is shown.
            cityList.addAll(data);
            refreshInfoView();
        }
    }

    @Override
    public void onSubmitLocationCompleted(boolean success) {
        //返回到个人信息页面并刷新个人信息
        context.finish();
        EventBus.getDefault().post(new ProfileChangeEvent());
    }
}
