/*
 * Settings screen whose click handler closes the screen, logs out, clears the cache or opens the
 * help or contact page in ActivityHtmlLoad. No views are wired to this listener here; each case
 * runs only when a view delivers its click to onClick.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtano.huazhi.R;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.CacheUtil;

/**
 * 设置帮助的界面
 */
public class SetttingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relate_left:
                finish();
                break;
            case R.id.btn_exit:
                // Logout goes to the ManagerCurrentUser singleton with this activity as context;
                // this screen does not finish itself on this path.
                ManagerCurrentUser.getInstance().logout(this);
                break;
            case R.id.clear:
                // The success toast follows right after clearAllCache returns, with no check of
                // its outcome.
                CacheUtil.clearAllCache(this);

                showToast(R.string.act_setting_clearCacheSuccess);
                break;
            case R.id.help:

                // toHelpIntent carries the help page with kind 1, and toContactIntent carries the
                // contact page with kind 2. Both paths come from string resources.
                String helpPath = getString(R.string.act_setting_helpHtml);
                Intent toHelpIntent = new Intent(this, ActivityHtmlLoad.class);
                toHelpIntent.putExtra("toHtmlUrl", helpPath);
                toHelpIntent.putExtra("toHtmlUrlKind", ActivityHtmlLoad.HTML_KIND_HELP);
                startActivity(toHelpIntent);
                break;
            case R.id.call_mine:
                String contactPath = getString(R.string.act_setting_contactHtml);
                Intent toContactIntent = new Intent(this, ActivityHtmlLoad.class);
                toContactIntent.putExtra("toHtmlUrl", contactPath);
                toContactIntent.putExtra("toHtmlUrlKind", ActivityHtmlLoad.HTML_KIND_CONTACT);
                startActivity(toContactIntent);
                break;

        }
    }

}
