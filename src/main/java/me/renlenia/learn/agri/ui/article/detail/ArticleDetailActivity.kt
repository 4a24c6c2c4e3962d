/*
 * Shows one article taken from the launching intent, a list of related articles, and a Facebook
 * native ad. loadFromIntent stores the article in uiParams.extra and binds it at once, then asks
 * the presenter for articles and starts loading the ad. The presenter's showArticles callback
 * writes the related list into the same uiParams, and updateUI rebinds both parts from it. The ad
 * listener binds only the NativeAd instance still held in nativeAd, and onDestroy releases that
 * instance.
 */
package me.renlenia.learn.agri.ui.article.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import app.common.ViewIds
import me.renlenia.learn.agri.R
import app.adapter.ArticleAdapter
import me.renlenia.learn.agri.custom.ui.SwipeBackActivity
import app.model.article.Article
import me.renlenia.learn.agri.ui.base.UiParams
import me.renlenia.learn.agri.util.media.loadAdminImage
import me.renlenia.learn.agri.util.media.runOnUiThread
import me.renlenia.learn.agri.util.media.toReadableDate

class ArticleDetailActivity : SwipeBackActivity(),
    ArticleDetailView {
    /**
     * The view link is set on first access, which happens in loadFromIntent, before any presenter
     * callback can arrive.
     */
    val presenter by lazy {
        ArticleDetailPresenterImpl().apply {
            this.view = this@ArticleDetailActivity
        }
    }
    /**
     * This one mutable holder is shared: extra holds the current Article and items holds the
     * related list, and showArticles reads extra to filter items.
     */
    val uiParams by lazy {
        UiParams()
    }
    private val adapter by lazy {
        ArticleAdapter()
    }

    /**
     * Each getter repeats the lookup on every access and relies on the throwing findViewById
     * override in SwipeBackActivity.
     */
    private val imageView get() = findViewById<ImageView>(ViewIds.imageView)
    private val txtName get() = findViewById<TextView>(ViewIds.txtName)
    private val txtDate get() = findViewById<TextView>(ViewIds.txtDate)
    private val txtShortDes get() = findViewById<TextView>(ViewIds.txtShortDes)
    private val webView get() = findViewById<WebView>(ViewIds.webView)
    private val rclRelated get() = findViewById<RecyclerView>(ViewIds.rclRelated)
    private val nativeAdLayout get() = findViewById<NativeAdLayout>(ViewIds.nativeAdLayout)
    private val nativeAdTitle get() = findViewById<TextView>(ViewIds.nativeAdTitle)
    private val nativeAdBody get() = findViewById<TextView>(ViewIds.nativeAdBody)
    private val nativeAdSocialContext get() = findViewById<TextView>(ViewIds.nativeAdSocialContext)
    private val nativeAdCallToAction get() = findViewById<Button>(ViewIds.nativeAdCallToAction)
    private val nativeAdSponsoredLabel get() = findViewById<TextView>(ViewIds.nativeAdSponsoredLabel)
    private val nativeAdMediaView get() = findViewById<MediaView>(ViewIds.nativeAdMediaView)
    private val nativeAdIconView get() = findViewById<MediaView>(ViewIds.nativeAdIconView)

    /**
     * Kept so onAdLoaded can tell whether a callback belongs to the current ad, and so onDestroy
     * can destroy it.
     */
    private var nativeAd: NativeAd? = null
    private var adContainer: LinearLayout? = null
    private fun bindNativeAd(ad: NativeAd?) {
        if (ad == null) {
            return
        }
        this.runOnUiThread {
            // Drops any earlier interaction registration before this ad is registered again below.
            ad?.unregisterView()
            val inflater = LayoutInflater.from(this)
            // Add the Ad view into the ad container.
            adContainer = inflater
                .inflate(R.layout.native_ad_layout, nativeAdLayout, false) as LinearLayout
            nativeAdLayout.addView(adContainer)

            // Create native UI using the ad metadata.
            val adChoicesContainer = findViewById<LinearLayout>(R.id.adChoicesContainer)
            val adOptionsView = AdOptionsView(this, ad, nativeAdLayout)
            // Clearing first keeps a single AdOptionsView when the ad is bound more than once.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Set the Text.
            nativeAdTitle.text = ad.advertiserName
            nativeAdBody.text = ad.adBodyText
            nativeAdSocialContext.text = ad.adSocialContext
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            nativeAdCallToAction.visibility =
                if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdCallToAction.text = ad.adCallToAction

            nativeAdSponsoredLabel.text = ad.sponsoredTranslation

            // Create a list of clickable views
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Register the Title and CTA button to listen for clicks.
            ad.registerViewForInteraction(
                adContainer, nativeAdMediaView,
                nativeAdIconView, clickableViews
            )

        }
    }

    private fun loadNativeAd() {
        nativeAd = NativeAd(this, "YOUR_PLACEMENT_ID")
        nativeAd!!.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {}
            override fun onError(ad: Ad, adError: AdError) {}
            override fun onAdLoaded(ad: Ad) {
                // Ignores callbacks for any ad other than the one currently held.
                if (nativeAd == null || nativeAd != ad) return
                bindNativeAd(nativeAd)
            }

            override fun onAdClicked(ad: Ad) {}
            override fun onLoggingImpression(ad: Ad) {}
        })
        nativeAd!!.loadAd()
    }



    /**
     * Null text fields become empty strings, and a null or empty short description hides its view.
     * The body is loaded as HTML with a null base URL.
     */
    private fun bindArticle(article: Article) {
        this.runOnUiThread {
            imageView.loadAdminImage(article.thumbnail ?: "")
            txtName.text = article.title ?: ""
            txtDate.text = article.createdAt?.toReadableDate()
            if (article.shortDescription.isNullOrEmpty()) {
                txtShortDes.visibility = View.GONE
            } else {
                txtShortDes.text = article.shortDescription ?: ""
            }
            webView.loadDataWithBaseURL(null, article.body  ?: "", "text/html", "utf-8", null)
        }
    }


    private fun bindRelated(list: ArrayList<Article>) {
        this.runOnUiThread {
            adapter.setArticles(list)
        }
    }

    override fun updateUI(params: UiParams) {
        this.runOnUiThread {
            (params.extra as Article?)?.run {
                bindArticle(this)
            }
            params.items?.let { it ->
                if (it.isNullOrEmpty()) return@let
                bindRelated(list = it as ArrayList<Article>)
            }
        }
    }

    /**
     * Rebuilds items without the article currently shown, compared by id. For example, ids [3, 5,
     * 7] with current id 5 give [3, 7]. If extra is null, any article whose id is null is also
     * left out.
     */
    override fun showArticles(dataList: ArrayList<Article>) {
        updateUI(uiParams.apply {
            this.items = ArrayList<Any>().apply {
                dataList.forEach { article ->
                    if (article.id != (uiParams.extra as? Article)?.id)
                        this.add(article)
                }
            }
        })
    }

    override fun showLoading(isLoading: Boolean, progress: Int) {
    }

    override fun showError(message: String?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_detail)

        initRelatedList()
        initListeners()

        loadFromIntent()
    }

    fun initListeners() {
    }

    /**
     * Sets up a vertical, non-reversed list with fixed-size items and up to 10 off-screen item
     * views cached.
     */
    fun initRelatedList() {
        rclRelated.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                this,
                androidx.recyclerview.widget.LinearLayoutManager.VERTICAL,
                false
            )
        rclRelated.adapter = adapter
        rclRelated.setHasFixedSize(true)
        rclRelated.setItemViewCacheSize(10)
    }

    fun loadFromIntent() {
        // A missing extra, or one that is not an Article, finishes the activity before anything is
        // loaded.
        val article = intent?.extras?.get("paramArticle") as? Article
        article ?: let {
            finish()
            return
        }
        uiParams.apply {
            this.extra = article
            updateUI(this)
        }
        // A null id falls back to 1.
        presenter.loadArticle(article.id ?: 1)
        loadNativeAd()

    }

    override fun onDestroy() {
        // The ad is destroyed before the activity is torn down.
        nativeAd?.destroy()
        super.onDestroy()
    }


}
