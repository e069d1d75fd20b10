/*
 * Shows speed-up results in a RecyclerView list made of JunkResultWrapper items, using one of two
 * row layouts chosen by each item's itemType. submitList replaces the backing list and redraws
 * every row; getItemViewType, onCreateViewHolder and onBindViewHolder then pair each item with a
 * CarefulJunkViewHolder or a JunkTypeViewHolder. Each holder's bind fills in the title, sizes and
 * check icons and attaches click handlers, and every handler passes the view, the item and its
 * adapter position to the one listener given to the constructor. CarefulJunkViewHolder can also
 * expand or collapse its child section locally, without calling the listener.
 */
package com.quatatec.cleanking.ui.newclean.adapter;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.innobi.cleanpro.R;
import com.nmmedit.protect.NativeUtil;
import com.quatatec.cleanking.bean.JunkResultWrapper;
import com.quatatec.cleanking.utils.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 加速结果
 */
public class SpeedUpResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 and nothing is drawn before the first
     * submitList call.
     */
    private List<JunkResultWrapper> junkResultWrapperList = new ArrayList<>();
    /**
     * Handed to every holder this adapter creates; if it is null, the holders' click handlers do
     * nothing.
     */
    private OnItemClickListener<JunkResultWrapper> mOnItemClickListener;

    // Runs the code protector's set-up once, when this class is first initialized.
    static {
        NativeUtil.classes4Init0(3179);
    }

    public SpeedUpResultAdapter(OnItemClickListener<JunkResultWrapper> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context is used so inflated rows pick up the theme of the list they are
        // attached to.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM_CAREFUL gets the careful layout; any other itemType value falls through to the
        // plain type row below.
        if (viewType == JunkResultWrapper.ITEM_CAREFUL) {
            return new CarefulJunkViewHolder(inflater.inflate(R.layout.item_careful_junk, parent, false), mOnItemClickListener);
        }
        return new JunkTypeViewHolder(inflater.inflate(R.layout.item_junk_type, parent, false), mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class settles which bind runs; it matches the item because
        // onCreateViewHolder built the holder from this same position's itemType.
        JunkResultWrapper data = junkResultWrapperList.get(position);
        if (holder instanceof CarefulJunkViewHolder) {
            ((CarefulJunkViewHolder) holder).bind(data);
        } else {
            ((JunkTypeViewHolder) holder).bind(data);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own itemType is returned unchanged as the view type, which onCreateViewHolder
        // then compares with ITEM_CAREFUL.
        return junkResultWrapperList.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return junkResultWrapperList.size();
    }

    /**
     * The given list reference is stored as is, so getAllDataList later returns that same list
     * object; every row is rebound, with no per-item change tracking.
     */
    public void submitList(List<JunkResultWrapper> list) {
        junkResultWrapperList = list;
        notifyDataSetChanged();
    }

    public List<JunkResultWrapper> getAllDataList() {
        return junkResultWrapperList;
    }

    /**
     * Maps a checked state to a check icon, for example true gives ic_checked and false gives
     * ic_unchecked.
     */
    private static int checkImage(boolean checked) {
        return checked ? R.drawable.ic_checked : R.drawable.ic_unchecked;
    }


    //加速结果类型一级列表，二级列表Holder
    public static class JunkTypeViewHolder extends RecyclerView.ViewHolder {

        /**
         * A null listener here makes every click on this row a no-op, because both handlers test
         * it first.
         */
        public OnItemClickListener<JunkResultWrapper> itemClickListener;
        public TextView typeTitleText;
        public TextView checkedTotalText;
        public ImageView checkStateImage;
        public RelativeLayout rootLayout;

        static {
            // Runs once when this holder class is first initialized.
            NativeUtil.classes4Init0(1448);
        }

        public JunkTypeViewHolder(@NonNull View itemView, OnItemClickListener<JunkResultWrapper> listener) {
            super(itemView);
            itemClickListener = listener;
            typeTitleText = itemView.findViewById(R.id.tv_junk_type_title);
            checkedTotalText = itemView.findViewById(R.id.tv_checked_junk_total);

            checkStateImage = itemView.findViewById(R.id.iv_check_junk_state);

            rootLayout = itemView.findViewById(R.id.rl_type_root);
        }

        public void bind(JunkResultWrapper data) {
            typeTitleText.setText(data.title);
            // getCheckedTotal is treated as a byte count and turned into a readable size string
            // for the current locale.
            checkedTotalText.setText(Formatter.formatFileSize(itemView.getContext(), data.getCheckedTotal()));
            checkStateImage.setImageResource(checkImage(data.isAllChecked()));
            // New lambdas are set on each bind, capturing this item, so a recycled holder reports
            // the item it now shows rather than the one it showed before.
            typeTitleText.setOnClickListener(v -> onTypeTitleClick(data, v));
            rootLayout.setOnClickListener(v -> onRootClick(data, v));
        }

        public void onTypeTitleClick(JunkResultWrapper junkWrapper, View view) {
            handleTypeClick(junkWrapper, view);
        }

        public void onRootClick(JunkResultWrapper junkWrapper, View view) {
            handleRootClick(junkWrapper, view);
        }

        /**
         * getAdapterPosition is read at click time, not at bind time, so the index stays right
         * after earlier rows are inserted or removed; it is RecyclerView.NO_POSITION while the row
         * is being removed.
         */
        private void handleTypeClick(JunkResultWrapper junkWrapper, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, junkWrapper, getAdapterPosition());
            }
        }

        private void handleRootClick(JunkResultWrapper junkWrapper, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, junkWrapper, getAdapterPosition());
            }
        }
    }


    /**
     * Row for ITEM_CAREFUL items, showing an overall total and check state plus separate careful
     * and uncareful totals inside a child section that can be expanded or collapsed.
     */
    public static class CarefulJunkViewHolder extends RecyclerView.ViewHolder {

        public OnItemClickListener<JunkResultWrapper> itemClickListener;
        public View spaceView;
        public ImageView logoImage;
        public TextView titleText;
        public TextView subtitleText;
        public TextView checkedTotalText;
        public ImageView checkStateImage;
        public LinearLayout childLayout;

        public LinearLayout carefulLayout;
        public LinearLayout uncarefulLayout;
        public RelativeLayout firstLevelLayout;
        public ImageView carefulStateImage;
        public ImageView uncarefulStateImage;
        public TextView uncarefulTotalText;
        public TextView carefulTotalText;

        static {
            // Runs once when this holder class is first initialized.
            NativeUtil.classes4Init0(4096);
        }

        public CarefulJunkViewHolder(@NonNull View itemView, OnItemClickListener<JunkResultWrapper> listener) {
            super(itemView);
            itemClickListener = listener;
            spaceView = itemView.findViewById(R.id.v_space);
            logoImage = itemView.findViewById(R.id.iv_junk_logo);
            titleText = itemView.findViewById(R.id.tv_junk_title);
            subtitleText = itemView.findViewById(R.id.tv_junk_sub_title);
            checkedTotalText = itemView.findViewById(R.id.tv_checked_total);
            checkStateImage = itemView.findViewById(R.id.iv_check_state);
            childLayout = itemView.findViewById(R.id.linear_child_view);

            carefulLayout = itemView.findViewById(R.id.linear_careful);
            uncarefulLayout = itemView.findViewById(R.id.linear_uncareful);
            firstLevelLayout = itemView.findViewById(R.id.rel_first_level);
            carefulStateImage = itemView.findViewById(R.id.iv_check_careful_state);
            uncarefulStateImage = itemView.findViewById(R.id.iv_check_uncareful_state);
            uncarefulTotalText = itemView.findViewById(R.id.tv_checked_uncareful_total);
            carefulTotalText = itemView.findViewById(R.id.tv_checked_careful_total);
        }

        /**
         * The overall total comes from getCheckedTotal and the overall icon from isAllChecked,
         * while the two sub-rows show carefulSize and uncarefulSize with their own flags.
         */
        public void bind(JunkResultWrapper data) {
            logoImage.setImageResource(data.logo);
            titleText.setText(data.title);
            subtitleText.setText(data.subtitle);
            checkedTotalText.setText(Formatter.formatFileSize(itemView.getContext(), data.getCheckedTotal()));
            checkStateImage.setImageResource(checkImage(data.isAllChecked()));
            carefulTotalText.setText(Formatter.formatFileSize(itemView.getContext(), data.carefulSize));
            carefulStateImage.setImageResource(checkImage(data.carefulChecked));
            uncarefulTotalText.setText(Formatter.formatFileSize(itemView.getContext(), data.uncarefulSize));
            uncarefulStateImage.setImageResource(checkImage(data.uncarefulChecked));
            // The total text and the check icon share one handler, so tapping either one reports
            // the same view-independent event to the listener, with the tapped view passed along.
            checkedTotalText.setOnClickListener(v -> onCheckedTotalClick(data, v));
            checkStateImage.setOnClickListener(v -> onCheckedTotalClick(data, v));
            // Tapping the first-level header only shows or hides the child section and never calls
            // the listener.
            firstLevelLayout.setOnClickListener(this::onToggleChild);
            titleText.setOnClickListener(v -> onTitleClick(data, v));
            // Only the uncareful sub-row gets a click handler in bind; the careful sub-row's icon
            // and total are only displayed.
            uncarefulLayout.setOnClickListener(v -> onUncarefulClick(data, v));
        }

        public void onCheckedTotalClick(JunkResultWrapper junkWrapper, View view) {
            handleTotalClick(junkWrapper, view);
        }

        public void onToggleChild(View view) {
            toggleChildVisibility(view);
        }

        public void onTitleClick(JunkResultWrapper junkWrapper, View view) {
            handleTitleClick(junkWrapper, view);
        }

        public void onUncarefulClick(JunkResultWrapper junkWrapper, View view) {
            handleUncarefulClick(junkWrapper, view);
        }

        private void toggleChildVisibility(View view) {
            // GONE becomes VISIBLE, and any other state, VISIBLE or INVISIBLE, becomes GONE; the
            // state lives in the view itself, so a recycled holder keeps the expansion left by its
            // previous item because bind does not reset it.
            childLayout.setVisibility(childLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        }

        /**
         * All three handlers here call onItemClick with the same arguments, so the listener can
         * only tell which control was tapped by looking at the view it receives.
         */
        private void handleTotalClick(JunkResultWrapper junkWrapper, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, junkWrapper, getAdapterPosition());
            }
        }

        private void handleTitleClick(JunkResultWrapper junkWrapper, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, junkWrapper, getAdapterPosition());
            }
        }

        private void handleUncarefulClick(JunkResultWrapper junkWrapper, View view) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, junkWrapper, getAdapterPosition());
            }
        }
    }
}
