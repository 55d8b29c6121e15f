package com.peltara.app.util;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

/**
 * Provides helper methods for an application.
 * 
 *
 */
public class AppUtils
{
    private static final Logger LOG = LoggerFactory.getLogger(AppUtils.class);

    /**
     * The private constructor prevents instances; all methods are static.
     */
    private AppUtils()
    {
    }

    /**
     * Downloads a URL to a Uri.
     * 
     * @param context The context.
     * @param urlStr The URL String.
     * @return The Uri where the download is located or null.
     * @throws InterruptedException If the thread is interrupted.
     */
    public static Uri downloadToUri(Context context, String urlStr) throws InterruptedException
    {
        Downloader downloader = new Downloader(context, urlStr);
        // The fixed value 10000 is passed to Downloader.download, and its result is returned
        // unchanged.
        return downloader.download(10000L);
    }

    /**
     * Determines if an extension is for an image.
     * 
     * @param extension The extension to check.
     * @return true if the extension is for an image, false otherwise.
     */
    public static boolean isImageExtension(String extension)
    {
        // The check is case-sensitive and expects no leading dot, so "JPG" and ".png" give false.
        // A null extension gives false.
        return "jpg".equals(extension) || "png".equals(extension) || "gif".equals(extension);
    }

    /**
     * This returns the summed scan counts. A null array gives 0, and null paths are skipped.
     */
    public static int scanFiles(String[] pathnames)
    {
        int itemsScanned = 0;

        if (pathnames != null)
        {
            for (String path : pathnames)
            {
                if (path != null)
                {
                    File startPath = new File(path);
                    // A fresh callback is used for each path.
                    ScanCallback callback = new ScanCallback();
                    itemsScanned += FileScanner.scan(startPath, callback);
                }
            }
        }

        return itemsScanned;
    }

    public static int scaleForDensity(int dimension, DisplayMetrics displayMetrics)
    {
        // Density independent conversion factor from px to desired display dimension
        float dpMultConversionFactor = displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT;
        // DENSITY_DEFAULT is 160 and xdpi is a float, so the division is not integer division. For
        // example, xdpi 240 gives a factor of 1.5, and a dimension of 5 gives 7.5, which rounds to
        // 8.
        return Math.round(dimension * dpMultConversionFactor);
    }

}
