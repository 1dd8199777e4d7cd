/*
 * Hosts the sections of one custom page and adds optional Messenger and WhatsApp buttons. The page
 * name arrives through the constructor and is copied into the arguments, and onCreate reads it
 * back. onViewCreated then sets up the buttons and places a CustomSectionsFragment for that page
 * through the child fragment manager. A companion map keeps one instance per page name, and each
 * fragment removes its own entry in onDestroy.
 */
package com.bratelor.shopifymobileapp.ui.customPage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ShareUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppIntegration
import com.bratelor.shopifymobileapp.databinding.FragmentHomeBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.customSections.PageType

class CustomPageFragment() : Fragment() {

    private var pageName: String = ""

    // The page name also goes into the arguments, so a fragment the system re-creates with the
    // no-argument constructor finds its page again.
    constructor(pageName: String) : this() {
        this.pageName = pageName
        arguments = Bundle().apply { putString(CustomPageActivity.KEY_PAGE_NAME, pageName) }
    }

    private lateinit var binding: FragmentHomeBinding
    private var activity: AppCompatActivity? = null
    /**
     * Read once when the fragment object is created, so an existing instance does not see a later
     * reassignment of BaseApplication.integration.
     */
    private var mIntegration: AppIntegration? = BaseApplication.integration

    companion object {

        // One cached fragment per page name
        @SuppressLint("StaticFieldLeak")
        private val pageNameInstanceMap: HashMap<String, CustomPageFragment> = HashMap()

        /**
         * Repeated calls with the same name return the same object until onDestroy or killInstance
         * drops the entry. For example, two calls with "about" give one fragment, and after its
         * onDestroy a third call builds a new one.
         */
        fun newInstance(pageName: String): CustomPageFragment {
            if (!pageNameInstanceMap.containsKey(pageName)) {
                pageNameInstanceMap[pageName] = CustomPageFragment(pageName)
            }
            return pageNameInstanceMap[pageName]!!
        }

        /**
         * Empties the whole cache, so every following newInstance call builds a new fragment.
         */
        fun killInstance() {
            if (pageNameInstanceMap.isNotEmpty()) {
                pageNameInstanceMap.clear()
            }
        }
    }

    private fun initViews() {
        // A button is shown only when its feature flag is on and the integration holds the page id
        // or phone number. Otherwise it is left as the layout defines it.
        if (AppFeatures.isMessengerEnabled) {
            mIntegration?.chatAndCommunication?.messengerChannel?.pageId?.let { fbKey ->
                binding.fabFacebook.beVisible()
                binding.fabFacebook.setOnClickListener {
                    Utils.openOtherApp(requireContext(), "com.facebook.orca", "fb-messenger://user/${fbKey}")
                }
            }
        }
        if (AppFeatures.isWhatsAppEnabled) {
            mIntegration?.chatAndCommunication?.whatsAppMessenger?.whatsAppNumber?.let { number ->
                binding.fabWhatsApp.beVisible()
                binding.fabWhatsApp.setOnClickListener {
                    ShareUtils.openWhatsApp(requireActivity(), number)
                }
            }
        }
    }

    private fun setupSections() {
        val customSectionsFragment = CustomSectionsFragment.newInstance(PageType.CustomPage, pageName)
        // Runs on every onViewCreated. Because it uses replace, the container holds a single
        // sections fragment.
        childFragmentManager.beginTransaction().replace(binding.container.id, customSectionsFragment).commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is AppCompatActivity) {
            activity = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence over the field, and the name stays empty when neither holds
        // one.
        pageName = arguments?.getString(CustomPageActivity.KEY_PAGE_NAME) ?: pageName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        if (pageNameInstanceMap.isNotEmpty()) {
            // Removes the entry by page name, so a later newInstance for that page builds a new
            // fragment.
            pageNameInstanceMap.remove(pageName)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use binding, which onCreateView assigns before this runs.
        initViews()

        setupSections()
    }
}
