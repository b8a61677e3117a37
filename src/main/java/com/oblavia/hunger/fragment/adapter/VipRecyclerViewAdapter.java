/*
 * Fills the VIP privilege comparison table from a list given by the caller. Each row shows one
 * privilege with its name, the value for ordinary users and the value for members. A null list
 * shows an empty table.
 */
package com.oblavia.hunger.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavia.R;
import com.oblavia.hunger.activity.VipActivity;
import com.oblavia.hunger.data.entity.VipEntity;

import java.util.List;

/**
 * 会员特权对比表：特权名称、普通用户、会员
 */
public class VipRecyclerViewAdapter extends RecyclerView.Adapter<VipRecyclerViewAdapter.InnerHolder> {

    private final VipActivity mActivity;
    private final List<VipEntity.vipAllInfo> data;

    /**
     * The activity serves only as the context for the inflater, and the list is kept by reference.
     */
    public VipRecyclerViewAdapter(VipActivity activity, List<VipEntity.vipAllInfo> data) {
        this.mActivity = activity;
        this.data = data;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_vip_privilege_row, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        VipEntity.vipAllInfo item = data.get(position);
        holder.name.setText(item.getName());
        // getNotSelectedCoin fills the ordinary-user column and getSelectedCoin fills the member
        // column.
        holder.normal.setText(item.getNotSelectedCoin());
        holder.vip.setText(item.getSelectedCoin());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return data == null ? 0 : data.size();
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView normal;
        private final TextView vip;

        InnerHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.vip_privilege_name);
            normal = itemView.findViewById(R.id.vip_privilege_normal);
            vip = itemView.findViewById(R.id.vip_privilege_vip);
        }
    }
}
