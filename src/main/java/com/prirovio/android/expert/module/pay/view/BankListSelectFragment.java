/*
 * Shows banks as a grid of logo tiles and hands the picked bank back to the host activity. Loading
 * starts in onLoadDataForRecyclerView, which asks the presenter. The presenter answers through
 * onLoadBankListCompleted, which trims or reorders the list according to the type argument and
 * then gives it to the recycler view. BankAdapter binds each Bank's logo. On a tap it either
 * finishes the activity with result 200 and the Bank under ARG_CODE_BANK or, for the last tile in
 * non-2 mode, opens InputEditFragment so the user can type a bank name.
 */
package com.prirovio.android.expert.module.pay.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.common.BaseRecyclerViewFragment;
import com.prirovio.android.expert.module.pay.model.Bank;
import com.prirovio.android.expert.module.pay.presenter.BankListSelectPresenter;
import com.prirovio.android.expert.tools.HelperFactory;
import com.prirovio.android.expert.tools.image.ImageHelper;
import com.prirovio.android.capvisionframework.util.DeviceUtil;
import com.prirovio.android.expert.widget.KSHTitleBar;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;
import com.prirovio.android.expert.widget.headerablerecycleview.GridItemDecoration;
import com.prirovio.android.expert.widget.swiperefresh.KSHRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 银行列表选择界面
 *
 */
public class BankListSelectFragment extends BaseRecyclerViewFragment<BankListSelectPresenter>implements BankListSelectPresenter.BankListSelectCallback{

    /*选择银行参数*/
    public static final String ARG_CODE_BANK = "arg_result_code_bank";
    /**
     * Mode switch. With 2, the first loaded entry is dropped and every tile returns its bank. Any
     * other value, including the default 1, keeps the list, moves id-0 banks to the end and makes
     * the last tile open manual name entry.
     */
    public static final String ARG_CODE_BANK_TYPE = "arg_code_bank_type";

    private ImageHelper mHelper;
    private List<Bank> bankList;
    private int type;

    public BankListSelectFragment(){
        // Both fields are set at construction, so the adapter built later in initKSHRecyclerView
        // receives a non-null list.
        mHelper = (ImageHelper) HelperFactory.getHelper(2);
        bankList = new ArrayList<>();
    }

    @Override
    public void initArgument(Bundle arguments) {
        super.initArgument(arguments);
        // A missing key falls back to 1; the arguments bundle itself must not be null.
        type=arguments.getInt(ARG_CODE_BANK_TYPE,1);
    }

    @Override
    public BankListSelectPresenter getPresenter() {
        return new BankListSelectPresenter(this);
    }

    @Override
    public void onLoadBankListCompleted(boolean success, List<Bank> bank_list) {
        // On failure, or for a null or empty list, the data goes to the recycler view unchanged.
        if(success&&bank_list!=null&&bank_list.size()!=0){
            if(type==2){
                bank_list.remove(0);
            }else{
                // Each removal is followed by an add, so the cached size stays valid. For example,
                // ids [0,5,7] become [5,7,0].
                for (int i = 0, size = bank_list.size(); i < size; i++) {
                    Bank bank=bank_list.get(i);
                    if(bank.getBank_id()==0){
                        bank_list.remove(bank);
                        bank_list.add(bank);
                    }
                }
            }
        }
        // This runs for every outcome, including failure, so the recycler view always hears back
        // from a load.
        kshRecyclerView.onLoadDataCompleted(success,true,bank_list);
    }

    @Override
    public void initKSHTitleView(KSHTitleBar kshTitleBar) {
        kshTitleBar.setTitleText("选择银行");
    }

    @Override
    public void initKSHRecyclerView(KSHRecyclerView kshRecyclerView) {
        kshRecyclerView.setLayoutManager(2);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
        kshRecyclerView.setLoadingLayout(loadingLayout);
        // The 13dp spacing is converted to pixels for the current screen density.
        kshRecyclerView.addItemDecoration(new GridItemDecoration(DeviceUtil.getPixelFromDip(context,13.0f),2,0,0));
        // Paging and pull-to-refresh are off, so the two callbacks below only report that they
        // finished.
        kshRecyclerView.setLoadMoreable(false);
        kshRecyclerView.setRefreshable(false);
        kshRecyclerView.setAdapter(new BankAdapter(context));
    }

    @Override
    public void onRefreshRecyclerView() {
        kshRecyclerView.onRefreshFinished();
    }

    @Override
    public void onLoadDataForRecyclerView() {
        presenter.loadBankList(this);
    }

    @Override
    public void onLoadMoreDataForRecyclerView() {
        kshRecyclerView.onLoadMoreFinished(true);
    }

    class BankAdapter extends BaseHeaderAdapter<BankAdapter.BankHolder>{

        BankAdapter(Context context) {
            super(context,bankList);
        }

        @Override
        public BankHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated with no parent; BankHolder supplies its own LayoutParams.
            return new BankHolder(LayoutInflater.from(context).inflate(R.layout.item_textview_round,null));
        }

        @Override
        public void onBindDataViewHolder(BankHolder holder, int position) {
            Bank bank=(Bank) getDataList().get(position);
            mHelper.loadImage(context,holder.iv_bank,bank.getBank_img());
            if(type==2){
                holder.itemView.setOnClickListener(view -> {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable(ARG_CODE_BANK,bank);
                    Intent intent=new Intent();
                    intent.putExtras(bundle);
                    // Result code 200 with the serialized Bank is what the caller reads; finish
                    // closes the whole host activity.
                    context.setResult(200,intent);
                    context.finish();
                });
            }else{
                // Every position but the last returns its bank. Because onLoadBankListCompleted
                // moves id-0 banks to the end, the last tile is where this branch offers manual
                // entry.
                if(position<bankList.size()-1){
                    holder.itemView.setOnClickListener(view -> {
                        Bundle bundle=new Bundle();
                        bundle.putSerializable(ARG_CODE_BANK,bank);
                        Intent intent=new Intent();
                        intent.putExtras(bundle);
                        context.setResult(200,intent);
                        context.finish();
                    });
                }else{
                    holder.itemView.setOnClickListener(view -> {
                        Bundle bundle=new Bundle();
                        bundle.putString("arg_title_name","银行名称");
                        bundle.putString("arg_type_hint","请填写银行名称。文字长度限制为4-30个汉字长度。");
                        bundle.putBoolean("arg_with_result",false);
                        // arg_with_result is false, so this screen takes no result from the name
                        // editor here.
                        context.onAction(new InputEditFragment(),bundle,false,false);
                    });
                }
            }
        }

        class BankHolder extends RecyclerView.ViewHolder{
            private ImageView iv_bank;
            public BankHolder(View itemView) {
                super(itemView);

                // Two tiles share the window width minus 40dp. On a 1080px-wide screen at density
                // 3 this gives (1080-120)/2 = 480px wide and 63dp = 189px high.
                int one = (DeviceUtil.getWindowWidth()-DeviceUtil.getPixelFromDip(context,40))/2;
                int height = DeviceUtil.getPixelFromDip(context,63);
                itemView.setLayoutParams(new LinearLayout.LayoutParams(one,height));
                iv_bank = (ImageView)itemView.findViewById(R.id.iv_bank);
            }
        }
    }
}
