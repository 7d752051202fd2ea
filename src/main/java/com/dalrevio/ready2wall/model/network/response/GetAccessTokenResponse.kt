/*
 * Decodes the access_token JSON field into accessToken, which stays empty when that key is absent.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetAccessTokenResponse(
    @SerialName("access_token") var accessToken: String = ""
)
