/*
 * Builds a conditional expert search from four criteria (industry, company, function and position)
 * kept in a BlankView, and re-estimates the match count after each change. Company, function and
 * position are picked from lists that the presenter loads when the view is created. Industry is
 * picked on a separate screen and comes back as an EventBus event, which is written into the slot
 * recorded in cursor. Every change runs checkResultCount, which copies all four values into fields
 * and asks the presenter for a count. onCheckResultCount then sets the hint text and the button
 * label, and onClick reads that label to choose between opening results and proposing a need.
 */
package com.prirovio.android.expert.module.expert.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.common.view.LoginFragment;
import com.prirovio.android.expert.module.expert.model.bean.Industry;
import com.prirovio.android.expert.module.expert.presenter.SearchConditionalExpertPresenter;
import com.prirovio.android.expert.module.speech.view.ProposeNeedFragment;
import com.prirovio.android.expert.module.user.view.ClientApplyFragment;
import com.prirovio.android.expert.module.user.view.IndustryPickFragment;
import com.prirovio.android.expert.tools.SharedPreferenceHelper;
import com.prirovio.android.expert.util.DialogUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchConditionalExpertFragment extends BaseFragment<SearchConditionalExpertPresenter> implements View.OnClickListener, SearchConditionalExpertPresenter.SearchConditionalExpertCallback {

    private KSHTitleBar kshTitleBar;
    private TextView tv_count;
    private TextView btn_confirm;

    private BlankView blankView;
    /**
     * Index of the BlankView slot the user last tapped. It is set in the item click listener and
     * read when an Industry event arrives, so the picked industry lands in the tapped slot; the
     * industry item holds up to three values.
     */
    private int cursor;

    //结果
    private ArrayList<Industry> industries;
    /**
     * Filled only by getParams, so onClick sees the criteria as of the last count request; these
     * fields start null.
     */
    private String company;
    private String function;
    private String position;

    /**
     * Each list starts empty and is replaced only by a successful presenter callback, so a dialog
     * opened before loading finishes, or after a failed load, shows an empty list.
     */
    private List<String> companyList = new ArrayList<>();
    private List<String> functionList = new ArrayList<>();
    private List<String> positionList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_conditional, null);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setTitleText("条件搜索");

        tv_count = (TextView) view.findViewById(R.id.tv_count);

        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);

        blankView = (BlankView) view.findViewById(R.id.blankView);
        // Only the industry item is given a child limit (3); the other items are filled through
        // index 0 in the dialog callbacks below.
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("industry")
                .setTitle("所属行业")
                .setHint("您希望寻找哪个行业的专家")
                .setMaxChildCount(3)
                .setType(BlankView.BlankItem.TYPE_TEXTVIEW)
                .build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("company")
                .setTitle("所属企业")
                .setHint("您希望专家在什么样的企业任职")
                .setType(BlankView.BlankItem.TYPE_TEXTVIEW)
                .build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("function")
                .setTitle("职能")
                .setHint("您希望专家的工作职能是什么")
                .setType(BlankView.BlankItem.TYPE_TEXTVIEW)
                .build());
        blankView.addBlankItem(BlankView.BlankItem.Builder.getInstance("position")
                .setTitle("职位")
                .setHint("您希望专家的职位是什么")
                .setType(BlankView.BlankItem.TYPE_TEXTVIEW)
                .build());
        blankView.init();
        // The listener gets the item key and the child index; the index is saved before the switch
        // so that the asynchronous industry event can use it later.
        blankView.setOnItemClickListener((key, index) -> {
            cursor = index;
            switch (key) {
                case "industry":
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    // No result is read back here; the choice made on the pick screen arrives
                    // through onEventMainThread.
                    context.jumpContainerActivity(IndustryPickFragment.class, bundle);
                    break;
                case "company":
                    // A picked company overwrites slot 0 and immediately triggers a new count
                    // request; function and position below work the same way.
                    DialogUtil.showListDialog(context, companyList, item -> {
                        blankView.setItemValue(key, 0, item);
                        checkResultCount();
                    });
                    break;
                case "function":
                    DialogUtil.showListDialog(context, functionList, item -> {
                        blankView.setItemValue(key, 0, item);
                        checkResultCount();
                    });
                    break;
                case "position":
                    DialogUtil.showListDialog(context, positionList, item -> {
                        blankView.setItemValue(key, 0, item);
                        checkResultCount();
                    });
                    break;
            }
        });

        // All three option requests are fired on every view creation, and their results come back
        // through the onGet*List callbacks.
        presenter.getFunctionList();
        presenter.getCompanyList();
        presenter.getPositionList();
        return view;
    }

    @Override
    public void onCheckResultCount(int count) {
        // The count buckets set both the hint and the label that onClick later compares. For
        // example, 7 skips the first two branches and shows the "大于5" text, 5 falls in the second
        // branch, and 0 or a negative value clears the hint and switches the button to "提出需求".
        if (count <= 0) {
            tv_count.setText("");
            btn_confirm.setText("提出需求");
        } else if (count <= 5) {
            tv_count.setText("估算APP专家库中符合条件的专家数量小于5");
            btn_confirm.setText("给我答案");
        } else if (count <= 10) {
            tv_count.setText("估算APP专家库中符合条件的专家数量大于5");
            btn_confirm.setText("给我答案");
        } else if (count <= 30) {
            tv_count.setText("估算APP专家库中符合条件的专家数量大于10");
            btn_confirm.setText("给我答案");
        } else if (count <= 100) {
            tv_count.setText("估算APP专家库中符合条件的专家数量大于30");
            btn_confirm.setText("给我答案");
        } else {
            tv_count.setText("估算APP专家库中符合条件的专家数量大于100");
            btn_confirm.setText("给我答案");
        }
    }

    @Override
    public void onClick(View v) {

        // Any non-client is stopped here. The dialog's confirm action sends a non-visitor to
        // login, tells a visitor who has already applied that the application is pending, and
        // otherwise opens the client application screen.
        if (!"client".equals(SharedPreferenceHelper.getString("role"))) {
            DialogUtil.showDialog(context, "提示", "客户身份才能查看专家信息", "取消", "申请成为客户", new DialogUtil.OnDialogClickAdapter() {
                @Override
                public void onConfirm() {
                    if (!"visitor".equals(SharedPreferenceHelper.getString("role"))) {
                        context.jumpContainerActivity(LoginFragment.class);
                    } else {
                        if (SharedPreferenceHelper.getBoolean("has_applied_for_client")) {
                            showToast("您的申请已提交");
                        } else {
                            context.jumpContainerActivity(ClientApplyFragment.class);
                        }
                    }
                }
            });

            return;
        }

        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (!"client".equals(SharedPreferenceHelper.getString("role"))) {
                DialogUtil.showDialog(context, "提示", "客户身份才能查看专家信息", "取消", "申请成为客户", new DialogUtil.OnDialogClickAdapter() {
                    @Override
                    public void onConfirm() {
                        if (!"visitor".equals(SharedPreferenceHelper.getString("role"))) {
                            context.jumpContainerActivity(LoginFragment.class);
                        } else {
                            if (SharedPreferenceHelper.getBoolean("has_applied_for_client")) {
                                showToast("您的申请已提交");
                            } else {
                                context.jumpContainerActivity(ClientApplyFragment.class);
                            }
                        }
                    }
                });

                return;
            }

            // The action depends on the label text that onCheckResultCount last set; if the label
            // matches neither string, the tap does nothing.
            if (btn_confirm.getText().equals("给我答案")) {
                // Uses the fields from the last getParams call. The search is refused when there
                // is no industry and the three strings are all null or empty.
                if ((industries == null || industries.size() == 0) && TextUtils.isEmpty(company) && TextUtils.isEmpty(function) && TextUtils.isEmpty(position)) {
                    showToast("至少输入一个搜索条件");
                    return;
                }
                Bundle bundle = new Bundle();
                // The industry list goes in as a Serializable ArrayList; the strings may be null
                // when those criteria were never picked.
                bundle.putSerializable("industry", industries);
                bundle.putString("position", position);
                bundle.putString("company", company);
                bundle.putString("function", function);
                context.onAction(new ExpertConditionalSearchResultFragment(), bundle);
            } else if (btn_confirm.getText().equals("提出需求")){
                context.jumpContainerActivity(ProposeNeedFragment.class);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy means Industry events are delivered for
        // the whole life of the fragment, including while the pick screen is on top.
        EventBus.getDefault().register(this);//订阅者添加至订阅者容器中
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Industry industry) {
        // Stores the display text (the Industry's toString) together with the Industry object at
        // the tapped index, then refreshes the count.
        blankView.setItemValue("industry", cursor, industry.toString(), industry);
        checkResultCount();
    }

    @Override
    public SearchConditionalExpertPresenter getPresenter() {
        // The presenter receives this fragment as its callback for the count and list results.
        return new SearchConditionalExpertPresenter(this);
    }

    public void checkResultCount() {
        getParams();
        presenter.getSearchResultCount(industries, company, function, position);
    }

    public void getParams(){
        // The casts assume that BlankView returns an ArrayList for the multi-value industry item
        // and a String for the other items.
        industries = (ArrayList<Industry>) blankView.getData("industry");
        company = (String) blankView.getData("company");
        function = (String) blankView.getData("function");
        position = (String) blankView.getData("position");
    }

    @Override
    public void onGetCompanyList(boolean success, List<String> companyList) {
        if (success) {
            // On failure the previous list is kept; the other two list callbacks work the same
            // way.
            this.companyList = companyList;
        }
    }

    @Override
    public void onGetFunctionList(boolean success, List<String> functionList) {
        if (success) {
            this.functionList = functionList;
        }
    }

    @Override
    public void onGetPositionList(boolean success, List<String> positionList) {
        if (success) {
            this.positionList = positionList;
        }
    }
}
