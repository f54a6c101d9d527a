/*
 * Stand-in for MediaPicker's MediaPickerActivity (a device picker, not served). Opened for a result,
 * it shows nothing: it hands back at once the files of the folder named by the system property
 * "picker.dir" that are of the kind asked for (videos or photos, by file extension, sorted by name;
 * only the first unless several may be picked) with RESULT_OK, or RESULT_CANCELED when there are
 * none or the property is unset. Must be declared in the manifest.
 */
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";
    private static final String EXTRA_MEDIA_SELECTED = "extra_media_selected";

    private static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v"};
    private static final String[] PHOTO_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(EXTRA_MEDIA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<MediaItem> getMediaItemSelected(Intent intent) {
        if (intent == null) {
            return null;
        }
        return (ArrayList<MediaItem>) intent.getSerializableExtra(EXTRA_MEDIA_SELECTED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra(EXTRA_MEDIA_OPTIONS);
        if (options == null) {
            options = new MediaOptions.Builder().build();
        }
        ArrayList<MediaItem> items = pick(options);
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_MEDIA_SELECTED, items);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private static ArrayList<MediaItem> pick(MediaOptions options) {
        ArrayList<MediaItem> items = new ArrayList<>();
        String dir = System.getProperty("picker.dir");
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            if (options.canSelectVideo() && hasExtension(file, VIDEO_EXTENSIONS)) {
                items.add(new MediaItem(file.getAbsolutePath()));
            } else if (options.canSelectPhoto() && hasExtension(file, PHOTO_EXTENSIONS)) {
                items.add(new MediaItem(file.getAbsolutePath()));
            }
            if (!options.canSelectMultiple() && !items.isEmpty()) {
                break;
            }
        }
        return items;
    }

    private static boolean hasExtension(File file, String[] extensions) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String extension : extensions) {
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }
}
