/*
 * Lists accessories as image rows with a single-choice check background, kept in a Boolean vector
 * from the caller and indexed by row position. getView builds a new row view on each call, hands
 * the thumbnail to the application's shared image loader, and picks the background from the
 * vector. A tap runs changeState, which updates the vector and calls notifyDataSetChanged so every
 * row repaints. The vector is held by reference, so getmImage_bs returns the live selection.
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
import com.evtano.huazhi.domain.PeiShiDomian;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 配饰 adapter
 */

public class HuaHePeiShiAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor argument. getCount returns 0 if that argument is null.
     */
    ArrayList<PeiShiDomian> lists = new ArrayList<PeiShiDomian>();
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastPosition = -1;
    private Context context;
    private Holder holder;

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    public HuaHePeiShiAdapter(FragmentActivity context, ArrayList<PeiShiDomian> lists, Vector<Boolean> mImage_bs) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        holder = new Holder();
        View view = View.inflate(context, R.layout.huahe_frist_item, null);
        holder.img = (STGVImageView) view.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) view.findViewById(R.id.check_layout);
        holder.space = (TextView) view.findViewById(R.id.space);
        view.setTag(holder);

        // Loads the accessory's 90-suffixed image URL. The name is written to the label, which is
        // then hidden.
        loardImg(lists.get(position).getAccessory90(), holder.img);
        holder.space.setText(lists.get(position).getAccessoryName());
        holder.space.setVisibility(View.GONE);

        // An empty vector leaves the default background. Otherwise it needs an entry for each
        // position in lists.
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


        return view;
    }

    /**
     * Skips null, empty and the literal text "null". Otherwise it gives the URL, the view, and the
     * display options and listener held as static fields on HuaHeApplication to the application's
     * image loader.
     */
    public void loardImg(String tuWebImg, ImageView img) {
        if (tuWebImg != null && !tuWebImg.equals("") && !tuWebImg.equals("null")) {
            System.out.println("tupian === " + tuWebImg);
            HuaHeApplication.imageLoader.displayImage(tuWebImg, img, HuaHeApplication.options, HuaHeApplication.animateFirstListener);
        }
    }


    class Holder {
        STGVImageView img;
        RelativeLayout check_layout;
        TextView space;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Setting -1 makes the next changeState skip clearing a previous pick. Any other value must be
     * a valid index into the vector.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * The previous pick is cleared first and the tapped entry is flipped after. So a tap on 2 then
     * 5 sets 2 false and flips 5, while two taps on 2 leave 2 true.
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
