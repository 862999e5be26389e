/*
 * Stand-in for PictureSelector (com.luck.picture.lib), which no registry here serves:
 * only the members that the app uses.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures through the system: openGallery asks the system picker (ACTION_GET_CONTENT),
 * openCamera the camera app (ACTION_IMAGE_CAPTURE, which hands back its picture in the "data"
 * extra), both started for the caller's request code. obtainMultipleResult turns the returned
 * Intent into LocalMedia: picked content is copied into the app's cache, and with compress(true)
 * each picture also gets a JPEG copy of at most 1280 px per side.
 */
public final class PictureSelector {

    private static final String TAG = "PictureSelector";
    private static final int MAX_COMPRESSED_SIDE = 1280;

    /** The request that was started last, read back when its result arrives. */
    private static PictureSelectionModel sPending;
    private static Context sAppContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /**
     * Unlike the library, which opens its own gallery or camera screen, this stub hands the
     * request to the system picker or camera app. The user is therefore shown no selection limit
     * and none of the earlier picks, and maxSelectNum and the earlier picks are applied only
     * afterwards, in obtainMultipleResult.
     */
    void start(PictureSelectionModel model, int requestCode) {
        Intent intent;
        if (model.camera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(model.mimeType == PictureMimeType.ofImage() ? "image/*" : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.selectionMode == PictureSelectionModel.MULTIPLE);
        }
        // The request is kept in a static field rather than travelling in the result Intent. The
        // result is therefore read against whichever request was started last. If the process has
        // been recreated in between, sPending is null and obtainMultipleResult returns an empty
        // list.
        sPending = model;
        sAppContext = mActivity.getApplicationContext();
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * The pictures of the result: in multiple mode the ones picked before followed by the new
     * ones (no path twice, at most maxSelectNum), in single mode the new one.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = sPending;
        if (request == null || data == null) {
            return result;
        }
        List<LocalMedia> picked = readPicked(data, request.compress);
        if (request.selectionMode == PictureSelectionModel.SINGLE) {
            if (!picked.isEmpty()) {
                result.add(picked.get(0));
            }
            return result;
        }
        result.addAll(request.selected);
        for (LocalMedia media : picked) {
            if (result.size() >= request.maxSelectNum) {
                break;
            }
            boolean known = false;
            for (LocalMedia m : result) {
                known |= media.getPath().equals(m.getPath());
            }
            if (!known) {
                result.add(media);
            }
        }
        return result;
    }

    private static List<LocalMedia> readPicked(Intent data, boolean compress) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : copyToCache(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        if (uris.isEmpty()) {
            Bitmap photo = data.getParcelableExtra("data");
            if (photo != null) {
                File file = new File(cacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                if (writeJpeg(photo, file)) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            medias.add(toMedia(path, compress));
        }
        return medias;
    }

    private static File cacheDir() {
        File dir = new File(sAppContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** Copies picked content into the cache; the same content always lands in the same file. */
    private static String copyToCache(Uri uri) {
        File file = new File(cacheDir(), "pick_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static LocalMedia toMedia(String path, boolean compress) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        LocalMedia media = new LocalMedia(path);
        if (compress) {
            media.setCompressPath(compress(path, bounds));
            media.setCompressed(true);
        }
        return media;
    }

    /** Writes a JPEG copy of at most MAX_COMPRESSED_SIDE px per side; the original if it can't be decoded. */
    private static String compress(String path, BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // In place of the library's own compression, the sample size doubles until the longer side
        // divided by it is at most 1280. For example, a 4000 px side gives 2000 at 2 and 1000 at
        // 4, so inSampleSize ends at 4.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_COMPRESSED_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File file = new File(cacheDir(), "compress_" + new File(path).getName() + ".jpg");
        boolean written = writeJpeg(bitmap, file);
        bitmap.recycle();
        return written ? file.getAbsolutePath() : path;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
            return false;
        }
    }

    /** Shows the pictures full screen, one per page, starting at position; a tap closes it. */
    public void externalPicturePreview(int position, final List<LocalMedia> medias) {
        // The library starts its own preview activity; this stub shows a full-screen Dialog
        // instead, with only a page counter and tap-to-close.
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mActivity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(mActivity);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView counter = new TextView(mActivity);
        counter.setTextColor(Color.WHITE);
        counter.setTextSize(16);
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        counter.setPadding(padding, padding, padding, padding);
        root.addView(counter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                LocalMedia media = medias.get(page);
                String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
                ImageView image = new ImageView(mActivity);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setImageBitmap(decodeForScreen(path));
                image.setOnClickListener(v -> dialog.dismiss());
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                counter.setText((page + 1) + "/" + medias.size());
            }
        });
        pager.setCurrentItem(position, false);
        counter.setText((pager.getCurrentItem() + 1) + "/" + medias.size());
        dialog.setContentView(root);
        dialog.show();
    }

    private Bitmap decodeForScreen(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(mActivity.getResources().getDisplayMetrics().widthPixels,
                mActivity.getResources().getDisplayMetrics().heightPixels);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= screen) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
