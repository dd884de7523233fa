/*
 * A photo-source dialog: its camera and gallery buttons start an external activity, and the host
 * must forward onActivityResult here so the resulting file reaches the IChange callback. The
 * request code and output uri live in fields between those two calls, so the same dialog instance
 * must receive the result. With crop on, both sources use request CROP, whose handler reports the
 * uncropped file when it can find a path and then launches the system crop activity as
 * CROP_PICTURE, whose handler reports the cropped file. show refuses to open unless external
 * storage is mounted.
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

import com.evtano.huahe.interfaces.IChange;
import com.evtano.huazhi.R;
import com.evtano.huazhi.utils.ImageTools;

import java.io.File;

public class GetPhontoDialog extends Dialog {

    /**
     * Request codes sent with each launch and matched in onActivityResult; the host must pass them
     * back unchanged.
     */
    public static final int TAKE_PICTURE = 0;
    public static final int CHOOSE_PICTURE = 1;
    public static final int CROP = 2;
    public static final int CROP_PICTURE = 3;
    public Button getPhotoExit, getPhoto_pai, getPhoto_xiangce;
    private Fragment fragment;
    /**
     * Set by onClick; CROP replaces TAKE_PICTURE or CHOOSE_PICTURE whenever crop is true.
     */
    public int REQUEST_CODE;
    private File file;
    private String fileName = null;
    /**
     * Where the camera or crop activity writes; TAKE_PICTURE, camera-driven CROP and CROP_PICTURE
     * read it back, so it must still hold that uri when the result arrives.
     */
    private Uri imageUri;


    private IChange change;
    /**
     * Fixed at construction; when true, every pick goes through the extra crop round.
     */
    private boolean crop;
    private FragmentActivity activity;

    public GetPhontoDialog(Context context, int theme, FragmentActivity activity, IChange change, boolean isCrop) {
        super(context, theme);
        setContentView(R.layout.get_photo);
        this.activity = activity;
        getPhotoExit = (Button) findViewById(R.id.get_photo_exit);
        getPhoto_pai = (Button) findViewById(R.id.get_phone_pai);
        getPhoto_xiangce = (Button) findViewById(R.id.get_photo_phone);
        this.change = change;
        this.crop = isCrop;
    }

    /**
     * fragment.getActivity() is used for content queries and as the fallback launcher, so the
     * fragment should be attached.
     */
    public GetPhontoDialog(Context context, int theme, Fragment fragment, IChange change, boolean isCrop) {
        this(context, theme, fragment.getActivity(), change, isCrop);
        this.fragment = fragment;
    }

    public void onClick(int v) {
        // Dismissed first, so the dialog is gone before any external activity starts, whichever
        // button was pressed.
        this.dismiss();
        switch (v) {
            case R.id.get_phone_pai:
                try {
                    Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    if (crop) {
                        REQUEST_CODE = CROP;

                    } else {
                        REQUEST_CODE = TAKE_PICTURE;

                    }
                    // The current milliseconds plus _tmp.jpg give each capture its own cache file
                    // name.
                    fileName = System.currentTimeMillis() + "_tmp.jpg";
                    imageUri = Uri.fromFile(new File(ImageTools.getPicCachePath(), fileName));
                    // EXTRA_OUTPUT makes the camera write the full image to imageUri, which is why
                    // the result handlers read the file from there.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE);


                } catch (Exception e) {
                    // A failure while building or starting the camera intent is only printed; no
                    // callback follows.
                    e.printStackTrace();
                }

                break;
            case R.id.get_photo_phone:
                // ACTION_PICK over the external images content uri lets the user choose an
                // existing image; the chosen uri comes back in data, and imageUri is not touched.
                Intent intent = new Intent(Intent.ACTION_PICK);
                if (crop) {
                    REQUEST_CODE = CROP;
                } else {
                    REQUEST_CODE = CHOOSE_PICTURE;

                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE);
                break;


            default:
                // Unknown ids only dismiss again; the dialog was already dismissed above, so this
                // changes nothing.
                this.dismiss();
                break;
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled camera, picker or crop calls nothing and leaves
        // imageUri as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_PICTURE:
                    // A result without a uri reports nothing.
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        String path;
                        // content uris are resolved to a file path through the MediaStore DATA
                        // column; other schemes use the uri's own path.
                        if (originalUri.getScheme().equals("content")) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor cursor = activity.getContentResolver().query(originalUri, proj, null, null, null);
                            // A null cursor ends the whole method without a callback.
                            if (cursor == null) return;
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
                            // Plain gallery picks report with false, while camera and final crop
                            // results pass true.
                            change.getPhoto(false, file);
                        }
                    }


                    break;
                case TAKE_PICTURE:
                    // The camera result is read from the file at imageUri chosen in onClick, not
                    // from data.
                    file = new File(imageUri.getPath());
                    change.getPhoto(true, file);
                    break;
                case CROP:
                    // No data is taken as the camera branch: the capture at imageUri is reported
                    // first, flagged false, before cropping.
                    if (data == null) {
                        System.out.println(imageUri.getPath());
                        file = new File(imageUri.getPath());
                        change.getPhoto(false, file);
                    } else {
                        // A gallery pick in crop mode resolves and reports the original file the
                        // same way as CHOOSE_PICTURE.
                        Uri pickedUri = data.getData();
                        String path;
                        if (pickedUri != null) {
                            if (pickedUri.getScheme().equals("content")) {
                                String[] proj = {MediaStore.Images.Media.DATA};
                                ContentResolver cr = activity.getContentResolver();
                                Cursor cursor = cr.query(pickedUri, proj, null, null, null);
                                if (cursor == null) return;
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                path = cursor.getString(column_index);
                                cursor.close();
                            } else {
                                path = pickedUri.getPath();
                            }
                            // Without a file path the uncropped image is not reported; the crop
                            // below still opens on the URI.
                            if (path != null) {
                                file = new File(path);
                                change.getPhoto(false, file);
                            }
                        } else {
                            // A gallery result without a uri stops here, so no crop editor opens.
                            break;
                        }
                    }


                    // Second phase of CROP: the uncropped file, if it has a path, has already been
                    // reported, and the crop editor opens next.
                    Intent intent;
                    // A picked image is cropped into a fresh cache file and the gallery original
                    // is left alone; a camera capture is cropped in place, input and output both
                    // imageUri.
                    if (data != null) {
                        Uri srcUri = data.getData();
                        String fileName = System.currentTimeMillis() + "_tmp.jpg";
                        // imageUri is replaced so CROP_PICTURE later reads the crop output rather
                        // than the picked source.
                        imageUri = Uri.fromFile(new File(ImageTools.getPicCachePath(), fileName));
                        intent = getCropImageIntent(srcUri, imageUri);
                    } else {
                        intent = getCropImageIntent(imageUri);
                    }
                    // The crop result comes back as CROP_PICTURE, which is handled on the next
                    // onActivityResult call.
                    startActivityForResult(intent, CROP_PICTURE);
                    break;
                case CROP_PICTURE:
                    // Reads the image from imageUri because return-data is false, so the crop
                    // app may return no intent at all.
                    if (imageUri != null) {
                        // The cropped file is reported with true, marking the final result.
                        change.getPhoto(true, new File(imageUri.getPath()));
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Crops in place: the source uri is also the output uri.
     */
    private Intent getCropImageIntent(Uri data) {
        return getCropImageIntent(data, data);
    }

    private Intent getCropImageIntent(Uri data, Uri outUri) {
        Intent intent = new Intent();
        // A null source yields an empty intent with no action.
        if (data != null) {
            intent.setAction("com.android.camera.action.CROP");
            intent.setDataAndType(data, "image/*");
            intent.putExtra("crop", "true");
            // A 1:1 ratio with 250 by 250 output pixels gives a square crop; scale and
            // noFaceDetection are passed to the crop app as they are.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("scale", false);
            // The crop app then writes the image only to outUri, which is the file CROP_PICTURE
            // later reads.
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            // The format is sent as the enum's name string, here JPEG.
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
        }
        return intent;
    }

    private void startActivityForResult(Intent intent, int request_code) {
        // The fragment is preferred so its own onActivityResult gets the result; with neither
        // fragment nor activity nothing starts and no result ever arrives.
        if (fragment != null) {
            fragment.startActivityForResult(intent, request_code);
        } else if (activity != null) {
            activity.startActivityForResult(intent, request_code);
        }
    }


    @Override
    public void show() {
        // Unless external storage reports MEDIA_MOUNTED, a short toast is shown and the dialog
        // never appears.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "请插入SD卡！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        super.show();
    }
}
