/*
 * Downloads a file from a URL into the app cache on the IntentService worker thread, then reports
 * the outcome by broadcast. Callers use the static downloadSplashVideo helper, which packs the
 * URL, the local filename and the action into an Intent. onHandleIntent dispatches on that action.
 * The result is sent under ACTION_DOWNLOAD_RESPONSE_KEY in a broadcast whose action is
 * ACTION_DOWNLOAD_VIDEO_SPLASH.
 */
package fr.valnodor.aoc2.services.download;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import fr.valnodor.aoc2.utils.Aoc2Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.parceler.Parcels;

/**
 * An {@link IntentService} used to perform background downloads.
 */
public class DownloadService extends IntentService {

    private static final String TAG = DownloadService.class.getSimpleName();

    public static final String ACTION_DOWNLOAD_VIDEO_SPLASH = "downloadSplashVideo";
    public static final String ACTION_DOWNLOAD_RESPONSE_KEY = "key:fileDownloadResponse";

    private static final String ACTION_KEY = "key:action";
    private static final String URL_KEY = "key:downloadUrl";
    private static final String LOCAL_FILENAME_KEY = "key:localFilename";

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * The local filename is fixed, so each download replaces the previous cached file.
     */
    public static void downloadSplashVideo(final Context context, String downloadSplashUrl) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(URL_KEY, downloadSplashUrl);
        intent.putExtra(LOCAL_FILENAME_KEY, "splash-video.mp4");
        intent.putExtra(ACTION_KEY, ACTION_DOWNLOAD_VIDEO_SPLASH);
        context.startService(intent);
    }

    /**
     * IntentService runs queued intents one at a time off the main thread. Intents that are null
     * or carry another action are ignored and produce no broadcast.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra(ACTION_KEY);
            if (ACTION_DOWNLOAD_VIDEO_SPLASH.equals(action)) {
                doDownloadSplashVideo(intent);
            }
        }
    }

    private void doDownloadSplashVideo(final Intent intent) {

        DownloadVideoResult downloadVideoResult = new DownloadVideoResult();

        String stringUrl = intent.getStringExtra(URL_KEY);
        String destinationFilename = intent.getStringExtra(LOCAL_FILENAME_KEY);

        // This file lives in the app cache directory, which the system may clear.
        File file = new File(getCacheDir(), destinationFilename);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(stringUrl);
            // Reads through an 8192-byte buffer in 1024-byte chunks. A read of -1 marks the end of
            // the stream.
            input = new BufferedInputStream(url.openStream(), 8192);

            byte[] data = new byte[1024];
            int count;
            output = new FileOutputStream(file.getPath());
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();

            // Success and path are set only after every byte is written and flushed, so any
            // exception leaves them unset.
            downloadVideoResult.setSuccess(true);
            downloadVideoResult.setFilePath(file.getPath());

        } catch (Exception e) {
            Aoc2Log.e(TAG, "Error treating action=" + ACTION_DOWNLOAD_VIDEO_SPLASH);
            e.printStackTrace();
        } finally {
            // close input stream
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // close output stream
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        // This broadcast goes out on every path through this method, so listeners must check the
        // success flag before using the path.
        Intent actionComplete = new Intent();
        actionComplete.setAction(ACTION_DOWNLOAD_VIDEO_SPLASH);
        actionComplete.putExtra(ACTION_DOWNLOAD_RESPONSE_KEY, Parcels.wrap(downloadVideoResult));
        sendBroadcast(actionComplete);
    }
}
