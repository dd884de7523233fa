/*
 * Builds a horizontal row of DaYangHeftDomian items, each drawn from its nested data object: a
 * 45-size thumbnail loaded with Picasso and, for type 1, a size label. Selection is a caller-owned
 * Vector of flags indexed like the list. getView paints the check area from the flag, and a click
 * runs changeState, which clears the previous pick, toggles the new one and redraws.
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
import com.evtano.huazhi.domain.DaYangHeftDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

public class HorizontalHeftAdapter extends BaseAdapter {
    ArrayList<DaYangHeftDomian> lists;
    private Context context;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    /**
     * List and flags are kept by reference, so the caller's vector reflects every selection
     * change.
     */
    public HorizontalHeftAdapter(FragmentActivity context, ArrayList<DaYangHeftDomian> lists, Vector<Boolean> mImage_bs) {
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
        // A fresh cell is inflated per call, so no state from another position is reused.
        holder = new Holder();
        convertView = View.inflate(context, R.layout.huahe_dayang_buttom_item, null);
        holder.img = (STGVImageView) convertView.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
        holder.space = (TextView) convertView.findViewById(R.id.space);
        convertView.setTag(holder);
        // With flags present, get(position) needs at least one flag per item, since getCount
        // counts only the list.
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

        // getData() must return non-null for every item, or this line throws NullPointerException.
        loardImg(lists.get(position).getData().getUrl45(), holder.img);
        // Type 1 shows the nested size text; any other type hides the label.
        if(lists.get(position).getType()==1){
        	holder.space.setVisibility(View.VISIBLE);
        	holder.space.setText(lists.get(position).getData().getSize());
        }else{
        	holder.space.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Null, empty or "null" URLs start no load and leave the freshly inflated image as the layout
     * set it.
     */
    public void loardImg(String url, ImageView img) {
        if (url != null && !url.equals("") && !url.equals("null")) {
            System.out.println("tupian" + " === " + url);
            Picasso.with(context.getApplicationContext()).load(url)
                    .placeholder(R.color.transparency).error(R.color.transparency).into(img);
        }
    }

    /**
     * 上一次点击Item的坐标
     */
    private int lastPosition = -1;

    /**
     * Clears the last selected flag, toggles the clicked one and records it. With last 0 and a
     * click on 2: flags[0]=false, flags[2] flips, last=2.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Appends a false flag with each item so indices in list and flags stay aligned.
     */
    public void addList(DaYangHeftDomian item) {
        lists.add(item);
        mImage_bs.add(false);
        notifyDataSetInvalidated();
    }

    class Holder {
        STGVImageView img;
        RelativeLayout check_layout;
        TextView space;
    }
}
