/*
 * Builds a three-field recommendation form (expert name, phone number, reason) in a BlankView, and
 * submits it through the presenter. One shared TextWatcher reruns checkInput after each edit,
 * which enables the title bar's submit button only while all three fields are filled. On submit,
 * the field values and the two ids read in initArgument go into one ExpertRecommendBlank, sent as
 * a one-element list. The presenter answers through onRecommendExpertsCompleted, and a success
 * closes the hosting activity. initArgument must run before submit, or both ids stay null in the
 * request.
 */
package com.prirovio.android.expert.module.project.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.enumclass.ContactType;
import com.prirovio.android.expert.module.project.model.bean.ExpertRecommendBlank;
import com.prirovio.android.expert.module.project.presenter.ProjectExpertRecommendPresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import java.util.ArrayList;
import java.util.List;

public class ProjectExpertRecommendFragment extends BaseFragment<ProjectExpertRecommendPresenter> implements ProjectExpertRecommendPresenter.ProjectExpertRecommendCallback {

    /**
     * Bundle keys for the two ids, also used by ProjectRecruitmentDetailFragment when it opens
     * this screen.
     */
    public static final String ARG_PROJPUB_ID = "projpub_id";
    private String projpub_id;
    public static final String ARG_PROJECT_ID = "project_id";
    private String project_id;
    /**
     * The field keys "invite_name", "contact_way" and "reason" must match between the item
     * builders in onLoadData and the getData calls in checkInput and onRightAreaClick.
     */
    private BlankView blankView;
    private KSHTitleBar kshTitleBar;
    /**
     * Holds only the entry from the latest submit tap; a fresh list is made on each tap.
     */
    private List<ExpertRecommendBlank> expertRecommendBlanks = new ArrayList<>();
    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        projpub_id = arguments.getString(ARG_PROJPUB_ID);
        project_id=arguments.getString(ARG_PROJECT_ID);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_expert_recommend,null);
        blankView = view.findViewById(R.id.blankView);
        kshTitleBar=view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setRightText("提交推荐");
        // Starts disabled because every field is empty when the form is first built.
        kshTitleBar.enableRightArea(false);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // Values are read by field key and cast to String, the same way checkInput reads
                // them.
                String invite_name=(String)blankView.getData("invite_name");
                String contactWay=(String)blankView.getData("contact_way");
                String reason=(String)blankView.getData("reason");
                blankView.getTitle("contact_way");
                ExpertRecommendBlank expertRecommendBlank=new ExpertRecommendBlank();
                expertRecommendBlank.setInvite_name(invite_name);
                expertRecommendBlank.setContact_way(contactWay);
                // The contact type is always the mobile type, which matches the phone keyboard set
                // on the contact field.
                expertRecommendBlank.setContact_type(ContactType.MOBILE.getPostName());
                expertRecommendBlank.setProject_id(project_id);
                expertRecommendBlank.setProjpub_id(projpub_id);
                expertRecommendBlank.setReason(reason);
                expertRecommendBlanks = new ArrayList<>();
                expertRecommendBlanks.add(expertRecommendBlank);
                // The presenter reports the outcome to onRecommendExpertsCompleted.
                presenter.recommendExpertsAnonymous(expertRecommendBlanks);
            }
        });
        // Runs after kshTitleBar is assigned, because the text watcher's checkInput writes to the
        // title bar.
        onLoadData();
        return view;
    }

    public void onLoadData(){
        // The view is reset before the items are added, and init is called only once all three are
        // in place.
        blankView.reset();
        // A single watcher is shared by all fields, so editing any one rechecks all three.
        TextWatcher textWatcher= new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                checkInput();
            }
        };
        // Type 1 is used for all three fields. This key must match the getData lookups.
        BlankView.BlankItem invite_name= BlankView.BlankItem.Builder.getInstance("invite_name")
                .setType(1)
                .setTitle("专家姓名")
                .setHint("填写被推荐者姓名")
                .setTextWatcher(textWatcher)
                .build();
        blankView.addBlankItem(invite_name);
        BlankView.BlankItem contact_way=BlankView.BlankItem.Builder.getInstance("contact_way")
                .setType(1)
                .setTitle("专家手机")
                .setTextWatcher(textWatcher)
                .setInputType(EditorInfo.TYPE_CLASS_PHONE)
                .setHint("填写被推荐者手机号码")
                .build();
        blankView.addBlankItem(contact_way);

        BlankView.BlankItem reasonItem = BlankView.BlankItem.Builder.getInstance("reason").
                setType(1)
                .setTitle("推荐理由")
                .setHint("请描述被推荐者的擅长领域和资历")
                .setTextWatcher(textWatcher)
                .build();
        blankView.addBlankItem(reasonItem);
        blankView.init();
    }
    /**
     * TextUtils.isEmpty is true for null or zero length, so whitespace still counts as filled.
     * Example: name "A", phone "", reason "x" gives flag true, and the button stays disabled.
     */
    public void checkInput(){
        String invite_name=(String) blankView.getData("invite_name");
        String contact_way=(String) blankView.getData("contact_way");
        String reason=(String)blankView.getData("reason");
        boolean flag= TextUtils.isEmpty(invite_name)||TextUtils.isEmpty(reason)
                ||TextUtils.isEmpty(contact_way);
        kshTitleBar.enableRightArea(!flag);
    }
    @Override
    public ProjectExpertRecommendPresenter getPresenter() {
        return new ProjectExpertRecommendPresenter(this);
    }


    @Override
    public void onRecommendExpertsCompleted(boolean success) {
        // On failure nothing happens: the form keeps its input and the button stays enabled, so
        // the user can tap again.
        if(success){
            showToast("提交成功");
            context.finish();
        }
    }
}
