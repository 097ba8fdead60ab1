/*
 * Binds the fragment's notices list to rows, one row per action, each with a title, a summary
 * followed by its details, and a deal button. Every bind attaches a new DealClickListener carrying
 * that row's Notice, so a recycled view acts on the notice at its current position.
 */
package com.prirevo.flowerhelper.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.prirevo.flowerhelper.model.Notice;
import com.prirevo.qdaledou.R;

class FlowerItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final FlowerFragment fragment;

    public FlowerItemAdapter(FlowerFragment fragment) {
        this.fragment = fragment;
        // Reads fragment.context at construction, so the fragment's context must already be set.
        inflater = LayoutInflater.from(fragment.context);
    }

    @Override
    public int getCount() {
        return fragment.notices.size();
    }

    @Override
    public Object getItem(int position) {
        // getView looks rows up by position in fragment.notices, not through getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = inflater.inflate(R.layout.flower_item_flower, null);
        Notice data= fragment.notices.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.tv_title);
        TextView summary = (TextView) convertView.findViewById(R.id.tv_summery);
        Button dealButton = (Button) convertView.findViewById(R.id.btn_deal);
        content.setText(data.content);
        // String.valueOf turns a null summary into "null" instead of throwing.
        summary.setText(new StringBuilder(String.valueOf(data.summary)).append("\n").append(data.details).toString());
        dealButton.setOnClickListener(new DealClickListener(this, data));
        return convertView;
    }
}
