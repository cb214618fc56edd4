/*
 * Serializable display-ready banner: text and colors are non-null, colors are Compose Color
 * values, and the timer data is typed, with only timer itself nullable.
 */
package me.valnodor.sephorame.features.contentful.topbanner.ui.model

import androidx.compose.ui.graphics.Color
import colors.ColorSerializer
import serializers.DurationSerializer
import serializers.OffsetDateTimeSerializer
import timer.TimerType
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * Color, OffsetDateTime and Duration have no built-in kotlinx serializer, so each such field names
 * its own custom serializer.
 */
@Serializable
data class TopBannerUiModel(
    val title: String,
    val url: String,
    @Serializable(with = ColorSerializer::class)
    val backgroundColor: Color,
    @Serializable(with = ColorSerializer::class)
    val textColor: Color,
    val subtitle:String,
    val timerString:String,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val timer: OffsetDateTime?,
    val timerType: TimerType,
    @Serializable(with = DurationSerializer::class)
    val durationLast: Duration
)
