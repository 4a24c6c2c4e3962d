/*
 * Downloads a file on an IO thread through BaseContract.PresenterHelper.runOnIoThread, under the
 * presenter's own Job, after first checking the network. attachView must run before downloadFile,
 * since each outcome goes to the stored view: offline, progress, the finished file or a failure.
 * On failure the partly written file is deleted and the view gets the exception's message.
 */
package me.renlenia.learn.agri.ui.technique.detail;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.EmailIntentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import me.renlenia.learn.agri.ui.base.BaseContract;
import me.renlenia.learn.agri.ui.base.BasePresenter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a technique file into the app's own storage, reporting progress in percent, and hands
 * the file to the view.
 */
public final class TechniqueDetailPresenterImpl extends BasePresenter<TechniqueDetailView> {
    /**
     * Created with no parent, so it is a root job; getJob hands it to the base class.
     */
    private final Job job = JobKt.Job(null);
    private TechniqueDetailView view;

    public void attachView(TechniqueDetailView view) {
        this.view = view;
    }

    @Override
    public Job getJob() {
        return job;
    }

    /**
     * The file is named after the title, with the extension of the URL's file name, so that the
     * viewer can be picked from it.
     */
    public void downloadFile(final Context context, final String url, final String title) {
        // Checked before anything else, so an offline call touches neither the network nor the
        // file system.
        if (!EmailIntentHelper.instance.isConnected()) {
            view.showNetworkError();
            return;
        }
        final String name = url.substring(url.lastIndexOf('/') + 1);
        final File dir = new File(context.getFilesDir(), "techniques");
        // For a URL ending in /doc/guide.pdf, name is guide.pdf, and a title of Rice gives
        // techniques/Rice.pdf. A name with no dot gives a file with no extension.
        final File file = new File(dir, title + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ""));
        BaseContract.PresenterHelper.runOnIoThread(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // try-with-resources closes the response on every path, including the IOException
                // thrown below for a failed status or a missing body, which the catch then
                // reports.
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    // Made only once the response is known to be good; a folder that already
                    // exists is left as it is.
                    dir.mkdirs();
                    // OkHttp gives -1 when the server sends no length, and the total > 0 check
                    // below then skips every progress report.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplies before dividing, so the long arithmetic keeps the
                                // percent: 4096 of 8192 bytes gives 4096*100/8192 = 50.
                                view.showLoading(true, (int) (done * 100 / total));
                            }
                        }
                    }
                    view.showFile(file);
                } catch (Exception e) {
                    // Removes a partly written or empty file, so a failed download does not leave
                    // a truncated file under that name.
                    file.delete();
                    view.showError(e.getLocalizedMessage());
                }
                return Unit.INSTANCE;
            }
        });
    }
}
