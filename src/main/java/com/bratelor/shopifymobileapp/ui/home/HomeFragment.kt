/*
 * Shows the home tab: once its view exists, it reveals the Messenger and WhatsApp buttons when
 * their feature flags and integration ids are present. It then embeds a CustomSectionsFragment for
 * PageType.HomeTab through its child fragment manager. The companion keeps one shared instance,
 * which newInstance hands out until onDestroy clears it through killInstance. After that, the next
 * call builds a fresh fragment.
 */
package com.bratelor.shopifymobileapp.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.utils.ShareUtils
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.databinding.FragmentHomeBinding
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.customSections.CustomSectionsFragment
import com.bratelor.shopifymobileapp.ui.customSections.PageType

/**
 * Home fragment shown inside HomeActivity; hosts the home custom sections
 * and the optional Messenger / WhatsApp chat buttons.
 */
@Suppress("DEPRECATION")
class HomeFragment : Fragment() {

    /**
     * Set in onCreateView; initViews and setupSections run later, from onViewCreated, so they
     * always see it set.
     */
    private lateinit var binding: FragmentHomeBinding
    /**
     * Read once, when the fragment is built, like the header in HomeActivity.
     */
    private val mIntegration=BaseApplication.integration

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: HomeFragment? = null
        /**
         * The first call creates the fragment and later calls return that same object; for
         * example, two calls before onDestroy yield one fragment.
         */
        fun newInstance(): HomeFragment {
            if (null == instance) {
                instance = HomeFragment()
            }
            return instance as HomeFragment
        }

        /**
         * Clearing an already-null instance changes nothing.
         */
        fun killInstance() {
            if (null != instance) {
                instance = null
            }
        }
    }

    private fun initViews() {
        // The button is shown only when the flag is on and a pageId exists; otherwise it keeps the
        // visibility set in its layout.
        if(AppFeatures.isMessengerEnabled){
            mIntegration?.chatAndCommunication?.messengerChannel?.pageId?.let { fbKey ->
                binding.fabFacebook.beVisible()
                binding.fabFacebook.setOnClickListener {
                    // Targets the Messenger package with a deep link built from the page id.
                    Utils.openOtherApp(
                        requireContext(),
                        "com.facebook.orca",
                        "fb-messenger://user/$fbKey"
                    )
                }
            }
        }
        if(AppFeatures.isWhatsAppEnabled){
            mIntegration?.chatAndCommunication?.whatsAppMessenger?.whatsAppNumber?.let { number ->
                binding.fabWhatsApp.beVisible()
                binding.fabWhatsApp.setOnClickListener {
                    ShareUtils.openWhatsApp(requireActivity(), number)
                }
            }
        }
    }
    private fun setupSections() {
        // Using the child fragment manager ties the sections fragment's lifecycle to this
        // fragment, and replace keeps one copy in the container.
        val customSectionsFragment=CustomSectionsFragment.newInstance(PageType.HomeTab)
        childFragmentManager.beginTransaction().replace(binding.container.id,customSectionsFragment).commit()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroy() {
        // Clearing first means the next newInstance call builds a new fragment instead of reusing
        // this destroyed one.
        killInstance()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        setupSections()
    }
}
