/*
 * Binds StatisticsHomeActivity.GridChart entries to rows of statistics_home_list_item, and each
 * row shows the chart's drawable and name. A row is inflated only when no recycled view is passed
 * in. Its image and text views are kept in a ViewHolder set as the view's tag, so later binds only
 * update them.
 */
package com.app.onenet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.onenet.R;
import com.app.onenet.activity.StatisticsHomeActivity;

import java.util.List;

public class StatisticsHomeAdapter extends BaseAdapter {

    private List<StatisticsHomeActivity.GridChart> listCharts;

    private LayoutInflater layoutInflater;

    private Context context;

    public StatisticsHomeAdapter(Context context, List<StatisticsHomeActivity.GridChart> listCharts) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listCharts = listCharts;
    }

    @Override
    public int getCount() {
        return listCharts.size();
    }

    @Override
    public Object getItem(int position) {
        return listCharts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final StatisticsHomeActivity.GridChart gridChart = listCharts.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.statistics_home_list_item, null);

            holder.iv_chart_image_item = (ImageView) convertView.findViewById(R.id.iv_chart_image_item);
            holder.tv_chart_item_name = (TextView) convertView.findViewById(R.id.tv_chart_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getDrawable is used as a drawable resource id.
        holder.iv_chart_image_item.setImageResource(gridChart.getDrawable());
        holder.tv_chart_item_name.setText(gridChart.getName());

        return convertView;
    }

    /**
     * Caches the two child views, found once for each inflated row.
     */
    class ViewHolder {
        ImageView iv_chart_image_item;

        TextView tv_chart_item_name;
    }
}
