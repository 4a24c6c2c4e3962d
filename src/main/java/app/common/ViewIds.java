/*
 * Gathers the layout ids used across the app into one class of int constants, each equal to the
 * R.id entry of the same name. The adapters, screens and tests look views up through these names.
 * If an id is removed from the layouts, compilation fails here as well as at each lookup that uses
 * it.
 */
package app.common;

import me.renlenia.learn.agri.R;

// View ids looked up by the adapters, custom views and screens
public final class ViewIds {
    public static final int adContainer = R.id.adContainer;
    public static final int backButton = R.id.backButton;
    public static final int btnClear = R.id.btnClear;
    public static final int btnFeedback = R.id.btnFeedback;
    public static final int btnUp = R.id.btnUp;
    /**
     * Among these cards is cardArticles; AppStart waits for it to become visible before it reads
     * the main screen.
     */
    public static final int cardAgroIndustry = R.id.cardAgroIndustry;
    public static final int cardAgronomy = R.id.cardAgronomy;
    public static final int cardArticles = R.id.cardArticles;
    public static final int cardFishery = R.id.cardFishery;
    public static final int cardLivestock = R.id.cardLivestock;
    public static final int cardOthers = R.id.cardOthers;
    public static final int drawerLayout = R.id.drawerLayout;
    public static final int edtSearch = R.id.edtSearch;
    /**
     * AppStart collects the visible texts under this view as the contents of the main screen.
     */
    public static final int fragment = R.id.fragment;
    public static final int gameImage = R.id.gameImage;
    public static final int gameLayout = R.id.gameLayout;
    public static final int imageSlider = R.id.imageSlider;
    public static final int imageView = R.id.imageView;
    public static final int img = R.id.img;
    /**
     * FileAdapter sets this view's image to the folder drawable or the file drawable for each row.
     */
    public static final int imgIcon = R.id.imgIcon;
    public static final int imgThumbnail = R.id.imgThumbnail;
    public static final int layoutItem = R.id.layoutItem;
    public static final int loading = R.id.loading;
    /**
     * The ListView that TermsAndConditionsActivity fills with one string of the terms array per
     * row.
     */
    public static final int lstTerms = R.id.lstTerms;
    public static final int lytError = R.id.lytError;
    public static final int lytNoResult = R.id.lytNoResult;
    public static final int lytWrapper = R.id.lytWrapper;
    public static final int nativeAdBody = R.id.nativeAdBody;
    public static final int nativeAdCallToAction = R.id.nativeAdCallToAction;
    public static final int nativeAdIconView = R.id.nativeAdIconView;
    public static final int nativeAdLayout = R.id.nativeAdLayout;
    public static final int nativeAdMediaView = R.id.nativeAdMediaView;
    public static final int nativeAdSocialContext = R.id.nativeAdSocialContext;
    public static final int nativeAdSponsoredLabel = R.id.nativeAdSponsoredLabel;
    public static final int nativeAdTitle = R.id.nativeAdTitle;
    /**
     * AppStart reads the drawer menu from this view, and the version text from txtVersion in its
     * first header.
     */
    public static final int navigationView = R.id.navigationView;
    /**
     * The RecyclerView whose item count AppStart prints as the number of latest articles.
     */
    public static final int rclNews = R.id.rclNews;
    public static final int rclRelated = R.id.rclRelated;
    /**
     * TermsAndConditionsActivity passes the view with this id to setupToolbar.
     */
    public static final int toolbar = R.id.toolbar;
    public static final int txtArticleSection = R.id.txtArticleSection;
    public static final int txtDate = R.id.txtDate;
    public static final int txtDescription = R.id.txtDescription;
    public static final int txtEnDescription = R.id.txtEnDescription;
    public static final int txtEnName = R.id.txtEnName;
    public static final int txtGameTitle = R.id.txtGameTitle;
    public static final int txtName = R.id.txtName;
    public static final int txtScientificName = R.id.txtScientificName;
    public static final int txtShortDes = R.id.txtShortDes;
    /**
     * Each FileAdapter row shows its item's title in the view with this id.
     */
    public static final int txtTitle = R.id.txtTitle;
    public static final int txtVersion = R.id.txtVersion;
    public static final int webView = R.id.webView;
}
