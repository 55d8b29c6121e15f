package com.peltara.lookoutcam;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.peltara.AppLogger;
import com.peltara.LookoutApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes lock-cam photos with the front camera, one at a time. Each photo is saved in the app's
 * files as lockcam-&lt;time&gt;.jpg.
 */
public class CameraCapture {
    private static CameraCapture instance;

    private Camera camera;
    /** Photos asked for and not yet saved. */
    private int count;
    private File lastPicture;

    public static synchronized CameraCapture getInstance() {
        if (instance == null) {
            instance = new CameraCapture();
        }
        return instance;
    }

    public boolean hasFrontCamera() {
        return frontCameraId() >= 0;
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        return -1;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized boolean isRunning() {
        return camera != null;
    }

    public synchronized File getLastPicture() {
        return lastPicture;
    }

    public void takePicture() {
        takePicture(null);
    }

    /**
     * Takes a photo while the lock cam is on; onDone runs once it is saved, or at once when no
     * photo can be taken.
     */
    public synchronized void takePicture(final Runnable onDone) {
        int id = frontCameraId();
        if (id < 0 || camera != null || !LookoutCam.isActive(LookoutApplication.getContext())) {
            done(onDone);
            return;
        }
        try {
            camera = Camera.open(id);
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            count++;
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera taken) {
                    save(data);
                    done(onDone);
                }
            });
        } catch (IOException | RuntimeException e) {
            AppLogger.logError("Lock cam failed", e);
            stopCapture();
            done(onDone);
        }
    }

    private synchronized void save(byte[] data) {
        Context context = LookoutApplication.getContext();
        File file = new File(context.getFilesDir(), "lockcam-" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            lastPicture = file;
        } catch (IOException e) {
            AppLogger.logError("Couldn't save lock cam photo", e);
        }
        if (count > 0) {
            count--;
        }
        stop();
        release();
    }

    private static void done(Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }

    public void startLockCam() {
        LookoutCam.setActive(LookoutApplication.getContext(), true);
        takePicture();
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Frees the camera unless a photo is still being taken.
     */
    public synchronized void release() {
        if (camera != null && count == 0) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Drops a photo still being taken and frees the camera.
     */
    public synchronized void stopCapture() {
        count = 0;
        stop();
        release();
    }
}
