package com.zalvalin.auth.data.signup.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi

class SignUpResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SignUpResponse>() {
  /**
   * Key order matters: the index a JsonReader returns for a key is its position in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("redirectUri", "accessToken",
      "installationId", "installationName", "apiEndpoint", "region", "ownerId")


  /**
   * One Long adapter serves both installationId and ownerId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ownerId")

  /**
   * One String adapter serves all five string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "redirectUri")

  /**
   * Capacity 36 is the exact length of "GeneratedJsonAdapter(SignUpResponse)": 21 + 14 + 1.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SignUpResponse").append(')')
  }
}
