/*
 * Serializable entry holding one url string, empty when the input omits it.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class ResulutionR{
    var url : String = ""
}
