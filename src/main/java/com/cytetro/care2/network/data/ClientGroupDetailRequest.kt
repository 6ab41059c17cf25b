/*
 * Gson request body whose list of group visit ids is serialized under the JSON key "Values".
 */
package com.cytetro.care2.network.data

import com.google.gson.annotations.SerializedName

data class ClientGroupDetailRequest(
    @SerializedName("Values")
    val groupVisitIds: List<Long>
)
