/*
 * Holds one page of entries and the after cursor; missing children decode as an empty list.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class Data(
    var children: MutableList<Children> = ArrayList(),
    var after: String? = null
)
