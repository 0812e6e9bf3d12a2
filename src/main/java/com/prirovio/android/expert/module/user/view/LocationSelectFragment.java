/*
 * Lists provinces and, depending on type, either submits the chosen one to the server or hands it
 * back as a LocationSelectEvent before closing. onLoadData asks the presenter for the list and
 * starts the loading state, and the callback stores the list, builds the info view and ends
 * loading. Provinces whose location_status is false open SubLocationFragment with their name and
 * this type. Other provinces are chosen directly.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.LocationSelectEvent;
import com.prirovio.android.expert.eventbus.event.ProfileChangeEvent;
import com.prirovio.android.expert.module.user.model.bean.Location;
import com.prirovio.android.expert.module.user.model.bean.LocationList;
import com.prirovio.android.expert.module.user.presenter.LocationSelectPresenter;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LocationSelectFragment extends BaseKSHInfoViewFragment<LocationSelectPresenter> implements LocationSelectPresenter.LocationSelectCallback {
    public static final int TYPE_SELECT_LOCATION = 1;
    public static final String ARG_TYPE_INT = "type";
    public static final int TYPE_SET_LOCATION = 2;
    /**
     * A missing argument defaults to set mode, which submits to the server.
     */
    private int type = TYPE_SET_LOCATION;
    private LocationList locationList;

    @Override
    public void initArgument(Bundle bundle) {
        super.initArgument(bundle);
        type = bundle.getInt(ARG_TYPE_INT, TYPE_SET_LOCATION);
    }

    @Override
    public LocationSelectPresenter getPresenter() {
        return new LocationSelectPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("选择地区");
    }

    @Override
    public void onLoadData() {
        presenter.loadLocationList(" ");
        // The loading state is ended by onLoadLocationListCompleted whether or not the call
        // succeeds.
        loadingLayout.onLoadingStart();
    }

    /**
     * Rebuilds the view from scratch: an empty first block, then one bar per province whose alias
     * is its list index as a string. The arrow icon appears only on provinces that open a
     * sub-list.
     */
    public void refreshInfoView() {
        kshInfoView.removeAllInfoBlocks();

        List<KSHInfoView.InfoBar> infobar_block1 = kshInfoView.newInfoBlock();
        kshInfoView.addInfoBlock(infobar_block1);

        List<KSHInfoView.InfoBar> infobar_block2 = kshInfoView.newInfoBlock();
        int size = locationList.getList().size();
        for (int i = 0; i < size; i++) {
            Location location = locationList.getList().get(i);
            infobar_block2.add(KSHInfoView.InfoBar.Builder.getInstance().setTitle(location.getProvince_name()).setAlias("" + i)
                    .setIconRight(location.isLocation_status() ? 0 : R.drawable.icon_arrow_in).builde());
        }

        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener() {
            @Override
            public void onInfoBarClick(String alias) {
                // The alias is parsed back into an index into locationList, which works only while
                // the list matches the one the bars were built from.
                int index = Integer.valueOf(alias);
                Location location = locationList.getList().get(index);
                if (!location.isLocation_status()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("province_name", location.getProvince_name());
                    bundle.putInt(ARG_TYPE_INT, type);
                    context.onAction(new SubLocationFragment(), bundle);
                } else {
                    onLocationSelected(location.getProvince_name());
                }
            }
        });
        kshInfoView.addInfoBlock(infobar_block2);
        kshInfoView.init();
    }

    public void onLocationSelected(String location) {
        // An empty name is ignored, so nothing is submitted or posted.
        if (TextUtils.isEmpty(location)) return;
        if (type == TYPE_SET_LOCATION) {
            presenter.submitLocation(location);
        } else if (type == TYPE_SELECT_LOCATION) {
            EventBus.getDefault().post(new LocationSelectEvent(location));
            context.finish();
        }
    }

    @Override
    public void onLoadLocationListCompleted(boolean success, LocationList data) {
        if (success) {
            // The list is replaced only on success, so a failure keeps the previous view.
            locationList = data;
            refreshInfoView();
        }
        loadingLayout.onLoadingCompleted(success);
    }

    @Override
    public void onSubmitLocationCompleted(boolean success) {
        if (success) {
            // Set mode closes the screen only after the server accepts the location, then tells
            // the profile screen to refresh.
            context.finish();
            EventBus.getDefault().post(new ProfileChangeEvent());
        }
    }
}
