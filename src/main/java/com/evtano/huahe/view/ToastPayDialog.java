/*
 * Builds a confirm or cancel dialog from the toast_pay_dialog layout and exposes its two buttons,
 * so the host attaches listeners and feeds the clicked view ids into onClick.
 */
package com.evtano.huahe.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;

import com.evtano.huahe.interfaces.IChange;
import com.evtano.huazhi.R;

public class ToastPayDialog extends Dialog {

    Fragment fragment;
    private IChange change;
    private FragmentActivity activity;
    public Button exit_exit, exit_del;

    public ToastPayDialog(Context context, int theme, FragmentActivity activity) {
        super(context, theme);
        this.activity = activity;
        setContentView(R.layout.toast_pay_dialog);
        exit_exit = (Button) findViewById(R.id.exit);
        exit_del = (Button) findViewById(R.id.sure);
    }

    /**
     * fragment.getActivity() is read before the fragment is stored, so the fragment must already
     * be attached.
     */
    public ToastPayDialog(Context context, int theme, Fragment fragment) {
        this(context, theme, fragment.getActivity());
        this.fragment = fragment;
    }

    /**
     * Takes a view id rather than a View, so the host's listener passes v.getId(); the exit id and
     * any unrecognised id dismiss the dialog.
     */
    public void onClick(int view) {
        switch (view) {
            case R.id.exit:
                dismiss();
                break;

            case R.id.sure:

                break;

            default:
                dismiss();
                break;
        }

    }

    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CROP = 2;
    public static final int CROP_PICTURE = 3;

    @Override
    public void show() {
        super.show();
    }
}
