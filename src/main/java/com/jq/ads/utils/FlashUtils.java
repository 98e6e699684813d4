/*
 * Switches the camera flash as a torch through Camera2's CameraManager. init must run first: it
 * keeps the manager and the id of the first camera that reports FLASH_INFO_AVAILABLE, and open and
 * close do nothing until such an id is found.
 */
package com.jq.ads.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * The camera torch: init finds the first camera with a flash, open and close switch its torch.
 * On a device without a flash both do nothing.
 */
public class FlashUtils {
    private static final String TAG = "FlashUtils";
    private CameraManager cameraManager;
    private String cameraId;

    public void init(Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                // The characteristic can be null, so Boolean.TRUE.equals counts null as no flash
                // instead of unboxing it.
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // An access failure on a first init leaves cameraId null, so open and close then
            // return at once.
            Log.e(TAG, "init", e);
        }
    }

    public void open() {
        setTorch(true);
    }

    public void close() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException | IllegalArgumentException e) {
            Log.e(TAG, "setTorch " + on, e);
        }
    }
}
