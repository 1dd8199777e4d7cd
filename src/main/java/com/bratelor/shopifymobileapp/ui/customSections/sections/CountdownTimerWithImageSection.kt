/*
 * Builds one countdown deal card with a banner image from an AppSectionData and appends it to
 * mainView. showLightingDeal inflates the layout and applies the optional title, subtitle, colours
 * and border. It routes taps on the card, its layout and the banner to globalClickManager with
 * data.link, then parses endDate to decide whether the card is added. A CountDownTimer starts when
 * the card attaches to a window and is cancelled when it detaches; it rewrites the digit fields
 * each second and removes the card when it finishes. The timer and startTime are shared between
 * the tick code and the attach listener.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.commons.extensions.bgColor
import com.bratelor.shopifymobileapp.commons.extensions.beGone
import com.bratelor.shopifymobileapp.commons.extensions.loadImage
import com.bratelor.shopifymobileapp.commons.extensions.textColor
import com.bratelor.shopifymobileapp.commons.utils.Utils
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppSectionData
import com.bratelor.shopifymobileapp.databinding.SectionLightingDealWithImageBinding
import com.bratelor.shopifymobileapp.ui.commons.globalClickManager
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Holds the activity used for click routing, the inflater for the card layout and the container
 * that receives each card; it keeps no state between calls.
 */
class CountdownTimerWithImageSection(
    private val context: FragmentActivity,
    private val inflater: LayoutInflater,
    private val mainView: LinearLayout
) {

    private fun onClickedLightningDeal(data: AppSectionData) {
        context.globalClickManager(data.link)
    }

    fun showLightingDeal(data: AppSectionData) {
        val binding: SectionLightingDealWithImageBinding =
            SectionLightingDealWithImageBinding.inflate(inflater)
        // Without a border the stroke width is zeroed so the card draws no outline.
        if (data.isBorder) {
            binding.dealCard.setStrokeColor(ColorStateList.valueOf(Color.parseColor(data.borderColor)))
            binding.dealCard.strokeColorStateList
        } else {
            binding.dealCard.strokeWidth = 0
        }
        // A null title or subtitle hides its view instead of leaving an empty label.
        data.title?.let {
            binding.tvLabelSale.text = data.title
        } ?: run { binding.tvLabelSale.beGone() }
        data.subTitle?.let {
            binding.tvLabelDiscount.text = data.subTitle
        } ?: run { binding.tvLabelDiscount.beGone() }
        binding.ivSaleBanner.loadImage(data.img?.src)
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
        binding.dealCard.setOnClickListener {
            onClickedLightningDeal(data)
        }
        binding.mainLayout.setOnClickListener {
            onClickedLightningDeal(data)
        }
        binding.ivSaleBanner.setOnClickListener {
            onClickedLightningDeal(data)
        }
        try {
            val dateFormat: SimpleDateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            )
            // The pattern carries no zone, so endDate is read in the device's default time zone. A
            // non-matching string throws ParseException, which skips everything below, so the card
            // is never added.
            val endDate = if (data.endDate != null) dateFormat.parse(data.endDate) else null
            // An end date that is not yet past always adds the card; a past or missing one adds it
            // only when autoHide is false.
            if (endDate != null) {
                if (!endDate.before(Utils.getCurrentDateAsUTC())) mainView.addView(binding.root)
                else if (!data.autoHide) mainView.addView(binding.root)
            } else if (!data.autoHide) mainView.addView(binding.root)
            var startTime: Long = Utils.getCurrentTimeAsUTC()
            val numFormat: DecimalFormat = DecimalFormat("00")
            // millisInFuture is the end date's absolute epoch milliseconds, so millisUntilFinished
            // counts down from that value and onTick subtracts startTime to get the time left.
            val timer = if (endDate != null) object : CountDownTimer(endDate.time, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // startTime is pre-decremented by one millisecond each tick. Example: 90 061
                    // 000 ms left gives leftTime 90 061 s, which splits into 1 day, 1 hour, 1
                    // minute and 1 second.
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

                override fun onFinish() {
                    mainView.removeView(binding.root)
                }
            } else null
            // CountDownTimer.start restarts from the full millisInFuture, so startTime is reset to
            // now on every attach to keep their difference equal to the time left. Detaching
            // cancels the timer so no ticks run while detached.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    startTime = Utils.getCurrentTimeAsUTC()
                    timer?.start()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    timer?.cancel()
                }
            })
            // A listener added after the card is already attached gets no callback for that
            // attachment, so the timer is started here. With no end date, timer is null and
            // nothing starts.
            if (binding.root.isAttachedToWindow) timer?.start()
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }

}
