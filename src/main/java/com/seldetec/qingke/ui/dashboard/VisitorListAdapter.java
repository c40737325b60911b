/*
 * Adapter that keeps visitor rows in one growing list and can append a placeholder footer row. The
 * footer is an empty LivesVisitorModel added as the last element while isLoadingAdded is true,
 * which makes getItemViewType report the last position as a footer. removeLoadingFooter drops the
 * last element again. DashboardFragment appends pages with addAll and adds or removes the footer
 * around each next-page request.
 */
package com.seldetec.qingke.ui.dashboard;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldetec.qingke.MyApplication;
import com.seldetec.qingke.R;
import com.seldetec.qingke.constant.PanoLivesDeviceTypeEnum;
import com.seldetec.qingke.offlinepush.list.LivesVisitorModel;
import com.seldetec.qingke.utils.TCUtil;

import java.util.ArrayList;
import java.util.List;

public class VisitorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the data rows and, while isLoadingAdded is true, the footer placeholder as its last
     * element.
     */
    private List<LivesVisitorModel> localDataSet = new ArrayList<>();

    private static final int ITEM_DATA = 0;
    private static final int ITEM_FOOTER = 1;

    /**
     * Marks whether the last element is the footer placeholder rather than a real record.
     */
    private boolean isLoadingAdded = false;

    // 分别返回 数据 底部View 类型
    @Override
    public int getItemViewType(int position) {
        int lastPosition = getItemCount() - 1;
        // Example: with 21 elements and the footer flag on, positions 0 to 19 are data and
        // position 20 is the footer; with the flag off, all 21 are data.
        return position != lastPosition || !isLoadingAdded ? ITEM_DATA : ITEM_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // getItemViewType yields only ITEM_DATA or ITEM_FOOTER, so one of these two cases always
        // builds the holder.
        switch (viewType) {
            case ITEM_DATA:
                View view = LayoutInflater.from(parent
                        .getContext()).inflate(R.layout.visitor_item, parent, false);
                vh = new DataViewHolder(view);
                // Sets full-width, content-height layout params, replacing those from inflation.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case ITEM_FOOTER:
                view = LayoutInflater.from(parent
                        .getContext()).inflate(R.layout.visitor_item_footer, parent, false);
                vh = new FooterViewHolder(view);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders are left unbound; the footer shows only its inflated layout.
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            LivesVisitorModel model = localDataSet.get(position);
            dataViewHolder.getVisitHeader().setText(model.getIpLocation());
            dataViewHolder.getVisitTime().setText(model.getVisitTime());
            int deviceType = TCUtil.iv(model.getDeviceType());
            Drawable deviceTypeDrawable;
            // ANDROID gets the Android icon, IPHONE the Apple icon, and any other value, including
            // an unmatched one, the PC icon.
            if (PanoLivesDeviceTypeEnum.ANDROID.eq(deviceType)) {
                deviceTypeDrawable = MyApplication.instance().getResources().getDrawable(R.drawable.device_android);
            } else if (PanoLivesDeviceTypeEnum.IPHONE.eq(deviceType)) {
                deviceTypeDrawable = MyApplication.instance().getResources().getDrawable(R.drawable.device_apple);
            } else {
                deviceTypeDrawable = MyApplication.instance().getResources().getDrawable(R.drawable.device_pc);
            }
            dataViewHolder.getDeviceTypeImg().setImageDrawable(deviceTypeDrawable);
        }
    }

    @Override
    public int getItemCount() {
        return localDataSet == null ? 0 : localDataSet.size();
    }

    /*
        Helpers -------------------------------------------------------------------------------------------
    _________________________________________________________________________________________________
     */
    public void add(LivesVisitorModel visitorModel) {
        localDataSet.add(visitorModel);
        // Each insert notifies only its own new last index, so addAll sends one insertion event
        // per record.
        notifyItemInserted(localDataSet.size() - 1);
    }

    public void addAll(List<LivesVisitorModel> visitorModels) {
        for (LivesVisitorModel visitorModel : visitorModels) {
            add(visitorModel);
        }
    }
    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so the new last position is already
        // reported as a footer when RecyclerView asks for its type.
        isLoadingAdded = true;
        add(new LivesVisitorModel());
    }

    public LivesVisitorModel getItem(int position) {
        return localDataSet.get(position);
    }

    public void removeLoadingFooter() {
        // Removes the last element whatever it is, so this must only follow addLoadingFooter; on
        // an empty list getItem(-1) throws.
        isLoadingAdded = false;
        int position = localDataSet.size() - 1;
        LivesVisitorModel item = getItem(position);
        if (item != null) {
            localDataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Looks up the icon and the two text views once per inflated row, so binding does not search
     * the view tree again.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView deviceTypeImg;
        private TextView visitHeader;
        private TextView visitTime;
        public DataViewHolder(View view) {
            super(view);
            deviceTypeImg = view.findViewById(R.id.device_type_img);
            visitHeader = view.findViewById(R.id.text_visitor_header);
            visitTime = view.findViewById(R.id.text_visitor_time);
        }

        public TextView getVisitTime() {
            return this.visitTime;
        }

        public TextView getVisitHeader() {
            return this.visitHeader;
        }

        public ImageView getDeviceTypeImg() {
            return deviceTypeImg;
        }

        public void setDeviceTypeImg(ImageView deviceTypeImg) {
            this.deviceTypeImg = deviceTypeImg;
        }
    }


    /**
     * Holds the footer row's text view.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.text_visitor_footer);
        }

        public TextView getTextView() {
            return textView;
        }
    }
}
