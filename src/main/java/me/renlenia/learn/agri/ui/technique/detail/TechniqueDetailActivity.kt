/*
 * Shows one technique file full-screen, choosing a PDF, image or video viewer from the file's
 * extension. onCreate builds the toolbar, attaches the presenter and reads the item from the
 * intent. updateUI then asks the presenter to download the item, and the view callbacks
 * showLoading, showFile, showError and showNetworkError switch which layouts are visible. Dark
 * mode, a storage permission answer and a reconnect after a network error each return through
 * downloadCurrent to fetch the same item again. Scrolling a PDF hides the app bar for about a
 * second, and a resume counter shared by all instances periodically loads an interstitial ad.
 */
package me.renlenia.learn.agri.ui.technique.detail

import android.Manifest
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.receiver.ConnectivityReceiver
import app.util.media.MediaType
import me.renlenia.learn.agri.util.media.getMediaType
import me.renlenia.learn.agri.util.media.logStackTrace
import app.util.permission.STORAGE_PERMISSION_REQUEST
import app.util.permission.hasStoragePermission
import com.daimajia.numberprogressbar.NumberProgressBar
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.github.barteksc.pdfviewer.PDFView
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.AppBarLayout
import com.bumptech.glide.Glide
import me.imid.swipebacklayout.lib.SwipeBackLayout
import me.renlenia.learn.agri.R
import me.renlenia.learn.agri.custom.ui.SwipeBackActivity
import app.api.response.FileItem as Technique
import me.renlenia.learn.agri.ui.base.UiParams
import java.io.File

class TechniqueDetailActivity : SwipeBackActivity(), TechniqueDetailView, OnPreparedListener {

    /**
     * Because the count lives in the companion, it carries across instances of this activity, so
     * resumes of separate detail screens add to the same total.
     */
    companion object {
        // An interstitial is shown on every third resume
        private var resumeCount = 0
    }

    /**
     * displayPdf reads this when a PDF loads, so a change only affects the next render.
     */
    private var isDarkMode = false
    private var interstitialAd: InterstitialAd? = null
    /**
     * Stays uninitialized until the first network error; isInitialized checks guard both
     * registration and unregistration.
     */
    lateinit var networkConnectionReceiver: ConnectivityReceiver
    /**
     * True while the app bar is moved off-screen; applyChromeHidden uses it to ignore requests for
     * the state it is already in.
     */
    private var isChromeHidden = false
    /**
     * Handler and runnable keep the pending reveal task, so a new hide can cancel it before
     * scheduling another.
     */
    private var hideHandler: Handler? = null
    private var hideRunnable: Runnable? = null
    /**
     * Set once by loadTechnique from the intent; while it is null, downloadCurrent does nothing.
     */
    private var technique: Technique? = null
    private val presenter = TechniqueDetailPresenterImpl()

    /**
     * Without storage permission it returns silently; onRequestPermissionsResult comes back in
     * through downloadCurrent once the storage request is answered.
     */
    private fun downloadIfAllowed(url: String, title: String) {
        if (!hasStoragePermission()) {
            return
        }
        presenter.downloadFile(this, url, title)
    }

    /**
     * Both url and title are required; if either is null, nothing is downloaded.
     */
    private fun downloadCurrent() {
        val item = technique ?: return
        if (item.url == null || item.title == null) return
        downloadIfAllowed(item.url!!, item.title!!)
    }

    /**
     * Runs on the UI thread because it changes the button icon. The flag is set before
     * downloadCurrent, so when the file is shown again displayPdf passes the new value to
     * nightMode.
     */
    private fun applyDarkMode(enabled: Boolean) {
        runOnUiThread {
            isDarkMode = enabled
            (findViewById<ImageButton>(R.id.ibtnDarkMode))
                .setImageResource(if (enabled) R.drawable.ic_wb_sunny_black_24dp else R.drawable.ic_brightness_3_black_24dp)
            downloadCurrent()
        }
    }

    /**
     * Returns early when the requested state matches the current one, so repeated scroll events
     * while hidden neither restart the animation nor delay the reveal timer.
     */
    private fun applyChromeHidden(hidden: Boolean) {
        if ((isChromeHidden && hidden) || (!isChromeHidden && !hidden)) {
            return
        }
        isChromeHidden = hidden
        // Hiding moves the bar up by twice the toolbar height, e.g. a 56 px toolbar gives a
        // translation of -112; showing returns it to 0.
        val toolbarHeight = if (hidden) {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            -toolbar.height * 2
        } else {
            0
        }
        // The animation starts 100 ms after the call and runs for 300 ms.
        findViewById<AppBarLayout>(R.id.appBarLayout).animate()
            .translationY(toolbarHeight.toFloat())
            .setStartDelay(100)
            .setDuration(300)
            .start()
        // Each hide cancels any reveal still pending and posts a new one on the main looper, so at
        // most one reveal is queued and the bar returns 1000 ms after hiding.
        if (hidden) {
            hideHandler?.let { h ->
                hideRunnable?.let { r ->
                    h.removeCallbacks(r)
                }
            }
            val handler = Handler(Looper.getMainLooper())
            hideHandler = handler
            val runnable = Runnable { applyChromeHidden(false) }
            hideRunnable = runnable
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Any earlier ad is destroyed first, so only the newest one is held. The listener shows the ad
     * as soon as it finishes loading, and load failures are only logged.
     */
    private fun loadInterstitialAd() {
        interstitialAd?.destroy()
        val ad = InterstitialAd(this, "YOUR_PLACEMENT_ID")
        interstitialAd = ad
        ad.setAdListener(object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("Ads", "Interstitial ad displayed.");
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("Ads", "Interstitial ad dismissed.");
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("Ads", "Interstitial ad failed to load: " + adError.errorMessage);
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("Ads", "Interstitial ad is loaded and ready to be displayed!");
                interstitialAd?.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("Ads", "Interstitial ad clicked!");
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("Ads", "Interstitial ad impression logged!");
            }
        })
        interstitialAd?.loadAd()
    }

    /**
     * Makes the zoomable image view visible and lets Glide load the local file into it.
     */
    private fun displayImage(file: File) {
        runOnUiThread {
            val imageView = findViewById<PhotoView>(R.id.photoView)
            imageView.visibility = View.VISIBLE

            Glide.with(this)
                .load(file)
                .into(imageView)
        }
    }

    /**
     * Has no runOnUiThread of its own because showFile calls it from inside its UI-thread block.
     * The dark-mode button is shown only for PDFs, which open on the first page, and each page
     * scroll asks to hide the app bar.
     */
    private fun displayPdf(file: File) {
        findViewById<ImageButton>(R.id.ibtnDarkMode).visibility = View.VISIBLE
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        pdfView.visibility = View.VISIBLE

        pdfView.fromFile(file)
            .enableSwipe(true)
            .defaultPage(0)
            .onPageScroll { _, _ ->
                applyChromeHidden(true)
            }
            .nightMode(isDarkMode)
            .load()
    }

    /**
     * The prepared listener is set before setMedia, so onPrepared is in place to start playback
     * when preparation completes.
     */
    private fun displayVideo(file: File) {
        runOnUiThread {
            val videoView = findViewById<VideoView>(R.id.videoView)
            videoView.visibility = View.VISIBLE
            videoView.setOnPreparedListener(this)
            videoView.setMedia(Uri.fromFile(file))
        }
    }

    /**
     * Playback starts only here, after the video view reports the media as prepared.
     */
    override fun onPrepared() {
        findViewById<VideoView>(R.id.videoView).start()
    }

    private fun registerNetworkReceiver() {
        // One receiver serves every later network error; onDestroy unregisters it.
        if (::networkConnectionReceiver.isInitialized) return
        networkConnectionReceiver = ConnectivityReceiver()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        this.registerReceiver(networkConnectionReceiver, intentFilter)

        // The listener is attached after registration, and disconnect events are ignored.
        networkConnectionReceiver.setListener(object : ConnectivityReceiver.ConnectivityListener {
            override fun onConnected() {
                // Retry the download only while the network problem message is shown
                runOnUiThread {
                    val layoutError = findViewById<LinearLayout>(R.id.lytNetworkProblem)
                    if (layoutError.visibility == View.VISIBLE) {
                        downloadCurrent()
                    }
                }
            }

            override fun onDisconnected() {
            }
        })
    }

    /**
     * Enables left-edge swipe tracking on the swipe-back layout. attachView hands this activity to
     * the presenter as its view, and the navigation arrow runs the superclass back handling.
     */
    fun setupToolbar() {
        presenter.attachView(this)

        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener { super.onBackPressed() }

        // Starts with the progress bar at 0 and the error and PDF views hidden.
        showLoading(true, 0)
    }

    /**
     * Reads the item that TechniqueListFragment puts under "paramTechnique". A missing extra
     * returns early, while a value of another type fails the cast, is logged, and leaves technique
     * null.
     */
    fun loadTechnique() {
        val bundle = intent?.extras ?: return
        val obj = bundle.getSerializable("paramTechnique")
        obj ?: return
        try {
            technique = obj as Technique
            updateUI(UiParams())
        } catch (e: Exception) {
            e.logStackTrace()
        }
    }

    /**
     * Does nothing once the activity is destroyed; a null url or title is passed on as an empty
     * string.
     */
    override fun updateUI(uiParams: UiParams) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            findViewById<TextView>(R.id.txtTitle).text = technique?.title
            downloadIfAllowed(technique?.url ?: "", technique?.title ?: "")

        }
    }

    /**
     * Shows the progress bar with the given value and hides the error and PDF layouts.
     */
    override fun showLoading(visible: Boolean, progress: Int) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            findViewById<NumberProgressBar>(R.id.loading).visibility = View.VISIBLE
            findViewById<NumberProgressBar>(R.id.loading).setProgress(progress)

            findViewById<LinearLayout>(R.id.lytError).visibility = View.GONE
            findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
        }
    }

    /**
     * The receiver is registered on the first network error only, because later calls return early
     * inside registerNetworkReceiver.
     */
    override fun showNetworkError() {
        runOnUiThread {
            findViewById<LinearLayout>(R.id.lytNetworkProblem).visibility = View.VISIBLE
            registerNetworkReceiver()
        }
    }

    /**
     * Hides the progress bar and PDF view and shows the generic error layout.
     */
    override fun showError(message: String?) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            findViewById<NumberProgressBar>(R.id.loading).visibility = View.GONE
            findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytError).visibility = View.VISIBLE
        }
    }

    /**
     * Picks the viewer from the file's extension, e.g. "guide.mp4" gives "mp4". An extension that
     * maps to none of PDF, IMAGE or VIDEO shows the error layout instead.
     */
    override fun showFile(file: File) {
        if (isDestroyed) {
            return
        }
        runOnUiThread {
            findViewById<NumberProgressBar>(R.id.loading).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lytError).visibility = View.GONE

            when (file.extension.getMediaType()) {
                MediaType.PDF -> {
                    displayPdf(file)
                }
                MediaType.IMAGE -> {
                    displayImage(file)
                }
                MediaType.VIDEO -> {
                    displayVideo(file)
                }
                else -> {
                    findViewById<LinearLayout>(R.id.lytError).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The layout must be set before setupToolbar and setupClickListeners look up views.
     * loadTechnique goes last so the presenter is attached before the download starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_technique_detail)
        setupToolbar()
        setupClickListeners()

        loadTechnique()
    }

    /**
     * Tapping the PDF toggles the app bar and the dark-mode button toggles isDarkMode, while the
     * action button gets a listener that does nothing.
     */
    fun setupClickListeners() {
        findViewById<PDFView>(R.id.pdfView).setOnClickListener {
            applyChromeHidden(!isChromeHidden)
        }
        findViewById<ImageButton>(R.id.ibtnDarkMode).setOnClickListener {
            applyDarkMode(!isDarkMode)
        }
        findViewById<ImageButton>(R.id.ibtnAction).setOnClickListener(NoOpClickListener)
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries only for the storage request. A denied request still stops in
        // downloadIfAllowed.
        if (permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && requestCode == STORAGE_PERMISSION_REQUEST) {
            downloadCurrent()
        }
    }

    /**
     * Example: the first and second resumes only count; the third loads an ad and resets the
     * counter to 0, so the next ad comes on the sixth resume.
     */
    override fun onResume() {
        super.onResume()
        ++resumeCount
        if (resumeCount == 3) {
            loadInterstitialAd()
            resumeCount = 0
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the interstitial if one was ever created, and the network receiver if one was
        // registered.
        interstitialAd?.destroy()
        if (::networkConnectionReceiver.isInitialized) unregisterReceiver(networkConnectionReceiver)
    }
}
