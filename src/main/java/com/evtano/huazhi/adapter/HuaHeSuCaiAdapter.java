/*
 * Lists material images as rows with a single-choice check background stored in a caller-supplied
 * Boolean vector indexed by row position. Each getView call inflates a new row, colors its check
 * layout from the vector, and loads the image through the image loader shared on HuaHeApplication.
 * A tap goes to changeState, which updates the vector and refreshes the whole list. getmImage_bs
 * hands out the same vector, so callers can read which row is picked.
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
import com.evtano.huazhi.domain.SuCaiDomian;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 素材列表adapter
 *
 */

public class HuaHeSuCaiAdapter extends BaseAdapter {
    /**
     * Overwritten by the constructor argument. A null argument makes getCount return 0.
     */
    ArrayList<SuCaiDomian> lists = new ArrayList<SuCaiDomian>();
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

    public HuaHeSuCaiAdapter(FragmentActivity context, ArrayList<SuCaiDomian> lists, Vector<Boolean> mImage_bs) {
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
        // If the vector is empty, the background is left as the layout defines it. If not, it must
        // cover every position in lists.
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
        // The image comes from the item's 90-suffixed URL.
        loardImg(lists.get(position).getUrl90(), holder.img);


        return view;
    }

    /**
     * Ignores null, empty and the literal "null". Any other URL goes to the application-wide image
     * loader with the options and listener stored statically on HuaHeApplication.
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
     * With -1 the next changeState does not clear an earlier pick. Any other value is used
     * directly as a vector index.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Clears the last pick before flipping the tapped one, so a repeat tap on the same row keeps
     * it true. A tap on 3 after 0 sets 0 false and flips 3.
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
