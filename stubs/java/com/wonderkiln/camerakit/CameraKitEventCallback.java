/*
 * Stand-in for CameraKit's com.wonderkiln.camerakit.CameraKitEventCallback: receives a capture's result.
 */
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {

    void callback(T event);
}
