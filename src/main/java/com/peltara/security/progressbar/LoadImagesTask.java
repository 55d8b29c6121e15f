package com.peltara.security.progressbar;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the paths of the most recent images on the device, up to the number being scanned, and
 * puts them in front of the adapter's placeholders.
 */
class LoadImagesTask extends AsyncTask<Void, Void, List> {
    private final ThumbnailPagerAdapter adapter;
    private final int imagesBeingScanned;

    LoadImagesTask(ThumbnailPagerAdapter adapter, int imagesBeingScanned) {
        this.adapter = adapter;
        this.imagesBeingScanned = imagesBeingScanned;
    }

    @Override
    protected List doInBackground(Void... params) {
        List paths = new ArrayList();
        Cursor cursor = adapter.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (paths.size() < imagesBeingScanned && cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return paths;
    }

    @Override
    protected void onPostExecute(List paths) {
        adapter.prependItems(paths);
    }
}
