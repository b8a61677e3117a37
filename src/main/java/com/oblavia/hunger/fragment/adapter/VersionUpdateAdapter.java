/*
 * Shows the update notes of the version dialog, one line of text per row, from a list of strings
 * supplied by the caller. A null list shows no rows.
 */
package com.oblavia.hunger.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblavia.R;

import java.util.List;

/**
 * 版本更新弹窗里的更新说明，每行一条
 */
public class VersionUpdateAdapter extends RecyclerView.Adapter<VersionUpdateAdapter.InnerHolder> {

    private final Context mContext;
    private final List<String> data;

    /**
     * The list is held by reference, so a caller that changes it later must call a notify method
     * before the rows reflect the change.
     */
    public VersionUpdateAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_version_update_text, parent, false);
        return new InnerHolder(view);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        holder.text.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads it.
        return data == null ? 0 : data.size();
    }

    static class InnerHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        InnerHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.version_update_text);
        }
    }
}
