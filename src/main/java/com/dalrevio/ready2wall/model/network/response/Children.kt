/*
 * Wraps one listing entry's fields in a nullable data object for kotlinx.serialization decoding.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class Children(
    var data: Data2? = null
)
