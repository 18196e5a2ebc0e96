package com.briberix.app.imagepicker;

import com.briberix.app.data.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared settings and selection of the image picker (activities.ImageGridActivity and
 * ImagePreviewActivity). A screen clears it, sets the image loader and the options below, then
 * opens ImageGridActivity for a result; the picked files come back as a list of paths (result code
 * RESULT_CODE_ITEMS, extra EXTRA_SELECTED_IMAGE_PATH_LIST).
 * <ul>
 * <li>multiMode: several pictures with check boxes (up to selectLimit) and a confirm button;
 * otherwise one tap picks one picture.</li>
 * <li>crop: a picked picture (single mode) is cut to its centre square and saved as a new file;
 * saveRectangle keeps that square as is, otherwise the corners outside the inscribed circle are
 * made transparent.</li>
 * <li>showCamera: the first cell takes a photo with the camera app.</li>
 * <li>showVideoFolder: videos are listed too (type 1); haveTakeVideo lets the camera cell record a
 * video instead of a photo.</li>
 * <li>hideAllPick: the folder list has no "all pictures" entry.</li>
 * </ul>
 */
public class ImagePicker {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_SELECTED_IMAGE_PATH_LIST = "extra_selected_img_path_list";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_IS_ORIGINAL = "extra_isOriginal";

    private static ImagePicker mInstance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    private boolean crop = true;
    private boolean saveRectangle = false;
    private boolean showCamera = true;
    private boolean showVideoFolder = false;
    private boolean haveTakeVideo = false;
    private boolean hideAllPick = false;
    private boolean previewMode = false;
    private ImageLoader imageLoader;
    private final ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    /**
     * Forgets the selection, the listeners and the loader, and puts every option back to its
     * default.
     */
    public void clear() {
        mSelectedImages.clear();
        mImageSelectedListeners.clear();
        imageLoader = null;
        multiMode = true;
        selectLimit = 9;
        crop = true;
        saveRectangle = false;
        showCamera = true;
        showVideoFolder = false;
        haveTakeVideo = false;
        hideAllPick = false;
        previewMode = false;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isShowVideoFolder() {
        return showVideoFolder;
    }

    public void setShowVideoFolder(boolean showVideoFolder) {
        this.showVideoFolder = showVideoFolder;
    }

    public boolean isHaveTakeVideo() {
        return haveTakeVideo;
    }

    public void setHaveTakeVideo(boolean haveTakeVideo) {
        this.haveTakeVideo = haveTakeVideo;
    }

    public boolean isHideAllPick() {
        return hideAllPick;
    }

    public void setHideAllPick(boolean hideAllPick) {
        this.hideAllPick = hideAllPick;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    /**
     * True while the preview pages through the selection rather than through a folder.
     */
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    /**
     * Adds (isAdd) or removes item and tells every listener; position is the item's place in the
     * list the user sees.
     */
    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!mSelectedImages.contains(item)) {
                mSelectedImages.add(item);
            }
        } else {
            mSelectedImages.remove(item);
        }
        // a copy, so a listener may unregister itself while being told
        for (OnImageSelectedListener listener : new ArrayList<>(mImageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * The paths of the selected pictures, in the order they were selected.
     */
    public ArrayList<String> getSelectedImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : mSelectedImages) {
            paths.add(item.path);
        }
        return paths;
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        if (!mImageSelectedListeners.contains(l)) {
            mImageSelectedListeners.add(l);
        }
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener l) {
        mImageSelectedListeners.remove(l);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }
}
