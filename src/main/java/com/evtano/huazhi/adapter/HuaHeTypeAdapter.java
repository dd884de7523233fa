/*
 * Lists selectable type items as thumbnail rows, with a single-choice check background whose state
 * lives in a Boolean vector passed in by the caller and indexed by position. getView inflates a
 * fresh row, sets the checked or unchecked drawable from the vector, starts a Picasso thumbnail
 * load and fills the label. Taps run changeState, which updates the vector and calls
 * notifyDataSetChanged to repaint every row. The vector can be read or swapped through two
 * equivalent getter and setter pairs, and getInt exposes the last tapped position.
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
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 类型选择 adapter
 *
 */

public class HuaHeTypeAdapter extends BaseAdapter {

    ArrayList<HuaHeItemDomian> lists;
    private int lastHang = -1;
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

    public HuaHeTypeAdapter(FragmentActivity context, ArrayList<HuaHeItemDomian> lists, Vector<Boolean> mImage_bs) {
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
        // An empty vector leaves the default background. A non-empty one must be at least as long
        // as lists.
        if (mImage_bs.size() != 0) {
            if (mImage_bs.get(position)) {

                // A true entry shows cb_uncover and a false entry shows cb_cover.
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

        loardImg(lists.get(position).getDisplayThumbnail(), holder.img);
        // The label shows the item's box height.
        holder.space.setText(lists.get(position).getBoxHeight());


        return view;
    }

    /**
     * Skips null, empty and the literal "null". Otherwise Picasso loads the URL through the
     * application context, resized to 150x150 pixels and center-cropped, with a transparent color
     * as both placeholder and error image.
     */
    public void loardImg(final String tuWebImg, ImageView img) {

        if (tuWebImg != null && !tuWebImg.equals("") && !tuWebImg.equals("null")) {
            System.out.println("tupian === " + tuWebImg);

            Picasso.with(context.getApplicationContext())
                    .load(tuWebImg)
                    .resize(150, 150)
                    .centerCrop()
                    .placeholder(R.color.transparency)
                    .error(R.color.transparency)
                    .into(img);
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

    public void setLastPosition(int lastPosition) {
        // Resetting to -1 makes the next changeState leave every entry except the tapped one
        // alone.
        this.lastPosition = lastPosition;
    }

    /**
     * Clears the previous pick and then flips the tapped entry, so two taps on 4 leave 4 true, and
     * a tap on 1 after 4 sets 4 false and flips 1.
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
     * Does the same as setmImage_bs: it replaces the vector reference that later getView and
     * changeState calls read.
     */
    public void setBooleanList(Vector<Boolean> list) {

        mImage_bs = list;
    }

    public Vector<Boolean> getBooleanList() {

        return mImage_bs;
    }

    /**
     * Returns the last tapped position, or -1 before any tap.
     */
    public int getInt() {

        return lastPosition;
    }


}
