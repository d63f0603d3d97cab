/*
 * Feeds the drawer RecyclerView with one header item, built from the user id, referral label and
 * app icon, and then one row per title with its icon at the same index. Both view types share one
 * ViewHolder class. Every bound item sends its taps to the listener with its adapter position, so
 * the listener gets 0 for the header and 1 to titles.length for the rows.
 */
package com.drateria.parLoans.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateria.parLoans.R;

/**
 * The drawer's list: position 0 is the header (app icon, user id, referral label), positions 1 to
 * titles.length are the rows, so a row's title and icon sit at position - 1.
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * titles and icons are read in parallel at position - 1, so icons must be at least as long as
     * titles. The item count follows titles alone.
     */
    private final String[] titles;
    private final int[] icons;
    private final String userId;
    private final String referralLabel;
    private final int appIconRes;
    private final OnItemClickListener listener;

    public DrawerAdapter(String[] titles, int[] icons, String userId, String referralLabel, int appIconRes,
                         OnItemClickListener listener) {
        this.titles = titles;
        this.icons = icons;
        this.userId = userId;
        this.referralLabel = referralLabel;
        this.appIconRes = appIconRes;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public int getItemCount() {
        return titles.length + 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.drawer_header : R.layout.drawer_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the header branch touches subtitle. A row layout without tvDrawerSubtitle therefore
        // leaves that field null, and no row ever reads it.
        if (position == 0) {
            holder.icon.setImageResource(appIconRes);
            holder.title.setText(userId);
            holder.subtitle.setText(referralLabel);
        } else {
            holder.icon.setImageResource(icons[position - 1]);
            holder.title.setText(titles[position - 1]);
        }
        // The position is read from getAdapterPosition() at click time rather than captured from
        // the bind argument. The index passed to the listener then stays right even if items move
        // after binding.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, subtitle;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivDrawerIcon);
            title = view.findViewById(R.id.tvDrawerTitle);
            subtitle = view.findViewById(R.id.tvDrawerSubtitle);
        }
    }
}
