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

interface e_2

class h_2

class i(name: String, clientBuilder: ApiClientBuilder, clientKey: h_2)

interface k_2

abstract class l_2(context: Context, activity: Activity, api: i, options: e_2, settings: k_2) {
    fun doBestEffortWrite(call: u_2): Task<*> = TODO()
}
