/*
 * Binds project employee records to list rows that show the name, the email and, in one mode, the
 * position, plus a round initial badge. The mode is the type passed to the constructor and stays
 * fixed for the adapter's life. Type 1 gives labelled email and position lines; any other value
 * gives the bare email and hides the third line. The badge text is the first character of the name
 * in upper case, and its background is picked from the name's last character.
 */
package com.prirovio.android.expert.module.project_new.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirovio.android.expert.R;
import com.prirovio.android.expert.module.project_new.model.ProjectEmployee;
import com.prirovio.android.expert.util.StringUtil;
import com.prirovio.android.expert.widget.headerablerecycleview.BaseHeaderAdapter;

import java.util.List;

public class ProjectEmployeeAdapter extends BaseHeaderAdapter<ProjectEmployeeAdapter.EmployeeViewHolder> {
    private List<ProjectEmployee> mList;
    /**
     * Display mode set at construction; only the value 1 is treated specially when binding.
     */
    private int type;

    public ProjectEmployeeAdapter(Context context, List<ProjectEmployee> mList, int type) {
        super(context, mList);
        this.type = type;
        this.mList = mList;
    }

    @Override
    public EmployeeViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so EmployeeViewHolder supplies its width and
        // height parameters.
        return new EmployeeViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_project_employee, null));
    }

    @Override
    public void onBindDataViewHolder(EmployeeViewHolder holder, int position) {
        ProjectEmployee employee = mList.get(position);
        String name = employee.getName();
        String mail = employee.getEmail();
        holder.tv_line_1.setText(name);
        // Both branches set the third line's visibility, so a recycled row never keeps the
        // previous mode's state.
        if (type == 1) {
            holder.tv_line_2.setText("邮箱：" + mail);
            holder.tv_line_3.setText("职责：" + employee.getPosition());
            holder.tv_line_3.setVisibility(View.VISIBLE);
        } else {
            holder.tv_line_2.setText(mail);
            holder.tv_line_3.setVisibility(View.GONE);
        }
        // Both ends of the name are lowercased so the switch below only has to match a to z; the
        // first character is uppercased again for display, and an empty one leaves the badge text
        // blank.
        String firstChar = StringUtil.getFirstChar(name).toLowerCase();
        String lastChar = StringUtil.getEndChar(name).toLowerCase();
        holder.tv_abc.setText(TextUtils.isEmpty(firstChar) ? "" : firstChar.toUpperCase());
        // Background colour is picked by the last letter of the name
        switch (lastChar) {
            case "a":
            case "k":
            case "u":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_aku));
                break;
            case "b":
            case "l":
            case "v":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_blv));
                break;
            case "c":
            case "m":
            case "w":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_cmw));
                break;
            case "d":
            case "n":
            case "x":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_dnx));
                break;
            case "e":
            case "o":
            case "y":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_eoy));
                break;
            case "f":
            case "p":
            case "z":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_cplor_fpz));
                break;
            case "g":
            case "q":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_gq));
                break;
            case "h":
            case "r":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_hr));
                break;
            case "i":
            case "s":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_is));
                break;
            case "j":
            case "t":
                holder.tv_abc.setBackground(context.getResources().getDrawable(R.drawable.bg_expert_color_jt));
                break;
        }
    }

    public class EmployeeViewHolder extends RecyclerView.ViewHolder {
        TextView tv_abc, tv_line_1, tv_line_2, tv_line_3;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            // Needed because the row is inflated without a parent and would otherwise carry no
            // size parameters.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT));
            tv_abc = itemView.findViewById(R.id.tv_abc);
            tv_line_1 = itemView.findViewById(R.id.tv_line_1);
            tv_line_2 = itemView.findViewById(R.id.tv_line_2);
            tv_line_3 = itemView.findViewById(R.id.tv_line_3);
        }
    }
}
