/*
 * Lists textures as thumbnail rows with a single-choice check background, driven by a Boolean
 * vector from the caller that is indexed by row position. getView builds each row, uses the vector
 * to pick the checked or unchecked drawable, and starts an asynchronous Picasso load for the
 * thumbnail. A tap runs changeState, which updates the vector, refreshes the list and then reports
 * the chosen position to the WenLiCallback.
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

import com.evtano.huahe.interfaces.WenLiCallback;
import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaHeWenLiDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 自定义图片纹理 adaper
 *
 */

public class HuaHeCostamWenliAdapter extends BaseAdapter {

    ArrayList<HuaHeWenLiDomian> lists;
    private int lastHang = -1;
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private int lastPosition = -1;
    private Context context;
    private Holder holder;
    /**
     * Must be non-null, because changeState calls it on every tap.
     */
    WenLiCallback wenLiCallBack;

    public Vector<Boolean> getmImage_bs() {
        return mImage_bs;
    }

    public void setmImage_bs(Vector<Boolean> mImage_bs) {
        this.mImage_bs = mImage_bs;
    }

    public HuaHeCostamWenliAdapter(WenLiCallback call, FragmentActivity context, ArrayList<HuaHeWenLiDomian> lists, Vector<Boolean> mImage_bs) {
        this.context = context;
        this.lists = lists;
        this.mImage_bs = mImage_bs;
        wenLiCallBack = call;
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
        View view = View.inflate(context, R.layout.wenli_item, null);
        holder.img = (STGVImageView) view.findViewById(R.id.imageView1);
        holder.check_layout = (RelativeLayout) view.findViewById(R.id.check_layout);
        holder.space = (TextView) view.findViewById(R.id.space);
        view.setTag(holder);
        // An empty vector leaves the layout's default background. Otherwise the vector must be at
        // least as long as lists.
        if (mImage_bs.size() != 0) {
            if (mImage_bs.get(position)) {

                // A true entry gets cb_uncover and a false entry gets cb_cover.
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
        // The texture name is set on the label, but the label is then hidden, so only the image is
        // visible.
        holder.space.setText(lists.get(position).getTextureName());
        holder.space.setVisibility(View.GONE);
        loardImg(lists.get(position).getDisplayThumbnail(), holder.img);


        return view;
    }

    /**
     * Skips null, empty and the literal text "null". Otherwise Picasso loads the URL with the
     * application context, resized to 150x150 pixels and center-cropped, showing a transparent
     * color while loading and on error.
     */
    public void loardImg(String tuWebImg, ImageView img) {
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

    /**
     * The previous pick is cleared before the tapped entry is flipped, so a repeat tap keeps that
     * entry true. The callback runs after notifyDataSetChanged and receives the new lastPosition,
     * which equals the tapped position.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
        wenLiCallBack.change(lastPosition);
    }
}
