/*
 * Shows a dialog that lets the user either open an in-app photo chooser or pick an image from the
 * gallery, with an optional square system crop, and hands each resulting File to a
 * CateNotePhotosInterFaces callback. Dialog has no result callback of its own, so the host routes
 * button clicks into onClick(int) and forwards its own onActivityResult here. Launches go through
 * the fragment when one was given, so results arrive at that fragment. The imageUri field carries
 * the crop output from the CROP step to the CROP_PICTURE step, so both results must reach the same
 * dialog instance.
 */
package com.evtano.huahe.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.Toast;

import com.evtano.huahe.interfaces.CateNotePhotosInterFaces;
import com.evtano.huazhi.R;
import com.evtano.huazhi.activity.MyHuaYiChooseActivity;
import com.evtano.huazhi.utils.ImageTools;

import java.io.File;

public class GetSendCateNotePhotosDialog extends Dialog {
    public Button getPhotoExit, getPhoto_pai, getPhoto_xiangce;
    private CateNotePhotosInterFaces change;
    private FragmentActivity activity;
    private Fragment fragment;
    /**
     * When true, a gallery pick goes through the CROP request, so the picked image is cropped
     * before the final callback.
     */
    private boolean crop;

    /**
     * The activity must be non-null: the gallery path queries its ContentResolver, and it launches
     * intents when no fragment is set. The buttons are looked up here, and callers attach
     * listeners to the public fields.
     */
    public GetSendCateNotePhotosDialog(Context context, int theme,FragmentActivity activity,CateNotePhotosInterFaces change,boolean crop) {
        super(context, theme);

        setContentView(R.layout.send_catenote_photo);
        this.activity=activity;
        getPhotoExit = (Button) findViewById(R.id.get_photo_exit);
        getPhoto_pai = (Button) findViewById(R.id.get_phone_pai);
        getPhoto_xiangce = (Button) findViewById(R.id.get_photo_phone);

        this.change = change;
        this.crop = crop;
    }

    public GetSendCateNotePhotosDialog(Context context, int theme, Fragment fragment,CateNotePhotosInterFaces change,boolean crop) {
        // Calls fragment.getActivity() before the fragment is stored, so the fragment must already
        // be attached; once stored, later launches go through the fragment.
        this(context, theme,fragment.getActivity(),change,crop);
        this.fragment = fragment;

    }

    /**
     * Dismisses first, then dispatches on the clicked view id. The camera button opens
     * MyHuaYiChooseActivity with request code 100, which is none of the four request constants
     * below.
     */
    public void onClick(int viewId) {
        dismiss();
        switch (viewId) {

            case R.id.get_phone_pai://拍照

                Intent intent = new Intent(activity, MyHuaYiChooseActivity.class);
                startActivityForResult(intent, 100);

                break;
            case R.id.get_photo_phone://相册选择
                // Choosing CROP instead of CHOOSE_PICTURE sends the picked image through the crop
                // step in onActivityResult; for example, crop=true launches the pick with request
                // code 2.
                if (crop)
                    REQUEST_CODE = CROP;
                else
                    REQUEST_CODE = CHOOSE_PICTURE;
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_CODE);

                break;
            default:
                dismiss();
                break;
        }

    }

    private String fileName = null;
    private Uri imageUri;

    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CROP = 2;
    public static final int CROP_PICTURE = 3;
    public int REQUEST_CODE;
    /**
     * The host's own onActivityResult calls this with its arguments unchanged; a request code not
     * listed in the switch falls through without effect.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled and failed results report nothing.
        if (resultCode == Activity.RESULT_OK) {
            Uri originalUri;

            switch (requestCode) {
                case TAKE_PICTURE:
                    file = new File(imageUri.getPath());
                    change.getPhoto(true, file);
                    break;
                case CHOOSE_PICTURE:
                    originalUri = data.getData();
                    if (originalUri != null) {
                        String path;

                        // A content URI is resolved to a file path through the MediaStore DATA
                        // column, and any other scheme is taken as a path directly.
                        if (originalUri.getScheme().equals("content")) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = this.activity.getContentResolver().query(originalUri, proj, null, null, null);
                            // A null cursor ends the case with no callback.
                            if (cursor == null) {
                                break;
                            }
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            cursor.close();
                        } else {
                            path = originalUri.getPath();
                        }
                        // Newer systems may give no file path in the DATA column; nothing is
                        // reported then.
                        if (path != null) {
                            file = new File(path);
                            change.getPhoto(false, file);
                        }
                    }
                    break;
                case CROP:

                    // With no result intent, the image is taken from imageUri and later cropped in
                    // place.
                    if (data == null) {
                        file = new File(imageUri.getPath());
                        change.getPhoto(false, file);
                    } else {
                        originalUri = data.getData();

                        if (originalUri == null) {
                            break;
                        }

                        String path;
                        if (originalUri.getScheme().equals("content")) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            ContentResolver cr = this.activity.getContentResolver();
                            Cursor cursor = cr.query(originalUri, proj, null, null, null);

                            if (cursor == null) {
                                break;
                            }
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);
                            cursor.close();
                        } else {
                            path = originalUri.getPath();
                        }
                        // Without a file path the uncropped image is not reported; the crop
                        // below still opens on the URI.
                        if (path != null) {
                            file = new File(path);
                            change.getPhoto(false, file);
                        }
                    }


                    // The uncropped file has already been reported above. Now a crop is launched
                    // that writes into a new cache file named from the current time in
                    // milliseconds plus _tmp.jpg, and its Uri is kept in imageUri for
                    // CROP_PICTURE.
                    Intent intent;
                    if (data != null) {
                        Uri srcUri = data.getData();
                        String fileName = String.valueOf(System.currentTimeMillis()) + "_tmp.jpg";
                        imageUri = Uri.fromFile(new File(ImageTools.getPicCachePath(), fileName));
                        intent = getCropImageIntent(srcUri, imageUri);
                    } else {
                        // Crops imageUri onto itself, so the output replaces the source file.
                        intent = getCropImageIntent(imageUri);
                    }

                    startActivityForResult(intent, CROP_PICTURE);

                    break;
                case CROP_PICTURE:

                    // Read from imageUri because return-data is false, so the crop app may
                    // return no intent at all.
                    if (imageUri != null) {
                        change.getPhoto(true, new File(imageUri.getPath()));
                    }
                    break;
            }
        }
    }

    /**
     * Crops a file in place by using the same Uri as both source and output.
     */
    private Intent getCropImageIntent(Uri photoUri) {
        return getCropImageIntent(photoUri, photoUri);
    }

    /**
     * Builds a request for the system crop action with a 1:1 aspect, scaled to 250 by 250 pixels,
     * saved as JPEG and written to outPhotoUri instead of being returned in the intent. A null
     * photoUri yields a bare Intent with no action or data.
     */
    private Intent getCropImageIntent(Uri photoUri, Uri outPhotoUri) {
        Intent intent = new Intent();
        if (photoUri != null) {

            intent.setAction("com.android.camera.action.CROP");

            intent.setDataAndType(photoUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outPhotoUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
        }

        return intent;
    }

    /**
     * Prefers the fragment, so the result is delivered to the fragment's onActivityResult; if
     * neither a fragment nor an activity is set, nothing is launched.
     */
    private void startActivityForResult(Intent intent, int request_code) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, request_code);
        } else if (activity != null) {
            activity.startActivityForResult(intent, request_code);
        }
    }

    /**
     * Holds the File most recently handed to the callback.
     */
    private File file;

    @Override
    public void show() {
        // The dialog opens only while external storage is mounted; otherwise a short toast asks
        // the user to insert an SD card and the dialog stays hidden.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "请插入SD卡！", Toast.LENGTH_SHORT).show();
        } else {
            super.show();
        }

    }
}
