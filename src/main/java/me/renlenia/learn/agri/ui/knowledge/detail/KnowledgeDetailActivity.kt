/*
 * Shows one knowledge entry passed in the launching Intent under the "knowledge" extra: an image
 * slider, titles, descriptions and a two-column grid of related entries fetched through a
 * presenter. onCreate sets the layout, attaches adapters and listeners, then reads the extra. Only
 * when the extra holds a Knowledge does the screen render, ask the presenter for related entries
 * and request a native ad. The presenter reports back through showRelatedArticles, showLoading and
 * showError. A counter shared by every instance loads an interstitial ad on every second resume.
 */
package me.renlenia.learn.agri.ui.knowledge.detail

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.github.ybq.android.spinkit.SpinKitView
import com.smarteist.autoimageslider.SliderView
import app.common.ViewIds
import me.renlenia.learn.agri.R
import app.adapter.KnowledgeAdapter
import app.adapter.SlideAdapter
import me.renlenia.learn.agri.custom.ui.SwipeBackActivity
import app.model.knowledge.Knowledge
import me.renlenia.learn.agri.ui.base.UiParams
import app.util.LogUtils
import app.util.EmailIntentHelper
import me.renlenia.learn.agri.util.media.logStackTrace
import me.renlenia.learn.agri.util.media.runOnMainThread

class KnowledgeDetailActivity : SwipeBackActivity(), KnowledgeDetailView {

    companion object {
        /**
         * Lives in the companion, so resumes of all instances in the process add to it: opening a
         * detail screen counts 1, opening a related entry from it counts 2 and triggers the
         * interstitial.
         */
        private var resumeCount = 0
    }

    /**
     * Created and attached on first use, which only happens in loadKnowledgeFromIntent; with no
     * valid extra the presenter is never built.
     */
    private val presenter by lazy {
        KnowledgeDetailPresenterImpl().apply {
            attachView(this@KnowledgeDetailActivity)
        }
    }
    /**
     * Assigned only when the extra deserializes to a Knowledge; updateUI reads it unchecked, while
     * the feedback click checks isInitialized first.
     */
    private lateinit var knowledge: Knowledge

    /**
     * Each getter calls findViewById on every access instead of caching. The nativeAd* getters
     * below are only read after bindNativeAd has added the inflated ad layout to adContainer, so
     * the lookup can reach views in that layout.
     */
    private val imageSlider get() = findViewById<SliderView>(ViewIds.imageSlider)
    private val txtName get() = findViewById<TextView>(ViewIds.txtName)
    private val txtEnName get() = findViewById<TextView>(ViewIds.txtEnName)
    private val txtScientificName get() = findViewById<TextView>(ViewIds.txtScientificName)
    private val txtDescription get() = findViewById<TextView>(ViewIds.txtDescription)
    private val txtEnDescription get() = findViewById<TextView>(ViewIds.txtEnDescription)
    private val btnFeedback get() = findViewById<Button>(ViewIds.btnFeedback)
    private val rclRelated get() = findViewById<RecyclerView>(ViewIds.rclRelated)
    private val adContainer get() = findViewById<NativeAdLayout>(ViewIds.adContainer)
    private val loading get() = findViewById<SpinKitView>(ViewIds.loading)
    private val lytError get() = findViewById<LinearLayout>(ViewIds.lytError)
    private val nativeAdTitle get() = findViewById<TextView>(ViewIds.nativeAdTitle)
    private val nativeAdBody get() = findViewById<TextView>(ViewIds.nativeAdBody)
    private val nativeAdSocialContext get() = findViewById<TextView>(ViewIds.nativeAdSocialContext)
    private val nativeAdCallToAction get() = findViewById<Button>(ViewIds.nativeAdCallToAction)
    private val nativeAdSponsoredLabel get() = findViewById<TextView>(ViewIds.nativeAdSponsoredLabel)
    private val nativeAdMedia get() = findViewById<MediaView>(ViewIds.nativeAdMediaView)
    private val nativeAdIcon get() = findViewById<MediaView>(ViewIds.nativeAdIconView)

    private val relatedAdapter by lazy { KnowledgeAdapter() }
    private val sliderAdapter by lazy { SlideAdapter() }

    /**
     * Replaced on each loadNativeAd call; the load listener compares against it to ignore
     * callbacks from an ad that is no longer current.
     */
    private var nativeAd: NativeAd? = null
    private var nativeAdView: LinearLayout? = null

    private lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede setupViews, because the view getters resolve against this layout.
        setContentView(R.layout.activity_knowledge_detail)

        setupViews()
        setupListeners()

        // Runs last so the adapters and listeners already exist when data arrives.
        loadKnowledgeFromIntent()
    }

    private fun loadInterstitialAd() {
        // Releases the previous interstitial before the field is overwritten by a new one.
        if (::interstitialAd.isInitialized) interstitialAd.destroy()
        interstitialAd = InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID")

        val interstitialAdListener = object : InterstitialAdListener {

            override fun onInterstitialDisplayed(ad: Ad) {
                Log.e("Ads", "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {
                Log.e("Ads", "Interstitial ad dismissed.")
            }

            override fun onError(ad: Ad, adError: AdError) {
                Log.e("Ads", "Interstitial ad failed to load: " + adError.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                Log.d("Ads", "Interstitial ad is loaded and ready to be displayed!")
                // Shows as soon as loading finishes, so the ad appears whenever the request
                // completes rather than at a fixed point.
                interstitialAd.show()
            }

            override fun onAdClicked(ad: Ad) {
                Log.d("Ads", "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                Log.d("Ads", "Interstitial ad impression logged!")
            }
        }

        interstitialAd.setAdListener(interstitialAdListener)
        interstitialAd.loadAd()
    }


    /**
     * uiParams is not read; everything comes from the knowledge field.
     */
    override fun updateUI(uiParams: UiParams) {
        runOnUiThread {
            // Seven URLs are derived by replacing every dot in the thumbnail, not just the
            // extension's: "img.jpg" gives "img.jpg", "img-2.jpg", "img-4.jpg", "img1.jpg",
            // "img2.jpg", "img3.jpg" and "img4.jpg". A null thumbnail yields seven empty strings.
            sliderAdapter.setUrls(
                arrayListOf(
                    knowledge.thumbnail ?: "",
                    knowledge.thumbnail?.replace(".", "-2.") ?: "",
                    knowledge.thumbnail?.replace(".", "-4.") ?: "",
                    knowledge.thumbnail?.replace(".", "1.") ?: "",
                    knowledge.thumbnail?.replace(".", "2.") ?: "",
                    knowledge.thumbnail?.replace(".", "3.") ?: "",
                    knowledge.thumbnail?.replace(".", "4.") ?: ""
                )
            )
            imageSlider.startAutoCycle()

            // A literal "NULL" inside the text becomes "N/A" before trimming, and a null field
            // shows "N/A". For example " NULL " shows as "N/A".
            txtName.text =
                knowledge.khTitle?.replace("NULL", "N/A")?.trim() ?: "N/A"
            txtEnName.text =
                knowledge.title?.replace("NULL", "N/A")?.trim() ?: "N/A"
            txtScientificName.text =
                knowledge.stTitle?.replace("NULL", "N/A")?.trim() ?: "N/A"
            txtDescription.text =
                knowledge.khDescription?.replace("NULL", "N/A")?.trim() ?: "N/A"
            txtEnDescription.text =
                knowledge.description?.replace("NULL", "N/A")?.trim() ?: "N/A"
        }
    }

    private fun bindNativeAd(nativeAd: NativeAd?) {
        // The parameter shadows the field, so the block below binds exactly the ad passed in.
        nativeAd ?: return

        runOnMainThread {
            // Unregister last ad
            nativeAd.unregisterView()

            // Add the Ad view into the ad container.
            val inflater = LayoutInflater.from(this)
            // Inflate the Ad view.
            nativeAdView = inflater.inflate(
                R.layout.native_ad_layout,
                adContainer,
                false
            ) as LinearLayout
            // Adds a new ad view to the container on every call.
            adContainer.addView(nativeAdView)

            // Add the AdOptionsView
            val adChoicesContainer: LinearLayout = findViewById(R.id.adChoicesContainer)
            val adOptionsView = AdOptionsView(this, nativeAd, adContainer)
            // Clears any previous options view so the container holds only the one inserted at
            // index 0.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            nativeAdSocialContext.text = nativeAd.adSocialContext
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = nativeAd.adCallToAction
            nativeAdSponsoredLabel.text = nativeAd.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews: MutableList<View> = ArrayList()
            // Only the title and call-to-action respond to clicks; media and icon are passed to
            // registerViewForInteraction separately.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
            )
        }
    }

    private fun loadNativeAd() {
        nativeAd = NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID")

        val nativeAdListener = object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                LogUtils.log("Native ad finished downloading all assets.")
            }

            override fun onError(ad: Ad, error: AdError) {
                LogUtils.log("Native ad failed to load: " + error.errorMessage)
            }

            override fun onAdLoaded(ad: Ad) {
                LogUtils.log("Native ad is loaded and ready to be displayed!")
                // Ignores a loaded ad that is not the current instance, for example after a later
                // loadNativeAd call replaced the field.
                if (nativeAd == null || nativeAd != ad) {
                    return
                }
                // Inflate Native Ad into Container
                bindNativeAd(nativeAd)
            }

            override fun onAdClicked(ad: Ad) {
                LogUtils.log("Native ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {
                LogUtils.log("Native ad impression logged!")
            }
        }
        // The field is a var, so the compiler cannot smart-cast it even though it was assigned
        // just above.
        nativeAd!!.setAdListener(nativeAdListener)

        // Request an ad
        nativeAd!!.loadAd()
    }

    override fun showRelatedArticles(dataList: ArrayList<Knowledge>) {
        runOnMainThread {
            relatedAdapter.setKnowledges(dataList)
        }
    }

    /**
     * index is not used. Showing the spinner hides the error layout, while hiding it leaves the
     * error layout unchanged.
     */
    override fun showLoading(show: Boolean, index: Int) {
        runOnUiThread {
            loading.visibility =
                if (show) View.VISIBLE else View.GONE
            if (show) lytError.visibility = View.GONE
        }
    }

    /**
     * The message is not displayed; only the error layout becomes visible.
     */
    override fun showError(message: String?) {
        runOnUiThread {
            lytError.visibility = View.VISIBLE
        }
    }

    /**
     * A failure to load related entries changes nothing on screen.
     */
    override fun showRelatedError(message: String?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // The interstitial is only created after the second counted resume, so it may not exist
        // here.
        if (::interstitialAd.isInitialized) {
            interstitialAd.destroy()
        }
        nativeAd?.destroy()
    }

    override fun onResume() {
        super.onResume()

        // Pre-increment makes the first resume count 1; at 2 the ad loads and the counter returns
        // to 0, so it fires on every second resume across instances, including returns from other
        // screens.
        if (++resumeCount == 2) {
            loadInterstitialAd()
            resumeCount = 0
        }
    }

    fun setupListeners() {
        relatedAdapter.setOnItemClick { _, item ->
            val it = Intent(this, KnowledgeDetailActivity::class.java)
            it.putExtra("knowledge", item as Knowledge)
            startActivity(it)
        }

        btnFeedback.setOnClickListener {
            // Without a knowledge item there is nothing to give feedback on.
            if (!::knowledge.isInitialized) return@setOnClickListener
            // The subject concatenates knowledge.id, so a null id appears as the text "null".
            EmailIntentHelper.instance.sendEmail(
                this,
                "feedback@mail.example",
                "Feedback on Knowledge: " + knowledge.id
            )
        }
    }

    fun setupViews() {
        imageSlider.setSliderAdapter(sliderAdapter)
        rclRelated.layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rclRelated.adapter = relatedAdapter
    }

    fun loadKnowledgeFromIntent() {
        // Missing extras or a non-Knowledge value leave the screen unrendered, with no presenter
        // call and no ad request.
        intent?.extras?.let {
            val kn = it.getSerializable("knowledge") as? Knowledge

            if (kn != null) {
                knowledge = kn
                updateUI(UiParams())

                // Setup toolbar
                setupToolbar(findViewById(ViewIds.toolbar))
                knowledge.let {
                    try {
                        // The !! operators throw if categoryId or id is null; the catch logs it,
                        // so the related grid stays empty while the native ad request below still
                        // runs.
                        presenter.fetchRelatedArticles(it.categoryId!!, it.id!!)
                    } catch (e: Exception) {
                        logStackTrace(e)
                    }
                }

                // A native ad is requested only after valid knowledge has been shown.
                loadNativeAd()
            }
        }
    }

}
