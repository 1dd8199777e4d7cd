/*
 * Holds app-wide constants: platform and version strings, JavaScript bridge handler names,
 * search-hiding keys, cart table and column names, slider width fractions and a mutable list of
 * country names. It also has a standalone main() that only prints the results of a few String,
 * regex and delegate checks, and uses none of the other declarations.
 */
package com.bratelor.shopifymobileapp.controller

import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaType
import java.util.regex.Pattern

const val DEVICE_TYPE = "Android"
const val DATE_FORMAT = "MM/dd/yyyy"
const val HULK_MOBILE_BUILDER_APP_VERSION = "1.7"
const val CHECKOUT_ADDRESS_LINK_APPEND = "?step=contact_information"
const val RETURN_PRIME_ID = 97648

const val LOCATION_PERMISSION_REQUEST = 101
const val LOG_BASE_WEB_HANDLER = "JSBridge"
const val PO_WEB_HANDLER = "AndroidBridge"

/**
 * Each println shows a fixed result: isEmpty() is false for three spaces, while isBlank() is true
 * because isBlank ignores whitespace.
 */
fun main() {
    println("Hello World")

    println("   ".isEmpty())

    println("   ".isBlank())

    // The ^ anchor makes find() match only at the start of the input, so "560014" matches and
    // "456001" does not, and b prints false.
    val compile = Pattern.compile("^5600")
    val b = compile.matcher("560014").find() && compile.matcher("456001").find()
    println(b)

    // With no anchor, find() searches anywhere, and the dot needs one more character after "5600".
    // "456001" contains "56001" and matches, but "561014" has no "5600", so b2 also prints false.
    val compile2 = Pattern.compile("5600.")
    val b2 = compile2.matcher("456001").find() && compile2.matcher("561014").find()
    println(b2)

    // Every assignment triggers the observer, even one that repeats the value, so the second
    // "Foo2" still prints old -> Foo2 new -> Foo2.
    var foo: String by printDelegate("Foo")

    foo = "Foo2"
    foo = "Foo2"


    var bar: String by printDelegate("Bar")

    bar = "Bar"

    foo = "Foo3"
}

// Shopify GraphQL related constants
val graphqlMediaType = "application/graphql".toMediaType()

const val INSTA_BASE_URL = "https://graph.instagram.com/"

const val HIDE_SEARCH_PRODUCT = "product"
const val HIDE_SEARCH_COLLECTION = "collection"
const val HIDE_SEARCH_TAG = "tag"

// Cart table constants
const val TABLE_NAME = "shopify_cart"
const val COLUMN_MAIN_ID = "mainId"
const val COLUMN_SELLING_PLAN_ID = "sellingPlanId"
const val COLUMN_PRODUCT_ID = "pro_id"
const val COLUMN_PRODUCT_VARIANT_ID = "pro_variant_id"
const val COLUMN_PRODUCT_IMAGE = "pro_image"
const val COLUMN_PRODUCT_TITLE = "pro_title"
const val COLUMN_PRODUCT_VARIANT_TITLE = "pro_variant_title"
const val COLUMN_PRODUCT_PRICE = "pro_price"
const val COLUMN_PRODUCT_WEIGHT = "pro_weight"
const val COLUMN_PRODUCT_WEIGHT_UNIT = "pro_weight_unit"
const val COLUMN_PROPERTIES = "properties"
const val COLUMN_PROPERTIES_PRICE = "propertiesPrice"
const val COLUMN_IS_FREE_GIFTS = "is_free_gift"
const val COLUMN_FREE_GIFTS = "free_gift"
const val COLUMN_FREE_GIFT_MAIN_ID = "free_gift_main_id"
const val COLUMN_FREE_GIFT_MAIN_VARIANT_ID = "free_gift_main_variant_id"
const val COLUMN_FREE_GIFT_OFFER_TYPE = "offer_type"
const val COLUMN_PRODUCT_QUANTITY = "pro_quantity"
const val GIFT_BASE_ON_PRODUCT = "base_on_product"
const val GIFT_BASE_ON_CART = "base_on_cart_total"
const val COLUMN_HANDLE = "handle"
const val COLUMN_COLLECTIONS = "collections"
const val COLUMN_VENDOR = "vendor"
const val COLUMN_PRODUCT_TAGS = "product_tags"

/**
 * These are fractions. SLIDER_WIDTH_THIRD is 0.334, just over 1/3, so three slides at that width
 * add up to 1.002.
 */
const val SLIDER_WIDTH_HALF = 0.5f
const val SLIDER_WIDTH_REST = 0.45f
const val SLIDER_WIDTH_THIRD = 0.334f

/**
 * This is an ArrayList held in a top-level val. The reference is fixed, but any caller can add or
 * remove entries at runtime, and each entry is a plain string with its exact spelling and
 * punctuation.
 */
val arrayUnlistedZip = arrayListOf(
    "Angola",
    "Antigua and Barbuda",
    "Aruba",
    "Ascension island",
    "Bahamas",
    "Belize",
    "Benin",
    "Botswana",
    "Bolivia",
    "Bonaire, Sint Eustatius and Saba",
    "Burkina Faso",
    "Burundi",
    "Cameroon",
    "Central African Republic",
    "Comoros",
    "Congo",
    "Congo the Democratic Republic of the",
    "Cook Islands",
    "Cote d’Ivoire",
    "Curaçao",
    "Djibouti",
    "Dominica",
    "East Timor",
    "Equatorial Guinea",
    "Eritrea",
    "Fiji",
    "French Southern Territories",
    "Gambia",
    "Gambon",
    "Ghana",
    "Grenada",
    "Guyana",
    "Heard and McDonald Islands",
    "Hong Kong",
    "Kiribati",
    "Libya",
    "Macau",
    "Malawi",
    "Mali",
    "Mauritania",
    "Nauru",
    "Netherlands Antilles",
    "Niue",
    "North Korea",
    "Qatar",
    "Rwanda",
    "Saint Kitts and Nevis",
    "Sao Tome and Principe",
    "Seychelles",
    "Sierra Leone",
    "Solomon Islands",
    "Suriname",
    "Syria",
    "Timor-Leste",
    "Togo",
    "Tokelau",
    "Tonga",
    "Tuvalu",
    "Uganda",
    "United Arab Emirates",
    "Vanuatu",
    "Yemen",
    "Zimbabwe"
)


/**
 * Wraps Delegates.observable so that after each assignment the handler prints the property name
 * with its old and new value. The initial value is stored without printing.
 */
private fun <T> printDelegate(initialValue: T) =
    Delegates.observable(initialValue) { property, oldValue, newValue ->
        println("${property.name} = old -> $oldValue new -> $newValue")
    }
