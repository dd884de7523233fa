/*
 * Lets the user write a note for an image whose URL arrives as the "url" intent extra, and shows
 * that image above the text field. Pressing the finish button posts the text and image URL to the
 * add endpoint. A response whose status is 1 shows a toast and opens MainActivity; a failure shows
 * the server's "msg" text.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.evtano.huazhi.R;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.squareup.picasso.Picasso;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCateNoteActivity extends BaseActivity implements View.OnClickListener {

    private EditText msg;
    String img;
    private ImageView image;
    private Button finish_btn;
    String hl_id;
    String content;
    String width;
    String height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catenote_layout);
        img = getIntent().getStringExtra("url");
        findView();
    }

    public void findView() {
        msg = (EditText) findViewById(R.id.msg);
        image = (ImageView) findViewById(R.id.imageView1);
        finish_btn = (Button) findViewById(R.id.but_finish);
        // Only the finish button is wired here; the back and exit cases in onClick run only when
        // those views send their clicks to this listener.
        finish_btn.setOnClickListener(this);
        // The transparent color serves as both placeholder and error image, so nothing visible
        // shows while loading or if the load fails.
        Picasso.with(getApplicationContext()).load(img).placeholder(R.color.transparency).error(R.color.transparency).into(image);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                break;
            case R.id.but_finish:
                // This local shadows the content field, so the typed text goes straight to the
                // request and the field is left unset.
                String content = msg.getText().toString();
                sendCateNoteHttp(content);
                break;
            case R.id.exit:
                finish();
                break;
        }
    }

    public void sendCateNoteHttp(String content) {

        // POSTs to newHost + ADDCATE with parameters built by addCate from UserInfoDefault.s, the
        // typed text and the image URL; the callback is given the fragment manager and a small
        // progress layout.
        http.send(post, UrlHepler.newHost + UrlHepler.ADDCATE, userInfoModel.addCate(UserInfoDefault.s, content, img), new
                MySimpleAjaxCallBack(activityCallBackState, getSupportFragmentManager(), R.layout.progress_small_view) {

                    @Override
                    public void onPinBackground(JSONObject t) throws JSONException {
                    }

                    @Override
                    public void onPSuccess(JSONObject t) {
                        try {

                            // Only status 1 counts as done; any other status does nothing, and a
                            // missing status only prints the JSONException.
                            int sta = t.getInt("status");
                            if (sta == 1) {
                                Toast.makeText(getApplicationContext(), "操作成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPFailure(JSONObject t) {
                        try {
                            // The failure body is expected to hold a "msg" string; without it the
                            // exception is printed and no toast appears.
                            Toast.makeText(getApplicationContext(), t.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
