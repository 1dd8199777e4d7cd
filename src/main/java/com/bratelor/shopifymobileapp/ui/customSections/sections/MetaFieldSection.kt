/*
 * Turns a section's custom blocks into metafield views below an optional section title.
 * showMetaField adds one empty vertical container per block straight away, so blocks keep their
 * order even when the view model answers out of order. Each answer is drawn into its own container
 * by showValue. Collection blocks query by the handle of the block's link and customer blocks by
 * the stored access token. Blocks of any other type, or lacking a metafield key, handle or token,
 * keep an empty container. The text and list helpers inflate the layouts that every value is drawn
 * with.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.content.Intent
import android.content.SharedPreferences
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.commons.extensions.accessToken
import com.bratelor.shopifymobileapp.commons.extensions.toGraphQLBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.StorePage
import com.bratelor.shopifymobileapp.databinding.LayoutMetafieldSingleTextViewBinding
import com.bratelor.shopifymobileapp.databinding.SectionRecyclerViewBinding
import com.bratelor.shopifymobileapp.repository.service.GraphQLQuery
import com.bratelor.shopifymobileapp.ui.customSections.MetaFieldViewModel
import com.bratelor.shopifymobileapp.ui.customSections.adapters.MetafieldColorAdapter
import com.bratelor.shopifymobileapp.ui.customSections.adapters.MetafieldTextListAdapter
import com.bratelor.shopifymobileapp.ui.customSections.adapters.MetafieldURLsAdapter
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Under its title, each block of the section shows a metafield of a collection (the block's link)
 * or of the logged-in customer, drawn by the metafield's type.
 */
class MetaFieldSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout,
    private val viewModel: MetaFieldViewModel,
    private val preferences: SharedPreferences
) {

    fun showMetaField(sectionData: AppSectionData) {
        sectionData.title?.let { mainView.addView(text(it)) }
        sectionData.customBlocks?.forEach { block ->
            val key = block.metaFieldKey ?: return@forEach
            // each block keeps its place in the section while its metafield loads
            val blockView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            mainView.addView(blockView)
            // A null metafield from either query draws nothing and leaves the block's container
            // empty.
            val show = { metafield: MetaField? -> metafield?.let { showValue(blockView, block.title, it) } }
            when (block.type) {
                "collection" -> block.link?.handle?.let { handle ->
                    val query = GraphQLQuery.getCollectionMetaFields(block.metaFieldNameSpace, key, handle)
                    // The query becomes a GraphQL request body; the callback reads the
                    // collection's metafield from a response that may itself be null.
                    viewModel.getCollectionMetaField(query.toString().toGraphQLBody()) { show(it?.collection?.metafield) }
                }
                "customer" -> preferences.accessToken.takeIf { it.isNotEmpty() }?.let { token ->
                    val query = GraphQLQuery.getCustomersMetaFields(token, block.metaFieldNameSpace, key)
                    viewModel.getCustomerMetaFields(query.toString().toGraphQLBody()) { show(it?.user?.metafield) }
                }
            }
        }
    }

    private fun showValue(blockView: LinearLayout, title: String?, metafield: MetaField) {
        // A metafield without a value draws nothing, not even the block title.
        val value = metafield.value ?: return
        val gson = Gson()
        // Lazy, so the value is parsed as a JSON string array only by the list types that read it;
        // money, unit and plain text values never go through this parse.
        val strings by lazy { gson.fromJson<ArrayList<String>>(value, object : TypeToken<ArrayList<String>>() {}.type) }
        title?.let { blockView.addView(text(it)) }
        // The block title, when present, is added first, and the value view goes below it.
        blockView.addView(
            when (metafield.type) {
                "money" -> gson.fromJson(value, MetafieldMoney::class.java).let { text("${it.amount} ${it.currencyCode}") }
                "dimension", "volume", "weight" -> gson.fromJson(value, MetafieldUnit::class.java).let { text("${it.value} ${it.unit}") }
                "color" -> list(MetafieldColorAdapter(arrayListOf(value)), RecyclerView.HORIZONTAL)
                "list.color" -> list(MetafieldColorAdapter(strings), RecyclerView.HORIZONTAL)
                "list.url" -> list(MetafieldURLsAdapter(ArrayList(strings.map { StorePage(it, it) })) { url ->
                    context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("webUrl", url).putExtra("title", title))
                }, RecyclerView.VERTICAL)
                "list.single_line_text_field" -> list(MetafieldTextListAdapter(strings), RecyclerView.VERTICAL)
                else -> text(value)
            }
        )
    }

    private fun text(value: String): View = LayoutMetafieldSingleTextViewBinding.inflate(inflater).apply { tvTitle.text = value }.root

    /**
     * Returns the rvCollection view from the inflated layout, not the layout's root, so only the
     * RecyclerView is added to the block.
     */
    private fun list(adapter: RecyclerView.Adapter<*>, orientation: Int): View = SectionRecyclerViewBinding.inflate(inflater).rvCollection.apply {
        layoutManager = LinearLayoutManager(context, orientation, false)
        this.adapter = adapter
    }
}
