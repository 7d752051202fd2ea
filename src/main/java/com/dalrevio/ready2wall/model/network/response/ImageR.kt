/*
 * Serializable holder for a list of resolution entries, empty when absent.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class ImageR{
    var resolutions : List<ResulutionR> = ArrayList()
}
