/*
 * The image picker's picture grid. It lists the pictures on the device (MediaStore), newest first,
 * one folder at a time, and returns the picked files to the screen that opened it: result code
 * 1004 (ImagePicker.RESULT_CODE_ITEMS) with the paths as a Serializable ArrayList<String> under
 * "extra_selected_img_path_list". What it offers follows the ImagePicker settings:
 * - single mode: a tap on a picture picks it and closes the grid (cut to its centre square first
 *   when crop is on); multi mode: check boxes up to the select limit, a confirm button in the title
 *   bar, a preview of the selection and a full-screen preview on tapping a picture
 *   (ImagePreviewActivity);
 * - showCamera: the first cell takes a photo (saved through MediaStore), or records a video when
 *   haveTakeVideo is on;
 * - showVideoFolder: videos appear as their own folder; hideAllPick: no "all pictures" folder.
 * The title shows the current folder; tapping it lists the folders. Reading the pictures needs the
 * storage (or media) read permission, which is asked for when missing.
 */
package com.briberix.app.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.data.ImageFolder;
import com.briberix.app.data.ImageItem;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.imagepicker.ImagePicker;
import com.briberix.app.loader.GlideImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection state lives in the ImagePicker singleton, not here: the grid reads it again on every
 * redraw and on each onImageSelected callback, and the listener registered in onCreate is removed
 * in onDestroy.
 */
public class ImageGridActivity extends BaseActivity implements ImagePicker.OnImageSelectedListener {

    /**
     * Permission codes come back through onRequestPermissionsResult and activity codes through
     * onActivityResult, so each group only has to be distinct within itself.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_TAKE_PHOTO = 1001;
    private static final int REQUEST_TAKE_VIDEO = 1002;
    private static final int REQUEST_PREVIEW = 1003;
    /**
     * Also drives the cell size in onCreate; it has to agree with the grid's column count for the
     * cells to fit.
     */
    private static final int COLUMNS = 3;

    private ImagePicker imagePicker;
    private TextView mTvTitle;
    private TextView mBtnOk;
    private TextView mBtnPreview;
    private View mFooter;
    private TextView mTvEmpty;
    private GridView mGridView;
    private ImageGridAdapter mAdapter;
    /**
     * Filled by showFolders; the folder dialog lists it in the same order and picks by index from
     * it.
     */
    private final List<ImageFolder> mFolders = new ArrayList<>();
    /**
     * Null until the first load ends; the adapter treats null as zero pictures, so before then
     * only the camera cell can appear.
     */
    private ImageFolder mCurrentFolder;
    /** Where the camera app writes the photo or video being taken. */
    private Uri mCaptureUri;
    /** What the camera cell was asked for while the camera permission was being asked: 0 photo, 1 video. */
    private int mPendingCapture = -1;
    /**
     * Side of each square cell in px, also handed to the image loader as the thumbnail size.
     */
    private int mCellSize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brings back what onSaveInstanceState stored, so a camera result or permission answer
        // that arrives after the activity was recreated still finds its target uri and pending
        // choice.
        if (savedInstanceState != null) {
            mCaptureUri = savedInstanceState.getParcelable("capture_uri");
            mPendingCapture = savedInstanceState.getInt("pending_capture", -1);
        }
        setContentView(R.layout.activity_image_grid);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        imagePicker = ImagePicker.getInstance();
        // Thumbnails are drawn through the picker's loader; a Glide loader is set only when none
        // was configured beforehand.
        if (imagePicker.getImageLoader() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        // Paired with the removal in onDestroy; without it the singleton would keep calling a
        // destroyed activity.
        imagePicker.addOnImageSelectedListener(this);

        findViewById(R.id.back).setOnClickListener(v -> finish());
        mTvTitle = (TextView) findViewById(R.id.title);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mFooter = findViewById(R.id.ll_footer);
        mBtnPreview = (TextView) findViewById(R.id.btn_preview);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mGridView = (GridView) findViewById(R.id.gridview);

        // Leaves a 2 dp gap on each side of every column: at 1080 px wide and density 3, dp(2) is
        // 6, so (1080 - 6 * 4) / 3 = 352 px per cell.
        mCellSize = (getResources().getDisplayMetrics().widthPixels - dp(2) * (COLUMNS + 1)) / COLUMNS;
        mAdapter = new ImageGridAdapter();
        mGridView.setAdapter(mAdapter);

        boolean multi = imagePicker.isMultiMode();
        // Single mode has no confirm or preview buttons, because a tap on a picture returns at
        // once.
        mBtnOk.setVisibility(multi ? View.VISIBLE : View.GONE);
        mFooter.setVisibility(multi ? View.VISIBLE : View.GONE);
        // The button is also disabled at zero by updateSelectionViews; this check repeats that
        // guard.
        mBtnOk.setOnClickListener(v -> {
            if (imagePicker.getSelectImageCount() > 0) {
                returnPaths(imagePicker.getSelectedImagePaths());
            }
        });
        // Shows only the selected items, starting at the first; onActivityResult resets preview
        // mode once the preview returns.
        mBtnPreview.setOnClickListener(v -> {
            if (imagePicker.getSelectImageCount() > 0) {
                imagePicker.setPreviewMode(true);
                openPreview(new ArrayList<>(imagePicker.getSelectedImages()), 0);
            }
        });
        mTvTitle.setOnClickListener(v -> showFolderList());
        // Sets the button text from any selection the picker already holds before this screen
        // opened.
        updateSelectionViews();

        // Loading waits for the read permission; if it is asked for here, the load happens in
        // onRequestPermissionsResult.
        if (hasReadPermission()) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, readPermissions(), REQUEST_PERMISSION_STORAGE);
        }
    }

    // ---------------------------------------------------------------- loading

    /** Android 13 split the storage permission into media permissions, for apps targeting it. */
    private String[] readPermissions() {
        if (Build.VERSION.SDK_INT >= 33 && getApplicationInfo().targetSdkVersion >= 33) {
            // Both the device and the app's target level must be 33 or higher for the media
            // permissions to apply; the video permission is added only when videos are listed.
            return imagePicker.isShowVideoFolder()
                    ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
                    : new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasReadPermission() {
        // Every permission in the list must be granted; a single missing one returns false.
        for (String permission : readPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // The pending choice is read and reset before acting, so a later permission answer
            // cannot start the same capture again.
            int pending = mPendingCapture;
            mPendingCapture = -1;
            // Only CAMERA was asked for under this code, so the first grant result is the one that
            // matters.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture(pending);
            } else {
                Toast.makeText(this, "没有相机权限，无法拍摄", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_STORAGE) {
            // Checks every read permission again rather than trusting grantResults, so granting
            // images but refusing video still counts as refused.
            if (hasReadPermission()) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取相册的权限，无法选择图片", Toast.LENGTH_SHORT).show();
                mTvEmpty.setText("没有读取相册的权限");
                mTvEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Reads MediaStore off the main thread, then shows the folders. */
    private void loadImages() {
        final boolean withVideos = imagePicker.isShowVideoFolder();
        // Both queries run on one worker thread; the results go back to the UI thread and are
        // dropped if the activity is finishing, because showFolders touches views.
        new Thread(() -> {
            final ArrayList<ImageItem> images = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0);
            final ArrayList<ImageItem> videos = withVideos
                    ? query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1) : new ArrayList<ImageItem>();
            runOnUiThread(() -> {
                if (!isFinishing()) {
                    showFolders(images, videos);
                }
            });
        }, "image-picker-loader").start();
    }

    private ArrayList<ImageItem> query(Uri uri, int type) {
        ArrayList<ImageItem> items = new ArrayList<>();
        // Read by position in the loop below, so this order must match indexes 0 to 6 there.
        String[] projection = {
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.WIDTH,
                MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = null;
        try {
            // Newest first; folders later take their first item as the cover, so each cover is
            // that folder's newest file.
            cursor = getContentResolver().query(uri, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.width = cursor.getInt(3);
                item.height = cursor.getInt(4);
                item.mimeType = cursor.getString(5);
                item.addTime = cursor.getLong(6);
                item.type = type;
                // Rows with an empty path or a file no longer on disk are skipped, so every item's
                // path can later be opened as a File for grouping and cropping.
                if (!TextUtils.isEmpty(item.path) && new File(item.path).exists()) {
                    items.add(item);
                }
            }
        } catch (RuntimeException e) {
            // no media provider, or the permission was withdrawn meanwhile: an empty list
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /** "All pictures" (unless hidden), one folder per directory, then "all videos" if any. */
    private void showFolders(ArrayList<ImageItem> images, ArrayList<ImageItem> videos) {
        // Rebuilt from scratch on each load, so a second load does not duplicate folders.
        mFolders.clear();
        // The combined picture folder goes first, and only when it is not hidden and there is at
        // least one picture.
        if (!imagePicker.isHideAllPick() && !images.isEmpty()) {
            mFolders.add(folder("全部图片", "/", images, 0));
        }
        // Keeps directories in the order their newest picture appears, since images are already
        // sorted newest first. For example, a.jpg in /DCIM/Camera, then b.jpg in /Pictures, then
        // c.jpg in /DCIM/Camera gives Camera (a, c) followed by Pictures (b).
        Map<String, ImageFolder> byDir = new LinkedHashMap<>();
        for (ImageItem item : images) {
            File parent = new File(item.path).getParentFile();
            // Files without a parent directory are grouped under "/".
            String dir = parent == null ? "/" : parent.getAbsolutePath();
            ImageFolder f = byDir.get(dir);
            if (f == null) {
                // Folders are keyed by full path but named by the last path segment, so two
                // directories with the same last name show as two entries with the same name.
                f = folder(parent == null ? "/" : parent.getName(), dir, new ArrayList<ImageItem>(), 0);
                byDir.put(dir, f);
            }
            f.images.add(item);
        }
        for (ImageFolder f : byDir.values()) {
            // folder() was built with an empty list and so got no cover; the cover is set now that
            // the list is filled, from its first and newest item.
            f.cover = f.images.get(0);
            mFolders.add(f);
        }
        // The video folder always comes last and only holds anything when video listing is on.
        if (!videos.isEmpty()) {
            mFolders.add(folder("所有视频", "/video", videos, 1));
        }
        // With nothing found, an empty picture folder is selected but not added to mFolders, so
        // mCurrentFolder is non-null from here on and the empty text can show.
        selectFolder(mFolders.isEmpty() ? folder("全部图片", "/", new ArrayList<ImageItem>(), 0) : mFolders.get(0));
    }

    private ImageFolder folder(String name, String path, ArrayList<ImageItem> images, int type) {
        ImageFolder f = new ImageFolder();
        f.name = name;
        f.path = path;
        f.images = images;
        f.cover = images.isEmpty() ? null : images.get(0);
        f.type = type;
        return f;
    }

    private void selectFolder(ImageFolder folder) {
        mCurrentFolder = folder;
        // The arrow hint appears only with more than one folder, matching showFolderList, which
        // does nothing below two.
        mTvTitle.setText(folder.name + (mFolders.size() > 1 ? " ▾" : ""));
        mAdapter.notifyDataSetChanged();
        boolean empty = folder.images.isEmpty();
        mTvEmpty.setText(folder.type == 1 ? "没有找到视频" : "没有找到图片");
        // The empty text stays hidden while the camera cell is shown, since the grid is then not
        // empty.
        mTvEmpty.setVisibility(empty && !imagePicker.isShowCamera() ? View.VISIBLE : View.GONE);
    }

    private void showFolderList() {
        // Zero or one folder leaves nothing to choose between.
        if (mFolders.size() < 2) {
            return;
        }
        String[] names = new String[mFolders.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mFolders.get(i).name + "（" + mFolders.get(i).images.size() + "）";
        }
        // The dialog's which is an index into mFolders, valid because names were built in the same
        // order.
        new AlertDialog.Builder(this)
                .setTitle("选择相册")
                .setItems(names, (dialog, which) -> selectFolder(mFolders.get(which)))
                .show();
    }

    // ---------------------------------------------------------------- picking

    private void onCellClick(int position) {
        // With the camera cell at position 0, each picture sits one position later than its index
        // in the folder.
        int offset = imagePicker.isShowCamera() ? 1 : 0;
        if (position < offset) {
            onCameraClick();
            return;
        }
        int index = position - offset;
        // Maps the grid position to the folder list; for example, with the camera shown, position
        // 3 is image index 2.
        ImageItem item = mCurrentFolder.images.get(index);
        if (imagePicker.isMultiMode()) {
            // In multi mode a tap opens the full-screen preview of the whole current folder at the
            // tapped item; ticking is done only through the check box.
            imagePicker.setPreviewMode(false);
            openPreview(mCurrentFolder.images, index);
        } else {
            // Single mode returns the tapped item at once, cropped first when crop is on.
            pickSingle(item);
        }
    }

    private void onCheckClick(ImageItem item, CheckBox checkBox) {
        int limit = imagePicker.getSelectLimit();
        // The check box has already toggled when the click arrives, so isChecked() is the new
        // state. A new tick at the limit is undone, for example the 10th with a limit of 9, while
        // unticking is always allowed. A limit of 0 or less means no limit.
        if (checkBox.isChecked() && limit > 0 && imagePicker.getSelectImageCount() >= limit) {
            checkBox.setChecked(false);
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // The position passed is the item's index in the current folder, not its grid position.
        imagePicker.addSelectedImageItem(mCurrentFolder.images.indexOf(item), item, checkBox.isChecked());
    }

    private void pickSingle(ImageItem item) {
        String path = item.path;
        // Only pictures are cropped; videos are returned by their own path.
        if (item.type == 0 && imagePicker.isCrop()) {
            String cropped = cropToSquare(path);
            // A file that cannot be decoded or saved keeps the grid open and returns nothing.
            if (cropped == null) {
                Toast.makeText(this, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            path = cropped;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        returnPaths(paths);
    }

    private void returnPaths(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_PATH_LIST, (Serializable) paths);
        // Uses the picker's own result code rather than RESULT_OK, so the opening screen must
        // check for that code.
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void openPreview(ArrayList<ImageItem> items, int position) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        // ImageItem is Parcelable; the preview reads the list back as a (Serializable) ArrayList.
        intent.putParcelableArrayListExtra(ImagePicker.EXTRA_IMAGE_ITEMS, items);
        // Always opens the preview with the original-size flag off.
        intent.putExtra(ImagePicker.EXTRA_IS_ORIGINAL, false);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        // Runs for every selection change reported by the picker, including ones made in
        // onCheckClick and onCaptured.
        updateSelectionViews();
        mAdapter.notifyDataSetChanged();
    }

    private void updateSelectionViews() {
        int count = imagePicker.getSelectImageCount();
        int limit = imagePicker.getSelectLimit();
        // With 2 selected and a limit of 9, for example, the button shows the count as (2/9).
        mBtnOk.setText(count > 0 ? "完成(" + count + "/" + limit + ")" : "完成");
        mBtnOk.setEnabled(count > 0);
        mBtnPreview.setText(count > 0 ? "预览(" + count + ")" : "预览");
        mBtnPreview.setEnabled(count > 0);
    }

    // ---------------------------------------------------------------- camera

    private void onCameraClick() {
        // The dialog's which is 0 for a photo and 1 for a video, the same codes startCapture
        // takes.
        if (imagePicker.isHaveTakeVideo()) {
            new AlertDialog.Builder(this)
                    .setItems(new String[]{"拍照", "拍视频"}, (DialogInterface dialog, int which) -> startCapture(which))
                    .show();
        } else {
            startCapture(0);
        }
    }

    /**
     * 0 takes a photo, 1 records a video. The app declares the camera permission, so the camera
     * app may only be started once it is granted; it is asked for first when missing.
     */
    private void startCapture(int what) {
        // -1 marks "nothing pending", so a permission answer that arrives with no pending capture
        // starts nothing.
        if (what < 0) {
            return;
        }
        // The camera app is started only once CAMERA is granted; otherwise the choice is parked
        // and resumed in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mPendingCapture = what;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        // If the start throws SecurityException, the user sees a toast and the screen does not
        // crash.
        try {
            if (what == 1) {
                takeVideo();
            } else {
                takePhoto();
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera app writes the photo straight into a new MediaStore entry. */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without any activity to handle the intent, starting it would throw, so the user is told
        // instead.
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        try {
            // If the insert fails, the capture goes on without EXTRA_OUTPUT and the result is
            // looked up from the returned data instead.
            mCaptureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            mCaptureUri = null;
        }
        // Set before starting the camera app so onActivityResult, or a recreated activity via the
        // saved state, knows where the photo went.
        if (mCaptureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCaptureUri);
        }
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    private void takeVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        // Video capture gets no output uri, so capturedItem falls through to the uri the camera
        // returns.
        mCaptureUri = null;
        startActivityForResult(intent, REQUEST_TAKE_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // Only a successful capture is added; for any other result, the entry created for
                // it is deleted instead.
                if (resultCode == RESULT_OK) {
                    ImageItem item = capturedItem(data, 0);
                    if (item != null) {
                        onCaptured(item);
                    } else {
                        Toast.makeText(this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else if (mCaptureUri != null) {
                    // nothing was taken: drop the empty entry made for it
                    try {
                        getContentResolver().delete(mCaptureUri, null, null);
                    } catch (RuntimeException ignored) {
                    }
                }
                // Cleared on every photo result so a later capture never reuses or deletes this
                // entry.
                mCaptureUri = null;
                break;
            case REQUEST_TAKE_VIDEO:
                // No entry was created for video, so a cancelled recording has nothing to clean
                // up.
                if (resultCode == RESULT_OK) {
                    ImageItem item = capturedItem(data, 1);
                    if (item != null) {
                        onCaptured(item);
                    } else {
                        Toast.makeText(this, "录像失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_PREVIEW:
                // Resets preview mode whatever the preview was opened for.
                imagePicker.setPreviewMode(false);
                // A confirm from the preview with something selected ends picking; otherwise the
                // grid and buttons are redrawn to match the picker's current selection.
                if (resultCode == RESULT_OK && imagePicker.getSelectImageCount() > 0) {
                    returnPaths(imagePicker.getSelectedImagePaths());
                } else {
                    updateSelectionViews();
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The file the camera made: the MediaStore entry given to it, else the uri it returned, else a
     * thumbnail bitmap it returned (saved to a file here).
     */
    private ImageItem capturedItem(Intent data, int type) {
        // Tries the MediaStore entry made in takePhoto first, then the uri the camera returned.
        Uri uri = mCaptureUri != null ? mCaptureUri : (data != null ? data.getData() : null);
        String path = null;
        if (uri != null) {
            path = pathOf(uri, type == 1 ? ".mp4" : ".jpg");
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // Some camera apps return only a small bitmap under "data" when given no output uri;
            // it is saved as a JPEG in the picker's cache directory.
            path = saveBitmap((Bitmap) data.getExtras().get("data"), "IMG_" + System.currentTimeMillis() + ".jpg",
                    Bitmap.CompressFormat.JPEG);
        }
        // With no uri and no bitmap, the caller shows a failure toast.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        ImageItem item = new ImageItem();
        item.name = file.getName();
        item.path = path;
        item.size = file.length();
        item.mimeType = type == 1 ? "video/mp4" : "image/jpeg";
        // In seconds, the same unit as the DATE_ADDED values read in query.
        item.addTime = System.currentTimeMillis() / 1000;
        item.type = type;
        return item;
    }

    /** The file path of a content uri; copied into the cache when the provider gives none. */
    private String pathOf(Uri uri, String suffix) {
        // A file uri already holds the path, so no provider query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A DATA path counts only if the file has content; an empty or missing file falls
                // through to copying the stream.
                if (!TextUtils.isEmpty(path) && new File(path).length() > 0) {
                    return path;
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The copy gets a timestamped name in the picker's cache directory, with the suffix the
        // caller chose for photo or video.
        File out = new File(pickerDir(), "CAP_" + System.currentTimeMillis() + suffix);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void onCaptured(ImageItem item) {
        // In multi mode a capture joins the grid rather than closing it.
        if (imagePicker.isMultiMode()) {
            int limit = imagePicker.getSelectLimit();
            // The new capture is ticked only while under the limit, or when there is no limit; it
            // is still shown either way.
            if (limit <= 0 || imagePicker.getSelectImageCount() < limit) {
                imagePicker.addSelectedImageItem(0, item, true);
            }
            if (mCurrentFolder != null) {
                // Inserted at index 0 to match the index given to addSelectedImageItem, and to
                // stay first in the newest-first order.
                mCurrentFolder.images.add(0, item);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // Single mode returns the capture at once, cropping a photo first when crop is on.
            pickSingle(item);
        }
    }

    // ---------------------------------------------------------------- crop

    /**
     * Cuts the picture to its centre square (at most 800 px) and saves it as a new PNG. Without
     * saveRectangle the corners outside the inscribed circle become transparent.
     */
    private String cropToSquare(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Decoding only the bounds reads the size without loading pixels; zero means the file is
        // not a decodable image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Worked example: a 4000x3000 photo has side 3000. The sample size goes to 2 because 3000
        // / 2 = 1500 is at least 800, and stops there because 3000 / 4 = 750 is not. That decodes
        // to 2000x1500.
        int side = Math.min(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving would still leave at least 800 px, so the
        // decoded short side stays at or above 800 whenever the original's was.
        while (side / (options.inSampleSize * 2) >= 800) {
            options.inSampleSize *= 2;
        }
        // The decode can still fail after the bounds read, so null is checked again here.
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        // Continuing the example, size is 1500 and out is 800; a picture with a short side under
        // 800 keeps its own size.
        int out = Math.min(size, 800);
        // Centred square: for 2000x1500 this is (250, 0, 1750, 1500), which is then scaled into
        // out x out.
        Rect src = new Rect((source.getWidth() - size) / 2, (source.getHeight() - size) / 2,
                (source.getWidth() + size) / 2, (source.getHeight() + size) / 2);
        Bitmap result = Bitmap.createBitmap(out, out, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst = new Rect(0, 0, out, out);
        if (imagePicker.isSaveRectangle()) {
            canvas.drawBitmap(source, src, dst, paint);
        } else {
            // The circle is drawn first in the paint's default opaque colour; SRC_IN then keeps
            // picture pixels only where the circle is, leaving transparent corners that the PNG
            // format preserves.
            canvas.drawCircle(out / 2f, out / 2f, out / 2f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, src, dst, paint);
        }
        // The decoded source is no longer needed once drawn, so its memory is freed before the
        // file is written.
        source.recycle();
        String name = "CROP_" + System.currentTimeMillis() + ".png";
        // Returns null if the file could not be written, which pickSingle reports as a failed
        // read.
        String saved = saveBitmap(result, name, Bitmap.CompressFormat.PNG);
        result.recycle();
        return saved;
    }

    private String saveBitmap(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        File file = new File(pickerDir(), name);
        try (OutputStream os = new FileOutputStream(file)) {
            // Quality 100 applies to JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, os);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private File pickerDir() {
        // The external cache directory may be null when shared storage is not available, so the
        // internal cache is used instead.
        File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File dir = new File(base, "imagepicker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a photo result or permission answer that arrives after recreation still finds
        // its uri and pending choice.
        outState.putParcelable("capture_uri", mCaptureUri);
        outState.putInt("pending_capture", mPendingCapture);
    }

    @Override
    protected void onDestroy() {
        // Removed before super so the singleton stops calling this activity once it is being
        // destroyed.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    /** This screen sends no requests. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }

    // ---------------------------------------------------------------- grid

    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera when it is shown; with no folder loaded yet, only that
            // cell is counted.
            int images = mCurrentFolder == null ? 0 : mCurrentFolder.images.size();
            return images + (imagePicker.isShowCamera() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            int offset = imagePicker.isShowCamera() ? 1 : 0;
            // Null marks the camera cell; getView uses that to draw it.
            return position < offset ? null : mCurrentFolder.images.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Layout params are set only on new cells; recycled cells already have the fixed
            // square size.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            ImageView thumb = convertView.findViewById(R.id.iv_thumb);
            TextView camera = convertView.findViewById(R.id.tv_camera);
            TextView videoTag = convertView.findViewById(R.id.tv_video_tag);
            final CheckBox check = convertView.findViewById(R.id.cb_check);
            final ImageItem item = (ImageItem) getItem(position);

            // Set on every bind, because a recycled view may have been used for another position
            // before.
            convertView.setOnClickListener(v -> onCellClick(position));
            if (item == null) {
                // A recycled picture cell is turned into the camera cell, so the thumbnail, video
                // tag and check box it held are cleared.
                camera.setVisibility(View.VISIBLE);
                camera.setText(imagePicker.isHaveTakeVideo() ? "拍摄" : "拍照");
                thumb.setImageDrawable(null);
                videoTag.setVisibility(View.GONE);
                check.setVisibility(View.GONE);
                return convertView;
            }
            camera.setVisibility(View.GONE);
            videoTag.setVisibility(item.type == 1 ? View.VISIBLE : View.GONE);
            // Only pictures get a thumbnail; video cells stay blank apart from the video tag.
            if (item.type == 0 && imagePicker.getImageLoader() != null) {
                imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, thumb, mCellSize, mCellSize);
            } else {
                thumb.setImageDrawable(null);
            }
            if (imagePicker.isMultiMode()) {
                check.setVisibility(View.VISIBLE);
                // Uses a click listener, not a change listener, so setChecked while binding
                // recycled cells never counts as a user tick.
                check.setChecked(imagePicker.isSelect(item));
                check.setOnClickListener(v -> onCheckClick(item, check));
            } else {
                check.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
