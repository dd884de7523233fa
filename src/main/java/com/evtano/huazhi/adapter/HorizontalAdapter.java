/*
 * Shows a horizontal row of DaYangDomian items, each with a thumbnail, a checkbox-style background
 * and, for type 1 items, a size label. The selected state lives in a caller-supplied Vector of
 * flags indexed like the list. getView paints cb_uncover for true and cb_cover for false. A click
 * on the check area runs changeState, which updates the flags and redraws; the no-argument
 * changeState does the same for the first item.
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
import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.DaYangDomian;

import java.util.ArrayList;
import java.util.Vector;

public class HorizontalAdapter extends BaseAdapter {
    ArrayList<DaYangDomian> lists;
    private Context context;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    /**
     * List and flags are held by reference; getCount does not pad the flags, so once any flag
     * exists the caller must supply at least one per item.
     */
    public HorizontalAdapter(FragmentActivity context, ArrayList<DaYangDomian> lists, Vector<Boolean> mImage_bs) {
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
        // Each call inflates a fresh cell, so anything a binding leaves untouched, such as an
        // image with no URL, keeps the layout's defaults.
        holder = new Holder();
        convertView = View.inflate(context, R.layout.huahe_dayang_buttom_item, null);
        holder.img = (STGVImageView) convertView.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
        holder.space = (TextView) convertView.findViewById(R.id.space);
        convertView.setTag(holder);
        // The check area is tagged with its position, though the click handler below uses the
        // captured position instead.
        holder.check_layout.setTag(position);
        // An empty flag vector skips the background; otherwise get(position) throws
        // ArrayIndexOutOfBoundsException when the vector is shorter than the list.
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

        // Loads the 90-size URL through the shared application loader; a null, empty or "null" URL
        // starts no load.
        loardImg(lists.get(position).getUrl90(), holder.img);
        // Only type 1 shows the size text; any other type hides the label.
        if(lists.get(position).getType()==1){
        	holder.space.setVisibility(View.VISIBLE);
        	holder.space.setText(lists.get(position).getSize());
        }else{
        	holder.space.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void loardImg(String url, ImageView img) {
        if (url != null && !url.equals("") && !url.equals("null")) {
            System.out.println("tupian" + " === " + url);
            HuaHeApplication.imageLoader.displayImage(url, img,
                    HuaHeApplication.options,
                    HuaHeApplication.animateFirstListener);
        }
    }

    /**
     * 上一次点击Item的坐标
     */
    private int lastPosition = -1;

    /**
     * Unselects the last clicked index, then toggles the clicked one and remembers it. With last 1
     * and a click on 3: flags[1]=false, flags[3] flips, last=3.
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
     * Acts as changeState(0), and throws if the flag vector is empty.
     */
    public void changeState() {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(0), 0);
        lastPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Keeps list and flags the same length by appending one false flag per item.
     */
    public void addList(DaYangDomian item) {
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
