/*
 * Maps Android layout resource ids to data binding objects. A static table turns each R.layout id
 * into a local number from 1 to 111. getDataBinder(View) then checks the root view's tag and hands
 * off to one of three switch methods, chosen by which block of 50 that number falls in, and that
 * method builds the matching BindingImpl. getLayoutId runs the reverse path, from a root tag
 * string to an R.layout id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. For a layout to bind, its local number, its entries in both lookup tables, its
 * switch case and its tag string must all agree.
 */
package com.bratelor.shopifymobileapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratelor.shopifymobileapp.databinding.ActivityAdvancedWishListsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityBlogListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityBodyHtmlDescriptionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityFilteredProductListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityNotificationHistoryBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityOrderEmailSearchBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityOrderTrackerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityOthersProductListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityRecentViewsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityReorderBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivitySplashBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityStoreUrlBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityViewAllReviewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityWebViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ActivityWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterFilterBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterGiftsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterGiftsVariantsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterImageViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterOrderImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterOrderTrackHorizontalBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterOrderTrackVerticalBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterReviewMediaViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterShippingInformationBindingImpl;
import com.bratelor.shopifymobileapp.databinding.AdapterVideoViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.BottomSheetSelectWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.BottomSheetSortingBindingImpl;
import com.bratelor.shopifymobileapp.databinding.BottomSheetUserInputBindingImpl;
import com.bratelor.shopifymobileapp.databinding.BottomSheetWriteReviewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DailogForgotPasswordBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DailogGiftCartBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DailogOrderTrackerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogCreateWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogDeleteConfirmationBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogHulkQuestionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogOfferPopUpBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogPaymentMethodBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogProductDescriptionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogProductOptionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.DialogRestockRocketBindingImpl;
import com.bratelor.shopifymobileapp.databinding.FragmentWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemAboutPagerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemAdvancedWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemBannerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemBlogListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemBrandBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemBrandGridBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemCollection4BindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemCountryFlagBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemCreateWishListBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemFacetBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemFeaturedProductImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemFilterOptionsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemFilterTypeBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemHulkReviewCustomBlocksBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemListSubCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemLoadMoreBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemMenuBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemOfferBannerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemPagerCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemPortraitImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemProductDetailQuestionLargeBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemProductDetailReviewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemRectangleWithTitleCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemReviewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemReviewCustomFieldBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemReviewImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemReviewImagePagerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemRoundSubCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemSquareImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemSquareSubCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemSubCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemSubscriptionFrequencyBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemTrustBadgeBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ItemVolumeDiscountBindingImpl;
import com.bratelor.shopifymobileapp.databinding.LayoutNoInternetBindingImpl;
import com.bratelor.shopifymobileapp.databinding.LayoutNoLoginBindingImpl;
import com.bratelor.shopifymobileapp.databinding.LoginViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaActivityCameraViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaAdapterBlankBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaAdapterHeaderBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaAdapterInitialBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaAdapterMediaBindingImpl;
import com.bratelor.shopifymobileapp.databinding.MediaDailogCommonBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionCheckboxBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionPhoneNumberBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionRadioBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionRadioBtnBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionSwatchBindingImpl;
import com.bratelor.shopifymobileapp.databinding.OptionSwatchMultipleBindingImpl;
import com.bratelor.shopifymobileapp.databinding.ProgressDialogViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.RegisterViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionAboutUsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionBestSellerCarouselBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionBlogBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionBrandBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionCopyRightsBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedCollectionGridBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionFeaturedProductBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionInstaGramBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWithImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWoImageBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionNewsLetterBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionPlayerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionRecentlyViewedBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionRecyclerViewBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionSliderBannerBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionSocialMediaBindingImpl;
import com.bratelor.shopifymobileapp.databinding.SectionTrustBadgeBindingImpl;
import com.bratelor.shopifymobileapp.databinding.StoreTypeDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static and is filled once when the class or one of its
 * nested classes is initialized, so all instances answer the same way. After class initialization
 * the methods only read the tables and never write them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0. SparseIntArray.get returns 0 for a key it does not hold, and
   * getDataBinder treats 0 as "not in this mapper", so a layout numbered 0 here could never be
   * bound.
   */
  private static final int LAYOUT_ACTIVITYADVANCEDWISHLISTS = 1;

  private static final int LAYOUT_ACTIVITYBLOGLIST = 2;

  private static final int LAYOUT_ACTIVITYBODYHTMLDESCRIPTION = 3;

  private static final int LAYOUT_ACTIVITYFILTEREDPRODUCTLIST = 4;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONHISTORY = 5;

  private static final int LAYOUT_ACTIVITYORDEREMAILSEARCH = 6;

  private static final int LAYOUT_ACTIVITYORDERTRACKER = 7;

  private static final int LAYOUT_ACTIVITYOTHERSPRODUCTLIST = 8;

  private static final int LAYOUT_ACTIVITYRECENTVIEWS = 9;

  private static final int LAYOUT_ACTIVITYREORDER = 10;

  private static final int LAYOUT_ACTIVITYSPLASH = 11;

  private static final int LAYOUT_ACTIVITYSTOREURL = 12;

  private static final int LAYOUT_ACTIVITYVIEWALLREVIEW = 13;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 14;

  private static final int LAYOUT_ACTIVITYWISHLIST = 15;

  private static final int LAYOUT_ADAPTERFILTER = 16;

  private static final int LAYOUT_ADAPTERGIFTS = 17;

  private static final int LAYOUT_ADAPTERGIFTSVARIANTS = 18;

  private static final int LAYOUT_ADAPTERIMAGEVIEW = 19;

  private static final int LAYOUT_ADAPTERORDERIMAGE = 20;

  private static final int LAYOUT_ADAPTERORDERTRACKHORIZONTAL = 21;

  private static final int LAYOUT_ADAPTERORDERTRACKVERTICAL = 22;

  private static final int LAYOUT_ADAPTERREVIEWMEDIAVIEW = 23;

  private static final int LAYOUT_ADAPTERSHIPPINGINFORMATION = 24;

  private static final int LAYOUT_ADAPTERVIDEOVIEW = 25;

  private static final int LAYOUT_BOTTOMSHEETSELECTWISHLIST = 26;

  private static final int LAYOUT_BOTTOMSHEETSORTING = 27;

  private static final int LAYOUT_BOTTOMSHEETUSERINPUT = 28;

  private static final int LAYOUT_BOTTOMSHEETWRITEREVIEW = 29;

  /**
   * The dailog spelling runs through the constant, the R.layout name, the tag literal and the
   * InnerLayoutIdLookup key alike. The tag check is an exact string comparison, so all four
   * spellings must stay identical.
   */
  private static final int LAYOUT_DAILOGFORGOTPASSWORD = 30;

  private static final int LAYOUT_DAILOGGIFTCART = 31;

  private static final int LAYOUT_DAILOGORDERTRACKER = 32;

  private static final int LAYOUT_DIALOGCREATEWISHLIST = 33;

  private static final int LAYOUT_DIALOGDELETECONFIRMATION = 34;

  private static final int LAYOUT_DIALOGHULKQUESTION = 35;

  private static final int LAYOUT_DIALOGOFFERPOPUP = 36;

  private static final int LAYOUT_DIALOGPAYMENTMETHOD = 37;

  private static final int LAYOUT_DIALOGPRODUCTDESCRIPTION = 38;

  private static final int LAYOUT_DIALOGPRODUCTOPTION = 39;

  private static final int LAYOUT_DIALOGRESTOCKROCKET = 40;

  private static final int LAYOUT_FRAGMENTWISHLIST = 41;

  private static final int LAYOUT_ITEMABOUTPAGER = 42;

  private static final int LAYOUT_ITEMADVANCEDWISHLIST = 43;

  private static final int LAYOUT_ITEMBANNER = 44;

  private static final int LAYOUT_ITEMBLOGLIST = 45;

  private static final int LAYOUT_ITEMBRAND = 46;

  private static final int LAYOUT_ITEMBRANDGRID = 47;

  private static final int LAYOUT_ITEMCOLLECTION4 = 48;

  private static final int LAYOUT_ITEMCOUNTRYFLAG = 49;

  /**
   * 50 is the last number served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   * Renumbering a layout across the 50/51 boundary means moving its case to the builder method for
   * its new block.
   */
  private static final int LAYOUT_ITEMCREATEWISHLIST = 50;

  /**
   * 51 opens the second block: (51 - 1) / 50 = 1. This layout and every layout up to 100 are built
   * by internalGetViewDataBinding1, even though 51 sits in the middle of the alphabetical run of
   * item_ layouts.
   */
  private static final int LAYOUT_ITEMFACET = 51;

  private static final int LAYOUT_ITEMFEATUREDPRODUCTIMAGE = 52;

  private static final int LAYOUT_ITEMFILTEROPTIONS = 53;

  private static final int LAYOUT_ITEMFILTERTYPE = 54;

  private static final int LAYOUT_ITEMHULKREVIEWCUSTOMBLOCKS = 55;

  private static final int LAYOUT_ITEMLISTSUBCOLLECTION = 56;

  private static final int LAYOUT_ITEMLOADMORE = 57;

  private static final int LAYOUT_ITEMMENU = 58;

  private static final int LAYOUT_ITEMOFFERBANNER = 59;

  private static final int LAYOUT_ITEMPAGERCOLLECTION = 60;

  private static final int LAYOUT_ITEMPORTRAITIMAGE = 61;

  private static final int LAYOUT_ITEMPRODUCTDETAILQUESTIONLARGE = 62;

  private static final int LAYOUT_ITEMPRODUCTDETAILREVIEW = 63;

  private static final int LAYOUT_ITEMRECTANGLEWITHTITLECOLLECTION = 64;

  private static final int LAYOUT_ITEMREVIEW = 65;

  private static final int LAYOUT_ITEMREVIEWCUSTOMFIELD = 66;

  private static final int LAYOUT_ITEMREVIEWIMAGE = 67;

  private static final int LAYOUT_ITEMREVIEWIMAGEPAGER = 68;

  private static final int LAYOUT_ITEMROUNDSUBCOLLECTION = 69;

  private static final int LAYOUT_ITEMSQUAREIMAGE = 70;

  private static final int LAYOUT_ITEMSQUARESUBCOLLECTION = 71;

  private static final int LAYOUT_ITEMSUBCOLLECTION = 72;

  private static final int LAYOUT_ITEMSUBSCRIPTIONFREQUENCY = 73;

  private static final int LAYOUT_ITEMTRUSTBADGE = 74;

  private static final int LAYOUT_ITEMVOLUMEDISCOUNT = 75;

  /**
   * The doubled LAYOUT in this constant name comes from the layout resource name itself, which
   * begins with layout_; only the first LAYOUT_ is the prefix shared by every constant here.
   */
  private static final int LAYOUT_LAYOUTNOINTERNET = 76;

  private static final int LAYOUT_LAYOUTNOLOGIN = 77;

  private static final int LAYOUT_LOGINVIEW = 78;

  private static final int LAYOUT_MEDIAACTIVITYCAMERAVIEW = 79;

  private static final int LAYOUT_MEDIAADAPTERBLANK = 80;

  private static final int LAYOUT_MEDIAADAPTERHEADER = 81;

  private static final int LAYOUT_MEDIAADAPTERINITIAL = 82;

  private static final int LAYOUT_MEDIAADAPTERMEDIA = 83;

  private static final int LAYOUT_MEDIADAILOGCOMMON = 84;

  private static final int LAYOUT_OPTIONCHECKBOX = 85;

  private static final int LAYOUT_OPTIONPHONENUMBER = 86;

  private static final int LAYOUT_OPTIONRADIO = 87;

  private static final int LAYOUT_OPTIONRADIOBTN = 88;

  private static final int LAYOUT_OPTIONSWATCH = 89;

  private static final int LAYOUT_OPTIONSWATCHMULTIPLE = 90;

  private static final int LAYOUT_PROGRESSDIALOGVIEW = 91;

  private static final int LAYOUT_REGISTERVIEW = 92;

  private static final int LAYOUT_SECTIONABOUTUS = 93;

  private static final int LAYOUT_SECTIONBESTSELLERCAROUSEL = 94;

  private static final int LAYOUT_SECTIONBLOG = 95;

  private static final int LAYOUT_SECTIONBRAND = 96;

  private static final int LAYOUT_SECTIONCOPYRIGHTS = 97;

  private static final int LAYOUT_SECTIONFEATUREDCOLLECTION = 98;

  private static final int LAYOUT_SECTIONFEATUREDCOLLECTIONGRID = 99;

  /**
   * 100 is the highest number in the second block, since (100 - 1) / 50 = 1. It is the last case
   * of internalGetViewDataBinding1.
   */
  private static final int LAYOUT_SECTIONFEATUREDPRODUCT = 100;

  /**
   * 101 is the first number routed to internalGetViewDataBinding2, since (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_SECTIONINSTAGRAM = 101;

  private static final int LAYOUT_SECTIONLIGHTINGDEALWITHIMAGE = 102;

  private static final int LAYOUT_SECTIONLIGHTINGDEALWOIMAGE = 103;

  private static final int LAYOUT_SECTIONNEWSLETTER = 104;

  private static final int LAYOUT_SECTIONPLAYER = 105;

  private static final int LAYOUT_SECTIONRECENTLYVIEWED = 106;

  private static final int LAYOUT_SECTIONRECYCLERVIEW = 107;

  private static final int LAYOUT_SECTIONSLIDERBANNER = 108;

  private static final int LAYOUT_SECTIONSOCIALMEDIA = 109;

  private static final int LAYOUT_SECTIONTRUSTBADGE = 110;

  /**
   * 111 is the highest local number and equals the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A layout numbered 112 would still
   * land in the third builder, since (112 - 1) / 50 = 2. From 151 on the index becomes 3, which
   * has no case in getDataBinder's switch, so null would be returned until a fourth builder and
   * case exist.
   */
  private static final int LAYOUT_STORETYPEDIALOG = 111;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. SparseIntArray keeps
   * its keys sorted and finds them by binary search. Its get returns 0 for a missing key, which is
   * how getDataBinder spots layouts outside this table. The 111 passed in is only an initial
   * capacity, not a limit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(111);

  static {
    // Runs once at class initialization, one put per layout, giving each of the 111 R.layout ids
    // its own local number. Putting the same R.layout id twice would keep only the later value, so
    // each resource must appear exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advanced_wish_lists, LAYOUT_ACTIVITYADVANCEDWISHLISTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blog_list, LAYOUT_ACTIVITYBLOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_body_html_description, LAYOUT_ACTIVITYBODYHTMLDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filtered_product_list, LAYOUT_ACTIVITYFILTEREDPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification_history, LAYOUT_ACTIVITYNOTIFICATIONHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_email_search, LAYOUT_ACTIVITYORDEREMAILSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_tracker, LAYOUT_ACTIVITYORDERTRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_others_product_list, LAYOUT_ACTIVITYOTHERSPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recent_views, LAYOUT_ACTIVITYRECENTVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reorder, LAYOUT_ACTIVITYREORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_url, LAYOUT_ACTIVITYSTOREURL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_all_review, LAYOUT_ACTIVITYVIEWALLREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wish_list, LAYOUT_ACTIVITYWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_filter, LAYOUT_ADAPTERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_gifts, LAYOUT_ADAPTERGIFTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_gifts_variants, LAYOUT_ADAPTERGIFTSVARIANTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_image_view, LAYOUT_ADAPTERIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order_image, LAYOUT_ADAPTERORDERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order_track_horizontal, LAYOUT_ADAPTERORDERTRACKHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_order_track_vertical, LAYOUT_ADAPTERORDERTRACKVERTICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_review_media_view, LAYOUT_ADAPTERREVIEWMEDIAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_shipping_information, LAYOUT_ADAPTERSHIPPINGINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video_view, LAYOUT_ADAPTERVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_select_wish_list, LAYOUT_BOTTOMSHEETSELECTWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_sorting, LAYOUT_BOTTOMSHEETSORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_user_input, LAYOUT_BOTTOMSHEETUSERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_write_review, LAYOUT_BOTTOMSHEETWRITEREVIEW);
    // Local number 30 for this resource; (30 - 1) / 50 = 0, so getDataBinder sends it to the first
    // builder method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dailog_forgot_password, LAYOUT_DAILOGFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dailog_gift_cart, LAYOUT_DAILOGGIFTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dailog_order_tracker, LAYOUT_DAILOGORDERTRACKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_create_wish_list, LAYOUT_DIALOGCREATEWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_confirmation, LAYOUT_DIALOGDELETECONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hulk_question, LAYOUT_DIALOGHULKQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_offer_pop_up, LAYOUT_DIALOGOFFERPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_payment_method, LAYOUT_DIALOGPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_description, LAYOUT_DIALOGPRODUCTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_option, LAYOUT_DIALOGPRODUCTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_restock_rocket, LAYOUT_DIALOGRESTOCKROCKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wish_list, LAYOUT_FRAGMENTWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_about_pager, LAYOUT_ITEMABOUTPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_advanced_wish_list, LAYOUT_ITEMADVANCEDWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blog_list, LAYOUT_ITEMBLOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_brand, LAYOUT_ITEMBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_brand_grid, LAYOUT_ITEMBRANDGRID);
    // The digit is part of the resource name. The matching tag further down is
    // layout/item_collection4_0, with the digit kept before the _0 suffix.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collection4, LAYOUT_ITEMCOLLECTION4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_country_flag, LAYOUT_ITEMCOUNTRYFLAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_wish_list, LAYOUT_ITEMCREATEWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_facet, LAYOUT_ITEMFACET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_featured_product_image, LAYOUT_ITEMFEATUREDPRODUCTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_options, LAYOUT_ITEMFILTEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_type, LAYOUT_ITEMFILTERTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hulk_review_custom_blocks, LAYOUT_ITEMHULKREVIEWCUSTOMBLOCKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_sub_collection, LAYOUT_ITEMLISTSUBCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_load_more, LAYOUT_ITEMLOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_menu, LAYOUT_ITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_offer_banner, LAYOUT_ITEMOFFERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pager_collection, LAYOUT_ITEMPAGERCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_portrait_image, LAYOUT_ITEMPORTRAITIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_detail_question_large, LAYOUT_ITEMPRODUCTDETAILQUESTIONLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_product_detail_review, LAYOUT_ITEMPRODUCTDETAILREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rectangle_with_title_collection, LAYOUT_ITEMRECTANGLEWITHTITLECOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review, LAYOUT_ITEMREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_custom_field, LAYOUT_ITEMREVIEWCUSTOMFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_image, LAYOUT_ITEMREVIEWIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_review_image_pager, LAYOUT_ITEMREVIEWIMAGEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_round_sub_collection, LAYOUT_ITEMROUNDSUBCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_image, LAYOUT_ITEMSQUAREIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_square_sub_collection, LAYOUT_ITEMSQUARESUBCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sub_collection, LAYOUT_ITEMSUBCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_subscription_frequency, LAYOUT_ITEMSUBSCRIPTIONFREQUENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_trust_badge, LAYOUT_ITEMTRUSTBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_volume_discount, LAYOUT_ITEMVOLUMEDISCOUNT);
    // Local number 76; (76 - 1) / 50 = 1, so this layout is built by the second builder method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_internet, LAYOUT_LAYOUTNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_no_login, LAYOUT_LAYOUTNOLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_view, LAYOUT_LOGINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_activity_camera_view, LAYOUT_MEDIAACTIVITYCAMERAVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_adapter_blank, LAYOUT_MEDIAADAPTERBLANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_adapter_header, LAYOUT_MEDIAADAPTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_adapter_initial, LAYOUT_MEDIAADAPTERINITIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_adapter_media, LAYOUT_MEDIAADAPTERMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.media_dailog_common, LAYOUT_MEDIADAILOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_checkbox, LAYOUT_OPTIONCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_phone_number, LAYOUT_OPTIONPHONENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_radio, LAYOUT_OPTIONRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_radio_btn, LAYOUT_OPTIONRADIOBTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_swatch, LAYOUT_OPTIONSWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.option_swatch_multiple, LAYOUT_OPTIONSWATCHMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_dialog_view, LAYOUT_PROGRESSDIALOGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.register_view, LAYOUT_REGISTERVIEW);
    // Local number 93 falls in the second block, since (93 - 1) / 50 = 1, even though the section_
    // layouts continue into the third block from 101 on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_about_us, LAYOUT_SECTIONABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_best_seller_carousel, LAYOUT_SECTIONBESTSELLERCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_blog, LAYOUT_SECTIONBLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_brand, LAYOUT_SECTIONBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_copy_rights, LAYOUT_SECTIONCOPYRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_featured_collection, LAYOUT_SECTIONFEATUREDCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_featured_collection_grid, LAYOUT_SECTIONFEATUREDCOLLECTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_featured_product, LAYOUT_SECTIONFEATUREDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_insta_gram, LAYOUT_SECTIONINSTAGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_lighting_deal_with_image, LAYOUT_SECTIONLIGHTINGDEALWITHIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_lighting_deal_wo_image, LAYOUT_SECTIONLIGHTINGDEALWOIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_news_letter, LAYOUT_SECTIONNEWSLETTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_player, LAYOUT_SECTIONPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_recently_viewed, LAYOUT_SECTIONRECENTLYVIEWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_recycler_view, LAYOUT_SECTIONRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_slider_banner, LAYOUT_SECTIONSLIDERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_social_media, LAYOUT_SECTIONSOCIALMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_trust_badge, LAYOUT_SECTIONTRUSTBADGE);
    // Last entry, mapping its R.layout id to 111. A layout added here also needs a constant, a
    // case in the builder method for its block of 50, and a tag string in InnerLayoutIdLookup.
    // Without all of them, getDataBinder returns null for it or getLayoutId returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.store_type_dialog, LAYOUT_STORETYPEDIALOG);
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts only the exact tag string the
   * layout's root carries: the layout path with the suffix _0. Any other tag throws
   * IllegalArgumentException naming the layout and the received tag. A number with no case here
   * drops out of the switch and returns null.
   */
  private ViewDataBinding internalGetViewDataBinding0(
      DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    // The switch works on the local number rather than the R.layout id. The case labels are the
    // constants 1 to 111 declared above, which do not depend on the values the resource build
    // gives the R.layout ids.
    switch(localizedLayoutId) {
      // Worked route: for R.layout.activity_advanced_wish_lists the lookup gives 1, (1 - 1) / 50 =
      // 0 selects this method, and the switch lands on this case.
      case  LAYOUT_ACTIVITYADVANCEDWISHLISTS: {
        // equals is called on the string literal, so a tag of any type, including a non-String
        // object, is simply unequal rather than causing a ClassCastException. getDataBinder has
        // already rejected a null tag, so tag is never null here.
        if ("layout/activity_advanced_wish_lists_0".equals(tag)) {
          // Hands the component and the root view straight to the constructor. A new binding
          // object is created on every call; nothing is cached in this mapper.
          return new ActivityAdvancedWishListsBindingImpl(component, view);
        }
        // The message includes the received tag. For example, a root tagged
        // layout/activity_advanced_wish_lists_1 would throw here with that string in the exception
        // text.
        throw new IllegalArgumentException("The tag for activity_advanced_wish_lists is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOGLIST: {
        if ("layout/activity_blog_list_0".equals(tag)) {
          return new ActivityBlogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBODYHTMLDESCRIPTION: {
        if ("layout/activity_body_html_description_0".equals(tag)) {
          return new ActivityBodyHtmlDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_body_html_description is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTEREDPRODUCTLIST: {
        if ("layout/activity_filtered_product_list_0".equals(tag)) {
          return new ActivityFilteredProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filtered_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONHISTORY: {
        if ("layout/activity_notification_history_0".equals(tag)) {
          return new ActivityNotificationHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDEREMAILSEARCH: {
        if ("layout/activity_order_email_search_0".equals(tag)) {
          return new ActivityOrderEmailSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_email_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDERTRACKER: {
        if ("layout/activity_order_tracker_0".equals(tag)) {
          return new ActivityOrderTrackerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order_tracker is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTHERSPRODUCTLIST: {
        if ("layout/activity_others_product_list_0".equals(tag)) {
          return new ActivityOthersProductListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_others_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECENTVIEWS: {
        if ("layout/activity_recent_views_0".equals(tag)) {
          return new ActivityRecentViewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recent_views is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREORDER: {
        if ("layout/activity_reorder_0".equals(tag)) {
          return new ActivityReorderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reorder is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTOREURL: {
        if ("layout/activity_store_url_0".equals(tag)) {
          return new ActivityStoreUrlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_store_url is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIEWALLREVIEW: {
        if ("layout/activity_view_all_review_0".equals(tag)) {
          return new ActivityViewAllReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_view_all_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEW: {
        if ("layout/activity_web_view_0".equals(tag)) {
          return new ActivityWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
      }
      // Local number 15: (15 - 1) / 50 = 0 routes it here. This is a separate layout from
      // fragment_wish_list (41) and item_advanced_wish_list (43), and each has its own tag
      // literal.
      case  LAYOUT_ACTIVITYWISHLIST: {
        if ("layout/activity_wish_list_0".equals(tag)) {
          return new ActivityWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wish_list is invalid. Received: " + tag);
      }
      // Each case ties together three things that must change together if a case is copied: the
      // label constant, the tag literal, and the BindingImpl class. A mismatch either throws for a
      // correct root or builds the wrong binding type for the view.
      case  LAYOUT_ADAPTERFILTER: {
        if ("layout/adapter_filter_0".equals(tag)) {
          return new AdapterFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERGIFTS: {
        if ("layout/adapter_gifts_0".equals(tag)) {
          return new AdapterGiftsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_gifts is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERGIFTSVARIANTS: {
        if ("layout/adapter_gifts_variants_0".equals(tag)) {
          return new AdapterGiftsVariantsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_gifts_variants is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERIMAGEVIEW: {
        if ("layout/adapter_image_view_0".equals(tag)) {
          return new AdapterImageViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_image_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORDERIMAGE: {
        if ("layout/adapter_order_image_0".equals(tag)) {
          return new AdapterOrderImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_order_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORDERTRACKHORIZONTAL: {
        if ("layout/adapter_order_track_horizontal_0".equals(tag)) {
          return new AdapterOrderTrackHorizontalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_order_track_horizontal is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERORDERTRACKVERTICAL: {
        if ("layout/adapter_order_track_vertical_0".equals(tag)) {
          return new AdapterOrderTrackVerticalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_order_track_vertical is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERREVIEWMEDIAVIEW: {
        if ("layout/adapter_review_media_view_0".equals(tag)) {
          return new AdapterReviewMediaViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_review_media_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERSHIPPINGINFORMATION: {
        if ("layout/adapter_shipping_information_0".equals(tag)) {
          return new AdapterShippingInformationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_shipping_information is invalid. Received: " + tag);
      }
      case  LAYOUT_ADAPTERVIDEOVIEW: {
        if ("layout/adapter_video_view_0".equals(tag)) {
          return new AdapterVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adapter_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSELECTWISHLIST: {
        if ("layout/bottom_sheet_select_wish_list_0".equals(tag)) {
          return new BottomSheetSelectWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_select_wish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSORTING: {
        if ("layout/bottom_sheet_sorting_0".equals(tag)) {
          return new BottomSheetSortingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_sorting is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETUSERINPUT: {
        if ("layout/bottom_sheet_user_input_0".equals(tag)) {
          return new BottomSheetUserInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_user_input is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETWRITEREVIEW: {
        if ("layout/bottom_sheet_write_review_0".equals(tag)) {
          return new BottomSheetWriteReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_write_review is invalid. Received: " + tag);
      }
      // The exact, case-sensitive comparison means the tag must use the same dailog spelling as
      // the resource name. A root tagged with any other spelling of this layout name throws
      // IllegalArgumentException below.
      case  LAYOUT_DAILOGFORGOTPASSWORD: {
        if ("layout/dailog_forgot_password_0".equals(tag)) {
          return new DailogForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dailog_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILOGGIFTCART: {
        if ("layout/dailog_gift_cart_0".equals(tag)) {
          return new DailogGiftCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dailog_gift_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILOGORDERTRACKER: {
        if ("layout/dailog_order_tracker_0".equals(tag)) {
          return new DailogOrderTrackerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dailog_order_tracker is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREATEWISHLIST: {
        if ("layout/dialog_create_wish_list_0".equals(tag)) {
          return new DialogCreateWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_create_wish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETECONFIRMATION: {
        if ("layout/dialog_delete_confirmation_0".equals(tag)) {
          return new DialogDeleteConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHULKQUESTION: {
        if ("layout/dialog_hulk_question_0".equals(tag)) {
          return new DialogHulkQuestionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_hulk_question is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOFFERPOPUP: {
        if ("layout/dialog_offer_pop_up_0".equals(tag)) {
          return new DialogOfferPopUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_offer_pop_up is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPAYMENTMETHOD: {
        if ("layout/dialog_payment_method_0".equals(tag)) {
          return new DialogPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRODUCTDESCRIPTION: {
        if ("layout/dialog_product_description_0".equals(tag)) {
          return new DialogProductDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_product_description is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRODUCTOPTION: {
        if ("layout/dialog_product_option_0".equals(tag)) {
          return new DialogProductOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_product_option is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRESTOCKROCKET: {
        if ("layout/dialog_restock_rocket_0".equals(tag)) {
          return new DialogRestockRocketBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_restock_rocket is invalid. Received: " + tag);
      }
      // Local number 41, routed here because (41 - 1) / 50 = 0. Like every case, it accepts only a
      // root tag ending in _0.
      case  LAYOUT_FRAGMENTWISHLIST: {
        if ("layout/fragment_wish_list_0".equals(tag)) {
          return new FragmentWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMABOUTPAGER: {
        if ("layout/item_about_pager_0".equals(tag)) {
          return new ItemAboutPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_about_pager is invalid. Received: " + tag);
      }
      // item_advanced_wish_list (43) and activity_advanced_wish_lists (1) are different layouts
      // with different tags. If a root inflated from one is passed with the other's layout id, the
      // tag check fails and IllegalArgumentException is thrown.
      case  LAYOUT_ITEMADVANCEDWISHLIST: {
        if ("layout/item_advanced_wish_list_0".equals(tag)) {
          return new ItemAdvancedWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_advanced_wish_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBANNER: {
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBLOGLIST: {
        if ("layout/item_blog_list_0".equals(tag)) {
          return new ItemBlogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_blog_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBRAND: {
        if ("layout/item_brand_0".equals(tag)) {
          return new ItemBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBRANDGRID: {
        if ("layout/item_brand_grid_0".equals(tag)) {
          return new ItemBrandGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_brand_grid is invalid. Received: " + tag);
      }
      // The tag literal keeps the digit from the resource name, giving layout/item_collection4_0.
      // A tag of layout/item_collection_0 would not match.
      case  LAYOUT_ITEMCOLLECTION4: {
        if ("layout/item_collection4_0".equals(tag)) {
          return new ItemCollection4BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collection4 is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOUNTRYFLAG: {
        if ("layout/item_country_flag_0".equals(tag)) {
          return new ItemCountryFlagBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_country_flag is invalid. Received: " + tag);
      }
      // Local number 50 is the highest one this method serves: (50 - 1) / 50 = 0, while 51 already
      // goes to internalGetViewDataBinding1.
      case  LAYOUT_ITEMCREATEWISHLIST: {
        if ("layout/item_create_wish_list_0".equals(tag)) {
          return new ItemCreateWishListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_create_wish_list is invalid. Received: " + tag);
      }
    }
    // Reached only when localizedLayoutId has no case in this switch; getDataBinder passes this
    // null on to its caller unchanged.
    return null;
  }

  /**
   * Variant that receives the root views as an array. A null or empty array gives null. For a
   * layout in the table, it requires the first view to carry a tag and throws RuntimeException
   * otherwise. No path in this method builds a binding: every call that does not throw returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks come before views[0] is read, so a null or zero-length array returns null
    // instead of throwing NullPointerException or ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // An R.layout id missing from the table gives 0 from SparseIntArray.get, which skips the tag
    // check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other elements of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layout ids and for known ones whose first view has a tag. Both cases
    // return null.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its R.layout id. For example, layout/item_menu_0
   * returns R.layout.item_menu, while layout/item_menu_1 and a null tag both return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, and because the map holds none, the result below would also
    // be 0. The early return gives the same answer without the lookup.
    if (tag == null) {
      return 0;
    }
    // Keys are complete tag strings, including the layout/ prefix and the _0 suffix. A bare
    // resource name such as item_menu is not found and leads to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check. Unboxing a null from a missed lookup
    // directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Only id 0 is registered,
   * mapping to _all. SparseArray.get returns null for any other id, and that null is returned
   * unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on, here only the base adapters mapper from
   * androidx.databinding.library.baseAdapters. The data binding library can then also consult that
   * mapper for layouts and ids this class does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below. A fresh list and a fresh mapper are
    // created on every call, so a caller changing the list affects no other call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The fully qualified name is required because that class has the same simple name,
    // DataBinderMapperImpl, as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds bindings for local numbers 101 to 111, the third block of 50, of which only 11 numbers
   * are in use. The contract matches the other two builders: an exact tag match builds the
   * binding, any other tag throws IllegalArgumentException, and a number without a case returns
   * null. getDataBinder picks the builder by index, so the methods' order in the class has no
   * effect.
   */
  private ViewDataBinding internalGetViewDataBinding2(
      DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 101: (101 - 1) / 50 = 2, so this is the first case reached through the third
      // branch of getDataBinder's switch.
      case  LAYOUT_SECTIONINSTAGRAM: {
        if ("layout/section_insta_gram_0".equals(tag)) {
          return new SectionInstaGramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_insta_gram is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONLIGHTINGDEALWITHIMAGE: {
        if ("layout/section_lighting_deal_with_image_0".equals(tag)) {
          return new SectionLightingDealWithImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_lighting_deal_with_image is invalid. Received: " + tag);
      }
      // This layout (103) and section_lighting_deal_with_image (102) share a long name prefix.
      // equals compares the whole string, so neither tag is accepted for the other layout.
      case  LAYOUT_SECTIONLIGHTINGDEALWOIMAGE: {
        if ("layout/section_lighting_deal_wo_image_0".equals(tag)) {
          return new SectionLightingDealWoImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_lighting_deal_wo_image is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONNEWSLETTER: {
        if ("layout/section_news_letter_0".equals(tag)) {
          return new SectionNewsLetterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_news_letter is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONPLAYER: {
        if ("layout/section_player_0".equals(tag)) {
          return new SectionPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_player is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONRECENTLYVIEWED: {
        if ("layout/section_recently_viewed_0".equals(tag)) {
          return new SectionRecentlyViewedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_recently_viewed is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONRECYCLERVIEW: {
        if ("layout/section_recycler_view_0".equals(tag)) {
          return new SectionRecyclerViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_recycler_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONSLIDERBANNER: {
        if ("layout/section_slider_banner_0".equals(tag)) {
          return new SectionSliderBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_slider_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONSOCIALMEDIA: {
        if ("layout/section_social_media_0".equals(tag)) {
          return new SectionSocialMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_social_media is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONTRUSTBADGE: {
        if ("layout/section_trust_badge_0".equals(tag)) {
          return new SectionTrustBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_trust_badge is invalid. Received: " + tag);
      }
      // 111 is the final local number: (111 - 1) / 50 = 2 keeps it in this method. A layout added
      // after it would need a new case here, as long as its number stays below 151.
      case  LAYOUT_STORETYPEDIALOG: {
        if ("layout/store_type_dialog_0".equals(tag)) {
          return new StoreTypeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for store_type_dialog is invalid. Received: " + tag);
      }
    }
    // Reached only for a number in this block that has no case, for example 112 before a case for
    // it exists.
    return null;
  }

  /**
   * Builds bindings for local numbers 51 to 100, one case for each of those 50 numbers. Each case
   * builds its BindingImpl only when the root's tag equals the layout path with suffix _0, and
   * throws IllegalArgumentException otherwise. A number without a case here returns null.
   */
  private ViewDataBinding internalGetViewDataBinding1(
      DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Local number 51, the first of this block: (51 - 1) / 50 = 1 is the index that selects this
      // method in getDataBinder.
      case  LAYOUT_ITEMFACET: {
        if ("layout/item_facet_0".equals(tag)) {
          return new ItemFacetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_facet is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFEATUREDPRODUCTIMAGE: {
        if ("layout/item_featured_product_image_0".equals(tag)) {
          return new ItemFeaturedProductImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_featured_product_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTEROPTIONS: {
        if ("layout/item_filter_options_0".equals(tag)) {
          return new ItemFilterOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_options is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFILTERTYPE: {
        if ("layout/item_filter_type_0".equals(tag)) {
          return new ItemFilterTypeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHULKREVIEWCUSTOMBLOCKS: {
        if ("layout/item_hulk_review_custom_blocks_0".equals(tag)) {
          return new ItemHulkReviewCustomBlocksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_hulk_review_custom_blocks is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTSUBCOLLECTION: {
        if ("layout/item_list_sub_collection_0".equals(tag)) {
          return new ItemListSubCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_sub_collection is invalid. Received: " + tag);
      }
      // Worked route: R.layout.item_load_more maps to 57, and (57 - 1) / 50 = 1 sends it here. A
      // root tagged layout/item_load_more_0 gets an ItemLoadMoreBindingImpl; any other tag throws.
      case  LAYOUT_ITEMLOADMORE: {
        if ("layout/item_load_more_0".equals(tag)) {
          return new ItemLoadMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_load_more is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMENU: {
        if ("layout/item_menu_0".equals(tag)) {
          return new ItemMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOFFERBANNER: {
        if ("layout/item_offer_banner_0".equals(tag)) {
          return new ItemOfferBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_offer_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAGERCOLLECTION: {
        if ("layout/item_pager_collection_0".equals(tag)) {
          return new ItemPagerCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pager_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPORTRAITIMAGE: {
        if ("layout/item_portrait_image_0".equals(tag)) {
          return new ItemPortraitImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_portrait_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTDETAILQUESTIONLARGE: {
        if ("layout/item_product_detail_question_large_0".equals(tag)) {
          return new ItemProductDetailQuestionLargeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_detail_question_large is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTDETAILREVIEW: {
        if ("layout/item_product_detail_review_0".equals(tag)) {
          return new ItemProductDetailReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product_detail_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECTANGLEWITHTITLECOLLECTION: {
        if ("layout/item_rectangle_with_title_collection_0".equals(tag)) {
          return new ItemRectangleWithTitleCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rectangle_with_title_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREVIEW: {
        if ("layout/item_review_0".equals(tag)) {
          return new ItemReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREVIEWCUSTOMFIELD: {
        if ("layout/item_review_custom_field_0".equals(tag)) {
          return new ItemReviewCustomFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_review_custom_field is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREVIEWIMAGE: {
        if ("layout/item_review_image_0".equals(tag)) {
          return new ItemReviewImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_review_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREVIEWIMAGEPAGER: {
        if ("layout/item_review_image_pager_0".equals(tag)) {
          return new ItemReviewImagePagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_review_image_pager is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMROUNDSUBCOLLECTION: {
        if ("layout/item_round_sub_collection_0".equals(tag)) {
          return new ItemRoundSubCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_round_sub_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSQUAREIMAGE: {
        if ("layout/item_square_image_0".equals(tag)) {
          return new ItemSquareImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_square_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSQUARESUBCOLLECTION: {
        if ("layout/item_square_sub_collection_0".equals(tag)) {
          return new ItemSquareSubCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_square_sub_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBCOLLECTION: {
        if ("layout/item_sub_collection_0".equals(tag)) {
          return new ItemSubCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sub_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUBSCRIPTIONFREQUENCY: {
        if ("layout/item_subscription_frequency_0".equals(tag)) {
          return new ItemSubscriptionFrequencyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_subscription_frequency is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTRUSTBADGE: {
        if ("layout/item_trust_badge_0".equals(tag)) {
          return new ItemTrustBadgeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_trust_badge is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOLUMEDISCOUNT: {
        if ("layout/item_volume_discount_0".equals(tag)) {
          return new ItemVolumeDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_volume_discount is invalid. Received: " + tag);
      }
      // Because the resource name starts with layout_, the tag reads layout/layout_no_internet_0.
      // The first layout/ is the prefix every tag carries, and the second is part of the name.
      case  LAYOUT_LAYOUTNOINTERNET: {
        if ("layout/layout_no_internet_0".equals(tag)) {
          return new LayoutNoInternetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_internet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNOLOGIN: {
        if ("layout/layout_no_login_0".equals(tag)) {
          return new LayoutNoLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_no_login is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINVIEW: {
        if ("layout/login_view_0".equals(tag)) {
          return new LoginViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAACTIVITYCAMERAVIEW: {
        if ("layout/media_activity_camera_view_0".equals(tag)) {
          return new MediaActivityCameraViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_activity_camera_view is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAADAPTERBLANK: {
        if ("layout/media_adapter_blank_0".equals(tag)) {
          return new MediaAdapterBlankBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_adapter_blank is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAADAPTERHEADER: {
        if ("layout/media_adapter_header_0".equals(tag)) {
          return new MediaAdapterHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_adapter_header is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAADAPTERINITIAL: {
        if ("layout/media_adapter_initial_0".equals(tag)) {
          return new MediaAdapterInitialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_adapter_initial is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIAADAPTERMEDIA: {
        if ("layout/media_adapter_media_0".equals(tag)) {
          return new MediaAdapterMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_adapter_media is invalid. Received: " + tag);
      }
      case  LAYOUT_MEDIADAILOGCOMMON: {
        if ("layout/media_dailog_common_0".equals(tag)) {
          return new MediaDailogCommonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for media_dailog_common is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONCHECKBOX: {
        if ("layout/option_checkbox_0".equals(tag)) {
          return new OptionCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONPHONENUMBER: {
        if ("layout/option_phone_number_0".equals(tag)) {
          return new OptionPhoneNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_phone_number is invalid. Received: " + tag);
      }
      // option_radio (87) and option_radio_btn (88) are separate cases. Since equals needs a full
      // match, the shorter tag is never accepted for the longer name, or the other way round.
      case  LAYOUT_OPTIONRADIO: {
        if ("layout/option_radio_0".equals(tag)) {
          return new OptionRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONRADIOBTN: {
        if ("layout/option_radio_btn_0".equals(tag)) {
          return new OptionRadioBtnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_radio_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONSWATCH: {
        if ("layout/option_swatch_0".equals(tag)) {
          return new OptionSwatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_swatch is invalid. Received: " + tag);
      }
      case  LAYOUT_OPTIONSWATCHMULTIPLE: {
        if ("layout/option_swatch_multiple_0".equals(tag)) {
          return new OptionSwatchMultipleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for option_swatch_multiple is invalid. Received: " + tag);
      }
      // Local number 91: (91 - 1) / 50 = 1 routes it here, like every number from 51 to 100.
      case  LAYOUT_PROGRESSDIALOGVIEW: {
        if ("layout/progress_dialog_view_0".equals(tag)) {
          return new ProgressDialogViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_dialog_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REGISTERVIEW: {
        if ("layout/register_view_0".equals(tag)) {
          return new RegisterViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for register_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONABOUTUS: {
        if ("layout/section_about_us_0".equals(tag)) {
          return new SectionAboutUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONBESTSELLERCAROUSEL: {
        if ("layout/section_best_seller_carousel_0".equals(tag)) {
          return new SectionBestSellerCarouselBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_best_seller_carousel is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONBLOG: {
        if ("layout/section_blog_0".equals(tag)) {
          return new SectionBlogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_blog is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONBRAND: {
        if ("layout/section_brand_0".equals(tag)) {
          return new SectionBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONCOPYRIGHTS: {
        if ("layout/section_copy_rights_0".equals(tag)) {
          return new SectionCopyRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_copy_rights is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONFEATUREDCOLLECTION: {
        if ("layout/section_featured_collection_0".equals(tag)) {
          return new SectionFeaturedCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_featured_collection is invalid. Received: " + tag);
      }
      case  LAYOUT_SECTIONFEATUREDCOLLECTIONGRID: {
        if ("layout/section_featured_collection_grid_0".equals(tag)) {
          return new SectionFeaturedCollectionGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_featured_collection_grid is invalid. Received: " + tag);
      }
      // Local number 100, the last case of this method. 101 moves to internalGetViewDataBinding2,
      // since (101 - 1) / 50 = 2.
      case  LAYOUT_SECTIONFEATUREDPRODUCT: {
        if ("layout/section_featured_product_0".equals(tag)) {
          return new SectionFeaturedProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for section_featured_product is invalid. Received: " + tag);
      }
    }
    // Reached only when the number has no case in this switch; the null goes back through
    // getDataBinder to its caller.
    return null;
  }

  /**
   * Main entry for a single root view. It maps layoutId to a local number, requires a tag on the
   * root, and then picks one of three builder methods by block of 50. An unknown layout id returns
   * null without touching the view. A known id with a null view throws NullPointerException at
   * getTag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // 0 means the layout is not in this mapper's table; any value from 1 to 111 is handled below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is kept as an Object and compared with the expected string inside the chosen
      // builder, not here.
      final Object tag = view.getTag();
      // A root without a tag fails here with RuntimeException before any builder runs, which is
      // why the builders never receive a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // find which method will have it. -1 is necessary because first id starts with 1;
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: 1 gives (1 - 1) / 50 = 0, 50 gives 49 / 50 = 0, 51 gives 50 / 50 = 1, 100
      // gives 99 / 50 = 1, and 111 gives 110 / 50 = 2. Integer division drops the remainder, so
      // each index covers 50 consecutive numbers.
      switch(methodIndex) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown layout ids, and for any methodIndex without a case. Local numbers stop
    // at 111, so the index never exceeds 2 and known layouts never fall through this switch.
    return null;
  }

  /**
   * The table behind convertBrIdToString, mapping binding-variable ids to names. The private
   * constructor prevents instances, and sKeys has package access, so only code in this package
   * reads it directly.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 1 fits the single entry put below; SparseArray grows on its own if more are added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is registered as _all. convertBrIdToString returns null for every other id.
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * The table behind getLayoutId, mapping tag strings to R.layout ids. Its keys must be exactly
   * the literals tested in the three builder methods, and each value must be an id that
   * INTERNAL_LAYOUT_ID_LOOKUP also maps. Otherwise getLayoutId and getDataBinder disagree about a
   * layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 111 entries. With HashMap's default 0.75 load factor, the capacity 111 is rounded up
     * to a 128-slot table whose threshold is 96, so the 97th put during the static block resizes
     * it once to 256 slots. This costs only time at class initialization.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(111);

    static {
      // One entry per layout, listed in the same order as INTERNAL_LAYOUT_ID_LOOKUP. Order has no
      // effect on HashMap lookups. Putting the same tag twice would keep only the later R.layout
      // id.
      sKeys.put("layout/activity_advanced_wish_lists_0", R.layout.activity_advanced_wish_lists);
      sKeys.put("layout/activity_blog_list_0", R.layout.activity_blog_list);
      sKeys.put("layout/activity_body_html_description_0", R.layout.activity_body_html_description);
      sKeys.put("layout/activity_filtered_product_list_0", R.layout.activity_filtered_product_list);
      sKeys.put("layout/activity_notification_history_0", R.layout.activity_notification_history);
      sKeys.put("layout/activity_order_email_search_0", R.layout.activity_order_email_search);
      sKeys.put("layout/activity_order_tracker_0", R.layout.activity_order_tracker);
      sKeys.put("layout/activity_others_product_list_0", R.layout.activity_others_product_list);
      sKeys.put("layout/activity_recent_views_0", R.layout.activity_recent_views);
      sKeys.put("layout/activity_reorder_0", R.layout.activity_reorder);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_store_url_0", R.layout.activity_store_url);
      sKeys.put("layout/activity_view_all_review_0", R.layout.activity_view_all_review);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_wish_list_0", R.layout.activity_wish_list);
      sKeys.put("layout/adapter_filter_0", R.layout.adapter_filter);
      sKeys.put("layout/adapter_gifts_0", R.layout.adapter_gifts);
      sKeys.put("layout/adapter_gifts_variants_0", R.layout.adapter_gifts_variants);
      sKeys.put("layout/adapter_image_view_0", R.layout.adapter_image_view);
      sKeys.put("layout/adapter_order_image_0", R.layout.adapter_order_image);
      sKeys.put("layout/adapter_order_track_horizontal_0", R.layout.adapter_order_track_horizontal);
      sKeys.put("layout/adapter_order_track_vertical_0", R.layout.adapter_order_track_vertical);
      sKeys.put("layout/adapter_review_media_view_0", R.layout.adapter_review_media_view);
      sKeys.put("layout/adapter_shipping_information_0", R.layout.adapter_shipping_information);
      sKeys.put("layout/adapter_video_view_0", R.layout.adapter_video_view);
      sKeys.put("layout/bottom_sheet_select_wish_list_0", R.layout.bottom_sheet_select_wish_list);
      sKeys.put("layout/bottom_sheet_sorting_0", R.layout.bottom_sheet_sorting);
      sKeys.put("layout/bottom_sheet_user_input_0", R.layout.bottom_sheet_user_input);
      sKeys.put("layout/bottom_sheet_write_review_0", R.layout.bottom_sheet_write_review);
      // The key keeps the dailog spelling, matching the tag literal in
      // internalGetViewDataBinding0. getLayoutId returns 0 for any other spelling.
      sKeys.put("layout/dailog_forgot_password_0", R.layout.dailog_forgot_password);
      sKeys.put("layout/dailog_gift_cart_0", R.layout.dailog_gift_cart);
      sKeys.put("layout/dailog_order_tracker_0", R.layout.dailog_order_tracker);
      sKeys.put("layout/dialog_create_wish_list_0", R.layout.dialog_create_wish_list);
      sKeys.put("layout/dialog_delete_confirmation_0", R.layout.dialog_delete_confirmation);
      sKeys.put("layout/dialog_hulk_question_0", R.layout.dialog_hulk_question);
      sKeys.put("layout/dialog_offer_pop_up_0", R.layout.dialog_offer_pop_up);
      sKeys.put("layout/dialog_payment_method_0", R.layout.dialog_payment_method);
      sKeys.put("layout/dialog_product_description_0", R.layout.dialog_product_description);
      sKeys.put("layout/dialog_product_option_0", R.layout.dialog_product_option);
      sKeys.put("layout/dialog_restock_rocket_0", R.layout.dialog_restock_rocket);
      sKeys.put("layout/fragment_wish_list_0", R.layout.fragment_wish_list);
      sKeys.put("layout/item_about_pager_0", R.layout.item_about_pager);
      sKeys.put("layout/item_advanced_wish_list_0", R.layout.item_advanced_wish_list);
      sKeys.put("layout/item_banner_0", R.layout.item_banner);
      sKeys.put("layout/item_blog_list_0", R.layout.item_blog_list);
      sKeys.put("layout/item_brand_0", R.layout.item_brand);
      sKeys.put("layout/item_brand_grid_0", R.layout.item_brand_grid);
      // The digit stays in the key, layout/item_collection4_0, in line with the literal the
      // builder compares against.
      sKeys.put("layout/item_collection4_0", R.layout.item_collection4);
      sKeys.put("layout/item_country_flag_0", R.layout.item_country_flag);
      sKeys.put("layout/item_create_wish_list_0", R.layout.item_create_wish_list);
      sKeys.put("layout/item_facet_0", R.layout.item_facet);
      sKeys.put("layout/item_featured_product_image_0", R.layout.item_featured_product_image);
      sKeys.put("layout/item_filter_options_0", R.layout.item_filter_options);
      sKeys.put("layout/item_filter_type_0", R.layout.item_filter_type);
      sKeys.put("layout/item_hulk_review_custom_blocks_0", R.layout.item_hulk_review_custom_blocks);
      sKeys.put("layout/item_list_sub_collection_0", R.layout.item_list_sub_collection);
      sKeys.put("layout/item_load_more_0", R.layout.item_load_more);
      sKeys.put("layout/item_menu_0", R.layout.item_menu);
      sKeys.put("layout/item_offer_banner_0", R.layout.item_offer_banner);
      sKeys.put("layout/item_pager_collection_0", R.layout.item_pager_collection);
      sKeys.put("layout/item_portrait_image_0", R.layout.item_portrait_image);
      sKeys.put("layout/item_product_detail_question_large_0", R.layout.item_product_detail_question_large);
      sKeys.put("layout/item_product_detail_review_0", R.layout.item_product_detail_review);
      sKeys.put("layout/item_rectangle_with_title_collection_0", R.layout.item_rectangle_with_title_collection);
      sKeys.put("layout/item_review_0", R.layout.item_review);
      sKeys.put("layout/item_review_custom_field_0", R.layout.item_review_custom_field);
      sKeys.put("layout/item_review_image_0", R.layout.item_review_image);
      sKeys.put("layout/item_review_image_pager_0", R.layout.item_review_image_pager);
      sKeys.put("layout/item_round_sub_collection_0", R.layout.item_round_sub_collection);
      sKeys.put("layout/item_square_image_0", R.layout.item_square_image);
      sKeys.put("layout/item_square_sub_collection_0", R.layout.item_square_sub_collection);
      sKeys.put("layout/item_sub_collection_0", R.layout.item_sub_collection);
      sKeys.put("layout/item_subscription_frequency_0", R.layout.item_subscription_frequency);
      sKeys.put("layout/item_trust_badge_0", R.layout.item_trust_badge);
      sKeys.put("layout/item_volume_discount_0", R.layout.item_volume_discount);
      // The key holds layout/ twice: once as the prefix shared by every tag, and once as the start
      // of the resource name layout_no_internet.
      sKeys.put("layout/layout_no_internet_0", R.layout.layout_no_internet);
      sKeys.put("layout/layout_no_login_0", R.layout.layout_no_login);
      sKeys.put("layout/login_view_0", R.layout.login_view);
      sKeys.put("layout/media_activity_camera_view_0", R.layout.media_activity_camera_view);
      sKeys.put("layout/media_adapter_blank_0", R.layout.media_adapter_blank);
      sKeys.put("layout/media_adapter_header_0", R.layout.media_adapter_header);
      sKeys.put("layout/media_adapter_initial_0", R.layout.media_adapter_initial);
      sKeys.put("layout/media_adapter_media_0", R.layout.media_adapter_media);
      sKeys.put("layout/media_dailog_common_0", R.layout.media_dailog_common);
      sKeys.put("layout/option_checkbox_0", R.layout.option_checkbox);
      sKeys.put("layout/option_phone_number_0", R.layout.option_phone_number);
      sKeys.put("layout/option_radio_0", R.layout.option_radio);
      sKeys.put("layout/option_radio_btn_0", R.layout.option_radio_btn);
      sKeys.put("layout/option_swatch_0", R.layout.option_swatch);
      sKeys.put("layout/option_swatch_multiple_0", R.layout.option_swatch_multiple);
      sKeys.put("layout/progress_dialog_view_0", R.layout.progress_dialog_view);
      sKeys.put("layout/register_view_0", R.layout.register_view);
      sKeys.put("layout/section_about_us_0", R.layout.section_about_us);
      sKeys.put("layout/section_best_seller_carousel_0", R.layout.section_best_seller_carousel);
      sKeys.put("layout/section_blog_0", R.layout.section_blog);
      sKeys.put("layout/section_brand_0", R.layout.section_brand);
      sKeys.put("layout/section_copy_rights_0", R.layout.section_copy_rights);
      sKeys.put("layout/section_featured_collection_0", R.layout.section_featured_collection);
      sKeys.put("layout/section_featured_collection_grid_0", R.layout.section_featured_collection_grid);
      // Last key of the second block (local number 100). Its literal must match the one in the
      // final case of internalGetViewDataBinding1.
      sKeys.put("layout/section_featured_product_0", R.layout.section_featured_product);
      sKeys.put("layout/section_insta_gram_0", R.layout.section_insta_gram);
      sKeys.put("layout/section_lighting_deal_with_image_0", R.layout.section_lighting_deal_with_image);
      sKeys.put("layout/section_lighting_deal_wo_image_0", R.layout.section_lighting_deal_wo_image);
      sKeys.put("layout/section_news_letter_0", R.layout.section_news_letter);
      sKeys.put("layout/section_player_0", R.layout.section_player);
      sKeys.put("layout/section_recently_viewed_0", R.layout.section_recently_viewed);
      sKeys.put("layout/section_recycler_view_0", R.layout.section_recycler_view);
      sKeys.put("layout/section_slider_banner_0", R.layout.section_slider_banner);
      sKeys.put("layout/section_social_media_0", R.layout.section_social_media);
      sKeys.put("layout/section_trust_badge_0", R.layout.section_trust_badge);
      // Last entry; this tag belongs to local number 111, handled by the final case of
      // internalGetViewDataBinding2.
      sKeys.put("layout/store_type_dialog_0", R.layout.store_type_dialog);
    }

    /**
     * The private constructor prevents instances; the class is used only through its static sKeys
     * map.
     */
    private InnerLayoutIdLookup() {}
  }
}
