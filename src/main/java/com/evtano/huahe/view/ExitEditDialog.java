/*
 * A confirm dialog inflated from the exit_edit_dialog layout, exposing its exit and confirm
 * buttons (ids exit and sure) for the caller to wire up. onClick receives a view id: exit and any
 * unknown id dismiss the dialog, while sure does not dismiss it.
 */
package com.evtano.huahe.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.evtano.huahe.interfaces.IChange;
import com.evtano.huazhi.R;

public class ExitEditDialog extends Dialog {

    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CROP = 2;
    public static final int CROP_PICTURE = 3;
    public Button exit_exit, exit_del;
    Fragment fragment;


    private IChange change;
    private FragmentActivity activity;

    public ExitEditDialog(Context context, int theme, FragmentActivity activity) {
        super(context, theme);
        setContentView(R.layout.exit_edit_dialog);
        this.activity = activity;
        // exit_exit maps to R.id.exit and exit_del to R.id.sure; both need the layout set first.
        exit_exit = (Button) findViewById(R.id.exit);
        exit_del = (Button) findViewById(R.id.sure);
    }

    public ExitEditDialog(Context context, int theme, Fragment fragment) {
        // Needs an attached fragment, because getActivity() supplies the activity.
        this(context, theme, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Called with a view id; R.id.sure is the only id that keeps the dialog on screen.
     */
    public void onClick(int v) {
        switch (v) {
            case R.id.sure:


                break;
            case R.id.exit:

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
