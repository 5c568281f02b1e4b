/*
 * Fills a grid of day cells from a list of CalendarBean entries: each cell shows three day texts,
 * a holiday tag, and a background colour chosen by the today flag and the current selection. The
 * list is held by reference, so the owner changes it in place and then notifies the adapter. A tap
 * goes from the holder's click listener to the supplied MyOnClickListener, with the position
 * stored in the cell's tag; the owner can then call setChoose to move the highlight.
 */
package cn.pribevia.main;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pribevia.R;
import cn.pribevia.impl.MyOnClickListener;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    private Context context;
    private List<CalendarBean> calendarBeans;
    private MyOnClickListener onClickListener;
    /**
     * Selected position; -1 matches no position, so no cell starts highlighted.
     */
    private int choose = -1;

    public CalendarAdapter(Context context, List<CalendarBean> calendarBeans, MyOnClickListener onClickListener) {
        this.context = context;
        this.calendarBeans = calendarBeans;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_item_calendar, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        // The tag holds the position from the latest bind, and the click listener reads it back.
        holder.itemView.setTag(i);  //保存数组下标
        CalendarBean item = calendarBeans.get(i);

        // A null entry leaves the recycled holder's views as they were.
        if (item != null) {
            holder.tv_day.setText(TextUtils.isEmpty(item.solar_day) ? "" : item.solar_day);
            holder.tv_day1.setText(TextUtils.isEmpty(item.lunar_day) ? "" : item.lunar_day);
            holder.tv_day2.setText(TextUtils.isEmpty(item.bo_day) ? "" : item.bo_day);
            // Flags are "1" for true; a null or empty flag counts as "0".
            String is_curr_day = TextUtils.isEmpty(item.is_curr_day) ? "0" : item.is_curr_day;
            // Today's colour wins over the selection colour, so a cell that is both today and
            // chosen still gets #FFB400.
            if (is_curr_day.equals("1")) {
                holder.layout_content.setBackgroundColor(Color.parseColor("#FFB400"));
            } else {
                if (i == choose)
                    holder.layout_content.setBackgroundColor(Color.parseColor("#FFD8AF"));
                else
                    holder.layout_content.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            String is_holiday = TextUtils.isEmpty(item.is_holiday) ? "0" : item.is_holiday;
            if (is_holiday.equals("1")) {
                holder.iv_tag.setVisibility(View.VISIBLE);
            } else {
                holder.iv_tag.setVisibility(View.GONE);
            }

            String is_curr_month = TextUtils.isEmpty(item.is_curr_month) ? "0" : item.is_curr_month;
            // Only tv_day2 is recoloured: in-month cells with is_week "1" get #AD0000, other
            // in-month cells get #000000, and out-of-month cells get #939393 whatever their
            // is_week flag.
            if (is_curr_month.equals("1")) {
                String is_week = TextUtils.isEmpty(item.is_week) ? "0" : item.is_week;
                if (is_week.equals("1"))
                    holder.tv_day2.setTextColor(Color.parseColor("#AD0000"));
                else
                    holder.tv_day2.setTextColor(Color.parseColor("#000000"));
            }else {
                holder.tv_day2.setTextColor(Color.parseColor("#939393"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty grid instead of throwing.
        return calendarBeans == null ? 0 : calendarBeans.size();
    }

    public int getChoose() {
        return choose;
    }

    public void setChoose(int choose) {
        this.choose = choose;
        // Rebinds every cell so that both the old and the new selected cell repaint.
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_content)
        RelativeLayout layout_content;
        @BindView(R.id.iv_tag)
        ImageView iv_tag;
        @BindView(R.id.tv_day)
        TextView tv_day;
        @BindView(R.id.tv_day1)
        TextView tv_day1;
        @BindView(R.id.tv_day2)
        TextView tv_day2;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position comes from the tag, so it reflects the last onBindViewHolder for this
            // view; the supplied listener must not be null.
            itemView.setOnClickListener(view -> {
                Integer tag = (Integer) view.getTag();
                onClickListener.onClickListener(view, tag);
            });
        }
    }
}
