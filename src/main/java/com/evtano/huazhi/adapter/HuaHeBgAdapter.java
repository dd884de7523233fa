/*
 * Shows background choices from a list of BgDomian as thumbnails cropped to 150 by 150 pixels,
 * each over a check area whose background comes from a caller-supplied Vector of flags. A click
 * runs changeState to clear the last pick and toggle the new one, then redraws every cell. Names
 * are written into the label, but the label is hidden. The caller can read and restore the last
 * selected index.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.BgDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class HuaHeBgAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument, which may be null;
     * getCount then returns 0.
     */
    ArrayList<BgDomian> lists = new ArrayList<BgDomian>();
    private Context context;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    public HuaHeBgAdapter(FragmentActivity context, ArrayList<BgDomian> lists, Vector<Boolean> mImage_bs) {
        this.context = context;
        this.lists = lists;
        this.mImage_bs = mImage_bs;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private Holder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every call inflates a new cell, so the image starts empty when no URL is loaded.
        holder = new Holder();
        convertView = View.inflate(context, R.layout.huahe_frist_item, null);
        holder.img = (STGVImageView) convertView.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
        holder.space = (TextView) convertView.findViewById(R.id.space);
        convertView.setTag(holder);
        // Flags must cover every position once any exist, since get(position) has no bound check
        // against the list size.
        if (mImage_bs.size() != 0) {
            if (mImage_bs.get(position)) {
                holder.check_layout.setBackgroundResource(R.drawable.cb_uncover);
            } else {
                holder.check_layout.setBackgroundResource(R.drawable.cb_cover);
            }
        }
        holder.check_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeState(position);
            }
        });
        // Null, empty or "null" URLs skip the load, leaving the fresh cell without an image.
        loardImg(lists.get(position).getBgUrl(), holder.img);
        holder.space.setText(lists.get(position).getBgName());
        // The name is set and then hidden, so it is present in the view but not displayed.
        holder.space.setVisibility(View.GONE);

        return convertView;
    }

    public void loardImg(String url, ImageView img) {
        if (url != null && !url.equals("") && !url.equals("null")) {
            System.out.println("tupian" + " === " + url);
            // Resizing to 150 by 150 then centerCrop fills the square and trims the longer side.
            Picasso.with(context.getApplicationContext()).load(url).resize(150, 150).centerCrop()
                    .placeholder(R.color.transparency).error(R.color.transparency).into(img);
        }
    }

    /**
     * 上一次点击Item的坐标
     */
    private int lastPosition = -1;

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Lets a caller restore the selection, so the next click clears that index before toggling the
     * new one.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * With last 3 and a click on 0: flags[3]=false, flags[0] flips, last=0, then all cells redraw.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }

    class Holder {
        STGVImageView img;
        RelativeLayout check_layout;
        TextView space;
    }
}
