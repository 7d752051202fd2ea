/*
 * Holds one entry's fields, each defaulting to empty, zero, false or null, so absent JSON keys
 * still decode.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the over_18 and post_hint JSON keys onto camelCase properties.
 */
@Serializable
class Data2(
    var url: String = "",
    var title: String = "",
    var ups: Int = 0,
    var author: String = "",
    var permalink: String = "",
    var thumbnail: String = "",
    @SerialName("over_18") var over18: Boolean = false,
    @SerialName("post_hint") var postHint: String = "",
    var domain: String = "",
    var preview: Preview? = null
)
