/*
 * Backs a list whose row 0 is a header for one post (details) and whose later rows show the
 * comments in datas, shifted down by one. The header is inflated anew each time row 0 is drawn,
 * and its child views are kept in fields that the next header build overwrites. The like, collect
 * and delete controls in the header send the clicked view's id to callbackInterFace, so the caller
 * decides what each one does. Comment rows reuse views through a tagged ViewHolder, and tapping a
 * name opens OtherHueheSquareActivity for that user's id.
 */
package com.evtano.huazhi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtano.huahe.interfaces.HuaYiDetailsInterfaces;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.activity.OtherHueheSquareActivity;
import com.evtano.huazhi.domain.CateNoteDetails;
import com.evtano.huazhi.domain.PingLunDomain;
import com.evtano.huazhi.utils.DateHelpers;
import com.evtano.huazhi.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.talrolor.callback.MyActivityCallBackState;

public class NewHuaYiDetailsAdapter extends BaseAdapter{
	
	/**
	 * Receives the id of whichever header control was tapped, through onClickBall.
	 */
	HuaYiDetailsInterfaces callbackInterFace;
	/**
	 * Post shown in the header; when it is null the header is inflated but its texts keep the
	 * layout's defaults.
	 */
	CateNoteDetails details;
	/**
	 * The constructor replaces this empty list with its argument, which must not be null because
	 * getCount calls size() on it.
	 */
	private ArrayList<PingLunDomain> datas = new ArrayList<PingLunDomain>();
	private MyActivityCallBackState activityCallBackState;
	private Context context;
	private FragmentManager fm;
	
	public NewHuaYiDetailsAdapter(CateNoteDetails details,HuaYiDetailsInterfaces callbackInterFace,ArrayList<PingLunDomain> datas,Context context,FragmentManager fm) {
		super();
		this.datas = datas;
		this.context = context;
		this.fm = fm;
		this.callbackInterFace = callbackInterFace;
		this.details = details;
	}

	/**
	 * Replaces the comment list with the given one and tells attached views the old data set is no
	 * longer valid.
	 */
	public void updateData(ArrayList<PingLunDomain> datas) {
		this.datas = datas;
		
		// 有新数据时都要刷新内容界面
		notifyDataSetInvalidated();
		notifyDataSetInvalidated();
	}

	/**
	 * Returns the adapter's own list reference, so a caller's changes to it show up on the next
	 * redraw.
	 */
	public ArrayList<PingLunDomain> getValue(){
		return datas;
	}

	/**
	 * Header views, reassigned each time row 0 is built.
	 */
	private TextView city,time,msg;//地址 //时间 //内容

	@Override
	public int getCount() {
		// One extra row for the header: 3 comments give 4 rows, with row 0 the header and rows 1
		// to 3 the comments.
		return datas.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, not the comment object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private CircleImageView avatar_img;
	private ImageView image_tie;
	private TextView shoucangbtn,shoucangNum;
	private TextView name;
	private LinearLayout shoucanglayout;
	private TextView pinglunnum ;
	private LinearLayout pinglunnumlayout;
	private TextView likeNum,likeNumbtn;
	private LinearLayout likeNumlayout;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row 0 ignores convertView and always inflates a fresh header, so its views and fields
		// come from the newest header.
		if(position==0){
			convertView = View
					.inflate(context,
							R.layout.activity_huayi_details_headerview,
							null);
			avatar_img = (CircleImageView)convertView.findViewById(R.id.avatar_img);
			image_tie = (ImageView)convertView.findViewById(R.id.imageView1);
			name = (TextView)convertView.findViewById(R.id.name);
			time = (TextView) convertView.findViewById(R.id.time);
			city = (TextView) convertView.findViewById(R.id.city);
			msg = (TextView) convertView.findViewById(R.id.message);
			
			pinglunnumlayout = (LinearLayout)convertView.findViewById(R.id.pinglunnumlayout);
			pinglunnum = (TextView) convertView.findViewById(R.id.pinglunnum);
			
			likeNumlayout = (LinearLayout)convertView.findViewById(R.id.likeNumlayout);
			likeNum = (TextView) convertView.findViewById(R.id.likeNum);
			// Like, collect and delete all share onClickBall, so the callback sees only the id of
			// the tapped view.
			likeNumlayout.setOnClickListener(new onClickBall());
			likeNumbtn = (TextView)convertView.findViewById(R.id.button1like);
			
			shoucanglayout = (LinearLayout)convertView.findViewById(R.id.shoucangNumlayout);
			shoucangNum = (TextView) convertView.findViewById(R.id.shoucangNum);
			shoucanglayout.setOnClickListener(new onClickBall());
			shoucangbtn = (TextView)convertView.findViewById(R.id.button1shoucang);
			
			sendtime = (TextView)convertView.findViewById(R.id.send_time);
			
			View btndele = convertView.findViewById(R.id.dele);
			btndele.setOnClickListener(new onClickBall());
			
			if(details!=null){
				name.setText(details.getUsername());
				msg.setText(details.getContent());
				city.setText(details.getCity());
				time.setText(details.getYear()+"\ufffd\ufffd");
				
				pinglunnum.setText(details.getComments());
				likeNum.setText(details.getLikes());
				Picasso.with(context)
				.load(details.img)
				.placeholder(R.color.transparency)
				.error(R.color.transparency)
				.into(image_tie);
				
				// The raw post time is shortened by DateHelpers before display.
				sendtime.setText(DateHelpers.getShortTime(details.getTime()));
				shoucangNum.setText(details.getShoucang());
			}
		}else{
			// A header view handed back here has no tag, so it is never read as a ViewHolder.
			if (convertView != null && convertView.getTag() == null) {
				convertView = null;
			}
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				
				convertView = View
						.inflate(context,
								R.layout.activity_pinglun_item,
								null);
				holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
				holder.rnickname = (TextView) convertView.findViewById(R.id.rnickname);
				holder.huifu = (TextView) convertView.findViewById(R.id.huifu);
				holder.content = (TextView) convertView.findViewById(R.id.content);
				
				

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// 第0项是头部
			final PingLunDomain item = datas.get(position-1);
			// Without a replied-to user id the colon follows the commenter's name, and only when
			// that name is non-empty; the reply views are hidden.
			if (StringUtils.isEmpty(item.getRuid())) { // 判断是否是回复类型的评论（哪个用户回复哪个用户的）
				holder.content.setText(item.getContent());
				if (!StringUtils.isEmpty(item.getUname())) {
					holder.nickname.setText(item.getUname() + ":");
				} else {
					holder.nickname.setText("");
				}
				holder.rnickname.setVisibility(View.GONE);
				holder.huifu.setVisibility(View.GONE);
			} else {// 是回复类型
				// For a reply the commenter's name has no colon; the colon goes after the
				// replied-to name, shown with huifu.
				holder.content.setText(item.getContent());
				holder.nickname.setText(item.getUname().toString());
				holder.rnickname.setVisibility(View.VISIBLE);
				holder.huifu.setVisibility(View.VISIBLE);
				holder.rnickname.setText(item.getRuname() + ":");
			}
			// Listeners are set again on every bind, so a recycled row opens the user of the
			// comment it now shows; item is final so the listener can capture it.
			holder.rnickname.setOnClickListener(new View.OnClickListener() {// 被回复者可能是楼主或其它的
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(NewHuaYiDetailsAdapter.this.context,
									OtherHueheSquareActivity.class);
							intent.putExtra("uid", item.getRuid());
							NewHuaYiDetailsAdapter.this.context.startActivity(intent);
						}
					});
			holder.nickname.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewHuaYiDetailsAdapter.this.context,
							OtherHueheSquareActivity.class);
					intent.putExtra("uid", item.getUid());
					NewHuaYiDetailsAdapter.this.context.startActivity(intent);

				}
			});
		}
		return convertView;
	}
	
	

	/**
	 * One listener class for all header controls; which control was hit is told only by v.getId().
	 */
	public class onClickBall implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			callbackInterFace.callback(v.getId());
		}
	}
	
	private TextView sendtime;
	class ViewHolder {
		TextView nickname, rnickname, huifu,content;
	}
}
