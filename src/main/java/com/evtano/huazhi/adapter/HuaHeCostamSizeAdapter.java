/*
 * Shows a list of print sizes, one freshly inflated row per size, with a single-choice highlight
 * held in a Boolean vector that the caller passes in and that is indexed by row position. getView
 * paints each row from that vector and wires its click handler. A tap on row 3 opens
 * HuaheCustamSizeActivity; a tap on any other row goes to changeState, which updates the vector
 * and calls notifyDataSetChanged so every row is rebuilt with its new background. The vector is
 * held by reference, so a caller reading it through getmImage_bs sees the current selection.
 */
package com.evtano.huazhi.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtano.huazhi.R;
import com.evtano.huazhi.activity.HuaheCustamSizeActivity;
import com.evtano.huazhi.domain.HuaSizeDomain;

import java.util.ArrayList;
import java.util.Vector;

/*
 * 图片尺寸adapter
 */
public class HuaHeCostamSizeAdapter extends BaseAdapter {
    private FragmentActivity context;
    ArrayList<HuaSizeDomain> lists;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastHang = -1;
    private int lastPosition = -1;
    private Holder holder;

    /**
     * Whenever the vector is non-empty it needs at least as many entries as lists, because getView
     * reads it by row position.
     */
    public HuaHeCostamSizeAdapter(FragmentActivity context, ArrayList<HuaSizeDomain> lists, Vector<Boolean> mImage_bs) {
        this.context = context;
        this.lists = lists;
        this.mImage_bs = mImage_bs;
    }

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new Holder();
        View view = View.inflate(context, R.layout.huahe_custom_size_layout, null);
        holder.size_value = (TextView) view.findViewById(R.id.size_value);
        holder.size_layout = (RelativeLayout) view.findViewById(R.id.size_layout);
        view.setTag(holder);
        // An empty vector skips the highlight step and leaves the layout's own background in
        // place.
        if (mImage_bs.size() != 0) {
            if (mImage_bs.get(position)) {

                holder.size_layout.setBackgroundResource(R.drawable.costam);
            } else {

                holder.size_layout.setBackgroundResource(R.drawable.custom_size_bj);
            }
        }
        holder.size_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position == 3) {
                    Intent intent = new Intent();
                    intent.setClass(context, HuaheCustamSizeActivity.class);
                    context.startActivity(intent);
                } else {
                    changeState(position);
                }

            }
        });

        // Row 3 shows the item's text instead of a size. Other rows join width and height, so a
        // width of 30 and a height of 40 give "30x40cm".
        if (position == 3) {
            holder.size_value.setText(lists.get(position).getTextStr());
        } else {
            holder.size_value.setText(lists.get(position).getWidth() + "x" + lists.get(position).getHeight() + "cm");
        }

        return view;
    }

    class Holder {
        RelativeLayout size_layout;
        TextView size_value;
    }

    /**
     * The previous pick is cleared before the tapped entry is flipped, so a second tap on the same
     * row leaves it true. For example, taps on 1 and then 1 leave 1 true, and a tap on 2 after 1
     * sets 1 false and flips 2.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }


}
