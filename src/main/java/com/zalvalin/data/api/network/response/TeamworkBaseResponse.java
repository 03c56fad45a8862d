/*
 * Holds one STATUS string; @Keep stops shrinking from removing or renaming it.
 */
package com.zalvalin.data.api.network.response;

import androidx.annotation.Keep;

@Keep
public class TeamworkBaseResponse {
    public String STATUS;
}
