/*
 * Builds a full-screen promotional dialog from section data and shows it seven seconds after the
 * call, but only if today's flag is not yet set in the given SharedPreferences. The flag's key is
 * the current date, so each calendar day gets its own entry. The flag is written only when the
 * dialog actually appears, so a day whose timer fires while the activity's window is not shown can
 * still get the offer on a later call.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.app.Dialog
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.setTextFontSizeColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OfferDialogSection (
    private val context: FragmentActivity,
    private val preference: SharedPreferences
){
     fun showOfferDialog(data: AppSectionData) {


        //Show 1st time after 7s.
        //Then show only once a day.

        val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())

        if(!preference.getBoolean(date, false)) {
                val dialog = Dialog(context, R.style.CustomDialog)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // With cancel disabled, back and outside taps do nothing; only the close icon and
                // the shop button, both wired below, dismiss the dialog.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialog_offer_pop_up)

                val window = dialog.window
                // Filling the whole window lets bgView act as a screen-wide overlay behind the
                // offer content.
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

                val ivOffer = dialog.findViewById<ImageView>(R.id.ivOffer)
                val tvLabelSale = dialog.findViewById<TextView>(R.id.tvLabelSale)
                val tvDiscount = dialog.findViewById<TextView>(R.id.tvDiscount)
                val btnShopNow = dialog.findViewById<MaterialButton>(R.id.btnShopNow)
                val ivClosePopUp = dialog.findViewById<ImageView>(R.id.ivClosePopUp)
                val bgView: View = dialog.findViewById(R.id.bg_view)
                tvLabelSale.setTextFontSizeColor(context, BaseApplication.appSubHeadingFont)
                tvDiscount.setTextFontSizeColor(context, BaseApplication.appBodyFont)


                    // overlayOpacity is read as a percentage, e.g. 60 becomes alpha 0.6. A null
                    // opacity throws at the !! and lands in the catch, as does any exception from
                    // bgColor, leaving a 0.4 overlay.
                    try{
                        bgView.bgColor(data.overlayColor)
                        bgView.alpha = data.overlayOpacity!!.toFloat()/100
                    }catch (e:Exception){
                       e.printStackTrace()
                        bgView.alpha = 0.4f
                    }


                // Only null hides these views; an empty string is still assigned and keeps the
                // view visible.
                if (data.buttonText != null) {
                    btnShopNow.text = data.buttonText
                } else {
                    btnShopNow.beGone()
                }
                if (data.title != null) {
                    tvLabelSale.text = data.title
                } else {
                    tvLabelSale.beGone()
                }
                if (data.subTitle != null) {
                    tvDiscount.text = data.subTitle
                } else {
                    tvDiscount.beGone()
                }
                ivOffer.scaleType = ImageView.ScaleType.CENTER_CROP
                ivOffer.loadImage(data.img?.src)

                // Dismissing first means the dialog is gone before globalClickManager handles the
                // link.
                btnShopNow.setOnClickListener {
                    dialog.dismiss()
                    context.globalClickManager(data.link)
                }
                ivClosePopUp.setOnClickListener {
                    dialog.dismiss()
                }

                // Interval and total are both 7000 ms, so onFinish is the only callback that
                // matters and runs once, seven seconds after start.
                object : CountDownTimer(7000, 7000) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // The timer keeps running even if the user leaves the screen, so this
                        // check skips showing the dialog unless the activity's root view is still
                        // on screen.
                        if (context.window.decorView.rootView.isShown) {
                            dialog.show()
                            preference.edit().putBoolean(date, true)
                                .apply() // To avoid to show multiple time a day
                            preference.edit().remove(Utils.previousDate).apply()
                        }

                    }

                }.start()
            }
        }
}
