/*
 * Shows avatar images in a RecyclerView, limited to the first 16 entries unless showAllAvatar is
 * true. Each cell loads its avatar through Glide with a placeholder and shows a check mark for
 * checked entries. A tap passes the view and its current adapter position to the registered
 * OnItemClickListener. Nothing here refreshes the view when showAllAvatar changes, so the caller
 * has to notify the adapter afterwards.
 */
package com.oblavia.hunger.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.oblavia.R;
import com.oblavia.hunger.data.entity.StringAndBooleanEntity;

import java.util.List;

public class AvatarRecyclerViewAdapter extends RecyclerView.Adapter<AvatarRecyclerViewAdapter.innerHolder> {
    private List<StringAndBooleanEntity> data;
    private Context mContext;
    public boolean showAllAvatar = false;

    /**
     * Must be set before any item is tapped, because the click handler calls it without a null
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public AvatarRecyclerViewAdapter(Context context, List<StringAndBooleanEntity> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public innerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(viewGroup.getContext(), R.layout.avatar_item, null);
        return new innerHolder(view);
    }

    @Override
    public void onBindViewHolder(final innerHolder viewHolder, int i) {
        viewHolder.setData(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the item's position at tap time, which stays correct
                // after items move, rather than the bind-time index i.
                onItemClickListener.OnItemClick(v,viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: with 20 entries and showAllAvatar false the count is 16; with 10 entries it is
        // 10; a null list gives 0.
        if (data != null) {
            if (showAllAvatar)
                return data.size();
            else
                // Show at most 16 avatars unless all are requested
                return Math.min(data.size(), 16);
        } else return 0;
    }


    public class innerHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView iv_check;

        public innerHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.avatar_head);
            iv_check = itemView.findViewById(R.id.iv_check);
        }

        public void setData(int i) {
            // Glide first shows a tenth-size thumbnail, and DiskCacheStrategy.ALL keeps both the
            // source and the decoded image on disk.
            Glide.with(mContext)
                    .asBitmap()
                    .load(data.get(i).getAvatar())
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.personal_avatar)
                    .into(imageView);
            // Both branches set the visibility, because a recycled holder may still show the check
            // mark from its previous item.
            if (data.get(i).isCheck()) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);

            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void OnItemClick(View view, int position);
    }

}
