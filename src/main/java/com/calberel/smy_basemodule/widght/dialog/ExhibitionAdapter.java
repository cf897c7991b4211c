/*
 * Shows ExhibitionTypeBean entries as chips and reports taps to an optional listener. The adapter
 * itself never changes the selection. Which chip looks filled comes only from each bean's
 * isSelect, so a new selection appears only after the beans change and the chips are rebound.
 */
package com.calberel.smy_basemodule.widght.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.basecomponet.common.bean.ExhibitionTypeBean;
import com.calberel.smy_basemodule.R;

import java.util.List;

/**
 * The kinds of a museum's topics as chips; the selected one is filled.
 */
public class ExhibitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The list is held as passed, so the owner's edits to it appear at the next bind.
     */
    private final List<ExhibitionTypeBean> types;
    private OnItemClickListener listener;

    public ExhibitionAdapter(Activity activity, List<ExhibitionTypeBean> types) {
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExhibitionTypeBean type = types.get(position);
        // The root view of item_chip must be a TextView, or this cast throws ClassCastException.
        TextView chip = (TextView) holder.itemView;
        chip.setText(type.name);
        chip.setBackgroundResource(type.isSelect ? R.drawable.bg_chip_checked : R.drawable.bg_chip);
        chip.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens, not captured at bind, so it stays
                // correct after inserts or moves. It is RecyclerView.NO_POSITION (-1) once the
                // holder has left the data.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }
}
