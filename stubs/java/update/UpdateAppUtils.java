/*
 * Stand-in for UpdateAppUtils 2.x (teprinciple; packages update, model, listener), which no registry
 * serves: a dialog with the caller's title and content; "立即更新" downloads the APK through the
 * framework's DownloadManager, "暂不更新" asks the cancel listener; a forced update has no cancel.
 */
package update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import listener.OnBtnClickListener;
import model.UiConfig;
import model.UpdateConfig;

public class UpdateAppUtils {

    private static UpdateAppUtils sInstance;
    private Context mContext;
    private String mApkUrl;
    private String mTitle;
    private String mContent;
    private UpdateConfig mUpdateConfig = new UpdateConfig();
    private OnBtnClickListener mCancelListener;

    /** The context the dialog is shown on (an Activity). */
    public static void init(Context context) {
        getInstance().mContext = context;
    }

    public static UpdateAppUtils getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateAppUtils();
        }
        return sInstance;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        mTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        mContent = content;
        return this;
    }

    /** The dialog's look; this stand-in has one. */
    public UpdateAppUtils uiConfig(UiConfig uiConfig) {
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig updateConfig) {
        mUpdateConfig = updateConfig;
        return this;
    }

    public UpdateAppUtils setCancelBtnClickListener(OnBtnClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public void update() {
        final boolean force = mUpdateConfig.isForce();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mContent)
                .setCancelable(false)
                .setPositiveButton("立即更新", null);
        if (!force) {
            builder.setNegativeButton("暂不更新", null);
        }
        final AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
                if (!force) {
                    dialog.dismiss();
                }
            }
        });
        if (!force) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // true: the listener has handled the click and the dialog stays
                    if (mCancelListener == null || !mCancelListener.onClick()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * This stub only queues the download with the system; the library downloads the APK itself and
     * then starts the installer.
     */
    private void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mApkUrl))
                .setTitle(mTitle)
                .setDescription(mContent)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
                        Uri.parse(mApkUrl).getLastPathSegment());
        if (mUpdateConfig.isCheckWifi()) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }
        ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
