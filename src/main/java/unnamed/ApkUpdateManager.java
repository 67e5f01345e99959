/*
 * Downloads an application update package and hands it to the system installer. startUpdate
 * reloads the update record on an io thread, asks the server for the download URL through
 * fetchDownloadUrl and fetchUpdateInfo, then streams the file to disk through downloadFile and
 * downloadApk. Progress is sampled into a ProgressDialog, and the stream ends in installApk on
 * completion or onDownloadError on failure. Every step reads and writes the single path from
 * getApkPath, which is built from the directory stored in preferences. The constructor chooses
 * that directory when none is set and deletes any package left from an earlier run.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.telvovia.comet.emu.pro.R;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.internal.operators.flowable.FlowableSampleTimed;
import io.reactivex.internal.operators.flowable.FlowableSubscribeOn;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class ApkUpdateManager implements UpdateInstaller {

    public final ServerApi serverApi;
    public final DatabaseSession dataStore;
    public final GlobalSettings preferences;
    public final ConfigProvider settingsStore;

    public ApkUpdateManager(
            ServerApi serverApi,
            DatabaseSession dataStore,
            GlobalSettings preferences,
            ConfigProvider settingsStore
    ) {
        this.serverApi = serverApi;
        this.dataStore = dataStore;
        this.preferences = preferences;
        this.settingsStore = settingsStore;

        // The search runs only when preferences hold no directory; the empty value saved below
        // when no candidate is writable counts as unset, so the search repeats at the next
        // construction.
        String currentDir = getStorageDir();
        if (currentDir == null || currentDir.isEmpty()) {
            // Use the first writable directory of the candidates.
            ElementStream<File> candidates = ElementStream.of(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile(),
                    Environment.getExternalStorageDirectory().getAbsoluteFile()
            );
            Predicate<File> writable = ApkUpdateManager::isWritableDirectory;
            Iterator iterator = new FilterIterator<>(candidates.iterator, writable);
            Optional storageDir;
            if (iterator.hasNext()) {
                storageDir = new Optional<>(iterator.next());
            } else {
                storageDir = Optional.EMPTY;
            }
            // An empty value is stored when nothing was found, so startUpdate later sees an empty
            // directory and throws InstallException instead of downloading.
            if (storageDir.isPresent()) {
                this.preferences.setTempDirForUpdates(((File) storageDir.get()).getAbsolutePath());
            } else {
                this.preferences.setTempDirForUpdates("");
            }
        }

        // This runs after the directory is settled, so the path points into the chosen directory.
        // It removes a package left by an earlier download so it cannot be installed by mistake;
        // the result of delete is ignored here.
        File apkFile = new File(getApkPath());
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * All three checks are needed: a path that exists but is a writable regular file fails
     * isDirectory, and an existing read-only directory fails canWrite.
     */
    public static boolean isWritableDirectory(File dir) {
        return dir.exists() && dir.isDirectory() && dir.canWrite();
    }

    public String getStorageDir() {
        return preferences.getTempDirForUpdates();
    }

    /**
     * The file name is fixed, so at most one update package exists per directory; downloadFile
     * deletes it before each download and onDownloadError deletes it after a failure. Example:
     * directory "/sdcard/Download" gives "/sdcard/Download/com.example.stb.emu.pro.apk".
     */
    public final String getApkPath() {
        return getStorageDir() + "/com.example.stb.emu.pro.apk";
    }

    @Override
    public String getLanguage() {
        // The value "default" is replaced by the system locale's language. The result is the first
        // of en, ru and uk that LanguageMatcher accepts for it, or "en" when none is accepted.
        String item = settingsStore.getConfig().getAppLanguage();

        if ("default".equals(item)) {
            item = Locale.getDefault().getLanguage();
        }

        // Use the configured language if it is supported, English otherwise.
        ElementStream<String> languages = ElementStream.of("en", "ru", "uk");
        Iterator iterator = new FilterIterator<>(languages.iterator, new LanguageMatcher(item));
        Optional found;
        if (iterator.hasNext()) {
            found = new Optional<>(iterator.next());
        } else {
            found = Optional.EMPTY;
        }
        Object value = found.value;
        return (String) (value != null ? value : "en");
    }

    /**
     * Downloads the update and offers it for installation.
     *
     * @param updateId ID of the update record
     */
    @Override
    public void startUpdate(Context context, long updateId) throws InstallException {
        AppUpdate update = dataStore.load(AppUpdate.class, updateId);
        String storageDir = getStorageDir();
        // The check comes before any dialog or network work, so a missing directory fails fast
        // with InstallException.
        if (storageDir == null || storageDir.isEmpty()) {
            throw new InstallException();
        }

        String path = getApkPath();
        ProgressDialog dialog = new ProgressDialog(context);
        // The record is loaded again inside the stream so that the database read happens on the io
        // scheduler rather than on the caller's thread.
        Flowable<AppUpdate> updates = Flowable.just(dataStore)
                .map(session -> session.load(AppUpdate.class, updateId));
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        boolean requestOn = !(updates instanceof FlowableCreate);
        ObjectHelper.requireNonNull(io, "scheduler is null");
        // Building FlowableSubscribeOn directly matches updates.subscribeOn(io): requestOn is
        // false only for FlowableCreate sources. Each record becomes one URL, and each URL becomes
        // a stream of Progress items.
        Flowable<Progress> downloads = new FlowableSubscribeOn<>(updates, io, requestOn)
                .flatMap(this::fetchDownloadUrl)
                .flatMap(this::downloadFile);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler computation = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(computation, "scheduler is null");
        // Every 500 ms this emits only the newest progress item seen in that window, so the dialog
        // changes at most twice a second. The false flag means an item still pending when the
        // download completes is dropped; completion itself still reaches installApk.
        FlowableSampleTimed<Progress> sampled = new FlowableSampleTimed<>(downloads, 500L, unit, computation, false);
        Scheduler sampledIo = Schedulers.io();
        ObjectHelper.requireNonNull(sampledIo, "scheduler is null");
        boolean sampledRequestOn = !((Object) sampled instanceof FlowableCreate);
        ObjectHelper.requireNonNull(sampledIo, "scheduler is null");
        // Work runs on io while every callback runs on the main thread, because all of them touch
        // the dialog. The download starts here, before the dialog is configured and shown, because
        // the cancel handlers below need this Disposable.
        Disposable disposable = new FlowableSubscribeOn<>(sampled, sampledIo, sampledRequestOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        // Progress item.
                        progress -> dialog.setMessage(progress.toString()),
                        // Error callback.
                        error -> onDownloadError(path, dialog, error),
                        // Complete callback.
                        () -> installApk(dialog, context, path));

        dialog.setTitle(R.string.downloading_update_title);
        dialog.setCancelable(true);
        // Back cancels the download as the Cancel button does.
        dialog.setOnCancelListener(dlg -> disposable.dispose());
        dialog.setIndeterminate(false);
        // The positive button carries the cancel label. Disposing cancels the emitter, which stops
        // downloadApk's read loop at its next isCancelled check.
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.btn_cancel),
                (dlg, which) -> {
                    disposable.dispose();
                    dlg.dismiss();
                }
        );
        dialog.show();
    }

    public void installApk(ProgressDialog dialog, Context context, String path) throws Exception {
        dialog.dismiss();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getPathStrategy(context, "com.example.stb.emu.pro.provider").getUriForFile(file);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Logs the failure and deletes the partial or broken package so it cannot be installed later.
     * A failed delete is only logged, and the dialog is dismissed in every case.
     */
    public static void onDownloadError(String path, ProgressDialog dialog, Throwable th) throws Exception {
        Logger.root.error(th);
        // Remove broken APK file.
        File file = new File(path);
        if (file.exists()) {
            if (!file.delete()) {
                Logger.root.warn("Cannot delete temporary update file");
            }
        }

        dialog.dismiss();
    }

    public static Boolean isNull(String s) {
        return s == null;
    }

    /**
     * Fetch update URL from update server.
     *
     * @param update update record loaded from the database.
     * @param output emitter which receives the download URL.
     */
    public void fetchUpdateInfo(AppUpdate update, FlowableEmitter<String> output) throws Exception {
        if (!output.isCancelled() && update != null) {
            // Store time of this update check.
            UpdateInfo settings = settingsStore.getUpdateInfo();
            ((UpdateSettings) settings).last_check_timestamp = System.currentTimeMillis();
            dataStore.save(settings);

            // Request information about available updates.
            UpdateDescriptor descriptor = serverApi.requestInfo(update.hash).execute().body();
            Optional foundDescriptor = Optional.ofNullable(descriptor);
            Optional foundDownload;
            if (!foundDescriptor.isPresent()) {
                foundDownload = Optional.EMPTY;
            } else {
                foundDownload = Optional.ofNullable(((UpdateDescriptor) foundDescriptor.value).download);
            }
            Optional foundUrl;
            if (!foundDownload.isPresent()) {
                foundUrl = Optional.EMPTY;
            } else {
                foundUrl = Optional.ofNullable(((UpdateDescriptor.Download) foundDownload.value).url);
            }
            // ofNullable has already ruled out a null URL, so urlMissing is either empty, when the
            // descriptor, download entry or URL is missing and orElse reads it as TRUE, or it
            // holds false.
            Optional urlMissing = !foundUrl.isPresent()
                    ? Optional.EMPTY
                    : Optional.ofNullable(isNull((String) foundUrl.value));

            // No descriptor, download entry or URL fails the stream, so nothing is installed.
            if ((Boolean) urlMissing.orElse(Boolean.TRUE)) {
                Logger.info("Cannot get update URL!");
                output.tryOnError(new Failure("Cannot get update URL!"));
                return;
            } else {
                output.onNext(descriptor.download.url);
            }

            output.onComplete();
        }
    }

    /**
     * Wraps fetchUpdateInfo so that the blocking request runs only when the stream is subscribed;
     * it emits at most one URL.
     */
    public final Flowable<String> fetchDownloadUrl(AppUpdate update) {
        return Flowable.create(cb -> fetchUpdateInfo(update, cb), BackpressureStrategy.BUFFER);
    }

    /**
     * The old file is deleted when flatMap calls this method, before the download stream is
     * subscribed. If the delete fails, the stream errors at once instead of writing over the stale
     * file.
     */
    public final Flowable<? extends Progress> downloadFile(String url) {
        // Prepare temporary APK file name.
        String updatePath = getApkPath();

        // If old update is exists, remove it.
        File update = new File(updatePath);
        if (update.exists()) {
            // Delete old temporary update file.
            if (!update.delete()) {
                return Flowable.error(new Failure(""));
            }
        }

        // Create a stream of download progress.
        return Flowable.create(
                observable -> downloadApk(url, updatePath, observable),
                BackpressureStrategy.BUFFER
        );
    }

    /**
     * Download latest .apk package from the server.
     *
     * @param downloadUrl Direct URL to the package.
     * @param apkFilePath Absolute path to the downloaded package.
     * @param progressEvents Emitter which receives the download progress.
     */
    public static void downloadApk(
            String downloadUrl,
            String apkFilePath,
            FlowableEmitter<Progress> progressEvents
    ) throws Exception {
        BufferedSource source = null;
        BufferedSink output = null;

        try {
            // Prepare server requests.
            Request.Builder builder = new Request.Builder()
                    .url(downloadUrl);
            // A new OkHttpClient is built for each call, and execute() blocks the current io
            // thread until the response headers arrive.
            Call call = new OkHttpClient.Builder().build().newCall(builder.build());

            // Try to initiate connection with the server.
            Response result = call.execute();
            // A non-successful response is closed here and falls through, past finally, to the
            // RuntimeException at the end.
            if (!result.isSuccessful()) {
                Logger.root.warn("Cannot get response from server");
                result.close();
            } else {
                source = result.body().source();

                // OkHttp reports -1 when the length is unknown, and that value goes into every
                // DownloadProgress unchanged.
                long totalLength = result.body().contentLength();
                Sink fileSink = Okio.sink(new File(apkFilePath));
                output = Okio.buffer(fileSink);

                long downloadedBytes = 0;
                long previousBytes = 0;

                // Each pass reads up to 4096 bytes into the sink's buffer. The loop ends on end of
                // stream or when the subscriber cancels. A cancelled download still reaches flush
                // and onComplete, which the cancelled emitter then ignores.
                while (!progressEvents.isCancelled()) {
                    // Get new chunk of data.
                    long chunkSize = source.read(output.buffer(), 4096);
                    if (chunkSize == -1) {
                        break;
                    }

                    // Store and share current download state.
                    downloadedBytes += chunkSize;
                    previousBytes += chunkSize;
                    // Progress is sent only after more than 100 KB since the last report, and the
                    // counter then resets to zero. Example: with 4096-byte chunks, 25 chunks give
                    // exactly 102400 bytes, which is not above the limit, so the report comes on
                    // chunk 26 at 106496 bytes.
                    if (previousBytes > 100 * 1024) {
                        previousBytes = 0;
                        progressEvents.onNext(new DownloadProgress(downloadedBytes, totalLength));
                    }
                }

                source.close();

                output.flush();
                output.close();

                // Download finished or cancelled.
                progressEvents.onComplete();
                return;
            }
        } catch (InterruptedIOException e) {
            // This is caught before IOException, its superclass. An interruption after the
            // subscriber has cancelled is dropped silently. tryOnError returns false when the
            // error cannot be delivered, and the error then goes to reportError.
            if (!progressEvents.isCancelled()) {
                if (!progressEvents.tryOnError(e)) {
                    CommonUtils.reportError(e);
                }
            }
            // A cancelled download ends here too, with nothing to report.
            return;
        } catch (IOException ex) {
            if (!progressEvents.tryOnError(ex)) {
                CommonUtils.reportError(ex);
            }
            return;
        } finally {
            // These closes cover exceptions thrown in the middle of the loop; on the normal path
            // both were already closed above.
            Util.closeQuietly(source);
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached only after a non-successful response, because every other path returns inside
        // the try block.
        RuntimeException failure = new RuntimeException("Cannot download update file");
        if (!progressEvents.tryOnError(failure)) {
            CommonUtils.reportError(failure);
        }
    }

    /**
     * Built by downloadApk; its toString becomes the progress dialog's message text.
     */
    public static class DownloadProgress implements Progress {
        public long downloadedBytes;
        public long totalBytes;

        public DownloadProgress(long downloadedBytes, long totalBytes) {
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }

        @Override
        @SuppressLint("DefaultLocale")
        public String toString() {
            return String.format("Downloaded %1$s of %2$s",
                    AppDialogs.formatFileSize(downloadedBytes, true),
                    AppDialogs.formatFileSize(totalBytes, true));
        }
    }
}
