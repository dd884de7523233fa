/*
 * A confirm dialog built from the del_cardnote_dialog layout, exposing its exit and delete buttons
 * as public fields for the caller to wire up. The caller forwards a clicked view id to onClick,
 * which dismisses the dialog for get_exit or any unknown id, while get_del does not dismiss it.
 */
package com.evtano.huahe.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.evtano.huahe.interfaces.IChange;
import com.evtano.huazhi.R;

public class DelCateNoteDialog extends Dialog {

    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CROP = 2;
    public static final int CROP_PICTURE = 3;
    public Button get_exit, get_del;
    Fragment fragment;


    private IChange change;
    private FragmentActivity activity;

    public DelCateNoteDialog(Context context, int theme, FragmentActivity activity) {
        super(context, theme);
        setContentView(R.layout.del_cardnote_dialog);
        this.activity = activity;
        // These lookups only find the buttons because setContentView ran first; before it both
        // fields would be null.
        get_exit = (Button) findViewById(R.id.get_exit);
        get_del = (Button) findViewById(R.id.get_del);
    }

    public DelCateNoteDialog(Context context, int theme, Fragment fragment) {
        // The activity comes from fragment.getActivity(), which is null for an unattached
        // fragment, so attach it before constructing.
        this(context, theme, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Takes a raw view id rather than a View, so callers must pass the id of the button that was
     * clicked.
     */
    public void onClick(int v) {
        switch (v) {
            case R.id.get_del:


                break;
            case R.id.get_exit:

                this.dismiss();
                break;


            default:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
