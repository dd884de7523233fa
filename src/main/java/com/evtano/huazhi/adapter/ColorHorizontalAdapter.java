/*
 * Backs a horizontal row of colour swatches followed by one extra text cell, with a Vector of
 * Boolean flags marking the selected cell. getCount pads the flags to one per cell, and getView
 * builds each cell and wires its click area. A click runs changeState, then tells the
 * ColorInterfaces listener which ColorDomain was picked, or null for the text cell. The flag
 * vector is the one the caller passes in, held by reference, so the caller sees every change
 * changeState makes.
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

import com.evtano.huahe.interfaces.ColorInterfaces;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.ColorDomain;

import java.util.ArrayList;
import java.util.Vector;

public class ColorHorizontalAdapter extends BaseAdapter {
    ArrayList<ColorDomain> lists;
    private Context context;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    /**
     * Keeps references to the caller's list and flag vector, so addList and changeState write
     * through to both.
     */
    public ColorHorizontalAdapter(ColorInterfaces colorInterfaces, FragmentActivity context, ArrayList<ColorDomain> lists, Vector<Boolean> mImage_bs) {
        this.context = context;
        this.lists = lists;
        this.mImage_bs = mImage_bs;
        this.colorInterfaces = colorInterfaces;
    }

    @Override
    public int getCount() {
        // The count is one more than the list size, because the last position is an extra text
        // cell. With a non-null list, false flags are added until there is one per cell. A null
        // list gives 0 and adds no flag.
        int count = 0;
        if (lists == null) {
            count = 0;
        } else {
            while (mImage_bs.size() <= lists.size()) {
                mImage_bs.add(false);
            }
            count = lists.size() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    ColorInterfaces colorInterfaces;
    private Holder holder;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused, so nothing from an
        // earlier position carries over.
        holder = new Holder();
        convertView = View.inflate(context, R.layout.color_item, null);
        holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) convertView.findViewById(R.id.check_layout);
        holder.type = (TextView) convertView.findViewById(R.id.type);
        convertView.setTag(holder);
        // Swatch or text is chosen only when flags exist, which getCount ensures for a non-null
        // list; the flag values are not read here. Position lists.size() is the text cell, e.g.
        // with 4 colours position 4 shows the text.
        if (mImage_bs.size() != 0) {
            if (position == lists.size()) {
                holder.type.setVisibility(View.VISIBLE);
                holder.img.setVisibility(View.GONE);
            } else {
                holder.type.setVisibility(View.GONE);
                holder.img.setVisibility(View.VISIBLE);
                holder.img.setImageResource(lists.get(position).getColor());
            }
        }
        // The listener captures this cell's position, so the same index reaches both changeState
        // and the callback.
        holder.check_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeState(position);
                if (position == lists.size()) {
                    colorInterfaces.change(null);
                } else {
                    colorInterfaces.change(lists.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * 上一次点击Item的坐标
     */
    private int lastHang = -1;
    private int lastPosition = -1;

    /**
     * Clears the last selected flag, then toggles the clicked one. With last 2 and a click on 5:
     * flags[2]=false, flags[5]=true, last=5; clicking 5 again first sets flags[5] false, then
     * toggles it back to true.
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
     * Appends the item and a false flag together, then tells attached views the data set is no
     * longer valid.
     */
    public void addList(ColorDomain item) {
        lists.add(item);
        mImage_bs.add(false);
        notifyDataSetInvalidated();
    }

    class Holder {
        ImageView img;
        RelativeLayout check_layout;
        TextView type;
    }
}
