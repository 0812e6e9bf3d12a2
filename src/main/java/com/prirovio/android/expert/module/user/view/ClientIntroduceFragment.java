/*
 * Builds a form for recommending a client company: three text fields in a BlankView (company name,
 * contact name, and a contact way whose title can be switched among the ContactType values) plus a
 * tappable relation row with a checkbox. Every text edit and every tap on the row runs checkInput.
 * checkInput enables the title bar's right-hand submit action only when all three fields are
 * non-empty and the relation row is selected. Submitting passes the field values to the presenter,
 * and the presenter's result comes back through onIntroduceClientCompleted.
 */
package com.prirovio.android.expert.module.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.view.BaseFragment;
import com.prirovio.android.expert.enumclass.ContactType;
import com.prirovio.android.expert.module.user.presenter.ClientIntroducePresenter;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.kshblankview.BlankView;

public class ClientIntroduceFragment extends BaseFragment<ClientIntroducePresenter> implements ClientIntroducePresenter.ClientIntroduceCallback{
    private KSHTitleBar kshTitleBar;
    private BlankView blankView;
    private CheckBox checkbox_relation;
    private LinearLayout ll_recommend_relation;
    /**
     * The only record of whether the relation row is selected; the checkbox is set from this flag
     * and never read back.
     */
    private boolean isSelectRelation=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_introduce, null);
        blankView = (BlankView)view.findViewById(R.id.blankView);
        ll_recommend_relation=(LinearLayout)view.findViewById(R.id.ll_recommend_relation);
        checkbox_relation=(CheckBox)view.findViewById(R.id.checkbox_relation);
        kshTitleBar = (KSHTitleBar) view.findViewById(R.id.kshTitleBar);
        kshTitleBar.setRightText("提交推荐");
        // Submit starts disabled because the fields are empty until the user types, and only
        // checkInput turns it back on.
        kshTitleBar.enableRightArea(false);
        kshTitleBar.setOnTitlebarClickListener(new KSHTitleBar.OnTitlebarClickListener() {
            @Override
            public boolean onLeftAreaClick() {
                return false;
            }

            @Override
            public void onRightAreaClick() {
                // The second argument is the contact_way item's current title, which the user may
                // have switched to another ContactType value, so the presenter learns what kind of
                // contact the value is.
                presenter.introduceClient((String)blankView.getData("company_name"),blankView.getTitle("contact_way"), (String)blankView.getData("contact_way"), (String)blankView.getData("contact_name"));
            }
        });
        // Flips the flag, mirrors it onto the checkbox, then rechecks so the submit state follows
        // the toggle immediately.
        ll_recommend_relation.setOnClickListener(v -> {
            isSelectRelation=!isSelectRelation;
            checkbox_relation.setChecked(isSelectRelation);
            checkInput();
        });
        // Must run after blankView is assigned above, since it adds items to it.
        onLoadData();
        return view;
    }

    public void onLoadData() {
        blankView.reset();
        // One watcher is shared by all three fields, so an edit in any of them reruns checkInput.
        TextWatcher textWatcher = new TextWatcher() {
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
        // The keys company_name, contact_name and contact_way are the same strings that checkInput
        // and the submit handler pass to getData; renaming one here without the others leaves
        // those reads without a matching item.
        BlankView.BlankItem nameItem = BlankView.BlankItem.Builder.getInstance("company_name").setType(BlankView.BlankItem.TYPE_EDITTEXT)
                .setTitle("公司名称").setHint("请填写公司全称").setTextWatcher(textWatcher).build();
        blankView.addBlankItem(nameItem);
        BlankView.BlankItem timeItem = BlankView.BlankItem.Builder.getInstance("contact_name").setType(BlankView.BlankItem.TYPE_EDITTEXT)
                .setTitle("人员姓名").setHint("请填写联系人姓名").setTextWatcher(textWatcher).build();
        blankView.addBlankItem(timeItem);

        BlankView.BlankItem priceItem = BlankView.BlankItem.Builder.getInstance("contact_way").setType(BlankView.BlankItem.TYPE_EDITTEXT).setTitle("联系方式")
        .setTextWatcher(textWatcher).setIsTitleSelectable(true)
        .setTitleList(ContactType.values())
        .setHint("请填写联系方式").build();
        blankView.addBlankItem(priceItem);
        // init runs only after every item has been added.
        blankView.init();
    }
    public  void checkInput() {
        String company_name = (String) blankView.getData("company_name");
        String contact_way = (String) blankView.getData("contact_way");
        String contact_name = (String) blankView.getData("contact_name");
        boolean enableBtn = true;
        // Example: company "A", name "B", contact way "" gives false. All three filled with the
        // relation row unselected still leaves submit disabled, because of the && below.
        if (TextUtils.isEmpty(company_name)||TextUtils.isEmpty(contact_name) ||TextUtils.isEmpty(contact_way)) enableBtn = false;
         kshTitleBar.enableRightArea(enableBtn&&isSelectRelation);
    }

    @Override
    public ClientIntroducePresenter getPresenter() {
        return new ClientIntroducePresenter(this);
    }

    @Override
    public void onIntroduceClientCompleted(boolean success) {
        // On success the host activity closes; on failure only a toast appears and the form stays
        // filled, so the user can submit again.
        if(success) {
            showToast("推荐成功");
            context.finish();
        }else{showToast("推荐失败");
        }
    }

}
