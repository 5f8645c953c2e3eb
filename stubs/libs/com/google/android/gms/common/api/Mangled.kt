/*
 * Stand-in declarations for mangled (R8-renamed) classes in the package com.google.android.gms.common.api that the
 * library debris of the first commit (src/main/java/app/firebase/bridge/TelemetryClient.java) names and that the served
 * Play services do not hold; only the members that file uses. Nothing in the app uses the debris.
 */
package com.google.android.gms.common.api

import android.app.Activity
import android.content.Context
import clients.ApiClientBuilder
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.tasks.Task

class i(name: String, clientBuilder: ApiClientBuilder, clientKey: Api.ClientKey<*>)

abstract class l_2(context: Context, activity: Activity, api: i, options: Api.ApiOptions, settings: GoogleApi.Settings) {
    fun doBestEffortWrite(call: u_2): Task<*> = TODO()
}
