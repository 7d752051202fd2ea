/*
 * Serializable container of image entries; the list defaults to empty if missing.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class Preview{
    var images : List<ImageR> = ArrayList()
}
