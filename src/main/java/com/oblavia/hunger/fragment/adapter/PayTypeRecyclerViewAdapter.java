/*
 * Lists the payment methods as rows of icon, name and check mark, and keeps at most one of them
 * chosen. The constructor and each row click both go through choose(). choose() flags only the
 * given item, then stores its pay_type as the integer PayActivity.wxOrzfbOrqq and as nowChoose of
 * the shared PayTypeEntity. A click then redraws all rows.
 */
package com.oblavia.hunger.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oblavia.R;
import com.oblavia.hunger.activity.PayActivity;
import com.oblavia.hunger.data.entity.PayTypeEntity;

import java.util.List;

/**
 * 支付方式列表，单选。选中的方式写入 PayActivity.wxOrzfbOrqq（下单用的 pay_type）和 PayTypeEntity 的 nowChoose.
 */
public class PayTypeRecyclerViewAdapter extends RecyclerView.Adapter<PayTypeRecyclerViewAdapter.InnerHolder> {

    private final PayActivity mActivity;
    private final List<PayTypeEntity.data> data;

    /**
     * @param selectEntity the preselected method, or null when none is chosen yet
     */
    public PayTypeRecyclerViewAdapter(PayActivity activity, List<PayTypeEntity.data> data, PayTypeEntity.data selectEntity) {
        this.mActivity = activity;
        this.data = data;
        if (selectEntity != null) {
            choose(selectEntity);
        }
    }

    /**
     * Items are matched by reference, so entity must be an element of data; an equal copy would
     * leave every row unchecked. pay_type must be an integer string: "2" gives wxOrzfbOrqq 2, and
     * anything else makes parseInt throw.
     */
    private void choose(PayTypeEntity.data entity) {
        for (PayTypeEntity.data item : data) {
            item.setChoose(item == entity);
        }
        PayActivity.wxOrzfbOrqq = Integer.parseInt(entity.getPay_type());
        PayTypeEntity.getInstance().setNowChoose(entity.getPay_type());
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_pay_type_row, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(final InnerHolder holder, int position) {
        PayTypeEntity.data item = data.get(position);
        Glide.with(mActivity).load(item.getIcon()).into(holder.icon);
        holder.name.setText(item.getName());
        holder.check.setImageResource(item.isChoose() ? R.drawable.selected : R.drawable.unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // stays right after rows move.
                choose(data.get(holder.getAdapterPosition()));
                // The whole list is redrawn because the previously checked row changes too.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final ImageView check;

        InnerHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.pay_type_icon);
            name = itemView.findViewById(R.id.pay_type_name);
            check = itemView.findViewById(R.id.pay_type_check);
        }
    }
}
