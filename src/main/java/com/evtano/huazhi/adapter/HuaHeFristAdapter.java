/*
 * Shows images grouped by type: each outer row has a type label and a horizontal strip of item
 * views, and the strip is built fresh on every getView call. Selection state is a list of Boolean
 * vectors, one per group, with one false entry per item; the constructor builds it and addList
 * extends it. A tap on an item passes its group row and item index to changeState, which clears
 * the previous pair, flips the tapped one and refreshes, so every row is rebuilt from the vectors.
 * Thumbnails are loaded through Picasso half a second after a row is built.
 */
package com.evtano.huazhi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtano.huahe.view.STGVImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeListItemDomian;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/*
 * 按类型分组展示图片的适配器
 */
@SuppressLint("ViewHolder")
public class HuaHeFristAdapter extends BaseAdapter {
    private ViewHolder holder;
    private View viewHolder;
    private RelativeLayout ck_rl;
    private STGVImageView img;
    private int lastPosition = -1;
    /**
     * Indexed as [group row][item index]. It has to stay in step with lists, since getView reads
     * get(position).get(i) for every item shown.
     */
    private List<Vector<Boolean>> mImage_list = new ArrayList<Vector<Boolean>>();
    /**
     * Points at whichever group vector changeState touched last, and is reassigned on each call.
     */
    Vector<Boolean> mImage_bs = new Vector<Boolean>();
    private TextView space;
    private int lastHang = -1;
    private Context context;
    private ArrayList<HuaHeListItemDomian> lists;
    private int width;
    private int high;
    /**
     * Scratch reference to the vector being filled in the constructor or in addList.
     */
    Vector<Boolean> mImage_BS;

    public HuaHeFristAdapter(FragmentActivity context, ArrayList<HuaHeListItemDomian> lists) {
        this.context = context;
        this.lists = lists;

        for (int i = 0; i < lists.size(); i++) {
            mImage_BS = new Vector<Boolean>();
            for (int a = 0; a < lists.get(i).getList().size(); a++) {
                mImage_BS.add(false);
            }
            mImage_list.add(mImage_BS);
        }
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The item width comes from the display's heightPixels, minus 100 and divided by 9 with
        // integer division. For example, 1000 pixels gives (1000-100)/9 = 100.
        width = metric.heightPixels;
        width = (width - 100) / 9;


    }

    @Override
    public int getCount() {
        return lists.size();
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
        holder = new ViewHolder();
        View view = View.inflate(context, R.layout.huahe_frist_item_layout, null);
        holder.type = (TextView) view.findViewById(R.id.type);
        holder.layout = (LinearLayout) view.findViewById(R.id.img_layout);
        view.setTag(holder);
        holder.type.setText(lists.get(position).getType().toString());
        List<HuaHeItemDomian> list = lists.get(position).getList();
        // Each item gets its own inflated child view, added to this row's strip on every call.
        for (int i = 0; i < list.size(); i++) {
            View v = View.inflate(context, R.layout.huahe_frist_item, null);
            ck_rl = (RelativeLayout) v.findViewById(R.id.check_layout);
            img = (STGVImageView) v.findViewById(R.id.imageView1);
            space = (TextView) v.findViewById(R.id.space);

            // The thumbnail URL is kept as the image view's tag.
            img.setTag(list.get(i).getDisplayThumbnail());

            space.setText("" + list.get(i).getBoxHeight());
            if (list.get(i).getDisplayThumbnail() != null) {
                loardImg(list.get(i).getDisplayThumbnail(), img);
            }
            // ck_rl is a field that is overwritten on each loop pass, so the item index goes into
            // the tag. The listener reads the index back from the clicked view and takes the group
            // row from the captured position.
            ck_rl.setTag(i);
            // A non-empty list must contain a vector for this row with an entry for every item, or
            // get(position).get(i) fails.
            if (mImage_list.size() != 0) {
                if (mImage_list.get(position).get(i)) {

                    ck_rl.setBackgroundResource(R.drawable.cb_uncover);
                } else {

                    ck_rl.setBackgroundResource(R.drawable.cb_cover);
                }
            }
            // Every item gets the fixed width computed in the constructor, and its height wraps
            // the content.
            v.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.layout.addView(v);
            ck_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    int check = (Integer) clicked.getTag();
                    changeState(position, check);
                }
            });
        }

        return view;
    }

    /**
     * Skips null, empty and the literal "null". Otherwise it posts the Picasso load with a 500 ms
     * delay to a Handler on the calling thread's looper, showing cb_cover while loading and on
     * error.
     */
    public void loardImg(final String tuWebImg, final ImageView img) {

        if (tuWebImg != null && !tuWebImg.equals("") && !tuWebImg.equals("null")) {
            System.out.println("tupian === " + tuWebImg);
            Handler han = new Handler();
            han.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Picasso.with(context)
                            .load(tuWebImg)
                            .placeholder(R.drawable.cb_cover)
                            .error(R.drawable.cb_cover)
                            .into(img);
                }
            }, 500);
        }
    }

    class ViewHolder {
        TextView type;
        LinearLayout layout;
    }

    class Holder {
        STGVImageView img;
        RelativeLayout check_layout;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    /**
     * Setting a value other than -1 requires lastHang to name a valid group, because changeState
     * then indexes mImage_list with lastHang.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastHang() {
        return lastHang;
    }

    public void setLastHang(int lastHang) {
        this.lastHang = lastHang;
    }

    /**
     * posiAll is the group row and position is the item index. A tap on (0,2) followed by (1,3)
     * sets [0][2] false, flips [1][3], and leaves lastHang 1 and lastPosition 3. A repeat tap on
     * the same pair keeps it true.
     */
    public void changeState(int posiAll, int position) {

        if (lastPosition != -1) {
            mImage_bs = mImage_list.get(lastHang);
            mImage_bs.setElementAt(false, lastPosition);
        }
        mImage_bs = mImage_list.get(posiAll);
        mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        lastPosition = position;
        lastHang = posiAll;
        notifyDataSetChanged();


    }

    /**
     * Appends one all-false vector per new group, sized to that group's items. It does not touch
     * lists, so rows and vectors line up by index only if the same groups are also added to the
     * list given to the constructor.
     */
    public void addList(ArrayList<HuaHeListItemDomian> list) {
        for (int i = 0; i < list.size(); i++) {
            mImage_BS = new Vector<Boolean>();
            for (int a = 0; a < list.get(i).getList().size(); a++) {
                mImage_BS.add(false);
            }
            mImage_list.add(mImage_BS);
        }

    }
}
