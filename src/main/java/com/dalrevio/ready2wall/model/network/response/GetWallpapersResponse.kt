/*
 * Top-level listing response whose data stays null when the JSON lacks that key.
 */
package com.dalrevio.ready2wall.model.network.response

import kotlinx.serialization.Serializable

@Serializable
class GetWallpapersResponse(
    var data: Data? = null
)
