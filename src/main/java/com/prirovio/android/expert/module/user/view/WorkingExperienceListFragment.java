/*
 * Lists the user's work experiences as custom rows in a KSHInfoView, followed by a row for adding
 * a new entry. The presenter loads records into workingExperienceList, and refreshInfoView
 * rebuilds the rows from that list. Tapping a record opens WorkExperienceEditFragment with that
 * record, and tapping the add row opens it empty. A long press offers delete behind a
 * confirmation. Loads happen on view creation, on each WorkExperienceEvent and after a successful
 * delete.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.eventbus.event.WorkExperienceEvent;
import com.prirovio.android.expert.module.user.model.bean.WorkExperience;
import com.prirovio.android.expert.module.user.presenter.WorkingExperienceListPresenter;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作经历
 */

public class WorkingExperienceListFragment extends BaseFragment<WorkingExperienceListPresenter> implements WorkingExperienceListPresenter.WorkingExperienceListCallback {

    private View view;
    private KSHInfoView kshInfoView;
    /**
     * Row i's dataPosition is the index into this list, so the list must not change between
     * refreshInfoView and a click.
     */
    private List<WorkExperience> workingExperienceList = new ArrayList<>();

    @Override
    public WorkingExperienceListPresenter getPresenter() {
        return new WorkingExperienceListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The edit fragment posts this after a successful submit, so the list refetches even while
     * this fragment is in the back stack.
     */
    @Subscribe
    public void onEventMainThread(WorkExperienceEvent workExperienceEvent) {
        presenter.getWorkingExperienceList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is returned as is, without refetching; refreshes come from events and
        // callbacks instead.
        if(view != null){
            return view;
        }
        view = inflater.inflate(R.layout.fragment_working_experience_list, null);
        kshInfoView = (KSHInfoView) view.findViewById(R.id.kshInfoView);
        presenter.getWorkingExperienceList();
        return view;
    }

    public void refreshInfoView() {
        // Old blocks are removed first, so repeated loads replace the rows instead of appending
        // duplicates.
        kshInfoView.removeAllInfoBlocks();
        List<KSHInfoView.InfoBar> block = kshInfoView.newInfoBlock();

        final int size = workingExperienceList.size();
        for (int i =0; i < size; i++) {
            WorkExperience experience = workingExperienceList.get(i);
            View item = LayoutInflater.from(context).inflate(R.layout.item_working_experience, null);

            TextView textViewCompany = (TextView) item.findViewById(R.id.tv_company);
            TextView textViewTime = (TextView) item.findViewById(R.id.tv_level_period);

            textViewCompany.setText(experience.getCompany_name());
            // The second line joins time and position with a comma, for example
            // "2015.3-2018.6,Engineer".
            textViewTime.setText(experience.getWork_time() + "," + experience.getWork_position());

            // setDataPosition ties the row to index i, and the click and long-press callbacks use
            // it to look up the record.
            block.add(KSHInfoView.InfoBar.Builder.getInstance()
                    .setDataPosition(i)
                    .setCustomView(item)
                    .builde());
        }

        // onInfoBarClick recognizes this row by a string equal to its title.
        block.add(KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("新增工作经历")
                .setIconLeft(R.drawable.icon_add_work_experience)
                .setIconRight(R.drawable.icon_arrow_in)
                .builde());

        kshInfoView.setOnInfoBarClickListener(new KSHInfoView.OnInfoBarClickListener(){

            @Override
            public void onInfoBarClick(String alias) {
                if ("新增工作经历".equals(alias)) {
                    context.jumpContainerActivity(WorkExperienceEditFragment.class);
                }
            }

            @Override
            public void onDataItemClicked(String alias, String title, int dataPosition) {
                super.onDataItemClicked(alias, title, dataPosition);
                Bundle bundle = new Bundle();
                // The edit fragment reads this record back in initArgument and shows delete
                // because the record has an id.
                bundle.putSerializable(WorkExperienceEditFragment.ARG_WORKING_EXPERIENCE, workingExperienceList.get(dataPosition));
                context.jumpContainerActivity(WorkExperienceEditFragment.class, bundle);
            }

            @Override
            public void onLongItemClicked(View anchorView, String alias, String title, int dataPosition) {
                super.onLongItemClicked(anchorView, alias, title, dataPosition);
                // Deletion takes two steps: the left option of the popup, then the left button of
                // the confirmation dialog.
                DialogUtil.show2LineSelectWindow(context, "删除", "取消", anchorView, new DialogUtil.OnDialogBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        DialogUtil.showStdAlertDialog(context, "确定要删除此工作经历吗？","","","确定","","取消",2,new DialogUtil.OnDialogBtnClickListener() {
                            @Override
                            public void onLeftClick() {
                                // A null record or null id skips the request, so Integer.valueOf
                                // only ever receives a non-null id string.
                                if(workingExperienceList.get(dataPosition) != null){
                                    if(workingExperienceList.get(dataPosition).getWork_experience_id() != null){
                                        presenter.deleteExperience(Integer.valueOf(workingExperienceList.get(dataPosition).getWork_experience_id()));
                                    }
                                }
                            }

                            @Override
                            public void onMiddleClick() {

                            }

                            @Override
                            public void onRightClick() {

                            }
                        });

                    }

                    @Override
                    public void onMiddleClick() {

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
            }
        });
        kshInfoView.setShowPaddingTop(false);
        kshInfoView.addInfoBlock(block);
        kshInfoView.init();
    }

    @Override
    public void onGetWorkingExperienceCompleted(boolean success, List<WorkExperience> list) {
        // A failed load keeps the previous list and rows.
        if (success) {
            workingExperienceList.clear();
            workingExperienceList.addAll(list);
            refreshInfoView();
        }
    }

    @Override
    public void onDeleteExperienceCompleted(boolean success) {
        if (success) {
            showToast("已删除");
            // The list is refetched after a delete, not edited locally, so the rows and their
            // dataPosition indexes are rebuilt from the server's data.
            presenter.getWorkingExperienceList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
