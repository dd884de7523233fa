/*
 * A dialog showing an image and two buttons from the dialog_yehua layout, all public so the
 * creator can set the picture and attach listeners. The owning activity is registered on the
 * dialog; the fragment constructor takes it from the fragment.
 */
package com.evtano.huahe.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;

import com.evtano.huazhi.R;

public class DialogYehua extends Dialog{


    public ImageView imageYehua;

    public Button sure_yehua, exit_yehua;

    private Fragment fragment;
    private FragmentActivity activity;
    public DialogYehua(Context context,int theme, FragmentActivity activity){
        super(context,theme);
        // Registers the activity so getOwnerActivity returns it later; via the fragment
        // constructor this is fragment.getActivity().
        this.setOwnerActivity(activity);
        setContentView(R.layout.dialog_yehua);
        this.activity = activity;
        // Valid only after setContentView above; the layout must contain all three ids.
        imageYehua = (ImageView) findViewById(R.id.imageView_yehua);
        sure_yehua = (Button) findViewById(R.id.sure_yehua);
        exit_yehua = (Button) findViewById(R.id.exit_yehua);
    }

    public DialogYehua(Context context,int theme, Fragment fragment){
        // Delegates with the fragment's host activity, then keeps the fragment reference as well.
        this(context, theme, fragment.getActivity());
        this.fragment = fragment;
    }

}
