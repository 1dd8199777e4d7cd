/*
 * Builds one countdown deal card without an image but with an optional action button, and appends
 * it to mainView. showLightingDeal applies the optional title, subtitle, button, colours and click
 * routing. It then parses endDate to decide whether the card is added and whether a countdown runs
 * at all. The CountDownTimer starts when the card attaches to a window and is cancelled when it
 * detaches, sharing startTime with the attach listener. It leaves the card in place when it
 * finishes.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.beVisible
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWoImageBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CountdownTimerWithoutImageSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    private fun onClickedLightningDeal(data: AppSectionData) {
        context.globalClickManager(data.link)
    }

    fun showLightingDeal(data: AppSectionData) {
        val binding: SectionLightingDealWoImageBinding =
            SectionLightingDealWoImageBinding.inflate(inflater)
        data.title?.let {
            binding.tvLabelSale.text = data.title
        } ?: run { binding.tvLabelSale.beGone() }
        data.subTitle?.let {
            binding.tvLabelDiscount.text = data.subTitle
        } ?: run { binding.tvLabelDiscount.beGone() }
        // The button shows only when isButton is set and buttonText is non-null; a null buttonText
        // hides it again even with isButton true.
        if (data.isButton) {
            binding.buttonShopNow.beVisible()
            data.buttonText?.let {
                binding.buttonShopNow.text = data.buttonText
            } ?: run { binding.buttonShopNow.beGone() }
            data.buttonTextColor?.let { binding.buttonShopNow.textColor(data.buttonTextColor) }
            data.buttonBGColor?.let { binding.buttonShopNow.bgColor(data.buttonBGColor) }
        } else {
            binding.buttonShopNow.beGone()
        }
        binding.buttonShopNow.setOnClickListener {
            onClickedLightningDeal(data)
        }
        data.digitColor?.let {
            binding.tvDays.textColor(data.digitColor)
            binding.tvHours.textColor(data.digitColor)
            binding.tvMinutes.textColor(data.digitColor)
            binding.tvSeconds.textColor(data.digitColor)
        }
        data.textColor?.let {
            binding.tvLabelSale.textColor(data.textColor)
            binding.tvLabelDays.textColor(data.textColor)
            binding.tvLabelHours.textColor(data.textColor)
            binding.tvLabelMinutes.textColor(data.textColor)
            binding.tvLabelSeconds.textColor(data.textColor)
            binding.tvLabelDiscount.textColor(data.textColor)
        }
        data.bgColor?.let {
            binding.mainLayout.bgColor(data.bgColor)
        }
        // When a button is present, taps on the layout do nothing, so the button is the only tap
        // target. Without one, the whole layout opens data.link.
        binding.mainLayout.setOnClickListener {
            if (!data.isButton) onClickedLightningDeal(data)
        }
        binding.buttonShopNow.setOnClickListener {
            onClickedLightningDeal(data)
        }
        try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )
            // The pattern carries no zone, so endDate is read in the device's default time zone. A
            // non-matching string throws ParseException and the card is not added.
            val endDate: Date? = if (data.endDate != null) dateFormat.parse(data.endDate) else null
            // Without an end date the card is shown, without a countdown, only when autoHide is off.
            if (endDate == null) {
                if (!data.autoHide) mainView.addView(binding.root)
                return
            }
            // This compares against the device's current Date rather than the UTC helper used for
            // startTime. A past end date adds the card only when autoHide is false; any later one
            // always adds it.
            if (endDate.before(Date())) {
                if (!data.autoHide) mainView.addView(binding.root)
            } else mainView.addView(binding.root)
            var startTime: Long = Utils.getCurrentTimeAsUTC()
            val numFormat: DecimalFormat = DecimalFormat("00")
            // millisInFuture is the end date's absolute epoch milliseconds, so onTick subtracts
            // startTime from millisUntilFinished to get the time left.
            val timer = object : CountDownTimer(endDate.time, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // startTime is pre-decremented by one each tick. Example: 3 723 000 ms left
                    // gives leftTime 3 723 s, shown as 00 days, 01 hours, 02 minutes and 03
                    // seconds.
                    val leftTime: Long = (millisUntilFinished - --startTime) / 1000
                    val days = leftTime / 86400
                    // A negative value formats with a leading minus, so toInt is negative and the
                    // field shows 00 instead.
                    if (numFormat.format(days).toInt() < 0) binding.tvDays.text = "00"
                    else binding.tvDays.text = numFormat.format(days)
                    val hours = (leftTime % 86400) / 3600
                    if (numFormat.format(hours).toInt() < 0) binding.tvHours.text = "00"
                    else binding.tvHours.text = numFormat.format(hours)
                    val minute = (((leftTime % 86400) % 3600) / 60)
                    if (numFormat.format(minute).toInt() < 0) binding.tvMinutes.text = "00"
                    else binding.tvMinutes.text = numFormat.format(minute)
                    val second = ((((leftTime % 86400) % 3600) % 60))
                    if (numFormat.format(second).toInt() < 0) binding.tvSeconds.text = "00"
                    else binding.tvSeconds.text = numFormat.format(second)
                }

                // Nothing happens at the end, so the card stays with the last digits shown.
                override fun onFinish() {
                }
            }
            // start restarts from the full millisInFuture, so startTime is reset on each attach to
            // keep the subtraction in onTick correct. Detaching cancels ticks until the next
            // attach.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    startTime = Utils.getCurrentTimeAsUTC()
                    timer.start()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer.cancel()
                }
            })
            // A listener added after the card is already attached gets no callback for that
            // attachment, so the timer is started directly here.
            if (binding.root.isAttachedToWindow) timer.start()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

}
