/*
 * Form for applying to become an expert, built as one KSHInfoView block with name, phone, field
 * and description rows plus a blank spacer row. The launch arguments set the project ids and
 * whether the caller is a visitor; that flag decides whether the phone row can be edited, which
 * fields must be filled before the submit button is enabled, and which presenter call submits.
 * Each edit re-runs checkInput against the values from fetchInfos, and a successful submit shows a
 * toast and closes the activity.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseKSHInfoViewFragment;
import com.prirovio.android.expert.eventbus.event.HomePageRefreshEvent;
import com.prirovio.android.expert.module.user.presenter.ExpertApplyPresenter;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.widget.KSHInfoView;
import com.prirovio.android.expert.widget.KSHTitleBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExpertApplyFragment extends BaseKSHInfoViewFragment<ExpertApplyPresenter> implements ExpertApplyPresenter.ExpertApplyCallback {
    private String project_id;
    private String projpub_id;
    /**
     * Defaults to 0, so a missing visitor argument means a non-visitor.
     */
    private int type_default = 0;
    private boolean isVisitor;
    public static final String ARG_PROJECT_ID = "project_id";
    public static final String ARG_VISITOR_KEY = "arg_visitor_key";
    public static final String ARG_PROJPUB_ID = "projpub_id";
    public static final int TYPE_FROM_VISITOR = 1;

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        project_id = arguments.getString(ARG_PROJECT_ID);
        projpub_id = arguments.getString(ARG_PROJPUB_ID);
        // Only the value 1 (TYPE_FROM_VISITOR) counts as visitor; any other number is treated as
        // non-visitor.
        type_default = arguments.getInt(ARG_VISITOR_KEY, 0);
        isVisitor = type_default == TYPE_FROM_VISITOR;
    }

    @Override
    public ExpertApplyPresenter getPresenter() {
        return new ExpertApplyPresenter(this);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar titleBar) {
        titleBar.setTitleText("申请成为专家");
        titleBar.setRightText("提交申请");
        // Submit starts disabled and is enabled only by checkInput once the required fields are
        // filled.
        titleBar.enableRightArea(false);
    }

    @Override
    public void onTitleRightClicked() {
        super.onTitleRightClicked();
        Map<String, String> map = kshInfoView.fetchInfos();
        // Non-visitors send the four fields joined with commas as one string, a single space as
        // the first argument and the phone number again; visitors send each field separately with
        // both project ids.
        if (!isVisitor) {
            String usernameAndDes = map.get("username") + "," +
                    map.get("mobilenum") + "," +
                    map.get("field") + "," +
                    map.get("description");
            presenter.submitVisitorApplyExpert(this, " ", usernameAndDes, map.get("mobilenum"));
        } else {
            presenter.expertApply(map.get("field"), map.get("username"), map.get("description"), map.get("mobilenum"), project_id, projpub_id);
        }
    }

    @Override
    public void onLoadData() {
        initInfoView();
    }

    public void initInfoView() {

        List<KSHInfoView.InfoBar> list = kshInfoView.newInfoBlock();
        KSHInfoView.InfoBar.Builder nameBlock = KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("姓名")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("填写您的姓名")
                .setAlias("username")
                .setSelectable(false);
        list.add(nameBlock.builde());
        KSHInfoView.InfoBar.Builder phoneBlock = KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("联系方式")
                .setType(isVisitor ? KSHInfoView.InfoBar.TYPE_EDITTEXT : KSHInfoView.InfoBar.TYPE_DEFAULT)
                .setValue(SharedPreferenceHelper.getInstance().getString("mobile_num"))
                .setAlias("mobilenum")
                .setValueGravity(3)
                .setSelectable(false);
        list.add(phoneBlock.builde());
        KSHInfoView.InfoBar.Builder linkCompanyBlock = KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("熟悉领域")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("填写您熟悉的领域")
                .setAlias("field")
                .setSelectable(false);

        list.add(linkCompanyBlock.builde());
        KSHInfoView.InfoBar.Builder resumeBlock = KSHInfoView.InfoBar.Builder.getInstance()
                .setTitle("自我描述")
                .setAlias("description")
                .setType(KSHInfoView.InfoBar.TYPE_EDITTEXT)
                .setHint("建议您以不低于100字的篇幅详细描述您服务过的公司,职能,职务,资历等.")
                .setSelectable(false);
        list.add(resumeBlock.builde());
        // A row with no content, one infoview_height tall on the page background color, appended
        // below the description.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        int layoutHeight = (int) getResources().getDimension(R.dimen.infoview_height);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight));
        relativeLayout.setBackgroundResource(R.color.main_bg);
        list.add(KSHInfoView.InfoBar.Builder.getInstance().setCustomView(relativeLayout).builde());
        // Set before the block is added and init runs, so every text change in any row re-checks
        // the required fields.
        kshInfoView.setKshInfoContentWatcher((String text, String alias) -> checkInput());
        kshInfoView.addInfoBlock(list);
        kshInfoView.init();
    }

    /**
     * Visitors must fill all four fields; non-visitors are not checked on phone, since that row is
     * prefilled from preferences. For example, a non-visitor with name and field filled but an
     * empty description keeps submit disabled.
     */
    public void checkInput() {
        Map<String, String> map = kshInfoView.fetchInfos();
        boolean disable;
        if (isVisitor) {
            disable = TextUtils.isEmpty(map.get("username"))
                    || TextUtils.isEmpty(map.get("mobilenum"))
                    || TextUtils.isEmpty(map.get("field"))
                    || TextUtils.isEmpty(map.get("description"));
        } else {
            disable = TextUtils.isEmpty(map.get("username"))
                    || TextUtils.isEmpty(map.get("field"))
                    || TextUtils.isEmpty(map.get("description"));
        }
        kshTitleBar.enableRightAreaBlueStyle(!disable);
    }

    @Override
    public void onExpertApplyCompleted(boolean isSuccess) {
        // Only a successful result finishes the page, and this path also posts
        // HomePageRefreshEvent so the home page reloads; onApplyExpertCompleted below does not
        // post it.
        if (isSuccess) {
            context.finish();
            showToast(R.string.send_application_successfully);
            EventBus.getDefault().post(new HomePageRefreshEvent());
        }
    }

    @Override
    public void onApplyExpertCompleted(boolean isSuccess) {
        if (isSuccess) {
            context.showToast(R.string.send_application_successfully);
            context.finish();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Visitors also close the host activity before the default back handling runs.
        if (type_default == 1) {
            context.finish();
        }
        return super.onBackPressed();
    }
}
